/*
 * Lists the top-level talks for one type and goods id and routes the user onward. The right-hand
 * menu opens the create screen, and tapping a row opens the reply thread for that talk. onCreate
 * binds extras and views and picks the title and button text by type. onResume reloads the list,
 * so it refreshes on first show and on returning from either screen. GetTalkList results reach
 * callback, which fills the shared mList through refreshView.
 */
package com.product.hall.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.GetTalkListRequest;
import com.product.hall.bean.GetTalkListResponse;
import com.product.hall.bean.entity.Talk;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_GOOD_ID = "extra_good_id";

    @InjectExtra(EXTRA_TYPE)
    String mExtraType;
    @InjectExtra(EXTRA_GOOD_ID)
    String mExtraGoodID;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    /**
     * Menu id passed to addRightTextView and matched again in onMenuSelected.
     */
    private static final int MENU_CREATE = 100;// 发布回复

    private CommentListAdapter mAdapter;

    private List<Talk> mList = new ArrayList<Talk>();

    /**
     * Set from the tapped row just before the detail screen opens.
     */
    private String mTalkID;
    private String mSpeakerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.inject(this);
        Dart.inject(this);

        // 根据评论类型，设置不同的 标题、按钮文案
        if (mExtraType.equals("4")) {
            setTitle("茶友社区");
            addRightTextView("发帖", MENU_CREATE);
        } else {
            setTitle("评论列表");
            addRightTextView("发评论", MENU_CREATE);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here instead of in onCreate also picks up a post made on the create screen
        // once the user comes back.
        refreshData();
    }

    @Override
    protected void onMenuSelected(int menuId) {
        super.onMenuSelected(menuId);
        switch (menuId) {
            case MENU_CREATE:// 跳转到发布评论、发布帖子页面
                if (UserUtil.checkNeedLogin(mActivity)) {
                    return;
                }
                // The last argument "0" is the same root talk id getData uses, so the new entry is
                // posted at the top level.
                Router.openCommentCreateActivity(mContext, mExtraType, mExtraGoodID, "0");
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        // 上拉下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        // 设置列表数据源
        mAdapter = new CommentListAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        // 设置点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifted by one for the pull-to-refresh list's header row; out-of-range taps do
                // nothing.
                position = position - 1;// 兼容 ListView
                if (position >= 0 && position < mList.size()) {
                    mTalkID = mList.get(position).getTalkId();
                    mSpeakerName = mList.get(position).getSpeakerName();
                    // Passes the tapped talk's id and speaker as the detail screen's root talk id
                    // and speaker name extras.
                    Router.openCommentDetailActivity(mContext, mExtraType, mExtraGoodID, mTalkID, mSpeakerName);
                }
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        GetTalkListRequest request = new GetTalkListRequest();
        request.setType(mExtraType);
        request.setGoodId(mExtraGoodID);
        // Talk id "0" requests the top-level talks rather than the replies under one talk.
        request.setTalkId("0");// 楼主 ID
        getRequestAdapter().GetTalkList(request);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getData(PageUtil.pageReset());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd());
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.GET_TALK_LIST:
                GetTalkListResponse mGetTalkListResponse = (GetTalkListResponse) msg.obj;
                if (mGetTalkListResponse != null) {
                    if (mGetTalkListResponse.getStatus().equals("0")) {
                        refreshView(mGetTalkListResponse);
                    } else {
                        ToastUtil.show(mContext, mGetTalkListResponse.getMessage());
                    }
                }
                // Called whatever the response, so the pull indicator stops even after a failure
                // or a null result.
                mListView.onRefreshComplete();
                break;
        }
    }

    public void refreshView(GetTalkListResponse response) {
        if (response != null && response.getList() != null) {
            // Replaces the list on a pull refresh and appends otherwise; the same list instance
            // stays shared with mAdapter.
            if (PageUtil.isPullRefresh()) {
                mList.clear();
            }
            mList.addAll(response.getList());
            mAdapter.setList(mList);
        }
    }
}

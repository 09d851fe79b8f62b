/*
 * Shows the reply thread under one root talk and lets the user post replies to it or to any reply
 * in it. onCreate binds views and extras, wires the list and send button in initView, then
 * requests the thread. GetTalkList and StartTalk results come back through callback, which fills
 * the shared mList via refreshView or reloads after a successful post. mTalkID holds the talk
 * currently being replied to: it starts as the root id, a row tap retargets it, and Back resets it
 * before leaving.
 */
package com.product.hall.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.product.hall.R;
import com.product.hall.bean.GetTalkListRequest;
import com.product.hall.bean.GetTalkListResponse;
import com.product.hall.bean.StartTalkRequest;
import com.product.hall.bean.StartTalkResponse;
import com.product.hall.bean.entity.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {
    /**
     * Intent keys; they must match the strings the extra injector looks up.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_GOOD_ID = "extra_good_id";
    public static final String EXTRA_TALK_ID = "extra_talk_id";
    public static final String EXTRA_SPEAKER_NAME = "extra_speaker_name";

    @InjectExtra(EXTRA_TYPE)
    String mExtraType;
    @InjectExtra(EXTRA_GOOD_ID)
    String mExtraGoodID;
    @InjectExtra(EXTRA_TALK_ID)
    String mExtraTalkID;
    @InjectExtra(EXTRA_SPEAKER_NAME)
    String mExtraSpeakerName;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_send)
    TextView mTvSend;

    private CommentListAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; refreshView changes it in place and hands the same
     * instance back to the adapter.
     */
    private List<Talk> mList = new ArrayList<Talk>();

    /**
     * Target of the next reply; starts equal to mExtraTalkID and is changed by row taps and by
     * Back.
     */
    private String mTalkID;
    /**
     * Maps talk id to speaker name for the root talk plus every talk in the latest response, and
     * is passed to the adapter.
     */
    private HashMap<String, String> mTalkName = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Views and extras must be injected before initView and refreshData, which read mListView
        // and the extras.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("回复");
        initView();
        refreshData();

        // Set after the first request is sent; getData reads mExtraTalkID directly, so this order
        // does not change the request.
        mTalkID = mExtraTalkID;
    }

    /**
     * 如果回复对象，重新等于楼主，再次点击返回，则直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false for every key other than a Back key-down, so those events are not passed to
        // the base class.
        boolean handled = false;
        if (null != event && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Example: after a reply row is tapped, mTalkID differs, so the first Back
                    // only restores the root target and hint, and a second Back reaches the
                    // default handling.
                    if (mTalkID.equals(mExtraTalkID)) {
                        handled = super.onKeyDown(keyCode, event);
                    } else {
                        mTalkID = mExtraTalkID;
                        mEtContent.setHint("说点儿什么呗");
                        handled = true;
                    }
                    break;
            }
        }
        return handled;
    }

    @Override
    public void initView() {
        super.initView();

        // 上拉下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only PULL_FROM_START is enabled, so a pull-up gesture does not reach onPullUpToRefresh
        // in this mode.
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
                // The pull-to-refresh list takes the first position for a header row, so a click
                // at position 1 maps to mList index 0; taps on the header or past the data are
                // ignored.
                position = position - 1;// 兼容 ListView
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                // Retargets replies to the tapped talk; the hint shows whom the next post answers.
                mTalkID = mList.get(position).getTalkId();
                mEtContent.setHint("回复 " + mList.get(position).getSpeakerName() + "：");
            }
        });

        // 提交评论
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkNeedLogin returns true the post is abandoned.
                if (UserUtil.checkNeedLogin(mActivity)) {
                    return;
                }

                String content = mEtContent.getText().toString();
                // Only an empty string is rejected; whitespace-only text is still sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(mContext, "评论内容不能为空");
                } else {
                    StartTalkRequest request = new StartTalkRequest();
                    request.setType(mExtraType);
                    request.setGoodId(mExtraGoodID);
                    // mTalkID, not the root id, selects which talk the new post answers.
                    request.setTalkId(mTalkID);
                    request.setContent(content);
                    // The result comes back later in callback under START_TALK.
                    getRequestAdapter().StartTalk(request);
                }
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        // The page number goes only to the base class; this request sets just type, goods id and
        // root talk id.
        super.getData(pageNumber);
        GetTalkListRequest request = new GetTalkListRequest();
        request.setType(mExtraType);
        request.setGoodId(mExtraGoodID);
        // Always the root talk id, so the same thread loads whichever reply is targeted.
        request.setTalkId(mExtraTalkID);
        getRequestAdapter().GetTalkList(request);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // refreshData and loadMoreData differ only in how they move PageUtil's page; refreshView
        // later reads PageUtil.isPullRefresh to choose between replacing and appending.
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
            case RequestAdapter.START_TALK:
                // A null response is skipped. Status "0" means success; any other status shows the
                // server's message.
                StartTalkResponse mStartTalkResponse = (StartTalkResponse) msg.obj;
                if (mStartTalkResponse != null) {
                    if (mStartTalkResponse.getStatus().equals("0")) {
                        ToastUtil.show(mContext, "评论成功");
                        mEtContent.setText("");// 清空评论
                        KeyBoardUtil.hide(mContext, mEtContent);// 隐藏键盘
                        // Reloads the thread so the new post appears.
                        refreshData();
                    } else {
                        ToastUtil.show(mContext, mStartTalkResponse.getMessage());
                    }
                }
                break;
            case RequestAdapter.GET_TALK_LIST:
                GetTalkListResponse mGetTalkListResponse = (GetTalkListResponse) msg.obj;
                if (mGetTalkListResponse != null) {
                    if (mGetTalkListResponse.getStatus().equals("0")) {
                        refreshView(mGetTalkListResponse);
                    } else {
                        ToastUtil.show(mContext, mGetTalkListResponse.getMessage());
                    }
                }
                // Runs for null and failed responses too, so the pull indicator always stops.
                mListView.onRefreshComplete();
                break;
        }
    }

    public void refreshView(GetTalkListResponse response) {
        if (response != null && response.getList() != null) {
            // Rebuilt on each response. The root entry goes in first and later duplicates are
            // skipped, so the root's name wins over any listed talk with the same id.
            mTalkName.clear();
            mTalkName.put(mExtraTalkID, mExtraSpeakerName);
            for (int i = 0; i < response.getList().size(); i++) {
                Talk talk = response.getList().get(i);
                if (!mTalkName.containsKey(talk.getTalkId())) {
                    mTalkName.put(talk.getTalkId(), talk.getSpeakerName());
                }
            }
            mAdapter.setTalkName(mTalkName);

            // A pull refresh replaces the list; otherwise the page is appended, and talks repeated
            // across pages are kept as given.
            if (PageUtil.isPullRefresh()) {
                mList.clear();
            }
            mList.addAll(response.getList());
            mAdapter.setList(mList);
        }
    }
}

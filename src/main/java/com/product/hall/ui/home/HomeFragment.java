/*
 * Builds the home screen: a pull-to-refresh list of content items topped by a header with the
 * user's profile, an event picture, two discussion teasers and a login prompt. Every refresh,
 * whether from view creation, a pull-down or a login or join status event from EventBus, sends one
 * master-info request. Its reply reaches callback, which hands it to refreshView to fill the
 * header and replace or extend mList. Adapter messages start favourite and like requests for a
 * tapped item, and their replies update that same item and redraw the list. Scrolling fades in the
 * toolbar for logged-in users.
 */
package com.product.hall.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.App;
import com.jalnoto.trecore.event.UserJoinStatusEvent;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseFragment;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.Params;
import com.jalnoto.trecore.widget.Router;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.R;
import com.product.hall.bean.AddFavouriteRequest;
import com.product.hall.bean.AddFavouriteResponse;
import com.product.hall.bean.LoadMasterInfoRequest;
import com.product.hall.bean.LoadMasterInfoResponse;
import com.product.hall.bean.UpRequest;
import com.product.hall.bean.UpResponse;
import com.product.hall.bean.entity.Content;
import com.product.hall.ui.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Filled by HomeFragment$$ViewInjector from the root view in onCreateView; these four fields
     * stay null until then.
     */
    @InjectView(R.id.layout_toolbar)
    LinearLayout mLayoutToolbar;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    @InjectView(R.id.layout_title_login)
    RelativeLayout mLayoutTitleLogin;
    @InjectView(R.id.tv_title_login)
    TextView mTvTitleLogin;

    /**
     * Inflated once in initView and added as a list header; every header field below is looked up
     * inside this view.
     */
    private View mViewHeader;
    // header 集合
    private LinearLayout mLayoutHeader;
    // 用户信息和登录引导
    private RelativeLayout mLayoutUserInfo;
    private LinearLayout mLayoutLoginIntro;
    private ImageView mIvBg;
    private CircleImageView mIvAvatar;
    private TextView mTvName, mTvNumber, mTvFriend, mTvSignature;
    // 活动
    private ImageView mIvEvent;
    // 讨论区
    private LinearLayout mLayoutBBS;
    private CircleImageView mIvBBSAvatar1, mIvBBSAvatar2;
    private TextView mTvBBSTitle1, mTvBBSTitle2, mTvBBSComment1, mTvBBSComment2;
    /**
     * After every change to mList, the list is passed to the adapter again through setList so the
     * rows are redrawn.
     */
    private HomeAdapter mAdapter;

    private List<Content> mList = new ArrayList<>();
    /**
     * Index of the item last tapped for favourite or like.
     */
    private int mPosition = 0;       // 收藏和点赞的数据下标
    /**
     * The items whose favourite and like requests are in flight; the replies apply
     * their result to these, whatever was tapped or reloaded since.
     */
    private Content mCollectContent, mPraiseContent;

    /**
     * 登陆状态变化
     *
     * @param event
     */
    public void onEvent(UserLoginStatusEvent event) {
        refreshData();
    }

    /**
     * A change in join status reloads the master info in the same way as a login change, so the
     * header and list are redrawn.
     */
    public void onEvent(UserJoinStatusEvent event) {
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_home, null);

        ButterKnife.inject(this, rootView);

        // This registration is what lets the two onEvent methods receive login and join status
        // events.
        EventBus.getDefault().register(this);

        findViewForToolbar(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.app_name);

        clearLeftContainer();

        // In debug builds the right toolbar area is replaced by a DEBUG label, and refreshView
        // repeats the same setup after it changes the title.
        if (App.DEBUG_TEST) {
            clearRightContainer();
            addRightTextView("DEBUG", 258);
        }

        // The toolbar starts fully transparent and the login bar starts hidden; the scroll
        // listener and refreshView reveal them later.
        mLayoutToolbar.setAlpha(0);
        mLayoutTitleLogin.setVisibility(View.GONE);

        // initView has to run before refreshData, because handling the reply uses mAdapter, the
        // list and the header views that initView creates.
        initView();

        refreshData();
    }

    @Override
    protected void onMenuSelected(int menuId) {
        super.onMenuSelected(menuId);
    }

    @Override
    public void initView() {
        super.initView();

        // Passing the list with attachToRoot false lets the inflater build layout params without
        // attaching the view; the params are then replaced with list params so the header fills
        // the width.
        mViewHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_home_header, mListView, false);
        mViewHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        mLayoutHeader = (LinearLayout) mViewHeader.findViewById(R.id.layout_header);
        mLayoutUserInfo = (RelativeLayout) mViewHeader.findViewById(R.id.layout_user_info);
        mLayoutLoginIntro = (LinearLayout) mViewHeader.findViewById(R.id.layout_login_intro);
        mIvBg = (ImageView) mViewHeader.findViewById(R.id.iv_bg);
        mIvAvatar = (CircleImageView) mViewHeader.findViewById(R.id.iv_avatar);
        mTvName = (TextView) mViewHeader.findViewById(R.id.tv_name);
        mTvNumber = (TextView) mViewHeader.findViewById(R.id.tv_number);
        mTvFriend = (TextView) mViewHeader.findViewById(R.id.tv_friend);
        mTvSignature = (TextView) mViewHeader.findViewById(R.id.tv_signature);
        mIvEvent = (ImageView) mViewHeader.findViewById(R.id.iv_event);
        mLayoutBBS = (LinearLayout) mViewHeader.findViewById(R.id.layout_bbs);
        mIvBBSAvatar1 = (CircleImageView) mViewHeader.findViewById(R.id.iv_bbs_avatar_1);
        mTvBBSTitle1 = (TextView) mViewHeader.findViewById(R.id.tv_bbs_title_1);
        mTvBBSComment1 = (TextView) mViewHeader.findViewById(R.id.tv_bbs_comment_1);
        mIvBBSAvatar2 = (CircleImageView) mViewHeader.findViewById(R.id.iv_bbs_avatar_2);
        mTvBBSTitle2 = (TextView) mViewHeader.findViewById(R.id.tv_bbs_title_2);
        mTvBBSComment2 = (TextView) mViewHeader.findViewById(R.id.tv_bbs_comment_2);

        mIvEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openEventListActivity(mContext);
            }
        });

        mLayoutBBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openCommentListActivity(mContext, "4", "-1");
            }
        });

        // The header contents stay hidden until refreshView handles the first successful reply.
        mLayoutHeader.setVisibility(View.GONE);

        mListView.getRefreshableView().addHeaderView(mViewHeader);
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
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 去掉列表的两个头部
                position -= 2;
                // With the two header rows removed, list position 2 becomes mList index 0; taps on
                // the headers give a negative index and are ignored, as are positions past the
                // end.
                if (position >= 0 && position < mList.size()) {
                    Content content = mList.get(position);
                    if (content != null) {
                        Router.openWebViewActivity(mContext, WebViewActivity.TYPE_ARTICLE, content.getDetailUrl());
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For logged-out users the toolbar stays hidden whatever the scroll position.
                if (!UserUtil.checkLoginStatus(mContext)) {
                    mLayoutToolbar.setVisibility(View.GONE);
                } else {
                    mLayoutToolbar.setVisibility(View.VISIBLE);

                    // The fade spans half the header height; for example, with a measured height
                    // of 800, headerHeight is 400.
                    float headerHeight = mViewHeader.getMeasuredHeight() / 2f;
                    float headerY = mViewHeader.getY();

                    // Offsets under 300 pixels count as no scroll, so small moves keep the toolbar
                    // transparent; with headerHeight 400, a y of -350 gives alpha 0.875 and -500
                    // gives 1.25, which is clamped to 1.
                    if (Math.abs(headerY) < 300) {
                        headerY = 0f;
                    }
                    float headerAlpha = Math.abs(headerY) / headerHeight;

                    if (headerAlpha > 1.0f) {
                        headerAlpha = 1.0f;
                    }
                    mLayoutToolbar.setAlpha(headerAlpha);
                }
            }
        });

        mAdapter = new HomeAdapter(mContext);
        mAdapter.setList(mList);
        // The adapter reports favourite and like taps through this handler, which runs on the
        // thread that created it.
        mAdapter.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 is the item index in mList.
                switch (msg.what) {
                    case HomeAdapter.OPTION_COLLECT:
                        // 收藏
                        mPosition = msg.arg1;
                        // An index beyond the current list, for example after a reload has shrunk
                        // it, sends no request.
                        if (mPosition < mList.size()) {
                            Content content = mList.get(mPosition);
                            if (content != null) {
                                mCollectContent = content;
                                AddFavouriteRequest request = new AddFavouriteRequest();
                                // 内容ID
                                request.setId(content.getId());
                                request.setType(Params.COLLECT_TYPE_ARTICLE);
                                getRequestAdapter().AddFavourite(request);
                            }
                        }
                        break;
                    case HomeAdapter.OPTION_PRAISE:
                        // 点赞
                        mPosition = msg.arg1;
                        if (mPosition < mList.size()) {
                            Content content = mList.get(mPosition);
                            if (content != null) {
                                mPraiseContent = content;
                                UpRequest request = new UpRequest();
                                // 内容ID
                                request.setId(content.getId());
                                request.setType("1");
                                getRequestAdapter().Up(request);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void getData(int pageNumber) {
        // pageNumber only reaches the base class; the request is built empty here, so loading more
        // and refreshing send the same request.
        super.getData(pageNumber);
        LoadMasterInfoRequest request = new LoadMasterInfoRequest();
        getRequestAdapter().LoadMasterInfo(request);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getData(PageUtil.pageReset(1));
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd(1));
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // In every branch, status "0" counts as success; any other status is shown to the user as
        // a toast with the server's message.
        switch (msg.what) {
            case RequestAdapter.LOAD_MASTER_INFO:
                LoadMasterInfoResponse response = (LoadMasterInfoResponse) msg.obj;
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                // Called for every master-info reply, including a null one, so the pull-to-refresh
                // indicator stops whatever the outcome.
                mListView.onRefreshComplete();
                break;
            case RequestAdapter.ADD_FAVOURITE:
                AddFavouriteResponse addFavouriteResponse = (AddFavouriteResponse) msg.obj;
                if (addFavouriteResponse != null) {
                    if (addFavouriteResponse.getStatus().equals("0")) {
                        ToastUtil.show(mContext, "收藏成功");
                        // Sets the favourite flag on the item captured when the request was sent,
                        // not on the one at mPosition.
                        mCollectContent.setFavpme("1");
                        mAdapter.setList(mList);
                    } else {
                        ToastUtil.show(mContext, addFavouriteResponse.getMessage());
                    }
                }
                break;
            case RequestAdapter.UP:
                UpResponse upResponse = (UpResponse) msg.obj;
                if (upResponse != null) {
                    if (upResponse.getStatus().equals("0")) {
                        ToastUtil.show(mContext, "点赞成功");
                        // An absent count is 0; e.g. "12" becomes "13".
                        int upNum = TextUtils.isEmpty(mPraiseContent.getUpNumber()) ? 0 : Integer.valueOf(mPraiseContent.getUpNumber());
                        // Like the favourite reply, this updates the item captured when the
                        // request was sent, then passes the list to the adapter again.
                        mPraiseContent.setUpNumber(String.valueOf(upNum + 1));
                        mPraiseContent.setMeUp("1");
                        mAdapter.setList(mList);
                    } else {
                        ToastUtil.show(mContext, upResponse.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header and the list from a master-info reply; a null reply leaves the screen
     * unchanged.
     */
    public void refreshView(LoadMasterInfoResponse response) {
        if (response != null) {
            mLayoutHeader.setVisibility(View.VISIBLE);

            // The toolbar title becomes the returned name, and the left and right areas are reset
            // as in onViewCreated.
            setTitle(response.getName());
            clearLeftContainer();
            if (App.DEBUG_TEST) {
                clearRightContainer();
                addRightTextView("DEBUG", 258);
            }

            // Logged-in users see neither login prompt, while logged-out users see both; a later
            // login status event reloads the data and reruns this check.
            if (UserUtil.checkLoginStatus(mContext)) {
                mLayoutLoginIntro.setVisibility(View.GONE);
                mLayoutTitleLogin.setVisibility(View.GONE);
            } else {
                mLayoutLoginIntro.setVisibility(View.VISIBLE);
                mLayoutTitleLogin.setVisibility(View.VISIBLE);
                // The header intro and the title bar both open the same login dialog.
                mLayoutLoginIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginDialog.get(mContext).createDialog().show();
                    }
                });
                mTvTitleLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginDialog.get(mContext).createDialog().show();
                    }
                });
            }

            // Each field is applied only when it is non-empty, so a missing value leaves the
            // earlier text or image in place.
            if (!TextUtils.isEmpty(response.getHeadUrl())) {
                ImageViewUtil.display(mContext, response.getHeadUrl(), mIvAvatar);
            }
            if (!TextUtils.isEmpty(response.getName())) {
                mTvName.setText(response.getName());
            }
            if (!TextUtils.isEmpty(response.getNumber())) {
                mTvNumber.setText("编号：" + response.getNumber());
            }
            if (!TextUtils.isEmpty(response.getFriendTotal())) {
                mTvFriend.setText(response.getFriendTotal() + "位茶友");
            }
            if (!TextUtils.isEmpty(response.getHeart())) {
                mTvSignature.setText(response.getHeart());
            }
            if (!TextUtils.isEmpty(response.getActivityPictureUrl())) {
                ImageViewUtil.display(mContext, response.getActivityPictureUrl(), mIvEvent);
            }
            if (!TextUtils.isEmpty(null)) {
                ImageViewUtil.display(mContext, null, mIvBBSAvatar1);
            }
            if (!TextUtils.isEmpty(response.getCommunityHot1())) {
                mTvBBSTitle1.setText(response.getCommunityHot1());
            }
            if (!TextUtils.isEmpty(response.getHot1cmtnum())) {
                mTvBBSComment1.setText(response.getHot1cmtnum());
            }
            if (!TextUtils.isEmpty(null)) {
                ImageViewUtil.display(mContext, null, mIvBBSAvatar2);
            }
            if (!TextUtils.isEmpty(response.getCommunityHot2())) {
                mTvBBSTitle2.setText(response.getCommunityHot2());
            }
            if (!TextUtils.isEmpty(response.getHot2cmtnum())) {
                mTvBBSComment2.setText(response.getHot2cmtnum());
            }
            // A pull refresh replaces the items; otherwise the new items are appended, so 10 shown
            // plus 10 returned gives 20. A null content list leaves mList as it was.
            if (response.getContentList() != null) {
                if (PageUtil.isPullRefresh(1)) {
                    mList.clear();
                }
                mList.addAll(response.getContentList());
                mAdapter.setList(mList);
            }
        }
    }
}

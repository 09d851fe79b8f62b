/*
 * Shows the mall as a pull-to-refresh list of products beneath a header that holds an ad image.
 * onViewCreated builds the header, listeners and adapter, then starts a first load. Every load
 * sends a LoadProductsRequest through the request adapter, and the reply comes back to callback as
 * a LOAD_PRODUCTS message. callback passes a reply with status "0" to refreshView, shows the
 * reply's message otherwise, and then ends the list's refreshing state. mList is the one list
 * shared by the adapter and the item click handler, which maps row positions straight onto it.
 */
package com.product.hall.ui.mall;

import android.os.Bundle;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseFragment;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.Router;
import com.jalnoto.trecore.widget.ToolbarImp;
import com.product.hall.R;
import com.product.hall.bean.LoadProductsRequest;
import com.product.hall.bean.LoadProductsResponse;
import com.product.hall.bean.entity.Prodcut;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements ToolbarImp {

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    private MallAdapter mAdapter;
    /**
     * The adapter and the click handler both read this same instance, so it must be changed in
     * place rather than replaced.
     */
    private List<Prodcut> mList = new ArrayList<>();
    private View mViewHeader;
    private LinearLayout mLayoutHeader;
    private ImageView mIvAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_mall, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        // attachToRoot is false because the header is added to the inner ListView only once, as a
        // header view below.
        mViewHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_mall_header, mListView, false);
        // The header lives inside a ListView, so it needs AbsListView params: full width, wrapped
        // height.
        mViewHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mLayoutHeader = (LinearLayout) mViewHeader.findViewById(R.id.layout_header);
        mIvAd = (ImageView) mViewHeader.findViewById(R.id.iv_ad);
        // It stays hidden until the first successful load reaches refreshView.
        mLayoutHeader.setVisibility(View.GONE);
        // The header is added before setAdapter below, because older Android versions reject a
        // ListView header added after an adapter is set.
        mListView.getRefreshableView().addHeaderView(mViewHeader);
        // Only pulling from the start is enabled, so onPullUpToRefresh and loadMoreData are not
        // reached through the pull gesture.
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
                // Skip the pull-to-refresh header and the mall header
                int positionReal = position - 2;
                // The bounds check drops taps on the two headers and any position past the list.
                // Positions 0 and 1 give -2 and -1, while a tap at position 3 opens mList.get(1).
                if (positionReal >= 0 && positionReal < mList.size()) {
                    final Prodcut item = mList.get(positionReal);
                    if (item != null) {
                        Router.openMallDetailActivity(mContext, item.getId(), item.getTitle(), item.getDesc(), item.getPicture(), item.getDetailUrl(), item.getPx(), item.getInventory());
                    }
                }
            }
        });
        mAdapter = new MallAdapter(mContext);
        // The shared list is set before the adapter is attached, so the first layout already uses
        // it; it stays empty until a load finishes.
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        // No fields are set on the request here, and pageNumber is passed only to the base class.
        LoadProductsRequest request = new LoadProductsRequest();
        getRequestAdapter().LoadProducts(request);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // pageReset, pageAdd and isPullRefresh all take the same key 2, so they work on one page
        // state for this list.
        getData(PageUtil.pageReset(2));
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd(2));
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.LOAD_PRODUCTS: {
                LoadProductsResponse response = (LoadProductsResponse) msg.obj;
                if (response != null) {
                    // Status "0" counts as success; any other status shows the server's message
                    // and leaves the list unchanged.
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                // This runs for every LOAD_PRODUCTS reply, whether null, failed or successful, so
                // the pull indicator is always released.
                mListView.onRefreshComplete();
                break;
            }
        }
    }

    public void refreshView(LoadProductsResponse response) {
        if (response != null) {
            // Once shown, the header stays visible; an empty ad URL keeps whatever image was
            // displayed before.
            mLayoutHeader.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.getUrlImg())) {
                ImageViewUtil.display(mContext, response.getUrlImg(), mIvAd);
            }
            if (response.getProdcuts() != null) {
                // A pull refresh clears the old items before adding the new ones, and any other
                // load appends them; a null product list leaves mList unchanged.
                if (PageUtil.isPullRefresh(2)) {
                    mList.clear();
                }
                mList.addAll(response.getProdcuts());
                // The same mList instance is passed back after being changed in place.
                mAdapter.setList(mList);
            }
        }
    }
}

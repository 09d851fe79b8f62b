/*
 * Shows the activity list with pull-down refresh: onCreate builds the views and starts a load,
 * each load sends a LoadActivitysRequest, and the reply comes back to callback as a LOAD_ACTIVITYS
 * message. refreshView replaces or extends mList, the one list that both the adapter and the tap
 * handler read.
 */
package com.product.hall.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.LoadActivitysRequest;
import com.product.hall.bean.LoadActivitysResponse;
import com.product.hall.bean.entity.Activy;
import com.product.hall.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表: tapping an activity opens its detail page.
 */
public class EventListActivity extends BaseActivity {

    private PullToRefreshListView mListView;

    private EventListAdapter mAdapter;

    /**
     * One instance for the activity's whole life: refreshView clears and refills it in place, and
     * taps index into it.
     */
    private List<Activy> mList = new ArrayList<Activy>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        setTitle("活动列表");
        initView();
        // Runs after initView, because the reply handler uses mListView and mAdapter.
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        mListView = (PullToRefreshListView) findViewById(R.id.listview);

        // 下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        // 设置列表数据源
        mAdapter = new EventListAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        // 设置点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions count the pull-to-refresh header, so a tap on the first
                // activity arrives as 1 and becomes index 0; a tap on the header gives -1, which
                // the bounds check drops.
                position = position - 1;// 兼容 ListView
                if (position >= 0 && position < mList.size()) {
                    Router.openWebViewActivity(mContext, WebViewActivity.TYPE_ACTIVITY, mList.get(position).getDetailUrl());
                }
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        // The request carries no page field, so every load fetches the whole list, whatever
        // pageNumber is.
        getRequestAdapter().LoadActivitys(new LoadActivitysRequest());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Uses the same key 3 as the isPullRefresh check in refreshView; if one changes, the other
        // must change with it.
        getData(PageUtil.pageReset(3));
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.LOAD_ACTIVITYS:
                LoadActivitysResponse response = (LoadActivitysResponse) msg.obj;
                if (response != null) {
                    // A status of "0" counts as success; any other status shows the server's
                    // message as a toast and leaves the list as it was.
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                // Runs for every reply, a null one included, so the pull-down spinner stops even
                // when loading failed.
                mListView.onRefreshComplete();
                break;
        }
    }

    public void refreshView(LoadActivitysResponse response) {
        if (response != null && response.getActivitylist() != null) {
            // 下拉刷新替换, 否则追加
            if (PageUtil.isPullRefresh(3)) {
                mList.clear();
            }
            mList.addAll(response.getActivitylist());
            mAdapter.setList(mList);
        }
    }
}

/*
 * Shows the user's favourites in a plain list: onCreate sets up the adapter and sends one
 * MyFavouriteRequest, and callback hands the returned list to the adapter when the status is "0",
 * or toasts the server's message otherwise. There is no pull-down refresh and no paging.
 */
package com.product.hall.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ToastUtil;
import com.product.hall.R;
import com.product.hall.bean.MyFavouriteRequest;
import com.product.hall.bean.MyFavouriteResponse;

/**
 * 我的收藏
 */
public class UserCollectionActivity extends BaseActivity {

    private ListView mListView;

    private UserCollectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        setTitle("我的收藏");
        initView();
        // Page 0 reaches only the base class; the request itself carries no page field.
        getData(0);
    }

    @Override
    public void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new UserCollectionAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        getRequestAdapter().MyFavourite(new MyFavouriteRequest());
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.MY_FAVOURITE:
                MyFavouriteResponse response = (MyFavouriteResponse) msg.obj;
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        // Each reply replaces the adapter's whole list instead of adding to it.
                        mAdapter.setList(response.getList());
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;
        }
    }
}

/*
 * Test page that requests the public statuses on create through the page's RequestAdapter. When
 * the callback message for that request arrives, it fills the list with each status's text.
 */
package com.jalnoto.trecore.ui.test;

import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnoto.trecore.bean.SinaStatusesResponse;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ToastUtil;
import com.product.hall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博测试页面: lists the text of the public timeline's statuses.
 */
public class TestWeiboActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_weibo);
        setTitle("微博");
        mListView = (ListView) findViewById(R.id.listview);
        // Requested after the list view is found, because the callback writes into it.
        getRequestAdapter().sinaStatuses();
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // Other what codes are ignored; SINA_STATUSES marks this request's reply.
        switch (msg.what) {
            case RequestAdapter.SINA_STATUSES:
                SinaStatusesResponse response = (SinaStatusesResponse) msg.obj;
                // A null obj means the request or the parsing failed. A missing statuses list is
                // treated the same way and shows a failure toast.
                if (response != null && response.getStatuses() != null) {
                    List<String> list = new ArrayList<String>();
                    for (SinaStatusesResponse.Status status : response.getStatuses()) {
                        list.add(status.getText());
                    }
                    // The adapter is replaced each time, so a later reply replaces the list rather
                    // than adding to it.
                    mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, list));
                } else {
                    ToastUtil.show(mContext, "加载失败");
                }
                break;
        }
    }
}

/*
 * Debug page with four buttons, each opening one test page through Router. The activity listens to
 * all four itself and dispatches on the clicked view's id.
 */
package com.jalnoto.trecore.ui.test;

import android.os.Bundle;
import android.view.View;

import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;

/**
 * 调试页面: one button for each test page.
 */
public class DebugActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setTitle("调试");
        // Called explicitly because the base class never calls initView. The ids must exist in
        // activity_debug.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_test).setOnClickListener(this);
        findViewById(R.id.btn_test_weibo).setOnClickListener(this);
        findViewById(R.id.btn_test_choose_image).setOnClickListener(this);
        findViewById(R.id.btn_temp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on R ids compiles only where those ids are constants, as they are in an
        // application module.
        switch (v.getId()) {
            case R.id.btn_test:
                Router.openTestActivity(mContext);
                break;
            case R.id.btn_test_weibo:
                Router.openTestWeiboActivity(mContext);
                break;
            case R.id.btn_test_choose_image:
                Router.openTestChooseImageActivity(mContext);
                break;
            case R.id.btn_temp:
                Router.openTempActivity(mContext);
                break;
        }
    }
}

/*
 * Test page that only shows the shared test layout inside the base toolbar frame under the title
 * 测试.
 */
package com.jalnoto.trecore.ui.test;

import android.os.Bundle;

import com.jalnoto.trecore.ui.BaseActivity;
import com.product.hall.R;

/**
 * 测试页面
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle("测试");
    }
}

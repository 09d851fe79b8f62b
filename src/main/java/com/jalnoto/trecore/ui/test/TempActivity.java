/*
 * Placeholder page that shows the shared test layout inside the base toolbar frame under the title
 * 临时.
 */
package com.jalnoto.trecore.ui.test;

import android.os.Bundle;

import com.jalnoto.trecore.ui.BaseActivity;
import com.product.hall.R;

/**
 * 临时页面
 */
public class TempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle("临时");
    }
}

/*
 * Shows a web page inside the app, with a toolbar that slides away while the page is scrolled
 * down. onCreate inflates the layout and injects the views and extras, then titles the screen from
 * the type extra before initView loads the URL. The injection must come first because the later
 * steps read mWebView, mLayoutToolbar, mExtraType and mExtraUrl. The scroll callback and
 * mShowTitle together track the toolbar state, so each hide or show animation runs once per change
 * rather than on every scroll event.
 */
package com.product.hall.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.AnimUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.widget.ObservableWebView;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_URL = "extra_url";

    public static final int TYPE_ABOUT_INIT = 0;
    public static final int TYPE_ABOUT = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_ACTIVITY = 3;

    @InjectExtra(EXTRA_TYPE)
    int mExtraType;
    @InjectExtra(EXTRA_URL)
    String mExtraUrl;

    @InjectView(R.id.layout_toolbar)
    LinearLayout mLayoutToolbar;
    @InjectView(R.id.webview)
    ObservableWebView mWebView;

    /**
     * Whether the toolbar is currently shown; it starts true because the toolbar is visible when
     * the page first loads.
     */
    private boolean mShowTitle = true;

    @Override
    public boolean getIsShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ButterKnife.inject(this);
        Dart.inject(this);

        findViewForToolbar();
        // A type value that matches no case leaves the title unset. Only TYPE_ABOUT_INIT adds a
        // right-side item, with id 0, and onMenuSelected handles that id.
        switch (mExtraType) {
            case TYPE_ABOUT_INIT:
                setTitle("关于我们");
                addRightTextView("进入主页", 0);
                break;
            case TYPE_ABOUT:
                setTitle("关于我们");
                break;
            case TYPE_ARTICLE:
                setTitle("文章详情");
                break;
            case TYPE_ACTIVITY:
                setTitle("活动详情");
                break;
        }

        initView();
    }

    @Override
    protected void onMenuSelected(int menuId) {
        super.onMenuSelected(menuId);
        switch (menuId) {
            // Id 0 is the item added for TYPE_ABOUT_INIT. It opens the main screen and finishes
            // this one, so Back does not return here.
            case 0:
                Router.openMainActivity(mContext);
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mExtraUrl);

        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Any positive vertical offset hides the toolbar, and only an offset of 0 or less
                // shows it again. For example, scrolling to y=5 hides it once, and further scrolls
                // to y=40 change nothing until the page is back at the top.
                if (y > 0) {
                    if (mShowTitle) {
                        mShowTitle = false;
                        mLayoutToolbar.setAnimation(AnimUtil.hideViewToTop(300));
                        mLayoutToolbar.setVisibility(View.GONE);
                    }
                } else {
                    if (!mShowTitle) {
                        mShowTitle = true;
                        mLayoutToolbar.setAnimation(AnimUtil.showViewFromUp(300));
                        mLayoutToolbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}

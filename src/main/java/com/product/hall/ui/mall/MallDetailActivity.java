/*
 * Shows one mall product: a web page for its detail URL, price and stock labels, and share,
 * comment and buy buttons. onCreate sets the layout, injects the views and then the seven string
 * extras, and only after that calls initView, which reads both. Every extra is required, so the
 * activity fails to start if the intent lacks any of them. Buy opens the order screen only when
 * UserUtil.checkNeedLogin returns false, the same test the list row's buy button makes.
 */
package com.product.hall.ui.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.bean.entity.UMShareCom;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.Params;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;

public class MallDetailActivity extends BaseActivity {

    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DESC = "extra_desc";
    public static final String EXTRA_IMG = "extra_img";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PRICE = "extra_price";
    public static final String EXTRA_COUNT = "extra_count";

    @InjectView(R.id.webview)
    WebView mWebView;
    @InjectView(R.id.btn_share)
    Button mBtnShare;
    @InjectView(R.id.btn_comment)
    Button mBtnComment;
    @InjectView(R.id.btn_buy)
    Button mBtnBuy;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_count)
    TextView mTvCount;

    @InjectExtra(value = EXTRA_ID)
    String mExtraID;
    @InjectExtra(value = EXTRA_TITLE)
    String mExtraTitle;
    @InjectExtra(value = EXTRA_DESC)
    String mExtraDesc;
    @InjectExtra(value = EXTRA_IMG)
    String mExtraImg;
    @InjectExtra(value = EXTRA_URL)
    String mExtraUrl;
    @InjectExtra(value = EXTRA_PRICE)
    String mExtraPrice;
    @InjectExtra(value = EXTRA_COUNT)
    String mExtraCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before ButterKnife looks up views by id, and Dart.inject has to
        // come before initView because initView reads the extras.
        setContentView(R.layout.activity_mall_detail);
        ButterKnife.inject(this);
        Dart.inject(this);

        initView();

    }

    @Override
    public boolean getIsShowToolBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();

        // An empty URL leaves the web view unconfigured and unloaded. Otherwise JavaScript is
        // enabled, and the plain WebViewClient keeps link navigation inside this view rather than
        // handing it to another app.
        if (!TextUtils.isEmpty(mExtraUrl)) {
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.loadUrl(mExtraUrl);
        }
        // When price or count is empty, that label is left as the layout set it; a price of "99"
        // shows as 售价：99.
        if (!TextUtils.isEmpty(mExtraPrice)) {
            mTvPrice.setText("售价：" + mExtraPrice);
        }
        if (!TextUtils.isEmpty(mExtraCount)) {
            mTvCount.setText("剩余：" + mExtraCount);
        }
    }

    @OnClick({R.id.btn_share, R.id.btn_comment, R.id.btn_buy})
    void onClicks(View v) {
        // All three buttons share this handler and are told apart by view id; any other id matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_share:
                // The share card reuses the title, description, image and URL this activity was
                // started with.
                UMShareCom umShareCom = new UMShareCom();
                umShareCom.setTitle(mExtraTitle);
                umShareCom.setDesc(mExtraDesc);
                umShareCom.setImgUrl(mExtraImg);
                umShareCom.setTargetUrl(mExtraUrl);
                UmengHelper.openShare(mActivity, umShareCom);
                break;
            case R.id.btn_comment:
                // Comments are listed by this product's id under the mall comment type.
                Router.openCommentListActivity(mContext, Params.COMMENT_TYPE_MALL, mExtraID);
                break;
            case R.id.btn_buy:
                // A true result from checkNeedLogin skips the order; the order gets the same seven
                // fields this screen was opened with.
                if (!UserUtil.checkNeedLogin(mActivity)) {
                    Router.openOrderActivity(mContext, mExtraID, mExtraTitle, mExtraImg, mExtraUrl, mExtraPrice, mExtraCount);
                }
                break;
        }
    }

}

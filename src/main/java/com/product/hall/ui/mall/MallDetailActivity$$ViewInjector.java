/*
 * Binds MallDetailActivity's web view, price and count labels and three buttons by id, and sends
 * clicks on all three buttons to the activity's onClicks. Each button gets its own listener, and
 * every listener passes the clicked view along, so onClicks has to tell the buttons apart by id.
 * reset nulls the six view fields but does not remove the listeners, which still hold the target.
 */
package com.product.hall.ui.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.product.hall.R;

public class MallDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.mall.MallDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClicks'");
    target.mBtnShare = (android.widget.Button) view;
    // The anonymous listener captures target, which is why target is declared final, so the click
    // reaches this same activity instance.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onClicks'");
    target.mBtnComment = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClicks'");
    target.mBtnBuy = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  public static void reset(com.product.hall.ui.mall.MallDetailActivity target) {
    target.mWebView = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mBtnShare = null;
    target.mBtnComment = null;
    target.mBtnBuy = null;
  }
}

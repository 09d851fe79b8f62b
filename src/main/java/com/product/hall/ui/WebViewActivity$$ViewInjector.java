/*
 * Binds the toolbar layout and the ObservableWebView of a WebViewActivity by resource id through
 * the ButterKnife finder, which throws if a required view is missing. reset sets both fields back
 * to null so the activity stops holding the views.
 */
package com.product.hall.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.product.hall.R;
import com.product.hall.widget.ObservableWebView;

public class WebViewActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, WebViewActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.layout_toolbar, "field 'mLayoutToolbar'");
    target.mLayoutToolbar = (LinearLayout)view;

    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (ObservableWebView)view;
  }

  public static void reset(WebViewActivity target)
  {
    target.mLayoutToolbar = null;
    target.mWebView = null;
  }
}

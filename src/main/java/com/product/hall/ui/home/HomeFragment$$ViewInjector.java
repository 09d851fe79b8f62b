/*
 * Binds a HomeFragment's toolbar, list and login-title views to its fields by view ID, and clears
 * those fields again.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.hall.R;

public class HomeFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking any of these IDs fails here, with the quoted
   * field name saying which one; each cast assumes the view type of its ID.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_toolbar, "field 'mLayoutToolbar'");
    target.mLayoutToolbar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.layout_title_login, "field 'mLayoutTitleLogin'");
    target.mLayoutTitleLogin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title_login, "field 'mTvTitleLogin'");
    target.mTvTitleLogin = (TextView) view;
  }

  /**
   * Nulls the same four fields so the fragment stops holding views from a destroyed layout.
   */
  public static void reset(HomeFragment target) {
    target.mLayoutToolbar = null;
    target.mListView = null;
    target.mLayoutTitleLogin = null;
    target.mTvTitleLogin = null;
  }
}

/*
 * Binds MallFragment's pull-to-refresh list by id and casts it to PullToRefreshListView; reset
 * clears that single field, and a missing id makes findRequiredView fail during inject.
 */
package com.product.hall.ui.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.product.hall.R;

public class MallFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.mall.MallFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
  }

  public static void reset(com.product.hall.ui.mall.MallFragment target) {
    target.mListView = null;
  }
}

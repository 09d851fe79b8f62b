/*
 * Binds the five views of one mall list row to a MallAdapter.ViewHolder by id and unbinds them
 * again. inject casts each found view to its field's widget type, and reset nulls the same five
 * fields so the holder stops referring to them.
 */
package com.product.hall.ui.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.product.hall.R;

public class MallAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.mall.MallAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so after inject
    // every field is non-null; the string only names the field in that failure.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'");
    target.mTvBuy = (android.widget.TextView) view;
  }

  public static void reset(com.product.hall.ui.mall.MallAdapter.ViewHolder target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mTvBuy = null;
  }
}

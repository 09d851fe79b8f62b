/*
 * Binds the twelve widget fields of HomeAdapter.ViewHolder to the views of a home feed row. These
 * are the category label, picture and title, plus an icon, a text and an enclosing layout for each
 * of the collect, comment and praise actions. inject looks up each id through the ButterKnife
 * Finder and casts the result to the field's type, so a view whose class differs from the field
 * fails at the cast. reset nulls all twelve fields.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class HomeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.mTvCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    // The three LinearLayouts are bound as well as their icons and counts, because HomeAdapter
    // sets its click listeners on the layouts, not on the icons.
    view = finder.findRequiredView(source, R.id.layout_collect, "field 'mLayoutCollect'");
    target.mLayoutCollect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'");
    target.mIvCollect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'");
    target.mTvCollect = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment'");
    target.mLayoutComment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'mLayoutPraise'");
    target.mLayoutPraise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise'");
    target.mIvPraise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'mTvPraise'");
    target.mTvPraise = (TextView) view;
  }

  /**
   * Fields are nulled in the same order inject filled them.
   */
  public static void reset(HomeAdapter.ViewHolder target) {
    target.mTvCategory = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mLayoutCollect = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mLayoutComment = null;
    target.mIvComment = null;
    target.mTvComment = null;
    target.mLayoutPraise = null;
    target.mIvPraise = null;
    target.mTvPraise = null;
  }
}

/*
 * Binds the three views of a collection row into the holder's fields and clears them again. inject
 * must run before the holder reads the fields, and reset undoes it.
 */
package com.product.hall.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

/**
 * Convenience injector for com.product.hall.ui.user.UserCollectionAdapter$ViewHolder
 */
public class UserCollectionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.user.UserCollectionAdapter.ViewHolder target, Object source) {

    View view;
    // findRequiredView stops with the given field description when the layout lacks the id, so a
    // missing view shows up during binding and not as a later null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;

  }

  /**
   * Nulls each bound field so the holder keeps no references to its row's views.
   */
  public static void reset(com.product.hall.ui.user.UserCollectionAdapter.ViewHolder target) {
    target.mTvTitle = null;
    target.mTvType = null;
    target.mIvImg = null;

  }
}

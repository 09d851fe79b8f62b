/*
 * Binds the image and title fields of EventListAdapter.ViewHolder to the row's iv_img and tv_title
 * views by id through the ButterKnife Finder. reset sets both fields back to null once the row is
 * done with.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class EventListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EventListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(EventListAdapter.ViewHolder target) {
    target.mIvImg = null;
    target.mTvTitle = null;
  }
}

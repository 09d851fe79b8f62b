/*
 * Binds the avatar, title and comment fields of HomeBBSAdapter.ViewHolder to the row's views by id
 * through the ButterKnife Finder, casting each to the field's type. reset sets all three back to
 * null after use.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnoto.trecore.widget.CircleImageView;
import com.product.hall.R;

public class HomeBBSAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeBBSAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) view;
  }

  public static void reset(HomeBBSAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvComment = null;
  }
}

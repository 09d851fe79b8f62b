/*
 * Binds the seven widget fields of CommentListAdapter.ViewHolder to the views of an inflated
 * comment row, and clears them again. inject looks up each id through the ButterKnife Finder on
 * the given source and casts the result to the field's declared type. reset sets the same seven
 * fields back to null, so it belongs after the row's views are no longer in use.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.FitGridView;
import com.product.hall.R;

public class CommentListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentListAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name is the label the Finder uses when it reports that a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_content_img, "field 'mIvContentImg'");
    target.mIvContentImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gv_content_img, "field 'mGvContentImg'");
    target.mGvContentImg = (FitGridView) view;
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = (TextView) view;
  }

  public static void reset(CommentListAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mIvContentImg = null;
    target.mGvContentImg = null;
    target.mTvReply = null;
  }
}

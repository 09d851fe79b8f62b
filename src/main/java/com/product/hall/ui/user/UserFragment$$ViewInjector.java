/*
 * Binds the user profile fragment's widget fields to views looked up by resource id, and sends
 * clicks on ten of them to the fragment's single `onClicks` handler. `inject` must run before the
 * fragment touches any of these fields; `UserFragment` calls it through `ButterKnife.inject` in
 * `onCreateView`. `reset` is its counterpart and clears all fourteen fields.
 */
package com.product.hall.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnoto.trecore.widget.CircleImageView;
import com.product.hall.R;

public class UserFragment$$ViewInjector {
  /**
   * Each lookup is required, so the finder fails as soon as an id is missing from `source`. The
   * quoted text only describes the binding for that failure and has no effect otherwise.
   */
  public static void inject(ButterKnife.Finder finder, final UserFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClicks'");
    // The cast relies on the layout declaring a matching widget type for this id; any other type
    // throws `ClassCastException` here.
    target.mIvAvatar = (CircleImageView) view;
    // `target` is declared final so these anonymous listeners can capture it. Every listener
    // forwards to the same `onClicks`, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The clicked view is passed through unchanged, so `onClicks` can switch on
          // `p0.getId()`.
          target.onClicks(p0);
        }
      });
    // The name field and the signature field are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_signature, "field 'mEtSignature'");
    target.mEtSignature = (EditText) view;
    // The join and share layouts are also field-only; the fragment toggles their visibility rather
    // than listening to them.
    view = finder.findRequiredView(source, R.id.layout_join, "field 'mLayoutJoin'");
    target.mLayoutJoin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare'");
    target.mLayoutShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onClicks'");
    target.mTvJoin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClicks'");
    target.mTvShare = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'mTvInviteCode' and method 'onClicks'");
    target.mTvInviteCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_collect, "field 'mTvMyCollect' and method 'onClicks'");
    target.mTvMyCollect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onClicks'");
    target.mTvFeedback = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact_us, "field 'mTvContactUs' and method 'onClicks'");
    target.mTvContactUs = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClicks'");
    target.mTvSave = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClicks'");
    target.mTvCancel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClicks'");
    target.mTvEdit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the fragment no longer holds these views. It does not detach the
   * click listeners set in `inject`, which still point at `target`.
   */
  public static void reset(UserFragment target) {
    target.mIvAvatar = null;
    target.mEtName = null;
    target.mEtSignature = null;
    target.mLayoutJoin = null;
    target.mLayoutShare = null;
    target.mTvJoin = null;
    target.mTvShare = null;
    target.mTvInviteCode = null;
    target.mTvMyCollect = null;
    target.mTvFeedback = null;
    target.mTvContactUs = null;
    target.mTvSave = null;
    target.mTvCancel = null;
    target.mTvEdit = null;
  }
}

/*
 * Binds OrderActivity's ten view fields to views found in the source by resource id. Clicks on the
 * subtract icon, the add icon and the save button all go to the activity's onClicks, which tells
 * them apart by view id. findRequiredView fails when an id is absent and uses the description
 * string in its error, so the layout must contain every id here before inject runs. reset nulls
 * the same ten fields, dropping the activity's references to the views.
 */
package com.product.hall.ui.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

// Generated code from Butter Knife. Do not modify!
public class OrderActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it; each listener only forwards
   * the clicked view to target.onClicks.
   */
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.mall.OrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onClicks'");
    target.mIvSubtract = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClicks'");
    target.mIvAdd = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_receiver_name, "field 'mEtReceiverName'");
    target.mEtReceiverName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_receiver_phone, "field 'mEtReceiverPhone'");
    target.mEtReceiverPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_receiver_address, "field 'mEtReceiverAddress'");
    target.mEtReceiverAddress = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClicks'");
    target.mBtnSave = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners attached in inject stay on the views,
   * and they still call onClicks, which reads these fields.
   */
  public static void reset(com.product.hall.ui.mall.OrderActivity target) {
    target.mIvImg = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mIvSubtract = null;
    target.mTvCount = null;
    target.mIvAdd = null;
    target.mEtReceiverName = null;
    target.mEtReceiverPhone = null;
    target.mEtReceiverAddress = null;
    target.mBtnSave = null;
  }
}

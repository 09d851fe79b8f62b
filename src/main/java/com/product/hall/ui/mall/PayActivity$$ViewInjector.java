/*
 * Binds PayActivity's six view fields by resource id. Clicks on the two payment-method icons and
 * on the pay button go to the activity's onClicks, which switches on the view id. Every lookup
 * uses findRequiredView, so the layout must contain all six ids. reset nulls the same six fields.
 */
package com.product.hall.ui.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

// Generated code from Butter Knife. Do not modify!
public class PayActivity$$ViewInjector {
  /**
   * target is final so the three anonymous listeners can capture it; each listener forwards the
   * clicked view unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui.mall.PayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_check_alipay, "field 'mIvCheckAlipay' and method 'onClicks'");
    target.mIvCheckAlipay = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check_wechat, "field 'mIvCheckWechat' and method 'onClicks'");
    target.mIvCheckWechat = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClicks'");
    target.mBtnPay = (android.widget.Button) view;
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
   * The listeners set in inject stay on the views after these fields are cleared, and they still
   * call onClicks, which reads these fields.
   */
  public static void reset(com.product.hall.ui.mall.PayActivity target) {
    target.mIvImg = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mIvCheckAlipay = null;
    target.mIvCheckWechat = null;
    target.mBtnPay = null;
  }
}

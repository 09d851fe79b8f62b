/*
 * Binds the join screen's views. It looks up the ID-card field and the pay button in source and
 * stores them on the target activity. Pay-button clicks are routed to onClicks. reset clears both
 * fields so the activity no longer holds the view references.
 */
package com.product.hall.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.product.hall.R;

public class UserJoinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserJoinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'mEtIdCard'");
    target.mEtIdCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClicks'");
    target.mBtnPay = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }
  public static void reset(UserJoinActivity target) {
    target.mEtIdCard = null;
    target.mBtnPay = null;
  }
}

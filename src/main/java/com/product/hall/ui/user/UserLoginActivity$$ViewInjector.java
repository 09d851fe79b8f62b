/*
 * Binds the login screen's views. Each id is looked up in source, cast to its widget type and
 * stored on the target. Forgot-password, submit and register clicks all go to onClicks, and the
 * three social-login icons go to onClicksThirdLogin; each handler then tells the views apart by
 * view id. reset nulls the seven stored fields.
 */
package com.product.hall.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class UserLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserLoginActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that failure report.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    // The cast matches the field's declared type, so a view in the layout that is not a TextView
    // would fail here with ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClicks'");
    target.mTvForgetPwd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClicks'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The three social-login icons each get their own listener instance but share one handler.
    view = finder.findRequiredView(source, R.id.iv_login_weibo, "field 'mIvLoginWeibo' and method 'onClicksThirdLogin'");
    target.mIvLoginWeibo = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "field 'mIvLoginWechat' and method 'onClicksThirdLogin'");
    target.mIvLoginWechat = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQQ' and method 'onClicksThirdLogin'");
    target.mIvLoginQQ = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
    // The register button only gets a listener. The activity has no field for it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClicks'");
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
  /**
   * Only the fields are cleared, and the listeners set on the views stay attached.
   */
  public static void reset(UserLoginActivity target) {
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mTvForgetPwd = null;
    target.mBtnSubmit = null;
    target.mIvLoginWeibo = null;
    target.mIvLoginWechat = null;
    target.mIvLoginQQ = null;
  }
}

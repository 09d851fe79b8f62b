/*
 * Copies the six String extras that OrderActivity needs from the source object, through Dart's
 * finder, into the activity's fields. It reads them in a fixed order: id, title, image, url,
 * price, count. Every key is required, so the first missing key stops injection with an
 * IllegalStateException; fields read before it stay assigned and later ones stay null. Each value
 * is cast to String, so an extra of another type throws ClassCastException.
 */
package com.product.hall.ui.mall;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class OrderActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, OrderActivity target, Object source) {
    Object __extra = finder.getExtra(source, "extra_id");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_id' for field 'mExtraID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // A present but empty string passes this null check, which is why OrderActivity still tests
    // these fields with TextUtils.isEmpty before using them.
    target.mExtraID = (String) __extra;
    __extra = finder.getExtra(source, "extra_title");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_title' for field 'mExtraTitle' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraTitle = (String) __extra;
    __extra = finder.getExtra(source, "extra_img");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_img' for field 'mExtraImg' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraImg = (String) __extra;
    __extra = finder.getExtra(source, "extra_url");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_url' for field 'mExtraUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUrl = (String) __extra;
    __extra = finder.getExtra(source, "extra_price");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_price' for field 'mExtraPrice' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraPrice = (String) __extra;
    __extra = finder.getExtra(source, "extra_count");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_count' for field 'mExtraCount' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraCount = (String) __extra;
  }
}

/*
 * Copies the eight String extras PayActivity needs from the source through Dart's finder. These
 * are the six that OrderActivity also receives, then the bought count and the order id. Keys are
 * read in a fixed order and every one is required: the first missing key throws
 * IllegalStateException, leaving earlier fields assigned and later ones null. Values are cast to
 * String, so an extra of another type throws ClassCastException.
 */
package com.product.hall.ui.mall;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class PayActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PayActivity target, Object source) {
    Object __extra = finder.getExtra(source, "extra_id");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_id' for field 'mExtraID' was not found. If this extra is optional add '@Optional' annotation.");
    }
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
    __extra = finder.getExtra(source, "extra_count_buy");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_count_buy' for field 'mExtraCountBuy' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Whenever the price is non-empty, PayActivity.initView parses mExtraCountBuy as a BigDecimal.
    // So beyond being present, it must hold a number.
    target.mExtraCountBuy = (String) __extra;
    __extra = finder.getExtra(source, "extra_order_id");
    if (__extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_order_id' for field 'mExtraOrderID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The order id is the only extra that PayActivity puts into its payment request.
    target.mExtraOrderID = (String) __extra;
  }
}

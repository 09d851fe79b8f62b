/*
 * Copies the seven string extras that MallDetailActivity needs from the source into its fields,
 * under the same keys as its EXTRA_ constants. The keys are read in order with Dart's finder, and
 * the first missing one throws IllegalStateException. Fields read before that key are already set
 * and the ones after it stay untouched. It has to run before the activity reads any of these
 * fields.
 */
package com.product.hall.ui.mall;

import com.f2prateek.dart.Dart;

public class MallDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.product.hall.ui.mall.MallDetailActivity target, Object source) {
    Object object;
    // A null result throws, while an empty string passes and is assigned as is.
    object = finder.getExtra(source, "extra_id");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_id' for field 'mExtraID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the extra was stored as a type other than String.
    target.mExtraID = (String) object;
    object = finder.getExtra(source, "extra_title");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_title' for field 'mExtraTitle' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraTitle = (String) object;
    object = finder.getExtra(source, "extra_desc");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_desc' for field 'mExtraDesc' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraDesc = (String) object;
    object = finder.getExtra(source, "extra_img");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_img' for field 'mExtraImg' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraImg = (String) object;
    object = finder.getExtra(source, "extra_url");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_url' for field 'mExtraUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUrl = (String) object;
    object = finder.getExtra(source, "extra_price");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_price' for field 'mExtraPrice' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraPrice = (String) object;
    // This is the last check, so mExtraCount is set only once all six earlier keys were found.
    object = finder.getExtra(source, "extra_count");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'extra_count' for field 'mExtraCount' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraCount = (String) object;
  }
}

/*
 * Copies the two required launch extras of a WebViewActivity from the source into its fields, or
 * throws IllegalStateException when either key is absent. The type extra is cast to Integer and
 * unboxed into mExtraType, and the URL goes to mExtraUrl.
 */
package com.product.hall.ui;

import com.f2prateek.dart.Dart;

public class WebViewActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, WebViewActivity target, Object source)
  {
    Object object;
    object = finder.getExtra(source, "extra_type");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_type' for field 'mExtraType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraType = ((Integer)object);
    object = finder.getExtra(source, "extra_url");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_url' for field 'mExtraUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUrl = ((String)object);
  }
}

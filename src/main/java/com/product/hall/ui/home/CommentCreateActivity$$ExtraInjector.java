/*
 * Fills the three String launch extras of a CommentCreateActivity from the source, in the order
 * type, good id, talk id. Each key is required: the first missing key throws IllegalStateException
 * naming the key and the field, and any fields set before it keep their values. A value of any
 * other type fails at the String cast.
 */
package com.product.hall.ui.home;

import com.f2prateek.dart.Dart;

public class CommentCreateActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, CommentCreateActivity target, Object source)
  {
    Object object;
    object = finder.getExtra(source, "extra_type");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_type' for field 'mExtraType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraType = ((String)object);
    object = finder.getExtra(source, "extra_good_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_good_id' for field 'mExtraGoodID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraGoodID = ((String)object);
    object = finder.getExtra(source, "extra_talk_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_talk_id' for field 'mExtraTalkID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraTalkID = ((String)object);
  }
}

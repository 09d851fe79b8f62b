/*
 * Copies the required type and goods id string extras into a CommentListActivity, throwing
 * IllegalStateException as soon as either key is missing. The keys must match the activity's
 * EXTRA_ constants.
 */
package com.product.hall.ui.home;

import com.f2prateek.dart.Dart;

public class CommentListActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, final CommentListActivity target, Object source) {
        Object extra = finder.getExtra(source, "extra_type");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_type' for field 'mExtraType' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraType = (String) extra;
        extra = finder.getExtra(source, "extra_good_id");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_good_id' for field 'mExtraGoodID' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraGoodID = (String) extra;
    }
}

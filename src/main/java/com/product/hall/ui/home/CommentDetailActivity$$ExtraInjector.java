/*
 * Copies four required string extras (type, goods id, talk id and speaker name) from the launching
 * source into a CommentDetailActivity's fields. The keys are read one at a time through the Dart
 * finder. A missing key stops injection with an IllegalStateException, and fields assigned before
 * that key stay set.
 */
package com.product.hall.ui.home;

import com.f2prateek.dart.Dart;

public class CommentDetailActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, final CommentDetailActivity target, Object source) {
        // The keys must match the EXTRA_ constants in CommentDetailActivity, and the String cast
        // throws ClassCastException if an extra holds another type.
        Object extra = finder.getExtra(source, "extra_type");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_type' for field 'mExtraType' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraType = (String) extra;
        extra = finder.getExtra(source, "extra_good_id");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_good_id' for field 'mExtraGoodID' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraGoodID = (String) extra;
        extra = finder.getExtra(source, "extra_talk_id");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_talk_id' for field 'mExtraTalkID' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraTalkID = (String) extra;
        extra = finder.getExtra(source, "extra_speaker_name");
        if (extra == null) throw new IllegalStateException("Required extra with key 'extra_speaker_name' for field 'mExtraSpeakerName' was not found. If this extra is optional add '@Optional' annotation.");
        target.mExtraSpeakerName = (String) extra;
    }
}

/*
 * Binds the activity's one PullToRefreshListView from R.id.listview on inject, failing if the id
 * is absent, and nulls the field on reset so the view is released.
 */
package com.product.hall.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.hall.R;

public class CommentListActivity$$ViewInjector {
    public static void reset(CommentListActivity target) {
        target.mListView = null;
    }

    public static void inject(ButterKnife.Finder finder, final CommentListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
    }
}

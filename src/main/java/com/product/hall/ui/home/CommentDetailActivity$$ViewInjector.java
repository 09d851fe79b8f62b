/*
 * Binds and releases the three views CommentDetailActivity uses. inject looks each id up as a
 * required view and casts it to its field's type, and reset nulls the same fields so the activity
 * no longer holds them.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.hall.R;

public class CommentDetailActivity$$ViewInjector {
    public static void reset(CommentDetailActivity target) {
        target.mListView = null;
        target.mEtContent = null;
        target.mTvSend = null;
    }

    public static void inject(ButterKnife.Finder finder, final CommentDetailActivity target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
        target.mTvSend = (TextView) view;
    }
}

/*
 * Binds the holder's single ImageView from a row view on inject and clears it on reset; a row
 * without iv_comment_img makes findRequiredView fail.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class CommentImgAdapter$ViewHolder$$ViewInjector {
    public static void reset(CommentImgAdapter.ViewHolder target) {
        target.mIvCommentImg = null;
    }

    public static void inject(ButterKnife.Finder finder, final CommentImgAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_comment_img, "field 'mIvCommentImg'");
        target.mIvCommentImg = (ImageView) view;
    }
}

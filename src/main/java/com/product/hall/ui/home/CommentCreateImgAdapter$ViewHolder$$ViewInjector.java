/*
 * Binds the single image view of a CommentCreateImgAdapter row holder by resource id, throwing
 * through the finder if it is missing. reset clears that reference again.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class CommentCreateImgAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CommentCreateImgAdapter.ViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_comment_create_img, "field 'mIvCommentCreateImg'");
    target.mIvCommentCreateImg = (ImageView)view;
  }

  public static void reset(CommentCreateImgAdapter.ViewHolder target)
  {
    target.mIvCommentCreateImg = null;
  }
}

/*
 * Binds the comment text box and the image grid of a CommentCreateActivity by resource id and
 * casts each found view to its field type. reset clears both references so the views can be
 * released once the activity is done with them.
 */
package com.product.hall.ui.home;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalnoto.trecore.widget.FitGridView;
import com.product.hall.R;

public class CommentCreateActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CommentCreateActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = (EditText)view;

    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mGvImgs'");
    target.mGvImgs = (FitGridView)view;
  }

  public static void reset(CommentCreateActivity target)
  {
    target.mEtContent = null;
    target.mGvImgs = null;
  }
}

/*
 * Binds MainActivity's views. It finds the pager and the three navigation TextViews by id, routes
 * each TextView's click to onClickNavis and fills mTvNavis with the same three views.
 * findRequiredView fails when an id is missing from the layout, so all four ids must be present.
 */
package com.product.hall.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.product.hall.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.product.hall.ui .MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_navi_home, "method 'onClickNavis'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickNavis(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_navi_mall, "method 'onClickNavis'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickNavis(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_navi_user, "method 'onClickNavis'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickNavis(p0);
        }
      });
    // The list order home, mall, user gives indexes 0, 1 and 2, which MainActivity matches against
    // its FRAGMENT_ constants.
    target.mTvNavis = ButterKnife.Finder.listOf(
        ((TextView) finder.findRequiredView(source, R.id.tv_navi_home, "mTvNavis")), 
        ((TextView) finder.findRequiredView(source, R.id.tv_navi_mall, "mTvNavis")), 
        ((TextView) finder.findRequiredView(source, R.id.tv_navi_user, "mTvNavis"))
    );
  }

  /**
   * Only the two fields are cleared; the click listeners set in inject stay attached to the views.
   */
  public static void reset(com.product.hall.ui .MainActivity target) {
    target.mViewPager = null;
    target.mTvNavis = null;
  }
}

/*
 * Hosts a three-page ViewPager switched by three navigation TextViews. ButterKnife injection must
 * run before initView, because initView uses mViewPager and the page listener reads mTvNavis. A
 * tap looks up the view's position in mTvNavis and moves the pager there, except that the user
 * page needs a logged-in user. Each page selection then highlights the matching tab and resets the
 * title and toolbar.
 */
package com.product.hall.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.jalnoto.trecore.App;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.ui.BaseFragment;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.R;
import com.product.hall.ui.home.HomeFragment;
import com.product.hall.ui.mall.MallFragment;
import com.product.hall.ui.user.UserFragment;

import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @InjectViews({R.id.tv_navi_home, R.id.tv_navi_mall, R.id.tv_navi_user})
    List<TextView> mTvNavis;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * getCount, getItem, getPageTitle, onPageSelected and the mTvNavis order all depend on these
     * positions staying 0, 1 and 2, with a count of 3.
     */
    private final int FRAGMENT_ALL_COUNT = 3;
    private final int FRAGMENT_HOME = 0;
    private final int FRAGMENT_MALL = 1;
    private final int FRAGMENT_USER = 2;


    @Override
    public boolean getIsShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initView, which uses both injected fields.
        ButterKnife.inject(this);
        setTitle(R.string.app_name);
        // Once this screen opens, the flag written next makes SplashActivity open MainActivity
        // directly on later launches.
        clearLeftContainer();

        // 标记为非首次使用
        SharedUtil.get(mContext).setConfigIsFirst(false);

        // 是否自动检查更新
        if (Boolean.valueOf(UmengHelper.getOnlineParam(mContext, "check_update_auto"))) {
            // 是否强制更新
            if (Boolean.valueOf(UmengHelper.getOnlineParam(mContext, "check_update_force"))) {
                // Boolean.valueOf is true only for the text "true" in any letter case, so a
                // missing or different online value skips the check. The force flag is read only
                // when the automatic check is on.
                UmengHelper.checkUpdateAutoForce(mContext);
            } else {
                UmengHelper.checkUpdateAuto(mContext);
            }
        }

        // 初始化组件
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to ExitUtil, whose return value decides whether the key is consumed.
        return ExitUtil.pressAgainToExit(mActivity, keyCode, event);
    }

    @OnClick({R.id.tv_navi_home, R.id.tv_navi_mall, R.id.tv_navi_user})
    public void onClickNavis(View view) {
        switch (view.getId()) {
            case R.id.tv_navi_home:
            case R.id.tv_navi_mall:
            case R.id.tv_navi_user:
                if (view instanceof TextView) {
                    // The position in the injected list is the page index. For example,
                    // tv_navi_mall is second, so index 1 selects FRAGMENT_MALL. A view not in the
                    // list gives -1 and matches no case.
                    final int index = mTvNavis.indexOf(view);
                    switch (index) {
                        case FRAGMENT_HOME:
                            mViewPager.setCurrentItem(index, false);
                            break;
                        case FRAGMENT_MALL:
                            mViewPager.setCurrentItem(index, false);
                            break;
                        case FRAGMENT_USER:
                            // The user page opens only when the user is logged in; otherwise a
                            // login dialog shows and the pager stays where it was.
                            if (UserUtil.checkLoginStatus(mContext)) {
                                mViewPager.setCurrentItem(index, false);
                            } else {
                                LoginDialog.get(mContext).createDialog().show();
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {
        mViewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // The listener's constructor calls onPageSelected straight away, so tab highlight and
        // title are set before any swipe. mTvNavis must already be injected at this point.
        mViewPager.setOnPageChangeListener(new MainPageChangeListener(FRAGMENT_HOME));
        // With the limit equal to the page count, all three fragments stay alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(FRAGMENT_ALL_COUNT);
        mViewPager.setCurrentItem(FRAGMENT_HOME, false);
    }

    /**
     * ViewPager页面监听
     */
    private class MainPageChangeListener implements ViewPager.OnPageChangeListener {

        public MainPageChangeListener(int index) {
            onPageSelected(index);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // 切换选中状态
            for (int i = 0; i < mTvNavis.size(); i++) {
                // Exactly one TextView ends up selected when index is 0 to 2; any other index
                // deselects all of them.
                final TextView tvNavi = mTvNavis.get(i);
                tvNavi.setSelected(i == index ? true : false);
            }

            switch (index) {
                case FRAGMENT_HOME:
                    setTitle(R.string.app_name);
                    clearLeftContainer();
                    // The right side is cleared first so that selecting home again does not stack
                    // more DEBUG labels. Without DEBUG_TEST the right container is left as it was.
                    if (App.DEBUG_TEST) {
                        clearRightContainer();
                        addRightTextView("DEBUG", 258);
                    }
                    break;
                case FRAGMENT_MALL:
                    setTitle(R.string.main_navi_mall);
                    clearLeftContainer();
                    clearRightContainer();
                    break;
                case FRAGMENT_USER:
                    setTitle(R.string.main_navi_user);
                    clearLeftContainer();
                    clearRightContainer();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * ViewPager适配器
     */
    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case FRAGMENT_HOME:
                    // Titles come from string resources through App.get(), not through the
                    // activity.
                    title = App.get().getString(R.string.main_navi_home);
                    break;
                case FRAGMENT_MALL:
                    title = App.get().getString(R.string.main_navi_mall);
                    break;
                case FRAGMENT_USER:
                    title = App.get().getString(R.string.main_navi_user);
                    break;
                default:
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each page is built once and then reused.
            BaseFragment fragment = null;
            switch (position) {
                case FRAGMENT_HOME:
                    fragment = new HomeFragment();
                    break;
                case FRAGMENT_MALL:
                    fragment = new MallFragment();
                    break;
                case FRAGMENT_USER:
                    fragment = new UserFragment();
                    break;
                // Out-of-range positions still get a HomeFragment rather than null.
                default:
                    fragment = new HomeFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three positions handled above and the three navigation views.
            return FRAGMENT_ALL_COUNT;
        }
    }

}

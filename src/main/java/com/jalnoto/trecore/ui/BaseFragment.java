package com.jalnoto.trecore.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ThemeUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;

import de.greenrobot.event.EventBus;

/**
 * Fragment基类 页面自带标题栏、网络请求
 */
public class BaseFragment extends Fragment implements RequestAdapter.DataResponse, RequestAdapter.DataRequest {

    protected final String TAG = getClass().getSimpleName();

    /** 菜单 调试页面 */
    private static final int MENU_DEBUG = 258;

    protected Context mContext;
    protected Activity mActivity;
    protected Fragment mFragment;

    // 标题栏
    private LinearLayout mLayoutToolbar;
    private LinearLayout mLayoutToolbarLeft;
    private TextView mTvToolbarTitle;
    private LinearLayout mLayoutToolbarRight;

    private RequestAdapter mRequestAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
        mFragment = this;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 查找页面布局中的标题栏 左侧放返回按钮
     */
    public void findViewForToolbar(View root) {
        mLayoutToolbar = (LinearLayout) root.findViewById(R.id.layout_toolbar);
        if (mLayoutToolbar == null) {
            return;
        }
        mLayoutToolbarLeft = (LinearLayout) mLayoutToolbar.findViewById(R.id.layout_toolbar_left);
        mTvToolbarTitle = (TextView) mLayoutToolbar.findViewById(R.id.tv_toolbar_title);
        mLayoutToolbarRight = (LinearLayout) mLayoutToolbar.findViewById(R.id.layout_toolbar_right);

        clearLeftContainer();
        ImageView ivBack = new ImageView(mContext);
        ivBack.setImageResource(ThemeUtil.getBackIcon());
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        int padding = dp2px(12);
        ivBack.setPadding(padding, 0, padding, 0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mLayoutToolbarLeft.addView(ivBack, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        mTvToolbarTitle.setText(title);
    }

    public void clearLeftContainer() {
        mLayoutToolbarLeft.removeAllViews();
    }

    public void clearRightContainer() {
        mLayoutToolbarRight.removeAllViews();
    }

    /**
     * 标题栏右侧文字按钮 点击回调 onMenuSelected(menuId)
     */
    public void addRightTextView(String text, final int menuId) {
        TextView tvMenu = new TextView(mContext);
        tvMenu.setText(text);
        tvMenu.setTextColor(Color.WHITE);
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMenu.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        tvMenu.setPadding(padding, 0, padding, 0);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuSelected(menuId);
            }
        });
        mLayoutToolbarRight.addView(tvMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 标题栏菜单点击
     */
    protected void onMenuSelected(int menuId) {
        switch (menuId) {
            case MENU_DEBUG:
                Router.openDebugActivity(mContext);
                break;
        }
    }

    /**
     * 本页面的请求适配器
     */
    public RequestAdapter getRequestAdapter() {
        if (mRequestAdapter == null) {
            mRequestAdapter = new RequestAdapter(this, mContext, this);
        }
        return mRequestAdapter;
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getData(int methodCode) {
    }

    @Override
    public void submitData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public void callback(Message msg) {
    }

    @Override
    public void refreshView(BaseResponse baseResponse) {
    }
}

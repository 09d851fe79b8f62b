/*
 * Base activity that can wrap page layouts in a shared frame with a toolbar. It keeps a lazily
 * created loading dialog and a per-page RequestAdapter. On destroy it cancels the adapter's
 * requests and drops any EventBus registration. setContentView decides whether to wrap the layout,
 * then looks up the toolbar and puts a back button that finishes the page on its left. Toolbar
 * text buttons pass their menu id to onMenuSelected. The request and response callbacks are empty
 * here, for subclasses to override.
 */
package com.jalnoto.trecore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.DialogUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;

import de.greenrobot.event.EventBus;

/**
 * Activity基类 通用标题栏、加载框、网络请求
 */
public class BaseActivity extends FragmentActivity implements RequestAdapter.DataResponse, RequestAdapter.DataRequest {

    /**
     * Simple name of the runtime subclass, so each page logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /** 菜单 调试页面 */
    private static final int MENU_DEBUG = 258;

    protected Context mContext;
    protected Activity mActivity;

    // 标题栏
    private ToolbarHolder mToolbar;

    private Dialog mLoadingDialog;
    private RequestAdapter mRequestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are already set for anything that runs during it.
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The adapter exists only if getRequestAdapter was called, hence the null check.
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelAll();
        }
        // Subclasses may register with the default EventBus; unregistering here spares them from
        // doing it themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 是否显示通用标题栏 false: 页面布局自带标题栏或没有标题栏
     */
    public boolean getIsShowToolBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // In the wrapped case the base layout is set first. The page layout is then inflated into
        // its content container and attached directly, because attachToRoot is true.
        if (getIsShowToolBar()) {
            super.setContentView(R.layout.activity_base);
            ViewGroup content = (ViewGroup) findViewById(R.id.layout_base_content);
            LayoutInflater.from(mContext).inflate(layoutResID, content, true);
        } else {
            super.setContentView(layoutResID);
        }
        // Runs after every setContentView, so a later call rebuilds the holder. If no toolbar view
        // is found, mToolbar becomes null.
        findViewForToolbar();
    }

    /**
     * 查找标题栏 左侧放返回按钮
     */
    public void findViewForToolbar() {
        // Searches the whole window, so a toolbar in either the base frame or the page's own
        // layout is found.
        mToolbar = ToolbarHolder.find(getWindow().getDecorView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView, or when the page has no toolbar, only the window title changes.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * This also removes the back button, since find placed it in the left container.
     */
    public void clearLeftContainer() {
        mToolbar.clearLeftContainer();
    }

    public void clearRightContainer() {
        mToolbar.clearRightContainer();
    }

    /**
     * 标题栏右侧文字按钮 点击回调 onMenuSelected(menuId)
     */
    public void addRightTextView(String text, final int menuId) {
        // The menu id is captured per button, so several buttons share one onMenuSelected
        // dispatch.
        mToolbar.addRightTextView(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuSelected(menuId);
            }
        });
    }

    /**
     * 标题栏菜单点击
     */
    protected void onMenuSelected(int menuId) {
        // Other ids are ignored here. Subclasses that override this method call super to keep the
        // debug entry.
        switch (menuId) {
            case MENU_DEBUG:
                Router.openDebugActivity(mContext);
                break;
        }
    }

    /**
     * 显示/隐藏加载框
     */
    public void showLoading(boolean show) {
        if (show) {
            // The dialog is built on the first show and reused afterwards.
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtil.createDefaultLoadingDialog(mContext);
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 本页面的请求适配器
     */
    public RequestAdapter getRequestAdapter() {
        // Created on first use with this page as both request source and response target. The same
        // instance is the one onDestroy calls cancelAll on.
        if (mRequestAdapter == null) {
            mRequestAdapter = new RequestAdapter(this, mContext, this);
        }
        return mRequestAdapter;
    }

    /**
     * Empty defaults for the RequestAdapter callbacks; pages override only the ones they use.
     */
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

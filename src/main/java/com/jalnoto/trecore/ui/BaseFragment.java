/*
 * Base fragment that mirrors the activity base. It keeps the host activity as context and, on
 * request, finds a toolbar inside its own view. Toolbar text buttons pass their id to
 * onMenuSelected, and one RequestAdapter is built lazily. EventBus registration is dropped when
 * the view is destroyed, while pending requests are cancelled only when the fragment itself is
 * destroyed. The request and response callbacks are empty defaults.
 */
package com.jalnoto.trecore.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.net.RequestAdapter;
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
    private ToolbarHolder mToolbar;

    private RequestAdapter mRequestAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These are set on attach, so they are null before onAttach. Toolbar and request calls
        // must come after it.
        mActivity = activity;
        mContext = activity;
        mFragment = this;
    }

    @Override
    public void onDestroyView() {
        // Unregistering happens with the view, because a fragment instance can outlive its view,
        // for example on the back stack.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null unless getRequestAdapter was called.
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 查找页面布局中的标题栏 左侧放返回按钮
     */
    public void findViewForToolbar(View root) {
        // Subclasses call this with their inflated root. Until then, or when the root has no
        // toolbar, mToolbar is null.
        mToolbar = ToolbarHolder.find(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, not just this fragment.
                mActivity.finish();
            }
        });
    }

    public void setTitle(int resId) {
        // Resolving the string resource needs the fragment to be attached.
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        // Requires findViewForToolbar to have found a toolbar first.
        mToolbar.setTitle(title);
    }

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
     * 本页面的请求适配器
     */
    public RequestAdapter getRequestAdapter() {
        // Created on first use with this fragment and the host activity as context, so it must be
        // called after onAttach.
        if (mRequestAdapter == null) {
            mRequestAdapter = new RequestAdapter(this, mContext, this);
        }
        return mRequestAdapter;
    }

    /**
     * Empty defaults for the RequestAdapter callbacks; fragments override only the ones they use.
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

/*
 * Shows a splash screen and starts the app-info request. After a fixed 2000 ms delay it either
 * shows the invite-code dialog on first use, or opens MainActivity and finishes. The delay does
 * not wait for the request. The answer arrives separately in callback, which stores a successful
 * response through SharedUtil.
 */
package com.product.hall.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.Router;
import com.jalnoto.trecore.widget.dialog.InviteCodeInitDialog;
import com.product.hall.R;
import com.product.hall.bean.AppInfoInterActiviteRequest;
import com.product.hall.bean.AppInfoInterActiviteResponse;

public class SplashActivity extends BaseActivity {

    @Override
    public boolean getIsShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 获取初始化数据
        getData(0);

        // 延迟2秒后跳转界面
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // MainActivity clears this flag in its onCreate, so the dialog path is taken only
                // until the main screen has opened once. On that path this activity is not
                // finished.
                if (SharedUtil.get(mContext).getConfigIsFirst()) {
                    InviteCodeInitDialog.get(mContext).createDialog().show();
                } else {
                    Router.openMainActivity(mContext);
                    finish();
                }
            }
        }, 2000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ExitUtil.pressAgainToExit(mActivity, keyCode, event);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void getData(int pageNumber) {
        // The page number only goes to the base class; this request class adds no fields of its
        // own.
        super.getData(pageNumber);

        AppInfoInterActiviteRequest request = new AppInfoInterActiviteRequest();
        getRequestAdapter().AppInfoInterActivite(request);
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.APP_INFO_INTER_ACTIVITE:
                final AppInfoInterActiviteResponse response = (AppInfoInterActiviteResponse) msg.obj;
                if (response != null) {
                    // Status "0" counts as success. Any other status shows the server message as a
                    // toast, and a null response is ignored.
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(AppInfoInterActiviteResponse response) {
        super.refreshView(response);
        // 保存软件信息
        SharedUtil.get(mContext).setAppInfo(response);
    }
}

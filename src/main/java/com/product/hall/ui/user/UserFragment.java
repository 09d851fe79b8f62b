/*
 * Shows the user's profile and lets the user edit the nickname and signature, replace the avatar,
 * and open related screens. `refreshData` sends a `GetUserBase` request, and replies arrive in
 * `callback` keyed by `msg.what`. A successful reply reaches `refreshView`, which caches the
 * response in `SharedUtil` and fills the views. Saving sends the nickname and signature requests
 * together, and two nullable flags collect their replies until `checkUpdateStatus` can decide. An
 * avatar change spans two `onActivityResult` calls: pick, compress and crop, then base64 upload.
 * The path to the cropped file is carried between those calls in a field.
 */
package com.product.hall.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalnoto.trecore.bean.entity.UMShareCom;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseFragment;
import com.jalnoto.trecore.util.Base64Util;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.Router;
import com.jalnoto.trecore.widget.dialog.FeedbackDialog;
import com.jalnoto.trecore.widget.dialog.InviteCodeDialog;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.R;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.product.hall.bean.GetUserBaseRequest;
import com.product.hall.bean.GetUserBaseResponse;
import com.product.hall.bean.UpdateHeadRequest;
import com.product.hall.bean.UpdateHeadResponse;
import com.product.hall.bean.UpdateHeartRequest;
import com.product.hall.bean.UpdateHeartResponse;
import com.product.hall.bean.UpdateNicknameRequest;
import com.product.hall.bean.UpdateNicknameResponse;
import com.product.hall.ui.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UserFragment extends BaseFragment {

    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;               // 头像

    @InjectView(R.id.et_name)
    EditText mEtName;                        // 昵称

    @InjectView(R.id.et_signature)
    EditText mEtSignature;                   // 签名

    @InjectView(R.id.layout_join)
    LinearLayout mLayoutJoin;                // 加入布局

    @InjectView(R.id.layout_share)
    LinearLayout mLayoutShare;               // 分享布局

    @InjectView(R.id.tv_join)
    TextView mTvJoin;                        // 加入

    @InjectView(R.id.tv_share)
    TextView mTvShare;                       // 分享

    @InjectView(R.id.tv_invite_code)
    TextView mTvInviteCode;                  // 邀请码

    @InjectView(R.id.tv_my_collect)
    TextView mTvMyCollect;                   // 我的收藏

    @InjectView(R.id.tv_feedback)
    TextView mTvFeedback;                    // 意见反馈

    @InjectView(R.id.tv_contact_us)
    TextView mTvContactUs;                   // 联系我们

    @InjectView(R.id.tv_save)
    TextView mTvSave;                        // 保存

    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;                      // 取消

    @InjectView(R.id.tv_edit)
    TextView mTvEdit;                        // 编辑

    /**
     * Path returned by the camera or album; it is read only for compression.
     */
    private String mAvatarLocalPathOrigin;      // 原头像本地地址
    /**
     * Fixed path in the app cache, so each pick overwrites the previous compressed copy.
     */
    private String mAvatarLocalPathCompressed;  // 压缩过头像本地地址
    /**
     * Set before the crop starts and read again when the crop result returns; it must survive
     * between the two results.
     */
    private String mAvatarLocalPathCropped;     // 截取过头像本地地址
    /**
     * Pixel budget handed to `BitmapUtil.compressBySize` before the picked photo is cropped.
     */
    private final int AVATAR_MAX_NUM_OF_PIXELS = 40000;
    /**
     * Both flags must be true before the profile edit counts as saved. Each save clears them to
     * null (reply pending); the nickname and signature server replies set them.
     */
    private Boolean updateNameSuccess, updateSignatureSuccess;

    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.tv_edit, R.id.iv_avatar, R.id.tv_join,
            R.id.tv_share, R.id.tv_invite_code, R.id.tv_my_collect, R.id.tv_feedback, R.id.tv_contact_us})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:                // 取消
                // Leaves edit mode first, then restores text from the cached profile. If nothing
                // is cached, `refreshView` receives null and the typed text stays in the fields.
                switchEditable(false);
                // Puts back the saved name and signature.
                refreshView(SharedUtil.get(mContext).getGetUserBaseResponse());
                break;

            case R.id.tv_save:                  // 保存
                submitData();
                break;

            case R.id.tv_edit:                  // 编辑
                switchEditable(true);
                break;

            case R.id.iv_avatar:
                // Choosing an avatar needs a login; otherwise the login dialog is shown instead of
                // the picker.
                if (UserUtil.checkLoginStatus(mContext)) {
                    ImageChooseUtil.showDialog(mContext, mFragment);
                } else {
                    LoginDialog.get(mContext).createDialog().show();
                }
                break;

            case R.id.tv_join:                  // 加入
                Router.openUserJoinActivity(mContext);
                break;

            case R.id.tv_share:                 // 分享
                UMShareCom umShareCom = new UMShareCom();
                umShareCom.setTitle("邀请茶友");
                // The invite code is added to the share text only when a cached profile exists and
                // its code is non-null.
                GetUserBaseResponse getUserBaseResponse = SharedUtil.get(mContext).getGetUserBaseResponse();
                if (getUserBaseResponse != null && getUserBaseResponse.getInviteCode() != null) {
                    umShareCom.setDesc("期待您加入我的馆，我的邀请码是：" + getUserBaseResponse.getInviteCode());
                } else {
                    umShareCom.setDesc("期待您加入我的馆");
                }
                AppInfoInterActiviteResponse appResponse = SharedUtil.get(mContext).getAppInfo();
                // Without cached app info, the share still opens, with empty image and target URL
                // strings.
                if(appResponse != null){
                    umShareCom.setImgUrl(appResponse.getLogoUrl());
                    umShareCom.setTargetUrl(appResponse.getAboutUs());
                }else{
                    umShareCom.setImgUrl("");
                    umShareCom.setTargetUrl("");
                }
                UmengHelper.openShare(mActivity, umShareCom);
                break;

            case R.id.tv_invite_code:           // 邀请码
                InviteCodeDialog.get(mContext).createDialog().show();
                break;

            case R.id.tv_my_collect:            // 我的收藏
                Router.openUserCollectionActivity(mContext);
                break;

            case R.id.tv_feedback:              // 意见反馈
                FeedbackDialog.get(mContext).createDialog().show();
                break;

            case R.id.tv_contact_us:            // 联系我们
                AppInfoInterActiviteResponse response = SharedUtil.get(mContext).getAppInfo();
                // Without cached app info this click does nothing.
                if (response != null) {
                    Router.openWebViewActivity(mContext, WebViewActivity.TYPE_ABOUT, response.getAboutUs());
                }
                break;
        }
    }

    /**
     * Called by `EventBus` after the fragment registers in `onCreateView`. It refetches on any
     * login status change, unlike `onResume`, which checks the login first.
     */
    public void onEvent(UserLoginStatusEvent event) {
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_user, null);
        // Fields must be injected before registering, because an event can trigger a reply that
        // `refreshView` writes into these views.
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no profile request, so the views keep their previous contents.
        if (UserUtil.checkLoginStatus(mContext)) {
            refreshData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `onViewCreated` runs after `onCreateView`, so the injected fields already exist when
        // `initView` sets read-only mode.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and crops are ignored, and the avatar fields keep their
        // previous values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera and album share one path; only the way the image path is resolved
                // differs, by `requestCode`.
                case ImageChooseUtil.REQUEST_CODE_CAMERA:
                case ImageChooseUtil.REQUEST_CODE_ALBUM:
                    // 头像原图本地地址
                    mAvatarLocalPathOrigin = ImageChooseUtil.getImagePath(mContext, requestCode, data);
                    LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathOrigin ->" + mAvatarLocalPathOrigin);
                    // 头像原图压缩
                    Bitmap bitmap = BitmapUtil.compressBySize(mAvatarLocalPathOrigin, AVATAR_MAX_NUM_OF_PIXELS);
                    // 头像压缩后本地地址
                    mAvatarLocalPathCompressed = DirectoryUtil.APP_CACHE + "temp_image_compressed.jpg";
                    BitmapUtil.saveImage(bitmap, mAvatarLocalPathCompressed);
                    LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathCompressed ->" + mAvatarLocalPathCompressed);
                    // 裁剪压缩图后图地址
                    mAvatarLocalPathCropped = DirectoryUtil.APP_CACHE + "temp_image_cropped.jpg";
                    // The crop writes to mAvatarLocalPathCropped, and that path is what the crop's
                    // result reads back.
                    ImageChooseUtil.cropImage(mContext, mAvatarLocalPathCompressed, mAvatarLocalPathCropped);
                    break;

                // 裁剪压缩图后, 提交服务器
                case ImageChooseUtil.REQUEST_CODE_CROP:
                    LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathCropped ->" + mAvatarLocalPathCropped);
                    File file = new File(mAvatarLocalPathCropped);
                    String fileName = file.getName();
                    // The extension is taken after the last dot, keeping the dot. For
                    // "temp_image_cropped.jpg", `lastIndexOf(".")+1` points at "jpg", giving
                    // ".jpg".
                    String imgType = "." + fileName.substring(fileName.lastIndexOf(".") + 1);
                    // 头像裁剪图 base64 字符串
                    String imgbase64 = Base64Util.imageToBase64(mAvatarLocalPathCropped).replaceAll("\\n", "");
                    UpdateHeadRequest updateHeadRequest = new UpdateHeadRequest();
                    updateHeadRequest.setImgType(imgType);
                    updateHeadRequest.setImgbase64(imgbase64);
                    // The reply comes back through `callback` as `UPDATE_HEAD`.
                    getRequestAdapter().UpdateHead(updateHeadRequest);
                    break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        switchEditable(false);
    }

    @Override
    public void getData(int pageNum) {
        super.getData(pageNum);
        // `pageNum` is not used, and the request carries no fields of its own.
        GetUserBaseRequest getUserBaseRequest = new GetUserBaseRequest();
        getRequestAdapter().GetUserBase(getUserBaseRequest);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Profile data is a single page, so the refresh always asks for page 0.
        getData(0);
    }

    @Override
    public void submitData() {
        super.submitData();
        String name = mEtName.getText().toString();
        String signature = mEtSignature.getText().toString();
        // An empty nickname is refused with a toast, and neither request is sent. An empty
        // signature is allowed and is sent as is.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(mContext, "昵称不能为空");
        } else {
            // Both flags go back to pending so replies from an earlier save cannot complete this
            // one. The two requests are independent, and their replies may arrive in either order.
            updateNameSuccess = null;
            updateSignatureSuccess = null;
            UpdateNicknameRequest updateNicknameRequest = new UpdateNicknameRequest();
            updateNicknameRequest.setName(name);
            getRequestAdapter().UpdateNickname(updateNicknameRequest);

            UpdateHeartRequest updateHeartRequest = new UpdateHeartRequest();
            updateHeartRequest.setContent(signature);
            getRequestAdapter().UpdateHeart(updateHeartRequest);
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // Each reply type is matched by `msg.what`. A null `msg.obj` is dropped without any
        // message to the user.
        switch (msg.what) {
            case RequestAdapter.UPDATE_HEAD: // 修改头像
                UpdateHeadResponse updateHeadResponse = (UpdateHeadResponse) msg.obj;
                if (updateHeadResponse != null) {
                    // Status "0" counts as success; on success the profile is refetched so the new
                    // avatar is displayed.
                    if (updateHeadResponse.getStatus().equals("0")) {
                        ToastUtil.show(mContext, "修改头像成功");
                        refreshData();
                    } else {
                        ToastUtil.show(mContext, updateHeadResponse.getMessage());
                    }
                }
                break;

            case RequestAdapter.UPDATE_HEART: // 修改签名
                UpdateHeartResponse updateHeartResponse = (UpdateHeartResponse) msg.obj;
                if (updateHeartResponse != null) {
                    if (updateHeartResponse.getStatus().equals("0")) {
                        // Only a success calls `checkUpdateStatus`. A failure records false and
                        // shows the server's message, and the other reply's check reports it
                        // later.
                        updateSignatureSuccess = true;
                        checkUpdateStatus();
                    } else {
                        updateSignatureSuccess = false;
                        ToastUtil.show(mContext, updateHeartResponse.getMessage());
                    }
                }
                break;

            case RequestAdapter.UPDATE_NICKNAME: // 修改昵称
                UpdateNicknameResponse response = (UpdateNicknameResponse) msg.obj;
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        // Mirrors the signature branch. Which reply comes second decides when
                        // `checkUpdateStatus` can see both flags.
                        updateNameSuccess = true;
                        checkUpdateStatus();
                    } else {
                        updateNameSuccess = false;
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;

            case RequestAdapter.GET_USER_BASE: // 获取用户信息
                GetUserBaseResponse getUserBaseResponse = (GetUserBaseResponse) msg.obj;
                if (getUserBaseResponse != null) {
                    if (getUserBaseResponse.getStatus().equals("0")) {
                        // Only a successful reply reaches `refreshView`. A failed one leaves the
                        // views and the cache unchanged.
                        refreshView(getUserBaseResponse);
                    } else {
                        ToastUtil.show(mContext, getUserBaseResponse.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(GetUserBaseResponse getUserBaseResponse) {
        super.refreshView(getUserBaseResponse);
        if (getUserBaseResponse != null) {
            // The cache written here is what cancel, share and the invite code text read later.
            SharedUtil.get(mContext).setGetUserBaseResponse(getUserBaseResponse);
            if (!TextUtils.isEmpty(getUserBaseResponse.getHead())) {
                ImageViewUtil.display(mContext, getUserBaseResponse.getHead(), mIvAvatar);
            }

            if (!TextUtils.isEmpty(getUserBaseResponse.getName())) {
                mEtName.setText(getUserBaseResponse.getName());
            } else {
                // The placeholder is only a hint, so saving without typing a name is refused.
                mEtName.setText("");
                mEtName.setHint("您还没设置昵称");
            }

            if (!TextUtils.isEmpty(getUserBaseResponse.getSigninfo())) {
                mEtSignature.setText(getUserBaseResponse.getSigninfo());
            } else {
                // For the signature too the placeholder is only a hint.
                mEtSignature.setText("");
                mEtSignature.setHint("您还没有签名，请在这里输入");
            }

            // `Boolean.valueOf(String)` is true only for "true" in any letter case. Null or any
            // other text shows the join layout and hides the share layout.
            if (Boolean.valueOf(getUserBaseResponse.getHavehall())) {
                mLayoutJoin.setVisibility(View.GONE);
                mLayoutShare.setVisibility(View.VISIBLE);
            } else {
                mLayoutJoin.setVisibility(View.VISIBLE);
                mLayoutShare.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 检查昵称和签名修改情况
     */
    private void checkUpdateStatus() {
        // Example: the nickname reply succeeds first, so the flags are (true, null) and neither
        // branch toasts. When the signature reply then succeeds, the flags are (true, true), so
        // the method reports success, leaves edit mode and refetches.
        if (Boolean.TRUE.equals(updateNameSuccess) && Boolean.TRUE.equals(updateSignatureSuccess)) {
            ToastUtil.show(mContext, "修改成功");
            switchEditable(false);
            refreshData();
        } else {
            // A reply still pending (null) is not a failure.
            if (Boolean.FALSE.equals(updateNameSuccess)) {
                // Example: the nickname fails (false) and the signature later succeeds. The check
                // runs on the signature reply and shows this toast, after the server message
                // already shown for the nickname.
                ToastUtil.show(mContext, "昵称修改失败");
            }

            if (Boolean.FALSE.equals(updateSignatureSuccess)) {
                ToastUtil.show(mContext, "签名修改失败");
            }
        }
    }

    /**
     * 设置各项信息,是否可编辑
     */
    private void switchEditable(boolean editable) {
        // Edit mode shows Save and Cancel, hides Edit, and makes both text fields focusable on a
        // gray background with 10px padding. Read mode reverses each of these settings.
        if (editable) {
            mTvSave.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvEdit.setVisibility(View.GONE);

            mEtName.setBackgroundResource(R.drawable.shape_rect_solid_gray_light_corners_3);
            // Both `setFocusable` and `setFocusableInTouchMode` are needed: the first alone does
            // not let a touch focus the field and bring up typing.
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            mEtName.setPadding(10, 10, 10, 10);

            mEtSignature.setBackgroundResource(R.drawable.shape_rect_solid_gray_light_corners_3);
            mEtSignature.setFocusable(true);
            mEtSignature.setFocusableInTouchMode(true);
            mEtSignature.setPadding(10, 10, 10, 10);
        } else {
            mTvSave.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.VISIBLE);

            mEtName.setBackgroundResource(R.drawable.com_white);
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
            mEtName.setPadding(0, 0, 0, 0);

            mEtSignature.setBackgroundResource(R.drawable.com_white);
            mEtSignature.setFocusable(false);
            mEtSignature.setFocusableInTouchMode(false);
            mEtSignature.setPadding(0, 0, 0, 0);

            // The keyboard is closed on leaving edit mode; the name field is the view passed to
            // the helper.
            KeyBoardUtil.hide(mContext, mEtName);
        }
    }

}

/*
 * Turns each server call into a RequestEntity and hands it to a RequestBuilder, together with the
 * response class to parse into and an int method code. Most calls build the URL from SERVER_HOST,
 * SERVER_PATH and an endpoint name. They stamp the stored account token into the request,
 * serialize it to JSON with Gson and send it in the "pcontent" form parameter. The DataHandler
 * given to the builder forwards each Message it handles to the caller's DataResponse.callback.
 * Host and path are fixed once when the class loads, and cancelAll stops this adapter's requests
 * through the builder.
 */
package com.jalnoto.trecore.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalnoto.trecore.App;
import com.jalnoto.trecore.bean.BaseRequest;
import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.bean.SinaStatusesResponse;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.util.SharedUtil;
import com.product.hall.bean.AddFavouriteRequest;
import com.product.hall.bean.AddFavouriteResponse;
import com.product.hall.bean.AppInfoInterActiviteRequest;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.product.hall.bean.CreateHallRequest;
import com.product.hall.bean.CreateHallResponse;
import com.product.hall.bean.FeedBackRequest;
import com.product.hall.bean.FeedBackResponse;
import com.product.hall.bean.GetCheckCodeRequest;
import com.product.hall.bean.GetCheckCodeResponse;
import com.product.hall.bean.GetTalkListRequest;
import com.product.hall.bean.GetTalkListResponse;
import com.product.hall.bean.GetUserBaseRequest;
import com.product.hall.bean.GetUserBaseResponse;
import com.product.hall.bean.InvitationCodeRequest;
import com.product.hall.bean.InvitationCodeResponse;
import com.product.hall.bean.LoadActivitysRequest;
import com.product.hall.bean.LoadActivitysResponse;
import com.product.hall.bean.LoadMasterInfoRequest;
import com.product.hall.bean.LoadMasterInfoResponse;
import com.product.hall.bean.LoadProductsRequest;
import com.product.hall.bean.LoadProductsResponse;
import com.product.hall.bean.MyFavouriteRequest;
import com.product.hall.bean.MyFavouriteResponse;
import com.product.hall.bean.PayQQRequest;
import com.product.hall.bean.PayQQResponse;
import com.product.hall.bean.RegisterRequest;
import com.product.hall.bean.RegisterResponse;
import com.product.hall.bean.ResetPasswordRequest;
import com.product.hall.bean.ResetPasswordResponse;
import com.product.hall.bean.SignInRequest;
import com.product.hall.bean.SignInResponse;
import com.product.hall.bean.StartTalkRequest;
import com.product.hall.bean.StartTalkResponse;
import com.product.hall.bean.SubmitRequest;
import com.product.hall.bean.SubmitResponse;
import com.product.hall.bean.UpRequest;
import com.product.hall.bean.UpResponse;
import com.product.hall.bean.UpdateHeadRequest;
import com.product.hall.bean.UpdateHeadResponse;
import com.product.hall.bean.UpdateHeartRequest;
import com.product.hall.bean.UpdateHeartResponse;
import com.product.hall.bean.UpdateNicknameRequest;
import com.product.hall.bean.UpdateNicknameResponse;

import java.lang.ref.WeakReference;

/***
 * 请求适配器
 */
public class RequestAdapter {
    /**
     * Server base URL, replaced in the static block below when App.DEBUG_SERVER is true; it ends
     * in a slash because getUrl appends SERVER_PATH straight after it.
     */
    public static String SERVER_HOST = "https://203.0.113.1:8080/";
    /**
     * Path segment after the host; it also ends in a slash so endpoint names can be appended
     * directly.
     */
    public static String SERVER_PATH = "TeaServer/app/";

    /**
     * Method codes passed to the builder with each request; all values in this list are distinct,
     * so a new code must not reuse one of them.
     */
    public static final int BASE = 0;

    public static final int SINA_STATUSES = 259;

    public static final int APP_INFO_INTER_ACTIVITE = 10;
    public static final int SIGN_IN = 11;
    public static final int REGISTER = 12;
    public static final int GET_CHECK_CODE = 13;
    public static final int FEED_BACK = 14;
    public static final int RESET_PASSWORD = 15;
    public static final int UPDATE_HEAD = 16;
    public static final int UPDATE_HEART = 17;
    public static final int XXXXX = 18;
    public static final int MY_FAVOURITE = 19;
    public static final int INVITATION_CODE = 110;
    public static final int LOAD_MASTER_INFO = 111;
    public static final int CREATE_HALL = 112;
    public static final int LOAD_PRODUCTS = 113;
    public static final int LOAD_ACTIVITYS = 114;
    public static final int ADD_FAVOURITE = 115;
    public static final int UP = 116;
    public static final int SUBMIT = 117;
    public static final int UPDATE_NICKNAME = 118;
    public static final int START_TALK = 119;
    public static final int GET_TALK_LIST = 120;
    public static final int GET_USER_BASE = 121;
    /**
     * The only four-digit code, set apart from the 110 to 121 run used by the later endpoints.
     */
    public static final int PAY_QQ = 1171; // QQ支付

    static {
        // Runs once when the class loads, so the debug host and path are in place before any
        // getUrl call; both fields stay public and non-final, so other code can still overwrite
        // them.
        if (App.DEBUG_SERVER) {
            SERVER_HOST = "https://203.0.113.2:8080/";
            SERVER_PATH = "tea/app/";
        }
    }

    /**
     * Used both to create the Volley request queue and to read the stored account token in
     * getRequestString.
     */
    private final Context mContext;
    private RequestBuilder mRequestBuilder;
    private final DataResponse mDataResponse;
    private DataHandler mDataHandler;
    /**
     * A Gson built by GsonHelper.get for this adapter and reused for every request it serializes.
     */
    private Gson mGson;

    public RequestAdapter(Object tagObject, Context context, DataResponse dataResponse) {
        this.mContext = context;
        this.mDataResponse = dataResponse;
        // A Handler needs a Looper on the current thread, so on a thread without one no handler is
        // made and the builder receives null; mDataHandler is always null at this point because
        // fields of a new instance start unset.
        if (Looper.myLooper() != null && mDataHandler == null) {
            mDataHandler = new DataHandler(mDataResponse);
        }
        // Each adapter gets its own queue from Volley.newRequestQueue, and tagObject goes to the
        // builder along with that queue and the handler.
        mRequestBuilder = new RequestBuilder(tagObject, Volley.newRequestQueue(mContext), mDataHandler);
        mGson = GsonHelper.get();
    }

    // 数据回调
    public interface DataResponse {
        public void callback(Message msg);

        public void refreshView(BaseResponse baseResponse);
    }

    // 数据请求
    public interface DataRequest {
        public void initView();

        public void getData(int methodCode);

        public void submitData();

        public void refreshData();

        public void loadMoreData();
    }

    /**
     * Holds the callback only through a WeakReference, so a message still waiting in the queue
     * does not keep the callback object reachable.
     */
    static class DataHandler extends Handler {
        private final WeakReference<DataResponse> mWeakReference;

        public DataHandler(DataResponse dataResponse) {
            mWeakReference = new WeakReference<DataResponse>(dataResponse);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message when it is null or when the callback has already been collected.
            if (null == msg || null == mWeakReference.get()) {
                return;
            }
            // The reference is read again and rechecked because it can be cleared between the two
            // get calls.
            DataResponse dataResponse = mWeakReference.get();
            if (dataResponse != null) {
                dataResponse.callback(msg);
            }
        }
    }

    // 生成访问签名
    public static String getSign() {
        // Nothing is appended to the builder, so the result is an empty string and getUrl takes
        // its first branch.
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    // 生成访问路径
    private String getUrl(String method) {
        String url = "";
        // When getSign returns text, it is appended right after the method name with no separator.
        // Example: method "SignIn.do" with an empty sign gives SERVER_HOST + SERVER_PATH +
        // "SignIn.do".
        if (TextUtils.isEmpty(getSign())) {
            url = SERVER_HOST + SERVER_PATH + method;
        } else {
            url = SERVER_HOST + SERVER_PATH + method + getSign();
        }
        return url;
    }

    // 配置请求数据
    private String getRequestString(BaseRequest request) {
        // Writes the stored token into the caller's request object before serializing, so the
        // request passed in is changed and any later reuse of it carries the same token.
        request.setToken(SharedUtil.get(mContext).getAccountTokenId());
        return mGson.toJson(request);
    }

    public void cancelAll() {
        // Delegates to the builder, which holds the queue created in the constructor.
        mRequestBuilder.cancelAll();
    }

    /**
     * base
     */
    public void base1(String base) {
        // Sends the given string unchanged as form parameter "base", with no token added.
        RequestEntity requestEntity = new RequestEntity(getUrl("base"));
        requestEntity.addParam("base", base);
        mRequestBuilder.buildAndAddRequest(requestEntity, BaseResponse.class, BASE);
    }

    /**
     * Same endpoint and code, but the parameter holds the request serialized to JSON after its
     * token is set.
     */
    public void base2(BaseRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("base"));
        requestEntity.addParam("base", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, BaseResponse.class, BASE);
    }

    /**
     * Sends the same JSON as the raw request body instead of as a form parameter.
     */
    public void base3(BaseRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("base"));
        requestEntity.setRequestBody(getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, BaseResponse.class, BASE);
    }

    /**
     * sina.com
     */
    public void sinaStatuses() {
        // The full URL is used as given, bypassing getUrl, so neither the server host nor the
        // token applies.
        String url = "https://api.weibo.com/2/statuses/public_timeline.json?source=YOUR_APP_KEY&count=10";
        RequestEntity requestEntity = new RequestEntity(url);
        // The only call here switched to GET; every other method keeps the RequestEntity default.
        requestEntity.setMethodCode(Request.Method.GET);
        mRequestBuilder.buildAndAddRequest(requestEntity, SinaStatusesResponse.class, SINA_STATUSES);
    }

    /**
     * 活动是否有效
     */
    public void AppInfoInterActivite(AppInfoInterActiviteRequest request) {
        // From here on every call follows one pattern: a URL from getUrl, the token-stamped JSON
        // in "pcontent", and a typed response class with its own code. The endpoint string is
        // appended exactly as written, so its case must match the server path.
        RequestEntity requestEntity = new RequestEntity(getUrl("AppInfoInterActivite.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, AppInfoInterActiviteResponse.class, APP_INFO_INTER_ACTIVITE);
    }

    /**
     * 用户签到
     */
    public void SignIn(SignInRequest request) {
        // The token is read from SharedUtil at the moment the request is built, so a token stored
        // later does not reach a request already handed to the builder.
        RequestEntity requestEntity = new RequestEntity(getUrl("SignIn.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, SignInResponse.class, SIGN_IN);
    }
    /**
     * 注册
     *
     * @param request
     */
    public void Register(RegisterRequest request) {
        // The token is stamped here too; if no account token is stored yet, whatever
        // getAccountTokenId returns is serialized as is.
        RequestEntity requestEntity = new RequestEntity(getUrl("Register.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, RegisterResponse.class, REGISTER);
    }

    /**
     * 获取验证码
     *
     * @param request
     */
    public void GetCheckCode(GetCheckCodeRequest request) {
        // Returns once the entity is handed to the builder; the parsed GetCheckCodeResponse is
        // delivered separately under GET_CHECK_CODE.
        RequestEntity requestEntity = new RequestEntity(getUrl("GetCheckCode.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, GetCheckCodeResponse.class, GET_CHECK_CODE);
    }

    /**
     * 意见反馈
     *
     * @param request
     */
    public void FeedBack(FeedBackRequest request) {
        // Feedback goes through the same "pcontent" form parameter rather than a request body,
        // unlike base3.
        RequestEntity requestEntity = new RequestEntity(getUrl("FeedBack.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, FeedBackResponse.class, FEED_BACK);
    }

    /**
     * 重置密码
     *
     * @param request
     */
    public void ResetPassword(ResetPasswordRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("ResetPassword.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, ResetPasswordResponse.class, RESET_PASSWORD);
    }

    /**
     * 修改头像
     *
     * @param request
     */
    public void UpdateHead(UpdateHeadRequest request) {
        // The whole request object becomes one JSON string inside a single form field, so every
        // field UpdateHeadRequest serializes is sent in that field.
        RequestEntity requestEntity = new RequestEntity(getUrl("UpdateHead.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, UpdateHeadResponse.class, UPDATE_HEAD);
    }

    /**
     * 心愿
     *
     * @param request
     */
    public void UpdateHeart(UpdateHeartRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("UpdateHeart.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, UpdateHeartResponse.class, UPDATE_HEART);
    }

    /**
     * 基类
     */
    public void xxxxx1(BaseRequest request) {
        // Accepts any BaseRequest and parses into plain BaseResponse, unlike the typed calls
        // around it; it uses code XXXXX (18).
        RequestEntity requestEntity = new RequestEntity(getUrl("xxxxx.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, BaseResponse.class, XXXXX);
    }

    /**
     * 我的收藏列表
     *
     * @param request
     */
    public void MyFavourite(MyFavouriteRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("MyFavourite.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, MyFavouriteResponse.class, MY_FAVOURITE);
    }

    /**
     * 邀请码
     *
     * @param request
     */
    public void InvitationCode(InvitationCodeRequest request) {
        // Codes jump here from the 10 to 19 range to 110 upward, starting with INVITATION_CODE.
        RequestEntity requestEntity = new RequestEntity(getUrl("InvitationCode.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, InvitationCodeResponse.class, INVITATION_CODE);
    }

    /**
     * 获取师傅信息
     *
     * @param request
     */
    public void LoadMasterInfo(LoadMasterInfoRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("LoadMasterInfo.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, LoadMasterInfoResponse.class, LOAD_MASTER_INFO);
    }

    /**
     * 创建发布厅
     *
     * @param request
     */
    public void CreateHall(CreateHallRequest request) {
        // Each call creates a new RequestEntity, so parameters from one call never carry over to
        // the next.
        RequestEntity requestEntity = new RequestEntity(getUrl("CreateHall.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, CreateHallResponse.class, CREATE_HALL);
    }

    /**
     * 获取产品列表
     *
     * @param request
     */
    public void LoadProducts(LoadProductsRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("LoadProducts.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, LoadProductsResponse.class, LOAD_PRODUCTS);
    }

    /**
     * 获取活动列表
     *
     * @param request
     */
    public void LoadActivitys(LoadActivitysRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("LoadActivitys.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, LoadActivitysResponse.class, LOAD_ACTIVITYS);
    }

    /**
     * 添加我的收藏
     *
     * @param request
     */
    public void AddFavourite(AddFavouriteRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("AddFavourite.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, AddFavouriteResponse.class, ADD_FAVOURITE);
    }

    /**
     * 点击+号
     *
     * @param request
     */
    public void Up(UpRequest request) {
        // The endpoint name is the short "Up.do", and its result is reported under UP (116).
        RequestEntity requestEntity = new RequestEntity(getUrl("Up.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, UpResponse.class, UP);
    }

    /**
     * 提交我选中的产品
     *
     * @param request
     */
    public void Submit(SubmitRequest request) {
        RequestEntity requestEntity = new RequestEntity(getUrl("Submit.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, SubmitResponse.class, SUBMIT);
    }

    /**
     * 支付
     */
    public void payQQ(PayQQRequest request) {
        // The endpoint name starts in lower case, unlike the others, and its result is reported
        // under the four-digit PAY_QQ code.
        RequestEntity requestEntity = new RequestEntity(getUrl("payQQ.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, PayQQResponse.class, PAY_QQ);
    }

    /**
     * 完善昵称
     */
    public void UpdateNickname(UpdateNicknameRequest request) {
        // The response class and code must change together with the endpoint; otherwise the reply
        // would be parsed into the wrong type or reported under another call's code.
        RequestEntity requestEntity = new RequestEntity(getUrl("UpdateNickname.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, UpdateNicknameResponse.class, UPDATE_NICKNAME);
    }

    /**
     * 发起聊天
     */
    public void StartTalk(StartTalkRequest request) {
        // Uses START_TALK (119), directly after UPDATE_NICKNAME (118) in the code list.
        RequestEntity requestEntity = new RequestEntity(getUrl("StartTalk.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, StartTalkResponse.class, START_TALK);
    }

    /**
     * 获取聊天列表
     */
    public void GetTalkList(GetTalkListRequest request) {
        // The talk list is reported under GET_TALK_LIST (120).
        RequestEntity requestEntity = new RequestEntity(getUrl("GetTalkList.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, GetTalkListResponse.class, GET_TALK_LIST);
    }

    /**
     * 获取用户信息
     */
    public void GetUserBase(GetUserBaseRequest request) {
        // Last endpoint; GET_USER_BASE (121) is the highest code in the 110 run, so a new call
        // here would take the next free value.
        RequestEntity requestEntity = new RequestEntity(getUrl("GetUserBase.do"));
        requestEntity.addParam("pcontent", getRequestString(request));
        mRequestBuilder.buildAndAddRequest(requestEntity, GetUserBaseResponse.class, GET_USER_BASE);
    }

}

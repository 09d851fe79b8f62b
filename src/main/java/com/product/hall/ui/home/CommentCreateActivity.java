/*
 * Lets the user write a comment with up to nine photos and send it as a StartTalk request.
 * initView seeds the grid with the add icon, and a tap on that icon opens a multi-photo picker.
 * onActivityResult then rebuilds the grid list and compresses each chosen photo into a Base64 Img.
 * submitData sends the text, the injected ids and those Img objects, and callback closes the
 * screen on a success status. Three lists share this state: mList drives the grid, mListImgsOrigin
 * keeps the picked paths, and mListImgsBase64 holds what gets uploaded.
 */
package com.product.hall.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.Base64Util;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.FitGridView;
import com.product.hall.R;
import com.product.hall.bean.StartTalkRequest;
import com.product.hall.bean.StartTalkResponse;
import com.product.hall.bean.entity.Img;

import io.github.wangeason.multiphotopicker.utils.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;

public class CommentCreateActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_GOOD_ID = "extra_good_id";
    public static final String EXTRA_TALK_ID = "extra_talk_id";

    @InjectExtra(EXTRA_TYPE)
    String mExtraType;
    @InjectExtra(EXTRA_GOOD_ID)
    String mExtraGoodID;
    @InjectExtra(EXTRA_TALK_ID)
    String mExtraTalkID;

    private int REQUEST_CODE = 100; //选择图片接口请求码
    /**
     * Limit passed to compressBySize for each picked photo before it is encoded.
     */
    private final int IMG_MAX_NUM_OF_PIXELS = 40000;
    /**
     * Id of the send menu item; onMenuSelected routes it to submitData.
     */
    private final int MENU_SEND = 101;

    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.gv_imgs)
    FitGridView mGvImgs;

    private CommentCreateImgAdapter mAdapter;

    /**
     * Grid items: the picked photo paths, plus ICON_ADD at the end while fewer than nine photos
     * are shown.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private ArrayList<String> mListImgsOrigin = new ArrayList<String>();
    private ArrayList<Img> mListImgsBase64 = new ArrayList<Img>();

    /**
     * Reused for each image built in onActivityResult; each pass assigns a new Img, so the entries
     * in mListImgsBase64 are distinct objects.
     */
    private Img img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_create);
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("");
        addRightTextView("发送", MENU_SEND);

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // A new pick replaces the whole selection instead of adding to it, so the encoded
            // list, the path list and later the grid list are all cleared before being refilled.
            mListImgsBase64.clear();
            mListImgsOrigin.clear();
            mListImgsOrigin.addAll(photos);

            mList.clear();
            mList.addAll(photos);
            // The add tile is appended only while fewer than nine photos are chosen, matching the
            // picker limit of nine. With 3 picks the grid shows 3 photos plus the add tile; with 9
            // it shows only the photos.
            if (mList.size() < 9) {
                mList.add(CommentCreateImgAdapter.ICON_ADD);
            }
            mAdapter.setList(mList);
            LogUtil.i("photos -> " + ConvertUtil.parseListToString(mList));

            for (int i = 0; i < mListImgsOrigin.size(); i++) {
                LogUtil.i("正在处理第" + (i + 1) + "张图片");
                //【1】按大小压缩
                Bitmap bm = BitmapUtil.compressBySize(mListImgsOrigin.get(i), IMG_MAX_NUM_OF_PIXELS);
                //【2】保存到本地缓存文件夹
                String pathCompress = DirectoryUtil.APP_CACHE + "temp_image_compressed.jpg";
                // Every photo is written to the same cache file and overwrites the one before it.
                // This works only because each photo is encoded right after it is saved.
                BitmapUtil.saveImage(bm, pathCompress);
                //【3】获取后缀名和图片的Base64字符串
                String fileName = new File(pathCompress).getName();
                // The suffix comes from the fixed cache file name, so every Img gets the same type
                // whatever the source file was: "temp_image_compressed.jpg" gives ".jpg".
                String suffix = "." + fileName.substring(fileName.lastIndexOf(".") + 1);
                // Newlines are stripped from the Base64 text so the picture is sent as a single
                // line.
                String imgbase64 = Base64Util.imageToBase64(pathCompress).replaceAll("\\n", "");
                img = new Img();
                img.setImgType(suffix);
                img.setPicture(imgbase64);
                mListImgsBase64.add(img);
            }
        }
    }

    @Override
    protected void onMenuSelected(int menuId) {
        super.onMenuSelected(menuId);
        switch (menuId) {
            case MENU_SEND:
                submitData();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // 初始化数据
        mList.add(CommentCreateImgAdapter.ICON_ADD);
        mAdapter = new CommentCreateImgAdapter(mContext);
        mAdapter.setList(mList);
        mGvImgs.setAdapter(mAdapter);
        mGvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(position + " -> " + mList.get(position));
                // Only the add tile reacts to a tap; taps on a photo tile are logged and otherwise
                // ignored.
                if (mList.get(position).equals(CommentCreateImgAdapter.ICON_ADD)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setPhotoCount(9);
                    intent.setShowCamera(true);
                    intent.setShowGif(false);
                    intent.setMultiChoose(true);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void submitData() {
        super.submitData();
        // 数据校验
        String content = mEtContent.getText().toString();
        // Empty text stops the send with a toast, so images alone cannot be sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "评论内容不能为空");
        } else {
            StartTalkRequest request = new StartTalkRequest();
            request.setType(mExtraType);
            request.setGoodId(mExtraGoodID);
            request.setTalkId(mExtraTalkID);
            request.setContent(content);
            // Sends whatever the last pick encoded, or an empty list if no photos were chosen.
            request.setImgs(mListImgsBase64);
            getRequestAdapter().StartTalk(request);
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            // The StartTalk result: a status of "0" means success and closes
            // the screen. Any other status shows the server message.
            case RequestAdapter.START_TALK:
                StartTalkResponse response = (StartTalkResponse) msg.obj;
                // A null response is ignored, which leaves the screen open with no message.
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;
        }

    }

    /**
     * Reached from callback only after a StartTalk status of "0"; it shows a confirmation and then
     * closes the screen.
     */
    public void refreshView(StartTalkResponse response) {
        super.refreshView(response);

        ToastUtil.show(mContext, "评论成功");
        finish();
    }
}

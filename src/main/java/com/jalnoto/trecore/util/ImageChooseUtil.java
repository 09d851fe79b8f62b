/*
 * Lets the user take a photo or pick one from the gallery, then crop it, with results delivered to
 * the Fragment or Activity that started the request. showDialog stores the fragment in a static
 * field, and the chosen action launches an intent with a request code. The caller's
 * onActivityResult passes that code and intent to getImagePath and may then call cropImage. The
 * camera writes to one fixed file under DirectoryUtil.APP_CACHE, so DirectoryUtil.init must have
 * run first, and each new photo replaces the last.
 */
package com.jalnoto.trecore.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 功能: 选择图片 (拍照/相册) 及裁剪
 */
public class ImageChooseUtil {

    private static final String TAG = "ImageChooseUtil";

    /**
     * These codes come back in onActivityResult. getImagePath uses them to choose how to find the
     * image.
     */
    public static final int REQUEST_CODE_CAMERA = 1; // 拍照
    public static final int REQUEST_CODE_ALBUM = 2; // 从相册选择
    public static final int REQUEST_CODE_CROP = 3; // 裁剪

    private static final String CAMERA_IMAGE_NAME = "temp_image_camera.jpg";

    /**
     * 最近一次 showDialog 传入的 Fragment, 结果回到它的 onActivityResult; 为 null 时回到 Activity
     */
    private static Fragment mFragment;

    /**
     * 显示 拍照/从相册选择 对话框
     */
    public static void showDialog(final Context context, Fragment fragment) {
        // Held statically, and each showDialog call overwrites it. cropImage sends its request to
        // the same target. Passing null routes results to the Activity.
        mFragment = fragment;
        DialogUtil.createItemDialog(context, "选择图片", new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which follows the item array order: 0 is camera and 1 is album.
                switch (which) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to this file instead of returning it in
                        // the result, so the path is known before the result arrives.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCameraImagePath())));
                        startActivityForResult(context, cameraIntent, REQUEST_CODE_CAMERA);
                        break;
                    case 1:
                        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(context, albumIntent, REQUEST_CODE_ALBUM);
                        break;
                }
            }
        }).show();
    }

    /**
     * 取得拍照或选择的图片的本地路径
     */
    public static String getImagePath(Context context, int requestCode, Intent data) {
        String path = null;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera case returns the fixed path without reading data.
                path = getCameraImagePath();
                break;
            case REQUEST_CODE_ALBUM:
                Uri uri = data.getData();
                // A file URI holds the path directly. A content URI needs a query for the DATA
                // column, and any other scheme leaves path null.
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    path = uri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    Cursor cursor = context.getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // A null or empty cursor leaves path null. Request codes other than camera and
                    // album also return null.
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        }
                        cursor.close();
                    }
                }
                break;
        }
        return path;
    }

    /**
     * 裁剪图片 (1:1, 200x200), 结果保存到 to
     */
    public static void cropImage(Context context, String from, String to) {
        // Crop options are passed as extras: a 1:1 aspect ratio and a 200x200 output written to
        // the file at to. return-data false keeps the bitmap out of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(from)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(to)));
        intent.putExtra("return-data", false);
        startActivityForResult(context, intent, REQUEST_CODE_CROP);
    }

    private static String getCameraImagePath() {
        return DirectoryUtil.APP_CACHE + CAMERA_IMAGE_NAME;
    }

    /**
     * A fragment's startActivityForResult delivers the result to that fragment. Otherwise the
     * context must be an Activity for the cast to succeed.
     */
    private static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

}

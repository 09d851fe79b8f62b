/*
 * Puts images into ImageViews in three ways. Network images go through one lazily created Volley
 * queue. Resource images are decoded at 16 bits per pixel. Local files are shrunk by BitmapUtil to
 * a pixel limit. Network loads show a placeholder first and replace it when the bitmap arrives.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.product.hall.R;

/**
 * 功能: 图片显示工具类
 */
public class ImageViewUtil {

    private static final String TAG = "ImageViewUtil";

    private static RequestQueue mRequestQueue;

    private static RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // Uses the application context so the static queue keeps no Activity alive.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * 加载网络图片, 加载完成前显示占位图
     */
    public static void display(Context context, final String url, final ImageView imageView) {
        // If the request fails, the placeholder stays, because the error listener only logs the
        // URL.
        imageView.setImageResource(R.drawable.ic_placeholder);
        // Max width and height of 0, 0 mean no size limit, so the bitmap is decoded at full size.
        // RGB_565 uses two bytes per pixel instead of four.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                imageView.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "图片加载失败 -> " + url);
            }
        });
        getRequestQueue(context).add(request);
    }

    /**
     * 以 RGB_565 解码资源图片后显示
     */
    public static void displayDrawableCompress(Context context, int resId, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha channel and halves memory compared with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 按像素数压缩本地图片后显示
     */
    public static void displayLocalCompress(String path, ImageView imageView, int maxPixels) {
        imageView.setImageBitmap(BitmapUtil.compressBySize(path, maxPixels));
    }

}

/*
 * Decodes an image file with a power-of-two sample size that keeps it within a pixel budget, and
 * writes a bitmap out as JPEG at quality 90.
 */
package com.jalnoto.trecore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能: 图片压缩/保存工具类
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 按像素数压缩: 采样率取 2 的幂, 使 宽*高/采样率^2 不超过 maxPixels
     */
    public static Bitmap compressBySize(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // The product is widened to long so large dimensions cannot overflow int.
        long pixels = (long) options.outWidth * options.outHeight;
        int sampleSize = 1;
        // For example, 4000x3000 is 12,000,000 pixels. With maxPixels 1,000,000, sample size 2
        // gives 3,000,000, which is still too many, and size 4 gives 750,000, so 4 is used.
        while (pixels / ((long) sampleSize * sampleSize) > maxPixels) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG (质量 90) 保存到 path
     */
    public static void saveImage(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            // Any existing file at path is overwritten. Errors are only logged, so callers get no
            // failure signal.
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
    }

}

/*
 * Reads a whole file into memory and returns it as Base64 text, or null on any I/O failure.
 */
package com.jalnoto.trecore.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 功能: Base64 编码工具类
 */
public class Base64Util {

    private static final String TAG = "Base64Util";

    /**
     * 图片文件转 Base64 字符串 (Base64.DEFAULT, 含换行)
     */
    public static String imageToBase64(String path) {
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the file in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // DEFAULT output breaks lines every 76 characters, so the text spans several lines for
            // most images.
            result = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            // Closed in finally so the file is released on success and on failure; a close error
            // is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return result;
    }

}

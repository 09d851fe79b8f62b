/*
 * Hashes text to its MD5 digest as 32 lowercase hex characters, encoding the text as UTF-8 first.
 */
package com.jalnoto.trecore.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能: MD5 加密工具类
 */
public class MD5Util {

    private static final String TAG = "MD5Util";

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @return 小写十六进制的 MD5 值
     */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte yields two characters, high nibble first. The 0x0f mask drops
                // sign-extended bits, so byte -1 (0xff) becomes ff.
                builder.append(HEX_DIGITS[(b >> 4) & 0x0f]);
                builder.append(HEX_DIGITS[b & 0x0f]);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

}

/*
 * Static helpers shared across screens: a private preferences file for string values such as the
 * login token, null-safe empty checks, a lowercase hex MD5 digest, comma joining of a list and
 * date formatting of a millisecond timestamp. Reads and writes both go through share, so every key
 * lives in the one file named by SHARE_NAME.
 */
package com.bratabex.jby.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工具类: 偏好存取, 字符串判空, md5, 时间戳格式化
 */
public class Utils {

    private static final String SHARE_NAME = "jby_share";

    /**
     * The application context is used so the preferences instance holds no Activity.
     */
    private static SharedPreferences share(Context context) {
        return context.getApplicationContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    //存: value 为 null 时删除该键
    public static void setShare2(Context context, String key, String value) {
        SharedPreferences.Editor editor = share(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes synchronously before returning, so a getShared2 right after sees the new
        // value.
        editor.commit();
    }

    //取: 没有存过的键返回 ""
    public static String getShared2(Context context, String key) {
        return share(context).getString(key, "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 before formatting; e.g. byte -1
                // becomes 255 and prints "ff". The result is always 32 lowercase hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this wraps the checked
            // exception instead of declaring it.
            throw new RuntimeException(e);
        }
    }

    //["1","2"] -> "1,2"
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    //毫秒时间戳 -> yyyy.MM.dd
    public static String stampToDate1(long stamp) {
        // Formatted in the device's default time zone, so the same stamp can show a different day
        // on another device.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(stamp));
    }
}

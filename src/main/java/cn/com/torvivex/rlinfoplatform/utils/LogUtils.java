/*
 * Info-level logging under one fixed tag, gated by the public mutable isDebug flag. String.valueOf
 * turns a null message into the text null.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.util.Log;

/**
 * 日志工具，isDebug为false时不打印
 */
public class LogUtils {

    private static final String TAG = "RLInfoPlatform";

    public static boolean isDebug = true;

    public static void logi(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}

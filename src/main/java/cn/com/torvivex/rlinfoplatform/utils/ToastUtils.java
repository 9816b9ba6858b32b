/*
 * Keeps one Toast built on the application context. Later calls change its text and duration and
 * show it again, so rapid messages replace each other instead of queuing.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.app.RLIApplication;

/**
 * 全局Toast，连续提示时复用同一个Toast
 */
public class ToastUtils {

    private static Toast mToast;

    public static void showShortToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(RLIApplication.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}

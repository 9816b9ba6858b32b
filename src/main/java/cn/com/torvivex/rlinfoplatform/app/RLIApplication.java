/*
 * Stores the application context and display metrics in static fields at startup and sets up
 * LitePal, so other code can reach them through static getters without a Context of its own.
 */
package cn.com.torvivex.rlinfoplatform.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import org.litepal.LitePal;

/**
 * 应用入口：保存全局Context和屏幕信息，初始化LitePal数据库
 */
public class RLIApplication extends Application {

    /**
     * Null until onCreate runs. It holds the application context, not an activity, so it can
     * outlive any screen.
     */
    private static Context mContext;

    private static DisplayMetrics mMetrics;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMetrics = getResources().getDisplayMetrics();
        // LitePal must be initialized here, before any of its database calls.
        LitePal.initialize(this);
    }

    /**
     * 全局的ApplicationContext
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 屏幕的宽高、密度
     */
    public static DisplayMetrics getMetrics() {
        return mMetrics;
    }
}

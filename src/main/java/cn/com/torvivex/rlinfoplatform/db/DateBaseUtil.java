/*
 * Clears local caches: deletes every stored search history row and empties Glide's memory and disk
 * image caches.
 */
package cn.com.torvivex.rlinfoplatform.db;

import android.content.Context;

import com.bumptech.glide.Glide;

import org.litepal.crud.DataSupport;

import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 本地数据工具
 */
public class DateBaseUtil {

    /**
     * 清除缓存：所有搜索历史和图片缓存（内存与磁盘）
     */
    public static void dbClean() {
        // deleteAll returns the number of rows removed, and that number is logged.
        int count = DataSupport.deleteAll(SearchDynamicHistory.class);
        LogUtils.logi("清除搜索历史 " + count);
        // The application context is used so that the background thread holds no reference to an
        // activity.
        final Context context = RLIApplication.getContext();
        Glide.get(context).clearMemory();
        // 磁盘缓存须在子线程清除
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}

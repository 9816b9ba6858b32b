/*
 * Base activity that closes itself when MyConfig.BROADCAST_ACTION_FINISH is broadcast, so one
 * broadcast finishes every open page built on it. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.torvivex.rlinfoplatform.app.MyConfig;

/**
 * Activity基类：收到退出程序的广播（MyConfig.BROADCAST_ACTION_FINISH）时关闭页面
 */
public class BaseActivity extends AppCompatActivity {

    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MyConfig.BROADCAST_ACTION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(MyConfig.BROADCAST_ACTION_FINISH);
        // Android 8.0 and later offer the registerReceiver overload that takes flags; older
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 只接收本应用发出的广播
            registerReceiver(mFinishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the registered receiver would keep
        // the finished activity alive.
        unregisterReceiver(mFinishReceiver);
    }
}

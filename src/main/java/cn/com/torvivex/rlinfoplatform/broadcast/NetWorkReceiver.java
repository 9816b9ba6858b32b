/*
 * Shows a short toast when a broadcast with the app's network-check action arrives and no
 * connected network is found.
 */
package cn.com.torvivex.rlinfoplatform.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;

/**
 * 网络状态检查：收到 MyConfig.BROADCAST_ACTION_NETWORKINFO 时，没有可用网络就提示
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private Context mContext;

    public NetWorkReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns at once, so registering this receiver for more actions has no
        // effect.
        if (!MyConfig.BROADCAST_ACTION_NETWORKINFO.equals(intent.getAction())) {
            return;
        }
        // Uses the context from the constructor, not the one passed in. A missing
        // ConnectivityManager counts as no network, and so does an active network that is not
        // connected.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(mContext, R.string.toast_nonetwork, Toast.LENGTH_SHORT).show();
        }
    }
}

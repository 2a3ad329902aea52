/*
 * Forwards connectivity changes to one optional listener: on each connectivity broadcast it asks
 * BaseTools whether a network is connected and passes that flag on.
 */
package com.lanberio.gegister.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanberio.gegister.managers.BaseTools;

/**
 * @desc: 网络状态监听广播
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public NetworkLisenter networkLisenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean isNetWork = false;
            if (BaseTools.isNetworkConnected(context)) {
                isNetWork = true;
            }
            // With no listener set, the result is dropped.
            if(networkLisenter != null){
                networkLisenter.onNetwork(isNetWork);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setNetworkLisenter(NetworkLisenter networkLisenter){
        this.networkLisenter = networkLisenter;
    }

    /**
     * @desc: 网络状态监听回调
     */
    public interface NetworkLisenter {
        public void onNetwork(boolean isNetWork);
    }
}

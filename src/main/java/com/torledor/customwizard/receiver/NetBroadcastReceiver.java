/*
 * Forwards connectivity changes to one static callback as a Boolean, read fresh from AppUtil
 * rather than from the broadcast.
 */
package com.torledor.customwizard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.AppUtil;

/**
 * Tells the listener (the screen last set) whether the network is up, as a Boolean.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static so every receiver instance reaches the same screen; a new setListener replaces the
     * old one, and null stops delivery.
     */
    private static MyCallBack listener;

    public static void setListener(MyCallBack callBack) {
        listener = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onCallBack(Boolean.valueOf(AppUtil.isNetworkAvailable()));
        }
    }
}

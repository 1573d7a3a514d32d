/*
 * Reports whether the device currently has an active network that is connected.
 */
package com.norronor.volve.sohel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionHelper {
    /**
     * The context is kept so that the connectivity service can be looked up again on each check.
     */
    private Context context;

    public ConnectionHelper(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the system service is unavailable, the result is treated the same as no active
        // network, rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The result is false both when there is no active network and when one exists but is
        // still connecting.
        return info != null && info.isConnected();
    }
}

/*
 * Reads the active network from ConnectivityManager and folds it into a three-value code.
 */
package com.almetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtil {
    /**
     * 0 on Wi-Fi, 1 on any other connection, -1 with no connection.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Mobile, ethernet and every other connected type give 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }
}

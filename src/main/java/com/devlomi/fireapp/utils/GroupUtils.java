/*
 * Connection checks: isConnected asks the ConnectivityManager for a connected active network, and
 * checkConnection, also used by canLeaveGroup, shows a short no-connection toast when it returns
 * false.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.net.*;
import android.widget.Toast;

import com.to.gettalking.R;

public class GroupUtils {
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canLeaveGroup(Context context) {
        return checkConnection(context);
    }

    // Offline, the user is told so.
    public static boolean checkConnection(Context context) {
        if (isConnected(context)) return true;
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        return false;
    }
}

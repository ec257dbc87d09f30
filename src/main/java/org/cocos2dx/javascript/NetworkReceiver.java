/*
 * Toasts the current connectivity state whenever the connectivity-change broadcast registered by
 * AppActivity arrives. It reads the active network from ConnectivityManager and shows "Network
 * connected" for Wi-Fi or mobile, and "Lost Network connection" otherwise.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // Shows a toast for a Wi-Fi or mobile connection, or for a lost connection.
        if (networkInfo != null && networkInfo.getType() == conn.TYPE_WIFI) {
        	Toast.makeText(context, "Network connected", Toast.LENGTH_SHORT).show();
        } else if (networkInfo != null && networkInfo.getType() == conn.TYPE_MOBILE) {
            Toast.makeText(context, "Network connected", Toast.LENGTH_SHORT).show();
        } else {
        	Toast.makeText(context, "Lost Network connection", Toast.LENGTH_SHORT).show();
        }
    }
}

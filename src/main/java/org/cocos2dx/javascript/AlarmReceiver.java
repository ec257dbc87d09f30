/*
 * Handles the reminder alarm scheduled in AppActivity.getGmailID. It retargets the received intent
 * at AlarmService and starts it through startWakefulService, which holds a wake lock while the
 * service launches.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmService before", context.getPackageName()+AlarmService.class.getName());
        // The component is built from this package and AlarmService's class name, so setComponent
        // turns the broadcast intent into an explicit service intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                AlarmService.class.getName());
        
        Log.d("AlarmService", "Notification sent.after");
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
        Log.d("AlarmService", "Notification sent.last");
    }
}

package org.cocos2dx.javascript;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Started by AlarmReceiver when the reminder alarm fires; posts the reminder through
 * AppActivity.notifyUser, then lets the device sleep again.
 */
public class AlarmService extends IntentService {

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppActivity activity = AppActivity.instance();
        if (activity != null) {
            activity.notifyUser();
            Log.d("AlarmService", "Notification sent.");
        }
        AlarmReceiver.completeWakefulIntent(intent);
    }
}

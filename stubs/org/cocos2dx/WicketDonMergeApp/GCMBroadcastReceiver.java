package org.cocos2dx.WicketDonMergeApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Small replacement for the push-messaging client library's receiver: hands what the push service
 * sends to GCMIntentService, keeping the device awake while it starts.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, intent.setClass(context, GCMIntentService.class));
		setResultCode(Activity.RESULT_OK);
	}
}

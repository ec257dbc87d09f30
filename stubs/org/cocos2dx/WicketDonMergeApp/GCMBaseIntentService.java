/*
 * Registration replies and pushed messages become the subclass callbacks, with the registration ID
 * stored through GCMRegistrar before onRegistered runs.
 */
package org.cocos2dx.WicketDonMergeApp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Small replacement for the push-messaging client library's service: it turns what the push
 * service sends into the callbacks below.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** Return false to give up on a retryable error; it then goes to onError. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = intent.getStringExtra("registration_id");
				String error = intent.getStringExtra("error");
				if (regId != null) {
					GCMRegistrar.setRegistrationId(this, regId);
					onRegistered(this, regId);
				} else if (intent.getStringExtra("unregistered") != null) {
					String old = GCMRegistrar.getRegistrationId(this);
					GCMRegistrar.setRegistrationId(this, "");
					onUnregistered(this, old);
				} else if (!"SERVICE_NOT_AVAILABLE".equals(error) || !onRecoverableError(this, error)) {
					onError(this, error);
				}
			} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
				if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
					onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
				} else {
					onMessage(this, intent);
				}
			}
		} finally {
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}
}

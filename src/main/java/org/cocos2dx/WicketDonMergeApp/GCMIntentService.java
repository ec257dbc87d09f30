/*
 * Turns push-messaging callbacks into user-visible output. A new registration id is shown in a
 * toast. Each incoming message's "message" extra becomes a status-bar notification that opens
 * AppActivity when tapped.
 */
package org.cocos2dx.WicketDonMergeApp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	
	
	public GCMIntentService() {
		// The same sender string is passed to GCMRegistrar.register in AppActivity.getGCMRegister.
		super("YOUR_GCM_SENDER_ID");
	}
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// The id is only displayed as a long toast; it is not stored or forwarded here.
		Toast.makeText(context, registrationId, Toast.LENGTH_LONG).show();
	}
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMRegistrar.isRegisteredOnServer(context);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMessage(Context context, Intent intent) {

		String fbid=intent.getExtras().getString("FBID");
		String message = intent.getExtras().getString("message");
		// Only the message extra reaches the visible text; all three extras are passed through to
		// generateNotification.
		String msgTp=intent.getExtras().getString("matchId");
		generateNotification(context,fbid,message,msgTp);
	}


	@Override
	protected void onDeletedMessages(Context context, int total) {

	}
	@Override
    public void onError(Context context, String errorId) {

    }


	@Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);

    }
	
	private static void generateNotification(Context context, String fbid,String message,String msgTp) {

		int icon = R.drawable.icon;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, AppActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing AppActivity to the front instead of
		// stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		
		// Concatenating with "" makes a missing message show as the text "null". Auto-cancel
		// removes the notification once it is tapped.
		Notification notification = new NotificationCompat.Builder(context)
		.setContentTitle("WicketDon").setContentText(""+message)
		.setContentIntent(intent).setSmallIcon(icon)
		.setLights(Color.YELLOW, 1, 2).setAutoCancel(true).build();
		// The fixed id 0 means each new message replaces the previous notification instead of
		// adding another.
		notificationManager.notify(0, notification);
		
	}

}

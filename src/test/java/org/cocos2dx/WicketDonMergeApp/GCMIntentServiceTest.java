/*
 * Runs the push-messaging path end to end under Robolectric: launch requests registration when a
 * push service package is installed, and replies or messages are broadcast to the app's receiver.
 * push() is the shared route for incoming intents: broadcast the intent, let the receiver start
 * GCMIntentService, then run that service on the intent. The registration ID stored by the first
 * reply is read by the next launch, so call order matters in the registration test.
 */
package org.cocos2dx.WicketDonMergeApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends intent as the push service does and runs GCMIntentService on what the receiver hands it. */
	private void push(Intent intent) {
		shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
		// The package name is added as the category, matching the shape of the push service's
		// broadcasts to this app.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		// Idling the main looper delivers the broadcast, so the receiver has started the service
		// before the next line reads it.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Building the service only creates it; onHandleIntent is called by hand so the intent is
		// handled on this thread before the assertions.
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	@Test
	public void registrationIsRequestedStoredAndShown() {
		PackageInfo pushService = new PackageInfo();
		pushService.packageName = GCMRegistrar.PUSH_PACKAGE;
		// Installing a package under the push service's name is what lets GCMRegistrar.checkDevice
		// pass during launch.
		shadowOf(app.getPackageManager()).installPackage(pushService);
		Start.launch();

		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(GCMRegistrar.PUSH_PACKAGE, request.getPackage());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
		// No reply has arrived yet, so getRegistrationId gives its empty default.
		assertEquals("", GCMRegistrar.getRegistrationId(app));

		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals("reg-1", ShadowToast.getTextOfLatestToast());
		// A second launch reads the stored ID, so the OS string now ends in ",reg-1" instead of a
		// bare comma.
		Start.launch();
		assertTrue(AppActivity.getOSOperation().endsWith(",reg-1"));
	}

	@Test
	public void withoutThePushServiceLaunchFallsBackToNoId() {
		Start.launch();

		// With no push service installed, no register request is started and the OS string ends
		// with nothing after its last comma.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(AppActivity.getOSOperation().endsWith(","));
	}

	@Test
	public void messageIsNotifiedAndOpensTheGame() {
		push(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("FBID", "42").putExtra("message", "Your match starts").putExtra("matchId", "7"));

		// The message notification is posted under ID 0.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("WicketDon", shadowOf(notification).getContentTitle());
		assertEquals("Your match starts", shadowOf(notification).getContentText());
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}

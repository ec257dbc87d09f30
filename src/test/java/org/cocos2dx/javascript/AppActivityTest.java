/*
 * Launches AppActivity through Start.launch under Robolectric and checks what it does with the
 * device: its content view and orientation, the network receiver, the Wi-Fi address, the account
 * email, the geocoded location, the reminder alarm, network toasts, the WhatsApp invite and the
 * intro video in VideoActivity. Device state such as Wi-Fi, location fixes, accounts and
 * connectivity is set through Robolectric shadows, in most tests before launch because the
 * activity reads it then. Geocoding answers come from the Geocoding shadow below, and results are
 * read back through AppActivity's static methods.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** The device's geocoding backend, set up in robolectric.properties: answers with what a test sets. */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Static, so a test can set the answer without reaching the shadow instance made for each
		 * Geocoder.
		 */
		static List<Address> addresses = new ArrayList<>();
		/**
		 * When non-null, every lookup throws an IOException with this message instead of
		 * answering.
		 */
		static String error;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
			if (error != null) {
				throw new IOException(error);
			}
			// The coordinates and maxResults are ignored; the list is returned as set.
			return addresses;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchShowsTheGameWithTheEnginesOrientationAndWatchesTheNetwork() {
		// The preference is written before launch so the test can check that AppActivity.sPref
		// picked it up.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("listPref", AppActivity.ANY).commit();
		AppActivity activity = Start.launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(AppActivity.ANY, AppActivity.sPref);
		// Scans every registered receiver; the test passes if any NetworkReceiver is registered
		// for the connectivity action.
		boolean registered = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			registered |= wrapper.broadcastReceiver instanceof NetworkReceiver
					&& wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
		}
		assertTrue(registered);
	}

	@Test
	public void localIpAddressIsTheWifiAddressReadAtLaunch() throws Exception {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.0.1"));
		// Set before launch, because the address is read while the activity starts.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		Start.launch();

		assertEquals("192.168.0.1", AppActivity.getLocalIpAddress());
	}

	@Test
	public void emailIsTheFirstAccountNamedByAnAddress() {
		// showAlertDialog returns possibleEmail, as the assertions show, so a known value placed
		// first tells whether launch replaced it; with no accounts it stays "a".
		AppActivity.possibleEmail = "a";
		AppActivity activity = Start.launch();
		assertEquals("a", AppActivity.showAlertDialog("title", "message"));

		// The first name is not an address, so the expected pick is the first account whose name
		// is one, not simply the first account.
		for (String name : new String[] {"player", "first@example.com", "second@example.com"}) {
			shadowOf(AccountManager.get(app)).addAccount(new Account(name, "com.google"));
		}
		activity.getGmailID();
		assertEquals("first@example.com", AppActivity.showAlertDialog("title", "message"));
	}

	private void giveFix() {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// The coordinates only need to exist; the Geocoding shadow ignores them.
		fix.setLatitude(17.4);
		fix.setLongitude(78.5);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Both the enabled provider and its last known fix are needed for the location lookup to
		// have a fix.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	public void locationIsTheGeocodedAddressOfTheFixAndFeedsTheOsString() {
		giveFix();
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "Banjara Hills");
		address.setAddressLine(1, "Hyderabad");
		// The two address lines are joined with ", ", giving "Banjara Hills, Hyderabad".
		Geocoding.addresses = List.of(address);
		Geocoding.error = null;
		Start.launch();

		// The address comes first, then ", android," and then the registration ID, which is empty
		// here because no push service is installed.
		assertEquals("Banjara Hills, Hyderabad, android,", AppActivity.getOSOperation());
	}

	@Test
	public void locationWithoutFixOrGeocoderFallsBack() {
		AppActivity activity = Start.launch();
		// Nothing is given before launch, so there is no fix and the fallback message is returned.
		assertEquals("Your location is not available, please try again.", activity.getLocationToJs());

		giveFix();
		Geocoding.error = "timeout";
		// A fix now exists but the geocoder throws, which yields the fixed fallback place instead
		// of the message.
		assertEquals("Hyderabad, India", activity.getLocationToJs());
	}

	@Test
	public void reminderAlarmPostsNotification100ThreeDaysLater() throws Exception {
		Start.launch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar threeDaysOn = Calendar.getInstance();
		// Three calendar days later; Calendar is lenient, so a day past month end rolls over, for
		// example the 30th of a 30-day month plus 3 gives the 3rd of the next month.
		threeDaysOn.set(Calendar.DAY_OF_MONTH, threeDaysOn.get(Calendar.DAY_OF_MONTH) + 3);
		// A minute's tolerance absorbs the time between scheduling at launch and reading the clock
		// here.
		assertEquals(threeDaysOn.getTimeInMillis(), alarm.triggerAtTime, 60000);

		// Firing the alarm's PendingIntent delivers it to the receiver, which starts AlarmService
		// once the looper idles.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
		// The service is run by hand on the started intent, as push() does in the GCM test.
		Robolectric.buildService(AlarmService.class, started).create().get().onHandleIntent(started);

		// The reminder is posted under notification ID 100, unlike the push message's 0.
		Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
		assertEquals("This is a Msg From WicketDON", shadowOf(reminder).getContentTitle());
		assertEquals("Hi you got knife", shadowOf(reminder).getContentText());
	}

	@Test
	public void networkChangeShowsAToast() {
		Start.launch();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile networks count as connected and give the same toast.
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
		for (int type : types) {
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			ShadowLooper.idleMainLooper();
			assertEquals("Network connected", ShadowToast.getTextOfLatestToast());
		}
		// A null active network is what produces the lost-connection toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals("Lost Network connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whatsAppInviteNamesTheGang() {
		AppActivity activity = Start.launch();

		assertEquals("watsUp", AppActivity.calltoWatsUp("wicketdongang"));
		Intent invite = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, invite.getAction());
		assertEquals("com.whatsapp", invite.getPackage());
		assertEquals("text/plain", invite.getType());
		// With the name "wicketdongang" the invite text carries no gang name sentence.
		assertFalse(invite.getStringExtra(Intent.EXTRA_TEXT).contains("gang name"));

		assertEquals("watsUp", AppActivity.calltoWatsUp("Tigers"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("My gang name is Tigers"));

		// From here startActivity throws when no activity handles the intent; calltoWatsUp still
		// returns "watsUp", so that failure does not reach the caller.
		shadowOf(app).checkActivities(true);
		assertEquals("watsUp", AppActivity.calltoWatsUp("Tigers"));
	}

	private static VideoView videoOf(VideoActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The VideoView sits inside a layout that is the content view's first child.
		return (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void introVideoPlaysTheRawVideoAndClosesWhenDone() {
		AppActivity game = Start.launch();
		AppActivity.playVideo();
		Intent intent = shadowOf(game).getNextStartedActivity();
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

		assertEquals("android.resource://org.cocos2dx.WicketDonMergeApp/2130968577", shadowOf(videoOf(video)).getVideoURIString());
		// The ID in the expected URI is checked to name a raw resource.
		assertEquals("raw", video.getResources().getResourceTypeName(2130968577));
		// The completion listener is invoked by hand with a null player, standing in for the end
		// of playback.
		shadowOf(videoOf(video)).getOnCompletionListener().onCompletion(null);
		assertEquals("true", app.getSharedPreferences("video_key", Context.MODE_PRIVATE).getString("video_ft", null));
		assertTrue(video.isFinishing());
	}

	@Test
	public void touchClosesTheVideoOnlyOnceItWasWatched() {
		// Built directly, without AppActivity, so the watched flag has not been written yet.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		videoOf(video).dispatchTouchEvent(touch);
		// A touch before the video has been watched leaves the activity running.
		assertFalse(video.isFinishing());

		app.getSharedPreferences("video_key", Context.MODE_PRIVATE).edit().putString("video_ft", "true").commit();
		// The flag is written after the activity was created, so it must be read at touch time for
		// this touch to close the video.
		videoOf(video).dispatchTouchEvent(touch);
		assertTrue(video.isFinishing());
	}
}

/*
 * Main Cocos2d-x activity, backed by the native library cocos2djs. Orientation and the
 * keep-screen-on flag come from native calls. onCreate gathers device data into static fields: the
 * Wi-Fi IP, the first account name shaped like an email, location text and the push registration
 * id. Static methods such as getLocalIpAddress and getOSOperation return that data. It also
 * reports analytics and registers NetworkReceiver for connectivity changes. It schedules a
 * reminder alarm, sends WhatsApp invites and launches VideoActivity. The static inst is set in
 * onCreate and onStart, and calltoWatsUp and playVideo depend on it.
 */
package org.cocos2dx.javascript;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.wingnity.gpslocationexample.GPSService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.cocos2dx.WicketDonMergeApp.GCMRegistrar;
import org.cocos2dx.WicketDonMergeApp.R;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Filled once in onCreate from getHostIpAddress; getLocalIpAddress returns it.
	 */
	static String hostIPAdress = "0.0.0.0";
	/**
	 * "a" works as a sentinel: getGmailID replaces it only while it still equals "a", ignoring
	 * case, so the first matching account wins for the life of the process.
	 */
	static String possibleEmail = "a";
	/**
	 * Location text set by getLocationToJs, or the fixed fallback in onCreate when that call
	 * throws; getOSOperation includes it.
	 */
	static String address="";
	/**
	 * Read in onStart from the "listPref" preference, with WIFI as the default; loadPage compares
	 * it with ANY and WIFI.
	 */
	static public String sPref=null;
	static String regId="";

	public final static String ANY = "Any";
	public final static String WIFI = "Wi-Fi";
	
	/**
	 * Both flags are rewritten together by updateConnectedFlags, so at most one of them is true.
	 */
	private static boolean wifiConnected = false;
	private static boolean mobileConnected = false;
	public static boolean refreshDisplay = true;
	
	AlarmManager alarmManager;
	private static AppActivity inst;
	private PendingIntent pendingIntent;
	private Cocos2dxGLSurfaceView glSurfaceView;
	/**
	 * onCreate replaces this instance before registering, and onDestroy unregisters whichever
	 * instance the field then holds.
	 */
	private NetworkReceiver receiver = new NetworkReceiver();
	
	/**
	 * Stays null if analytics setup throws in onCreate; every later use sits in a try/catch that
	 * swallows the resulting exception.
	 */
	private static Tracker tracker;
	
	public static AppActivity instance() {
		return inst;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reassigned here as well as in onCreate, so static helpers target the instance that is
		// starting.
		inst = this;
		// Gets the user's network preference settings
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Retrieves a string value for the preferences. The second parameter
        // is the default value to use if a preference value is not found.
		sPref = sharedPrefs.getString("listPref", WIFI);
		// The flags must be fresh before loadPage reads them.
		updateConnectedFlags();
		if(refreshDisplay) {
            loadPage();
        }
	}
	
	// Checks the network connection and sets the wifiConnected and mobileConnected
    // variables accordingly.
	public void updateConnectedFlags() {
		
		ConnectivityManager connMgr = 
        (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	    // A null active network, or one that is not connected, clears both flags. Example: an
	    // active connected Wi-Fi network gives wifiConnected true and mobileConnected false.
	    NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
	    if (activeInfo != null && activeInfo.isConnected()) {
	        wifiConnected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
	        mobileConnected = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	    } else {
	        wifiConnected = false;
	        mobileConnected = false;
	    }
	}

	// Checks the network preference against the current connection; no action is taken yet.
	public void loadPage() {
		if((sPref.equals(ANY)) && (wifiConnected || mobileConnected)) {
	    } else if ((sPref.equals(WIFI)) && (wifiConnected)) {
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			// Analytics failures are swallowed so that startup continues without a tracker.
			tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-XXXXXXXX-X");
			tracker.setStartSession(true); // starts a new session
			tracker.setAppScreen("GameScreen");
			tracker.trackView();
		} catch(Exception ex) {
		}
		
		inst = this;
		if (nativeIsLandScape()) {
			// if landscape
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			// if portrait
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		if (nativeIsDebug()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// Order matters: getGmailID also schedules the reminder alarm, and getGCMRegister needs
		// device and manifest checks to pass, so a failure there falls back to an empty id.
		hostIPAdress = getHostIpAddress();
		Log.i("java get mail Id before",possibleEmail);
		possibleEmail = getGmailID();
		Log.i("java get mail Id after",possibleEmail);
		try{
		// getLocationToJs assigns address itself, but its return value overwrites it. When no
		// location is available, address becomes the "not available" message text.
		address = getLocationToJs();
		}catch(Exception ex){
			address = "Hyderabad, India";
		}
		try{
		regId = getGCMRegister();
		}catch(Exception ex){
			regId = "";
		}
		// Registered on create and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		receiver = new NetworkReceiver();
        registerReceiver(receiver, intentFilter);
	}
	
	@Override  
    protected void onPause() {  
        super.onPause();  
    }
    @Override  
    protected void onResume() {  
        super.onResume();  
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
            unregisterReceiver(receiver);
        }
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// this line is need on some device if we specify an alpha bits
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		// PluginWrapper is initialised before it receives the GL view; FacebookWrapper is set up
		// on the same activity.
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(glSurfaceView);
		FacebookWrapper.onCreate(this);

		try {
	        // Logs a base64 "SHA" digest of each signing certificate. Lookup or digest failures
	        // are ignored, so the view is still returned.
	        PackageInfo info = getPackageManager().getPackageInfo(
	                "org.cocos2dx.WicketDonMergeApp", 
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            Log.d("KeyHash:", keyHash);
	            System.out.println("KeyHash" + keyHash);
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	
	    } catch (NoSuchAlgorithmException e) {
	
	    }
		return glSurfaceView;
	}

	public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		String ipString = String.valueOf(ip & 0xFF) + "." +
				   ((ip >>>= 8) & 0xFF) + "." +
				   ((ip >>>= 8) & 0xFF) + "." +
				   ((ip >>>= 8) & 0xFF);
		return ipString;
	}
	
	public static String getLocalIpAddress() {
		return hostIPAdress;
	}
	
	public String getGmailID() {
		Log.i("java get mail Id entererd","getGmailID()");
		// The pattern matches any email-shaped account name, not only one particular provider.
		Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
		 
		for (Account account : accounts) {
			Log.i("java get mail Id entererd","for lop()");
			if (gmailPattern.matcher(account.name).matches()) {
				Log.i("java get mail Id entererd","if conidition()");
				if(possibleEmail.equalsIgnoreCase("a")){
					possibleEmail=account.name;
				}
		        Log.i("java get mail Id",possibleEmail);
		    }
		}
		 Log.i("java get mail Id entererd","return()");
		 AlarmManager alarmManager = (AlarmManager)getSystemService( ALARM_SERVICE );
	        Calendar calendar = Calendar.getInstance();
	        int day=calendar.get(Calendar.DAY_OF_MONTH);
	        // Calendar is lenient by default, so an out-of-range day rolls over. Example: on the
	        // 30th of a 31-day month, 30 + 3 = 33 becomes the 2nd of the next month, at the
	        // current time of day.
	        int nxtday=day+3;
	        calendar = Calendar.getInstance();
	        calendar.set(Calendar.DAY_OF_MONTH, nxtday);
	        Intent myIntent = new Intent(this, AlarmReceiver.class);
	        // Request code 0 with the same intent gives an equal PendingIntent each time, so each
	        // call to set replaces the previous alarm rather than adding one.
	        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
	        // Schedules the reminder alarm three days from now
			 alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
	        
	        
		 return possibleEmail;
    }
	public static String showAlertDialog(String title, String message) {
		// No dialog is shown: the method only logs title and message and returns the cached email.
		Log.i("java get mail Id showAlertDialog return() title",title+message);
		return possibleEmail;
    }

	
	public String getLocationToJs(){
	
    String text ="";
	
    //Initialize/Start this context to gps service.
    GPSService mGPSService = new GPSService(this);
    mGPSService.getLocation();
    if (!mGPSService.isLocationAvailable) {
        Log.i("location error", "Your location is not available, please try again.");
        text = "Your location is not available, please try again.";
    }else{
 
        // Getting location co-ordinates
        double latitude = mGPSService.getLatitude();
        double longitude = mGPSService.getLongitude();
        
        Log.i("Location result", "Latitude:" + latitude + " | Longitude: " + longitude);
 
        address = mGPSService.getLocationAddress();
        Log.i("Location address result", "Your address is: " + address);

        // call this method when you don't need location service anymore, this will conserve user device battery
        mGPSService.closeGPS();
        
        
        // Any address text containing "IO Exception" is swapped for the same fixed fallback city
        // that onCreate uses.
        if(address.contains("IO Exception")){
        	address = "Hyderabad, India";
        }
        text = address;
    }
	return text;
	
	
	}
	public String getGCMRegister(){
		
		// The device and manifest checks come first; onCreate catches anything they throw and
		// stores an empty id.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// The server-registered flag is cleared on every call.
		GCMRegistrar.setRegisteredOnServer(this.getApplicationContext(), false);
		regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("mail regIdis" + regId);
		System.out.println("mail isRegistered ---- " + GCMRegistrar.isRegistered(this));
		System.out.println("mail isRegistered Server ----- " + GCMRegistrar.isRegisteredOnServer(this.getApplicationContext()));

		// Check if regid already presents
		System.out.println("mail regID" + regId);
		System.out.println("mail regiddd" + regId);
		// register starts registration without updating regId here, so a first run returns an
		// empty string.
		if (regId.equals("")) {
			// Registration is not present, register now with GCM
			
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			System.out.print("mail regiddd" + regId);
			
		} else {
			// Device is already registered on GCM
			System.out.println("mail regIdis" + regId);

		}
		return regId;
	}
	
	public static String getOSOperation(){
		
		// Example: address "X" and an empty regId give "X, android,".
		String text = address+", android,"+regId;
		
		return text;
		
	}public static String calltoWatsUp(String gangName) {
		Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        // The gang name "WicketDonGang" gets the plain invite; any other name is inserted into the
        // gang invite text.
        if(gangName.equalsIgnoreCase("WicketDonGang")){
        	sendIntent.putExtra("android.intent.extra.TEXT", "Hey. I've been playing Wicket Don, the world's best cricket game. You can download the app at " +
        			"http://app-download.example/get  Look forward to seeing you there!");
        }else{
        	sendIntent.putExtra("android.intent.extra.TEXT", "Hey. I've been playing Wicket Don, the world's best cricket game. I want to invite you to join my gang on" +
            		" Wicket Don. My gang name is " + gangName + "You can download the app at " +
            			"http://app-download.example/get  Look forward to seeing you there!");
        }
		try {
            tracker.setAppScreen("WhatsUpScreen");
            tracker.trackEvent("Whatsup", "Notification", null, 0L);
            tracker.trackView();
		} catch(Exception ex) {
		}
        
        // If WhatsApp is not installed, the exception is ignored. "watsUp" is returned either way.
        try {
            inst.startActivity(sendIntent);
        } catch(ActivityNotFoundException e) {
        }
        return "watsUp";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// FacebookWrapper always sees the result first; super runs only when PluginWrapper reports
		// it did not handle it.
		FacebookWrapper.onAcitivityResult(requestCode, resultCode, data);
		if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookWrapper.onSaveInstanceState(outState);
	}

	static {
		// Loading in a static block makes the native methods below available before onCreate calls
		// them.
		System.loadLibrary("cocos2djs");
	}

	private static native boolean nativeIsLandScape();
	private static native boolean nativeIsDebug();
	
	public void notifyUser() {
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, AppActivity.class);
        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icon)
                .setTicker("Notification")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("This is a Msg From WicketDON")
                .setContentText("Hi you got knife").setContentIntent(contentIntent).build();

        // Assigning flags overwrites any flags the builder set, leaving only lights and
        // auto-cancel. Id 100 keeps this notification apart from the push notifications, which use
        // id 0.
        n.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_LIGHTS;

        nm.notify(100, n);
    }
	public static void playVideo(){
		// Posted to the UI thread so callers on other threads can launch VideoActivity; inst must
		// already be set.
		inst.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("cocos2d js", "java");
				Intent i = new Intent(inst ,VideoActivity.class);
				inst.startActivity(i);
			}
		});
	}
}

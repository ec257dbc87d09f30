/*
 * setAppScreen only stores the screen name that later trackView calls log.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics tracker: each hit goes to the log and nowhere else.
 */
public class Tracker {

	private final String trackingId;
	private String appScreen;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setStartSession(boolean start) {
		Log.i("Analytics", trackingId + " session start " + start);
	}

	public void setAppScreen(String appScreen) {
		this.appScreen = appScreen;
	}

	public void trackView() {
		Log.i("Analytics", trackingId + " view " + appScreen);
	}

	public void trackEvent(String category, String action, String label, long value) {
		Log.i("Analytics", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}

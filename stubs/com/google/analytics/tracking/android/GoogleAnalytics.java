package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics service: its trackers write each hit to the log and send nothing.
 */
public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}

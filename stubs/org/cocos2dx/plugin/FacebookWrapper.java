package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook plug-in: it signs nobody in and only logs what it is handed.
 */
public class FacebookWrapper {

	public static void onCreate(Activity activity) {
		Log.i("FacebookWrapper", "onCreate");
	}

	public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("FacebookWrapper", "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onSaveInstanceState(Bundle outState) {
		Log.i("FacebookWrapper", "onSaveInstanceState");
	}
}

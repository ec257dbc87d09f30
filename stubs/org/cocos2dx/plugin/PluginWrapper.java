package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x plug-in host: it holds no plug-ins, so none takes a result.
 */
public class PluginWrapper {

	public static void init(Context context) {
		Log.i("PluginWrapper", "init");
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

/*
 * Plays a bundled video full screen and finishes when playback ends. On completion it stores
 * "video_ft" in the "video_key" preferences. Once that value exists, touching the video finishes
 * the activity early, so the video must play through to the end the first time. The static fields
 * hold the current instance and its layout.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class VideoActivity extends Cocos2dxActivity {
	private static RelativeLayout layout;
	private static Activity activity = null;
	static String hostIPAdress = "0.0.0.0";
	/**
	 * Name of the preferences file, not the key; the key is "video_ft".
	 */
	private String VIDEO_FIRST_TIME="video_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
		Log.d("cocos2d js", "java");
		activity = this;
		layout = new RelativeLayout(activity);

		Log.d("cocos2d js", "java");
		// The layout fills the window, and the video is centred within it at full size.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams videoParams;
		VideoView video = new VideoView(activity);
		videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		video.setLayoutParams(videoParams);

		Log.d("cocos2d js", "java");
		// Builds an android.resource URI from the package name and a numeric resource id.
		Uri vid = Uri.parse("android.resource://" + getPackageName() + "/2130968577");
		Log.d("cocos2d js", "java");
		video.setVideoURI(vid);

		Log.d("cocos2d js", "java");
		layout.addView(video);

		Log.d("cocos2d js", "java");
		// start is called before setContentView; the view still begins playback once it is
		// attached and prepared.
		video.start();
		Log.d("cocos2d js", "java");

		video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				SharedPreferences prefs = getSharedPreferences(VIDEO_FIRST_TIME, Context.MODE_PRIVATE);
				// A null value means the video has never completed, so touches are ignored until
				// it has.
				String restoredText = prefs.getString("video_ft", null);
		        if (restoredText != null) {     
		        	activity.finish();
		        }
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					SharedPreferences prefs = getSharedPreferences(VIDEO_FIRST_TIME, Context.MODE_PRIVATE);
	    		    SharedPreferences.Editor editor = prefs.edit();
	    		    // The stored value is never read back; only its presence matters. A failed
	    		    // write is swallowed, but the activity still finishes.
	    		    editor.putString("video_ft", "true");
	    		    editor.commit();
		        } catch(Exception ex) {
		        }
		        activity.finish();
		        
			}

		});
		setContentView(layout);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Supplies a GL surface view with the same EGL configuration as AppActivity, although
		// setContentView then shows the video layout.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// this line is need on some device if we specify an alpha bits
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
}

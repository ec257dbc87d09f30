package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity as Android does, with the app's log on the console. It plays
 * the host's part only: the signing certificate that an installed app always has.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static AppActivity launch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("org.cocos2dx.WicketDonMergeApp").signatures =
				new Signature[] {new Signature("3082010a0282010100")};
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ViewGroup content = launch().findViewById(android.R.id.content);
		System.out.println("AppActivity created and resumed, content: " + content.getChildAt(0));
	}
}

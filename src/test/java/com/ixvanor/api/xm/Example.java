/*
 * Runs both wrappers end to end as a sample with no assertions: the controller prints each
 * callback it gets, and Android log output is routed to the console so both show up in one stream.
 */
package com.ixvanor.api.xm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays a game's ad code: a rewarded video, then a feed ad that is tapped and closed. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	public static class Controller {
		public void onError(String message) { System.out.println("controller: onError " + message); }
		public void onAdDismissed() { System.out.println("controller: onAdDismissed"); }
		public void onClick() { System.out.println("controller: onClick"); }
		public void onExposure() { System.out.println("controller: onExposure"); }
	}

	@Test
	public void run() {
		// Sends android.util.Log output to standard output, so log lines appear alongside the
		// controller's prints.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// The container must be in the activity's window for the feed view's attach to fire the
		// exposure callback.
		activity.setContentView(container);
		Handler handler = new Handler(Looper.getMainLooper());
		Controller controller = new Controller();

		XMRewardVideo video = new XMRewardVideo(activity, handler, controller);
		video.show("example-app", "example-reward-unit");

		XiaomiFeed feed = new XiaomiFeed(activity, handler, controller);
		feed.show("example-app", "example-feed-unit", container);
		// The feed's only child is the ad view, whose first child holds the text and whose second
		// is the close button.
		ViewGroup ad = (ViewGroup) container.getChildAt(0);
		ad.performClick();
		// Closing removes the ad view and prints onAdDismissed.
		ad.getChildAt(1).performClick();

		video.recyle();
		feed.recyle();
	}
}

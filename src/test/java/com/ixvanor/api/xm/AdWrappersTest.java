/*
 * Robolectric tests for the XMRewardVideo and XiaomiFeed wrappers, each driving a wrapper through
 * a real activity and checking the exact sequence of callbacks it passes to a recording
 * controller. setUp clears the shared WasTools.XM_INITED flag before every test, so each test
 * starts with SDK init still to do. The tests then check when init is repeated, how debug builds
 * change ad ids, how recyle releases workers, and that failures reach onError.
 */
package com.ixvanor.api.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvanor.api.WasTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

	/**
	 * Records each callback as a string in arrival order, so assertCalls can check both which
	 * callbacks came and their order.
	 */
	public static class Controller {
		final List<String> calls = new ArrayList<>();
		public void onError(String message) { calls.add("onError: " + message); }
		public void onAdDismissed() { calls.add("onAdDismissed"); }
		public void onClick() { calls.add("onClick"); }
		public void onExposure() { calls.add("onExposure"); }
	}

	private Activity activity;
	private Handler handler;
	private FrameLayout container;
	private Controller controller;

	@Before
	public void setUp() {
		// Cleared here because the flag is static and would otherwise carry a finished init from
		// one test into the next.
		WasTools.XM_INITED = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		// Putting the container into the activity's window lets the feed ad view attach to a
		// window, which is what fires its exposure callback.
		activity.setContentView(container);
		handler = new Handler(Looper.getMainLooper());
		controller = new Controller();
	}

	/**
	 * Compares the whole recorded list, so an extra, missing or reordered callback fails the test.
	 */
	private void assertCalls(String... calls) {
		assertEquals(Arrays.asList(calls), controller.calls);
	}

	@Test
	public void rewardVideoInitsOncePlaysAndForwardsEvents() {
		new XMRewardVideo(activity, handler, controller).show("app", "unit");
		assertTrue(WasTools.XM_INITED);
		// Once inited, a blank app id that init refuses does not matter: neither show nor load inits again.
		new XMRewardVideo(activity, handler, controller).show("", "unit");
		// A load also plays the ad, as the third exposure and dismissal pair below shows.
		new XMRewardVideo(activity, handler, controller).load("", "unit");
		// Each play yields only onExposure then onAdDismissed, so the video start, complete and
		// reward callbacks reach none of the controller's methods.
		assertCalls("onExposure", "onAdDismissed", "onExposure", "onAdDismissed", "onExposure", "onAdDismissed");
	}

	@Test
	public void feedAppendsAdViewAndForwardsEvents() {
		XiaomiFeed feed = new XiaomiFeed(activity, handler, controller);
		feed.show("app", "first", container);
		assertTrue(WasTools.XM_INITED);
		// A second show releases the first worker, whose view leaves the container.
		feed.show("app", "unit", container);
		assertEquals(1, container.getChildCount());
		ViewGroup ad = (ViewGroup) container.getChildAt(0);
		ad.performClick();
		// Child 1 is the close button, which removes the ad view and reports the dismissal.
		ad.getChildAt(1).performClick();
		assertEquals(0, container.getChildCount());
		// One exposure per show, since each new view fires one when it attaches, then the tap on
		// the ad body and the close.
		assertCalls("onExposure", "onExposure", "onClick", "onAdDismissed");
	}

	@Test
	public void recyleReleasesWorkerAndIsSafeWithoutOne() {
		XMRewardVideo video = new XMRewardVideo(activity, handler, controller);
		XiaomiFeed feed = new XiaomiFeed(activity, handler, controller);
		// Neither wrapper has a worker yet, so these calls must do nothing and throw nothing.
		video.recyle();
		feed.recyle();
		feed.show("app", "unit", container);
		// Releasing the feed worker removes its view without any dismissal callback, which is why
		// no onAdDismissed follows the first onExposure.
		feed.recyle();
		assertEquals(0, container.getChildCount());
		video.show("app", "unit");
		video.recyle();
		// A released worker throws when loaded again, which reaches onError.
		video.show("app", "unit");
		// The feed show gives onExposure, the first video show gives onExposure and onAdDismissed,
		// and the second video show gives only the error.
		assertCalls("onExposure", "onExposure", "onAdDismissed", "onError: ad worker is recycled");
	}

	@Test
	public void debugBuildReplacesRewardVideoIdsButNotFeedIds() {
		new XMRewardVideo(activity, handler, controller).show("app", "");
		// Outside a debug build the blank unit id reaches the worker unchanged, and its load fails
		// with this message.
		assertCalls("onError: no ad unit id");

		WasTools.XM_INITED = false;
		controller.calls.clear();
		// Sets the flag that WasTools.isDebug reads, so the calls below run as a debug build.
		activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// Both ids are blank, yet the expected calls show a successful init and a full play, so a
		// debug build replaces both ids.
		new XMRewardVideo(activity, handler, controller).show("", "");
		// XM_INITED is already set by the video above, so this goes straight to loading and fails
		// on the blank unit id.
		new XiaomiFeed(activity, handler, controller).show("app", "", container);
		assertCalls("onExposure", "onAdDismissed", "onError: no ad unit id");
	}

	@Test
	public void failedInitLoadsNothingAndReachesOnError() {
		// Init rejects the blank app id, so XM_INITED stays false and each later call tries init
		// again and fails the same way, three errors in all.
		new XMRewardVideo(activity, handler, controller).show("", "unit");
		new XMRewardVideo(activity, handler, controller).load("", "unit");
		new XiaomiFeed(activity, handler, controller).show("", "unit", container);
		assertFalse(WasTools.XM_INITED);
		assertEquals(0, container.getChildCount());
		assertCalls("onError: sdk init failed", "onError: sdk init failed", "onError: sdk init failed");
	}

	@Test
	public void controllerWithoutMethodsLetsNoExceptionOut() {
		// Plain Object has none of the callback methods, yet this blank unit id sends it an error
		// and the click below sends it a tap; the test passes only if neither throws.
		new XMRewardVideo(activity, handler, new Object()).show("app", "");
		new XiaomiFeed(activity, handler, new Object()).show("app", "unit", container);
		container.getChildAt(0).performClick();
		// The body tap leaves the ad in place; only the close button removes it.
		assertEquals(1, container.getChildCount());
	}
}

/*
 * Loads and shows a rewarded video ad through the Mimo SDK and reports its events to a
 * caller-supplied controller by calling that controller's methods by name. Both show and load take
 * the same path: initialize the SDK if the static WasTools.XM_INITED flag is false, then call
 * runMain. runMain builds the ad worker and starts a load. The listener shows the video as soon as
 * it loads. Failures at any stage reach the controller's onError(String).
 */
package com.ixvanor.api.xm;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.ixvanor.api.WasTools;
import com.xiaomi.ad.common.pojo.AdType;

public class XMRewardVideo {

	private Activity activity;
	private Object controller;
	private Handler handler;
	private IRewardVideoAdWorker myAdWorker;
	private boolean preload;

	/**
	 * Only stores references; no SDK work happens until show or load is called.
	 */
	public XMRewardVideo(Activity activity, Handler handler, Object controller) {
		this.activity = activity;
		this.controller = controller;
		this.handler = handler;
		Log.e("UUU", "xm video init");
	}

	public void show(String appid, String codeid) {
		preload = false;
		Log.e("UUU", "xm video show");
		// XM_INITED is a static flag in WasTools shared with the feed class, so the SDK is
		// initialized once per process while the flag stays true.
		if (!WasTools.XM_INITED) {
			Log.e("UUU", "xm video init");
			// In debug builds the passed appid is replaced by the debug id, and the SDK's debug
			// and stage modes are turned on before init.
			if (WasTools.isDebug(activity)) {
				appid = "YOUR_DEBUG_APP_ID";

				MimoSdk.setDebugOn();
				MimoSdk.setStageOn();
			}
			MimoSdk.init(activity.getApplicationContext(), appid, "fake_app_key", "fake_app_token",
					new IMimoSdkListener() {

						@Override
						public void onSdkInitSuccess() {
							// The flag takes isSdkReady() rather than true, so if the SDK reports
							// not ready, the next show or load initializes again; runMain runs
							// either way.
							WasTools.XM_INITED = MimoSdk.isSdkReady();
							runMain(codeid);
						}

						@Override
						public void onSdkInitFailed() {
							try {
								// getMethod finds only public methods, so the controller must
								// declare a public onError(String); otherwise the exception is
								// printed and the failure goes unreported.
								controller.getClass().getMethod("onError", String.class).invoke(controller, "sdk init failed");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} else {
			runMain(codeid);
		}

	}

	/**
	 * Follows the same init-then-runMain sequence as show, including the debug substitution of
	 * appid.
	 */
	public void load(String appid, String codeid) {

		preload = true;

		if (!WasTools.XM_INITED) {
			Log.e("UUU", "xm video init");
			if (WasTools.isDebug(activity)) {
				appid = "YOUR_DEBUG_APP_ID";

				MimoSdk.setDebugOn();
				MimoSdk.setStageOn();
			}
			MimoSdk.init(activity.getApplicationContext(), appid, "fake_app_key", "fake_app_token",
					new IMimoSdkListener() {

						@Override
						public void onSdkInitSuccess() {
							WasTools.XM_INITED = MimoSdk.isSdkReady();
							runMain(codeid);
						}

						@Override
						public void onSdkInitFailed() {
							try {
								controller.getClass().getMethod("onError", String.class).invoke(controller, "sdk init failed");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} else {
			runMain(codeid);
		}

	}

	/**
	 * The worker is created only on the first call for this instance, so a different codeid passed
	 * later is not used; every call still starts a new load. In debug builds codeid is swapped for
	 * the debug unit id.
	 */
	public void runMain(String codeid) {

		try {

			if (WasTools.isDebug(activity)) {
				codeid = "YOUR_DEBUG_AD_UNIT_ID";
			}

			if (myAdWorker == null) {
				myAdWorker = AdWorkerFactory.getRewardVideoAdWorker(activity.getApplicationContext(),
						codeid, AdType.AD_REWARDED_VIDEO);
				// Ad events are forwarded to the controller's methods by reflection
				myAdWorker.setListener(new MimoRewardVideoListener() {

					@Override
					public void onStimulateSuccess() {
					}

					@Override
					public void onAdPresent() {

					}

					@Override
					public void onAdLoaded(int size) {
						try {
							// The ad is shown as soon as it finishes loading, so a call to load
							// also ends with the video on screen.
							myAdWorker.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdFailed(String message) {
						Log.e("XMAD", "video failed:" + message);
						try {
							controller.getClass().getMethod("onError", String.class).invoke(controller, message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdDismissed() {
						try {
							Log.e("UUU", "xm video onAdDismissed");
							controller.getClass().getMethod("onAdDismissed").invoke(controller);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdClick() {

						try {
							Log.e("UUU", "xm video onAdClick");
							controller.getClass().getMethod("onClick").invoke(controller);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onVideoStart() {
						try {
							Log.e("UUU", " video resent");
							// For rewarded video, the start of playback is what the controller
							// receives as an exposure.
							controller.getClass().getMethod("onExposure").invoke(controller);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onVideoPause() {
					}

					@Override
					public void onVideoComplete() {

					}
				});

			}
			myAdWorker.load();
			Log.e("UUU", "xm video runmain");
		} catch (Exception e) {
			// Any failure while creating, wiring or loading the worker reaches the controller as
			// onError with the exception message, which may be null.
			Log.e("UUU", "xm e:" + e.getMessage());
			e.printStackTrace();
			try {
				controller.getClass().getMethod("onError", String.class).invoke(controller, e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Releases the worker's resources; it does nothing if runMain has not created one yet.
	 */
	public void recyle() {

		if (myAdWorker != null) {
			try {
				myAdWorker.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

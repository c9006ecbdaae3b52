/*
 * Loads a standard news-feed ad through the Mimo SDK and places its view inside a container
 * supplied by the caller. show initializes the SDK when the static WasTools.XM_INITED flag is
 * false, then calls runMain. runMain replaces any earlier worker with a new one bound to the
 * container and asks it to load the given code id. Presentation, clicks, dismissal and failures
 * are reported to the controller by method name.
 */
package com.ixvanor.api.xm;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.ixvanor.api.WasTools;
import com.xiaomi.ad.common.pojo.AdType;

public class XiaomiFeed {

	private Activity activity;
	private Handler handler;
	private Object controller;
	private IAdWorker mAdWorker;

	public XiaomiFeed(Activity activity, Handler handler, Object controller) {
		this.activity = activity;
		this.controller = controller;
		this.handler = handler;
	}

	public void recyle() {
		if (mAdWorker != null) {
			try {
				mAdWorker.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void show(String appid, String codeid, ViewGroup container) {

		// Whichever class runs first initializes the SDK, since this flag is shared with the
		// rewarded video class. Unlike that class, no debug ids are substituted here.
		if (!WasTools.XM_INITED) {
			MimoSdk.init(activity.getApplicationContext(), appid, "fake_app_key", "fake_app_token",
					new IMimoSdkListener() {

						@Override
						public void onSdkInitSuccess() {
							// If the SDK reports not ready, the flag stays false, so the next show
							// initializes again; runMain still runs now.
							WasTools.XM_INITED = MimoSdk.isSdkReady();
							runMain(codeid, container);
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
			runMain(codeid, container);
		}

	}

	/**
	 * Called directly only after the SDK is initialized; show ensures this before calling it.
	 */
	public void runMain(String codeid, ViewGroup container) {
		try {
			Log.e("UUU", "xm feed runmain");
			// Recycling first means repeated shows keep only the newest worker alive.
			recyle();
			// Ad events are forwarded to the controller's methods by reflection
			mAdWorker = AdWorkerFactory.getAdWorker(activity, container, new MimoAdListener() {

				@Override
				public void onStimulateSuccess() {
				}

				@Override
				public void onAdPresent() {
					try {
						Log.e("UUU", " aaa resent");
						// For the feed, presentation of the ad is what the controller receives as
						// an exposure.
						controller.getClass().getMethod("onExposure").invoke(controller);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAdLoaded(int size) {
					try {
						// The ad view is appended to the caller's container; the worker of an earlier
						// show was recycled first.
						container.addView(mAdWorker.updateAdView(null, 0));
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("UUU", "xm feed Exception:" + e.getMessage());
					}
				}

				@Override
				public void onAdFailed(String message) {
					Log.e("XMAD", "feed failed:" + message);

					try {
						// The SDK's failure message is passed through to the controller unchanged.
						controller.getClass().getMethod("onError", String.class).invoke(controller, message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAdDismissed() {
					try {
						controller.getClass().getMethod("onAdDismissed").invoke(controller);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onAdClick() {

					try {
						controller.getClass().getMethod("onClick").invoke(controller);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, AdType.AD_STANDARD_NEWSFEED);
			mAdWorker.load(codeid);
			Log.e("UUU", " aaa lo");
		} catch (Exception e) {
			e.printStackTrace();

			try {
				// Errors thrown by the factory or by load reach onError with the exception
				// message, which may be null.
				controller.getClass().getMethod("onError", String.class).invoke(controller, e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

}

// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

	private static boolean ready;

	public static void init(Context context, String appId, String appKey, String appToken,
			IMimoSdkListener listener) {
		ready = !TextUtils.isEmpty(appId);
		if (ready) {
			listener.onSdkInitSuccess();
		} else {
			listener.onSdkInitFailed();
		}
	}

	public static boolean isSdkReady() {
		return ready;
	}

	public static void setDebugOn() {
		Log.i("MimoSdk", "debug mode on");
	}

	public static void setStageOn() {
		Log.i("MimoSdk", "stage mode on");
	}

}

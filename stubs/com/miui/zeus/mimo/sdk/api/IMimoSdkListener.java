// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {

	void onSdkInitSuccess();

	void onSdkInitFailed();

}

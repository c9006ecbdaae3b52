// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

	void onStimulateSuccess();

	void onAdPresent();

	void onAdLoaded(int size);

	void onAdFailed(String message);

	void onAdDismissed();

	void onAdClick();

}

// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {

	void onVideoStart();

	void onVideoPause();

	void onVideoComplete();

}

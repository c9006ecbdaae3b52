// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {

	void setListener(MimoRewardVideoListener listener);

	void load();

	void show();

	void recycle();

}

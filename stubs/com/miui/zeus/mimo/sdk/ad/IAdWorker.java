// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {

	void load(String codeId);

	View updateAdView(View convertView, int index);

	void recycle();

}

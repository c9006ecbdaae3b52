package com.ixvanor.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class WasTools {

	// Set once the ad SDK reports that it is ready; shared by the rewarded video and the feed.
	public static boolean XM_INITED;

	/**
	 * True only when the app's ApplicationInfo carries FLAG_DEBUGGABLE, which tests can set
	 * directly.
	 */
	public static boolean isDebug(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

}

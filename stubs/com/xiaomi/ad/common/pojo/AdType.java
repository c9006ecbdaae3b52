// Stand-in for the ad network's SDK: only what the wrappers call.
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_REWARDED_VIDEO, AD_STANDARD_NEWSFEED
}

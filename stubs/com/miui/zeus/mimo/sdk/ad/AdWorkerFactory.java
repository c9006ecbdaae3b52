// Stand-in for the ad network's SDK: only what the wrappers call.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

	public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String codeId, AdType type) {
		return new RewardVideoAdWorker(codeId);
	}

	public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
		return new FeedAdWorker(container, listener);
	}

	/** Loads the ad unit and reports the result to the listener. */
	private static void load(boolean recycled, String codeId, MimoAdListener listener) {
		if (recycled) {
			throw new IllegalStateException("ad worker is recycled");
		}
		String error = !MimoSdk.isSdkReady() ? "SDK is not ready"
				: TextUtils.isEmpty(codeId) ? "no ad unit id" : null;
		if (error != null) {
			listener.onAdFailed(error);
		} else {
			listener.onAdLoaded(1);
		}
	}

	private static class RewardVideoAdWorker implements IRewardVideoAdWorker {

		private final String codeId;
		private MimoRewardVideoListener listener;
		private boolean recycled;

		RewardVideoAdWorker(String codeId) {
			this.codeId = codeId;
		}

		@Override
		public void setListener(MimoRewardVideoListener listener) {
			this.listener = listener;
		}

		@Override
		public void load() {
			AdWorkerFactory.load(recycled, codeId, listener);
		}

		@Override
		public void show() {
			listener.onAdPresent();
			listener.onVideoStart();
			listener.onVideoComplete();
			listener.onStimulateSuccess();
			listener.onAdDismissed();
		}

		@Override
		public void recycle() {
			recycled = true;
		}
	}

	private static class FeedAdWorker implements IAdWorker {

		private final ViewGroup container;
		private final MimoAdListener listener;
		private String codeId;
		private View adView;
		private boolean recycled;

		FeedAdWorker(ViewGroup container, MimoAdListener listener) {
			this.container = container;
			this.listener = listener;
		}

		@Override
		public void load(String codeId) {
			this.codeId = codeId;
			AdWorkerFactory.load(recycled, codeId, listener);
		}

		@Override
		public View updateAdView(View convertView, int index) {
			Context context = container.getContext();
			LinearLayout ad = new LinearLayout(context);
			TextView text = new TextView(context);
			text.setText("Ad " + codeId);
			ad.addView(text);
			Button close = new Button(context);
			close.setText("Close");
			close.setOnClickListener(v -> {
				removeAdView();
				listener.onAdDismissed();
			});
			ad.addView(close);
			ad.setOnClickListener(v -> listener.onAdClick());
			ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				@Override
				public void onViewAttachedToWindow(View v) {
					listener.onAdPresent();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
				}
			});
			adView = ad;
			return ad;
		}

		@Override
		public void recycle() {
			recycled = true;
			removeAdView();
		}

		private void removeAdView() {
			if (adView != null && adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
		}
	}

}

/*
 * Builds a banner view that opens one randomly chosen game link when tapped. It reports loaded or
 * failed to its AMAAdView listeners through a Handler on the main looper, and cancels that pending
 * report on unload.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garsazo.MyApplication;
import com.garsazo.app.R;

import java.util.Random;

/**
 * The house "more games" ad: a banner for one of the games gmg_config lists, whose tap opens
 * that game's link. With no links it reports a failure, otherwise a load. The result is posted,
 * since listeners are added after it is built.
 */
public class CustomAMAGMG extends AMAAdView {

	private Activity callActivity;
	private Handler handler = new Handler(Looper.getMainLooper());
	private String link;

	public CustomAMAGMG(Activity activity) {
		super(activity);
		setAdViewType(AD_TYPE_GMG);
		callActivity = activity;

		// Final so the posted Runnable can capture it; each branch assigns it exactly once.
		final int event;
		if (MyApplication.BANNER_NB == 0 || MyApplication.links == null) {
			event = EVENT_FAILED;
		} else {
			// nextInt(BANNER_NB) gives 0..BANNER_NB-1, so links must hold at least BANNER_NB
			// entries; with BANNER_NB 3, any of links[0] to links[2] may be shown.
			link = MyApplication.links[new Random().nextInt(MyApplication.BANNER_NB)];
			View.inflate(activity, R.layout.gmg_screen_ama, this);
			findViewById(R.id.gmg_ad_screen).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			});
			event = EVENT_LOADED;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyAMAAdMobListener(event);
			}
		});
	}

	@Override
	public void unloadAMAAd() {
		// Dropping queued callbacks means an ad unloaded before the posted Runnable runs never
		// reports loaded or failed.
		handler.removeCallbacksAndMessages(null);
		removeAllViews();
	}
}

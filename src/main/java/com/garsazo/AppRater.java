/*
 * Builds and shows a custom rating dialog with three buttons, each styled with a shared typeface.
 * Rate opens the store page and sets the persistent dontshowagain flag in the apprater
 * preferences. Later only closes the dialog, and No Thanks sets the same flag. A firstTime flag in
 * the same preferences hides No Thanks on the first display and shows it on every later one. The
 * caller decides when the dialog appears; this method only records the user's choice.
 */
package com.garsazo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsazo.app.R;
import com.garsazo.lovetest.halloween.Constants;

public class AppRater {
	private final static String APP_TITLE = "Love Test Halloween";// App Name
	private final static String APP_PNAME = "com.garsazo.lovetest.halloween";// Package
																// Name

	static long launch_count = 0;

	public static void showRateDialog(final Context mContext) {
		SoundManager.dontStopMusic = true;
		final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog);
		dialog.setContentView(R.layout.rater);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Consumes the search key so it does nothing while the dialog is open; every other
				// key, back included, falls through to the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});

		TextView tv = (TextView) dialog.findViewById(R.id.rater_title);
		tv.setTypeface(Constants.typeFaceTeenBold);

		tv = (TextView) dialog.findViewById(R.id.rater_text);
		tv.setTypeface(Constants.typeFaceTeenItalic);
		// Lets the body text scroll inside its TextView when it is longer than the view.
		tv.setMovementMethod(new ScrollingMovementMethod());

		Button but = (Button) dialog.findViewById(R.id.rateBtn);
		but.setTypeface(Constants.typeFaceTeenNormal);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.addFlurryEvent("RATE: OK");
				// The market: scheme carries only the package id, so the intent resolves to
				// whichever installed app handles that scheme.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME)));
				SharedPreferences prefs = mContext.getSharedPreferences(
						"apprater", Context.MODE_PRIVATE);
				if (prefs.getBoolean("dontshowagain", false)) {
					return;
				}
				SharedPreferences.Editor editor = prefs.edit();
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}

				dialog.dismiss();
			}
		});

		but = (Button) dialog.findViewById(R.id.laterBtn);
		but.setTypeface(Constants.typeFaceTeenNormal);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.addFlurryEvent("RATE: LATER");
				dialog.dismiss();
			}
		});

		but = (Button) dialog.findViewById(R.id.noThanksBtn);
		but.setTypeface(Constants.typeFaceTeenNormal);
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// firstTime stays false until the else branch below stores true, so No Thanks is hidden on
		// the first display and is shown and wired from the second display onward.
		if (prefs.getBoolean("firstTime", false)) {
			but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utility.addFlurryEvent("RATE: NO THANKS");
					SharedPreferences prefs = mContext.getSharedPreferences(
							"apprater", Context.MODE_PRIVATE);
					if (prefs.getBoolean("dontshowagain", false)) {
						return;
					}
					SharedPreferences.Editor editor = prefs.edit();
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}

					dialog.dismiss();
				}
			});
		} else {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putBoolean("firstTime", true);
				editor.commit();
			}
			// INVISIBLE, unlike GONE, keeps the button's space in the layout, so the other two
			// buttons do not shift.
			but.setVisibility(View.INVISIBLE);
		}
		dialog.show();
	}
}

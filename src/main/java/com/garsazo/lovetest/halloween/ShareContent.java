/*
 * Offers a chooser of every app that accepts a plain-text send, and sends the picked app either a
 * direct share intent or, for Facebook, a feed post through the SDK. share() builds the dialog. A
 * Facebook pick goes to postToFacebook, which keeps the text in a static field and then either
 * starts authorization, with this object as the dialog listener, or runs doPost on a worker
 * thread. onComplete also runs doPost after a login. doPost and the listener callbacks report back
 * only by sending SUCCESS or FAILURE to a Handler, which shows a toast on the thread that built
 * this object.
 */
package com.garsazo.lovetest.halloween;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareContent  implements Facebook.DialogListener {

	Context currentContex;
	// ********************
	// Facebook members
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Static, so the access token it holds is shared by every ShareContent in the process and is
	 * kept between shares.
	 */
	public static Facebook facebookClient = new Facebook(FACEBOOK_APP_ID);
	String description_text;
	/**
	 * Set by postToFacebook and read later by doPost, which may run only after the authorization
	 * round trip; a second share before that post runs replaces the text.
	 */
	private static String facebookMessage = "";
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	public static boolean justPostedonFacebook = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs ShareContent, so
	 * messages sent from doPost's worker thread are handled there, where the toasts can be shown.
	 */
	private Handler facebookHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SUCCESS:
				Toast.makeText(
						currentContex,
						currentContex.getResources().getString(
								R.string.post_to_Facebook_success),
						Toast.LENGTH_SHORT).show();
				// Only the success path logs an event here; failures are logged in the listener
				// callbacks.
				Utility.addFlurryEvent("Facebook post OK");
				break;

			case FAILURE:
				Toast.makeText(
						currentContex,
						currentContex.getResources().getString(
								R.string.post_to_Facebook_failed),
						Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};

	public ShareContent(Context context) {
		currentContex = context;
	}

	public void share(String title, final String message) {

		SoundManager.dontStopMusic = true;

		// Display list of social networks the current device supports

		// Create intent to show the chooser dialog
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");

		// Lists every activity that handles ACTION_SEND for text/plain; if the list is empty, the
		// dialog opens with no rows.
		final List<ResolveInfo> appList = currentContex.getPackageManager()
				.queryIntentActivities(sendIntent, 0);

		AlertDialog.Builder builder = new AlertDialog.Builder(currentContex);
		builder.setTitle(currentContex.getResources()
				.getString(R.string.share_with) + "...");
		// The cast requires the context given to the constructor to be an Activity, otherwise a
		// ClassCastException is thrown here.
		final ShareIntentListAdapter adapter = new ShareIntentListAdapter(
				(Activity) currentContex, R.layout.row, appList.toArray());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				ResolveInfo info = (ResolveInfo) adapter.getItem(item);

				// Matches on a substring of the package name, so any package containing "facebook"
				// goes to the SDK post instead of its own send activity, and the title is not used
				// on that path.
				if (info.activityInfo.packageName.contains("facebook")) {
					// do something for FaceBook here

					postToFacebook(message);

				} else {
					// create the send intent
					String chosenText = message;
					if (info.activityInfo.packageName.contains("twitter")) {
						// Example: a 150-character message is cut to its first 110 characters,
						// then back to the last space (say at index 104), and the suffix is added
						// to those 104 characters; messages of 112 characters or fewer keep their
						// full text plus " #LTCalculator via @SampleStudio".
						if (message.length() > 112) {
							chosenText = message.substring(0, 110);
							int lastSpace = chosenText.lastIndexOf(" ");
							chosenText = chosenText.substring(0, lastSpace)
									.concat("...#LTCalculator via @SampleStudio");
						} else {
							chosenText = chosenText
									.concat(" #LTCalculator via @SampleStudio");
						}
					}

					Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					// Naming the exact package and activity sends the intent straight to the
					// picked app without a second system chooser.
					shareIntent.setClassName(info.activityInfo.packageName,
							info.activityInfo.name);
					shareIntent.setType("text/plain");

					shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
					shareIntent.putExtra(Intent.EXTRA_TEXT, chosenText);

					currentContex.startActivity(shareIntent);

				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Publishes facebookMessage to the user's feed. It needs an access token and blocks on the
	 * network call, so callers run it on a thread of its own.
	 */
	public void doPost() {

		try {
			Bundle params = new Bundle();
			params.putString("message", facebookMessage);
			params.putString("link",
					"https://social.example/sample-studio/app");
			params.putString("name", "SAMPLE STUDIO");
			description_text = currentContex.getString(R.string.description_text);

			params.putString("description", description_text);

			params.putString("picture",
					"http://media.example/facebook/prog/LoveTestCalculator_ICON_90x90.png");
			// A blocking network call, which is why callers start doPost on its own thread.
			String response = facebookClient.request("me/feed", params, "POST");

			JSONObject result = null;
			try {
				result = Util.parseJson(response);
				// A post counts as successful only if the response JSON holds an "id"; getString
				// throws JSONException when the key is absent, and that becomes FAILURE below.
				if (result.getString("id") != null) {

					facebookHandler.sendEmptyMessage(SUCCESS);
				}
			} catch (FacebookError e) {
				// Util.parseJson throws FacebookError when the response carries an error object.
				facebookHandler.sendEmptyMessage(FAILURE);
				e.printStackTrace();
			} catch (JSONException e) {
				facebookHandler.sendEmptyMessage(FAILURE);
			}

		} catch (Exception e) {
			// Errors outside the parse, such as from the request itself, show the failure toast.
			e.printStackTrace();
			facebookHandler.sendEmptyMessage(FAILURE);
		}
	}

	public void postToFacebook(String message) {
		facebookMessage = message;
		// A null token means no login has happened in this process, so authorization must come
		// first and the post goes out from onComplete.
		if (facebookClient.getAccessToken() == null) {
			facebookClient
					.authorize((Activity) currentContex, new String[] {
							"publish_stream", "read_stream",
							"offline_access", "user_likes" }, -1, this);
		} else {
			// The request blocks, so it runs off the UI thread; its result comes back through
			// facebookHandler.
			new Thread() {
				public void run() {
					doPost();
				}
			}.start();
		}
	}

	class ShareIntentListAdapter extends ArrayAdapter<Object> {
		Activity context;
		Object[] items;
		boolean[] arrows;
		int layoutId;

		public ShareIntentListAdapter(Activity context, int layoutId,
				Object[] items) {
			super(context, layoutId, items);
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = context.getLayoutInflater();
			View row = inflater.inflate(layoutId, null);

			TextView label = (TextView) row.findViewById(R.id.label);
			ImageView image = (ImageView) row.findViewById(R.id.icon);

			// in the unlock results state the items are plain titles
			// with fixed icons
			if (State.getCurrentState() == State.UNLOCK_RESULTS) {
				// set title
				label.setText(((String) items[position]));
				// set icon
				if (position == 0) // for Facebook
				{
					// In this state the item itself must be a String label; position 0 gets the
					// Facebook icon and every other position gets the Twitter icon.
					image.setImageResource(R.drawable.f_icon);
				} else // for Twitter
				{
					image.setImageResource(R.drawable.twitter_icon);
				}

			} else {
				// Outside the unlock-results state each item is a ResolveInfo, and the row shows
				// the app's label and icon as loaded by the package manager.
				label.setText(((ResolveInfo) items[position]).activityInfo.applicationInfo
						.loadLabel(context.getPackageManager()).toString());
				image.setImageDrawable(((ResolveInfo) items[position]).activityInfo.applicationInfo
						.loadIcon(context.getPackageManager()));

			}

			return (row);
		}
	}	
	
	// Without a post id the dialog only finished the login, so post now
	@Override
    public void onComplete(Bundle values) {
      // A response with a "post_id" means the dialog already published something, so only the
      // success toast is needed.
      if (!values.containsKey("post_id")) {
    	  new Thread() {
    		  public void run() {
    			  doPost();
    		  }
    	  }.start();
      } else {
    	  facebookHandler.sendEmptyMessage(SUCCESS);
      }
    }

	@Override
	public void onFacebookError(FacebookError e) {
		Utility.addFlurryEvent("Facebook error!");
		// Any SDK error ends in the failure toast.
		facebookHandler.sendEmptyMessage(FAILURE);
	}

	@Override
	public void onError(DialogError e) {
		Utility.addFlurryEvent("Facebook error!");
		facebookHandler.sendEmptyMessage(FAILURE);
	}

	@Override
	public void onCancel() {
		Utility.addFlurryEvent("Facebook canceled!");
		// A cancelled login or dialog also shows the failure toast, not a separate message.
		facebookHandler.sendEmptyMessage(FAILURE);
	}
}

/*
 * Reads the two scores and genders ChallengeActivity stored in LoveTestSave and maps their total
 * to one ch_results text. It shows them with a share option when sharing is enabled. The back key
 * leaves through an ad, the donation screen or the dashboard, depending on the application flags,
 * and always finishes this screen.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

/**
 * Shows both challenge scores, saved by ChallengeActivity, and the ch_results text picked by their
 * total.
 */
public class ChallengeResultActivity extends MyFragmentActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	public static ChallengeResultActivity challengeResults;
	String resultText;

	/**
	 * Splits 0..maxTotal into as many equal steps as there are texts, from low to high. Example:
	 * 4 texts over 0..40 give 0 for totals 0..10 and 3 for 31..40.
	 */
	static int computeResult(int total, int maxTotal, int resultCount) {
		// Integer division floors, and dividing by maxTotal + 1 keeps the top total in range: 40 *
		// 4 / 41 is 3, the last index, while dividing by 40 would give 4. total must lie in
		// 0..maxTotal for the index to be valid.
		return total * resultCount / (maxTotal + 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(4);
		setLength(SoundManager.currentLength);
		challengeResults = this;
		State.setCurrentState(State.CHALLENGE_RESULTS);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.challenge_result_screen);

		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		int firstScore = settings.getInt("ch_score1", 0);
		int secondScore = settings.getInt("ch_score2", 0);
		int firstGender = settings.getInt("ch_gender1", 0);
		int secondGender = settings.getInt("ch_gender2", 1);

		// Each player can score 2 a question, so the two together reach 4 a question.
		int maxTotal = 4 * getResources().getStringArray(R.array.qChallenge).length;
		String[] results = getResources().getStringArray(R.array.ch_results);
		// Kept in a field so both share paths can reuse the same text.
		resultText = results[computeResult(firstScore + secondScore, maxTotal, results.length)];

		TextView title = (TextView) findViewById(R.id.titleText);
		title.setTypeface(Constants.typeFaceSCRIPTBL);
		title.setText(R.string.ch_result_text);

		TextView first = (TextView) findViewById(R.id.firstScore);
		first.setText(getString(R.string.player) + " 1, "
				+ getString(firstGender == 0 ? R.string.her_score : R.string.his_score) + " " + firstScore);
		TextView second = (TextView) findViewById(R.id.secondScore);
		second.setText(getString(R.string.player) + " 2, "
				+ getString(secondGender == 0 ? R.string.her_score : R.string.his_score) + " " + secondScore);

		TextView resultView = (TextView) findViewById(R.id.chResultDetailsText);
		resultView.setText(resultText);
		resultView.setTypeface(Constants.typeFaceTeenNormal);
		resultView.setMovementMethod(new ScrollingMovementMethod());

		// With sharing off, the button stays in the layout but is invisible, so it keeps its
		// space, and the bar uses default_menu_items instead of share_menu.
		if (MyApplication.activateShare) {
			findViewById(R.id.ch_btn_share).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					share("Love Test Challenge " + getResources().getString(R.string.btn_results) + "!", getResources().getString(R.string.share_result_text) + " " + resultText);
				}
			});
			actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.share_menu);
		} else {
			findViewById(R.id.ch_btn_share).setVisibility(View.INVISIBLE);
			actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.default_menu_items);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyApplication.activateAds) {
				ChartboostActivity.startChartboostActivity(this);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateDonate) {
				Intent nextScreen = new Intent(challengeResults, DonationActivity.class);
				startActivity(nextScreen);
			} else {
				Intent nextScreen = new Intent(challengeResults, DashboardActivity.class);
				// CLEAR_TOP closes the activities above an existing DashboardActivity instead of
				// stacking another dashboard on top of them.
				nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextScreen);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_share) {
			// The menu share sends the bare result text, while the button adds share_result_text
			// to the text and an exclamation mark to its subject.
			share("Love Test Challenge " + getResources().getString(R.string.btn_results), resultText);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		State.setCurrentState(State.CHALLENGE_RESULTS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.chResultScreen));
		System.gc();
	}
}

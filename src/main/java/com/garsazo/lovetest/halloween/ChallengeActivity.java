/*
 * Runs a two-player question round over static fields shared by every instance: question index,
 * whose turn it is and both scores. Each button adds its points through answer. answer saves all
 * state after every tap and either shows the next prompt or, after the last question, clears the
 * in-progress flag and opens ChallengeResultActivity, which reads the saved scores. The back key
 * always goes through the exit dialog, which decides whether the next onCreate resumes the saved
 * progress.
 */
package com.garsazo.lovetest.halloween;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.test.TestActivity;

import java.util.Locale;

/**
 * Two-player challenge. Each question of qChallenge is put to player 1, then to player 2. Progress
 * is kept in the "LoveTestSave" preferences so a challenge left through the exit dialog resumes.
 */
public class ChallengeActivity extends MyActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	/**
	 * Static reference used by the dialog's buttons and the result Intent; it points at the most
	 * recently created instance.
	 */
	public static ChallengeActivity challengeScreen;
	/**
	 * Filled by LoversGallery: player 1 and player 2. Gender 0 is a woman, 1 a man.
	 */
	public static int firstModel = 0;
	public static int secondModel = 0;
	public static int firstPlayerGender = 0;
	public static int secondPlayerGender = 1;

	/**
	 * Static, so the values outlive the activity; onCreate either reloads them from preferences or
	 * zeroes them.
	 */
	private static int currentQuestion = 0;
	/** 0 while player 1 answers the current question, 1 while player 2 does. */
	private static int currentPlayer = 0;
	private static int firstScore = 0;
	private static int secondScore = 0;

	/** Points as in QuestionActivity. */
	final static int NO = 0;
	final static int CANT_SAY = 1;
	final static int YES = 2;

	String[] questions;
	private Dialog exitDialog;

	@Override
	public void onStart() {
		super.onStart();
		Utility.startFlurrySesion(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(1);
		setLength(SoundManager.currentLength);

		challengeScreen = this;
		State.setCurrentState(State.CHALLENGE);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.challenge);

		// textParsing reads this value to pick the word list.
		TestActivity.locale = Locale.getDefault().getLanguage();
		questions = getResources().getStringArray(R.array.qChallenge);

		// A challenge left through the exit dialog's yes resumes; any other start is a new one.
		if (SaveManager.isChallengeInProgress()) {
			loadChallenge();
		} else {
			currentQuestion = 0;
			currentPlayer = 0;
			firstScore = 0;
			secondScore = 0;
			// Saving at once also stores the genders LoversGallery set, so a later resume restores
			// them with the scores.
			saveChallenge();
		}

		initButton(R.id.buttonYes, YES);
		initButton(R.id.buttonCantSay, CANT_SAY);
		initButton(R.id.buttonNo, NO);
		setQuestion();

		actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.default_menu_items);
	}

	private void initButton(int id, final int points) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(points);
			}
		});
	}

	/**
	 * Adds the points to the player whose turn it is. Player 2's answer moves on to the next
	 * question; after the last one the result screen opens.
	 */
	void answer(int points) {
		// Ignores taps after the last answer, when currentQuestion equals the length and
		// setQuestion would index past the array.
		if (currentQuestion >= questions.length)
			return;
		if (currentPlayer == 0) {
			firstScore += points;
			currentPlayer = 1;
		} else {
			secondScore += points;
			currentPlayer = 0;
			// Each question takes two answers. With 10 questions, player 2's tenth answer raises
			// currentQuestion to 10 and ends the round.
			currentQuestion++;
		}
		// Saved before the end check, so the result screen reads the final scores from
		// preferences.
		saveChallenge();
		if (currentQuestion == questions.length) {
			SaveManager.setChallengeInProgress(false);
			Utility.addGoogleAEvent("Test", "Finish", "Challenge", 20);
			Intent nextScreen = new Intent(challengeScreen, ChallengeResultActivity.class);
			startActivity(nextScreen);
			finish();
		} else {
			setQuestion();
		}
	}

	/**
	 * Shows the question with its he/she pairs resolved for the partner of the player who answers.
	 */
	public void setQuestion() {
		// Example: while player 1 (currentPlayer 0) answers and player 2 is a man, the text is
		// parsed with gender 1.
		int partnerGender = (currentPlayer == 0) ? secondPlayerGender : firstPlayerGender;
		TextView question = (TextView) findViewById(R.id.ch_question);
		question.setTypeface(Constants.typeFaceTeenItalic);
		question.setText(TestActivity.textParsing(partnerGender, questions[currentQuestion]));

		TextView turn = (TextView) findViewById(R.id.ch_question_text);
		turn.setTypeface(Constants.typeFaceTeenNormal);
		turn.setText(getString(R.string.player) + " " + (currentPlayer + 1));

		TextView qNb = (TextView) findViewById(R.id.ch_qNb);
		// Shown 1-based: index 0 of 10 reads "1/10 ".
		qNb.setText((currentQuestion + 1) + "/" + questions.length + " ");

		TextView left = (TextView) findViewById(R.id.chScoreLeft);
		left.setText(getString(R.string.player) + " 1: " + firstScore);
		TextView right = (TextView) findViewById(R.id.chScoreRight);
		right.setText(getString(R.string.player) + " 2: " + secondScore);
	}

	public void saveChallenge() {
		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ch_question", currentQuestion);
		editor.putInt("ch_player", currentPlayer);
		editor.putInt("ch_score1", firstScore);
		editor.putInt("ch_score2", secondScore);
		editor.putInt("ch_gender1", firstPlayerGender);
		editor.putInt("ch_gender2", secondPlayerGender);
		editor.commit();
	}

	public void loadChallenge() {
		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		// The defaults match a fresh start: question 0, player 1's turn, zero scores, a woman then
		// a man.
		currentQuestion = settings.getInt("ch_question", 0);
		currentPlayer = settings.getInt("ch_player", 0);
		firstScore = settings.getInt("ch_score1", 0);
		secondScore = settings.getInt("ch_score2", 0);
		firstPlayerGender = settings.getInt("ch_gender1", 0);
		// Overwrites the genders LoversGallery set, so a resumed challenge keeps the pair it
		// started with.
		secondPlayerGender = settings.getInt("ch_gender2", 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			// Consumes the back press, so the activity is not finished without the exit choice.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Yes keeps the progress for a later resume; no clears it. Both close the challenge.
	 */
	public void showExitDialog() {
		SoundManager.dontStopMusic = true;
		// One dialog per activity is reused; its content and listeners are rebuilt on every call.
		if (exitDialog == null) {
			exitDialog = new Dialog(challengeScreen, R.style.Theme_CustomDialog);
		}
		exitDialog.setContentView(R.layout.exit_popup);
		// Not cancelable, so back or an outside tap cannot dismiss it without a choice.
		exitDialog.setCancelable(false);
		exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView exitText = (TextView) exitDialog.findViewById(R.id.exit_text);
		exitText.setTypeface(Constants.typeFaceTeenItalic);

		Button yesButton = (Button) exitDialog.findViewById(R.id.yesBtn);
		yesButton.setTypeface(Constants.typeFaceTeenNormal);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved again so the stored state matches the statics at the moment of leaving.
				saveChallenge();
				SaveManager.setChallengeInProgress(true);
				exitDialog.dismiss();
				challengeScreen.finish();
			}
		});

		Button noButton = (Button) exitDialog.findViewById(R.id.noBtn);
		noButton.setTypeface(Constants.typeFaceTeenNormal);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag makes the next onCreate zero the statics and start over.
				SaveManager.setChallengeInProgress(false);
				exitDialog.dismiss();
				challengeScreen.finish();
			}
		});

		exitDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on return because other screens change the shared State.
		State.setCurrentState(State.CHALLENGE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.challenge_screen));
		System.gc();
	}

	@Override
	public void onStop() {
		super.onStop();
		Utility.endFlurrySesion(this);
	}
}

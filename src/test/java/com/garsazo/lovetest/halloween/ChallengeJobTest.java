/*
 * Robolectric tests of the two-player challenge. The players take turns over ten rounds, and the
 * result screen picks a text from the sum of both scores. Scores and progress persist in the
 * LoveTestSave preferences, which reset clears along with resetting the static player genders the
 * challenge reads. The tests play a full game, exit with the back key to resume or restart, and
 * check both ends of the result scale.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garsazo.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The two-player challenge: answers, scores, exit and resume, and the result text. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobTest {

	@Before
	public void reset() {
		RuntimeEnvironment.getApplication().getSharedPreferences("LoveTestSave", 0).edit().clear().commit();
		// The pronouns checked in the questions depend on these two genders.
		ChallengeActivity.firstPlayerGender = 0;
		ChallengeActivity.secondPlayerGender = 1;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Writes the two saved scores directly, so the result screen can be opened without playing a
	 * game.
	 */
	private static void save(int score1, int score2) {
		RuntimeEnvironment.getApplication().getSharedPreferences("LoveTestSave", 0).edit()
				.putInt("ch_score1", score1).putInt("ch_score2", score2).commit();
	}

	@Test
	public void twoPlayersAnswerAndTheResultShowsBothScoresAndItsText() {
		ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
		// Player 1 (a woman) is asked about player 2 (a man), and the other way round.
		assertEquals("Would you still love him if he turned into a zombie?", text(challenge, R.id.ch_question));
		assertEquals("Player 1", text(challenge, R.id.ch_question_text));
		challenge.findViewById(R.id.buttonYes).performClick();
		assertEquals("Would you still love her if she turned into a zombie?", text(challenge, R.id.ch_question));
		assertEquals("Player 2", text(challenge, R.id.ch_question_text));
		challenge.findViewById(R.id.buttonNo).performClick();
		// After one answer from each player the counter reads 2/10, so it counts rounds rather
		// than single answers, and the trailing space is part of the text.
		assertEquals("2/10 ", text(challenge, R.id.ch_qNb));
		// Nine more rounds bring the game to ten: each time player 1 answers yes and player 2
		// answers cannot say.
		for (int i = 1; i < 10; i++) {
			challenge.findViewById(R.id.buttonYes).performClick();
			challenge.findViewById(R.id.buttonCantSay).performClick();
		}
		Intent next = shadowOf(challenge).getNextStartedActivity();
		assertEquals(ChallengeResultActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(challenge.isFinishing());

		ChallengeResultActivity result = Robolectric.buildActivity(ChallengeResultActivity.class, next).setup().get();
		// With yes worth 2, cannot say 1 and no 0, player 1 has 10 × 2 = 20 and player 2 has 0 + 9
		// × 1 = 9.
		assertEquals("Player 1, her score: 20", text(result, R.id.firstScore));
		assertEquals("Player 2, his score: 9", text(result, R.id.secondScore));
		// 29 of 40 falls in the third of four steps.
		assertEquals(result.getResources().getStringArray(R.array.ch_results)[2], text(result, R.id.chResultDetailsText));
		assertEquals(State.CHALLENGE_RESULTS, State.getCurrentState());
	}

	@Test
	public void exitWithYesResumesWhereItStoppedAndNoStartsAgain() {
		ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
		challenge.findViewById(R.id.buttonYes).performClick();
		challenge.findViewById(R.id.buttonCantSay).performClick();
		challenge.findViewById(R.id.buttonYes).performClick();
		// The back key opens an exit dialog, and yes keeps the game saved for later.
		challenge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
		assertTrue(challenge.isFinishing());
		assertTrue(SaveManager.isChallengeInProgress());

		// Genders left by another gallery pick are replaced by the saved ones.
		ChallengeActivity.firstPlayerGender = 1;
		ChallengeActivity resumed = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
		// Three answers were given: round one is complete and player 1 has already answered round
		// two. So it is player 2's turn in round 2, with scores of 2 + 2 = 4 and 1.
		assertEquals("2/10 ", text(resumed, R.id.ch_qNb));
		assertEquals("Player 2", text(resumed, R.id.ch_question_text));
		assertEquals("Player 1: 4", text(resumed, R.id.chScoreLeft));
		assertEquals("Player 2: 1", text(resumed, R.id.chScoreRight));
		// Player 2 is asked about player 1 as her, which shows the saved gender 0 in use rather
		// than the 1 set above.
		assertTrue(text(resumed, R.id.ch_question).contains("her"));

		resumed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// No discards the saved game, so the next start opens at round one with both scores at
		// zero.
		ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
		assertFalse(SaveManager.isChallengeInProgress());
		ChallengeActivity fresh = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
		assertEquals("1/10 ", text(fresh, R.id.ch_qNb));
		assertEquals("Player 1: 0", text(fresh, R.id.chScoreLeft));
	}

	@Test
	public void resultTextRunsFromTheLowestToTheHighestEntry() {
		String[] results = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ch_results);
		// Both scores at 0 give the first text, and both at 20 (a sum of 40) give the last one.
		save(0, 0);
		ChallengeResultActivity low = Robolectric.buildActivity(ChallengeResultActivity.class).setup().get();
		assertEquals(results[0], text(low, R.id.chResultDetailsText));
		save(20, 20);
		ChallengeResultActivity high = Robolectric.buildActivity(ChallengeResultActivity.class).setup().get();
		assertEquals(results[results.length - 1], text(high, R.id.chResultDetailsText));
		// Four texts over 0..40: 10 is still the first step, 11 the second.
		assertEquals(0, ChallengeResultActivity.computeResult(10, 40, 4));
		assertEquals(1, ChallengeResultActivity.computeResult(11, 40, 4));
	}
}

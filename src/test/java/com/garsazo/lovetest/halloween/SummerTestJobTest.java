/*
 * Plays the summer test through the shared JobSteps helpers start, click, next, text and prefs.
 * The test menu opens LoversGallery, a gallery pick starts SummerTestActivity, and ten answers
 * lead to ResultDetailsActivity and then its advice screen. Other tests seed saved progress in the
 * preferences to check the score bands. They also check how back, the action bar's home button and
 * ResumeScreenActivity keep or drop a test in progress. Ads are off, and gender, preferences and
 * State are reset before each test because they are static or persisted.
 */
package com.garsazo.lovetest.halloween;

import static com.garsazo.lovetest.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SummerTestJobTest {

	private static final int[] ANSWERS = { R.id.answer1, R.id.answer2, R.id.answer3 };

	@Before
	public void setUp() {
		MyApplication.activateAds = false;
		SummerTestActivity.gender = 0;
		prefs().edit().clear().commit();
		State.setCurrentState(State.SUMMER_TEST);
	}

	private static String[] array(int id) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
	}

	/** Answers n questions with the answer worth most points. */
	private static void answerBest(SummerTestActivity s, int n) {
		for (int i = 0; i < n; i++) {
			// questionNbs turns the position being asked into a question number, whose row in
			// SUMMER_TEST_ANSWERS gives each answer's points.
			int[] points = Constants.SUMMER_TEST_ANSWERS[SummerTestActivity.questionNbs[SummerTestActivity.getCurrentQuestion()]];
			int best = 0;
			// Only a strictly larger value replaces best, so ties keep the first; for points {3,
			// 1, 3} answer 0 is clicked.
			for (int a = 1; a < 3; a++)
				if (points[a] > points[best])
					best = a;
			click(s.findViewById(ANSWERS[best]));
		}
	}

	/** Opens the summer test from the test menu and returns what it starts. */
	private static Intent openFromMenu() {
		TestCategoriesActivity menu = start(TestCategoriesActivity.class, null);
		click(menu.findViewById(R.id.test2));
		return next(menu);
	}

	@Test
	public void tenBestAnswersGiveTheHottestResultAndItsAdvice() {
		LoversGallery gallery = start(LoversGallery.class, openFromMenu());
		// Clicks the first child of the gallery's container, found by id 1244, which starts the
		// test with the girl questions checked next.
		click(((ViewGroup) gallery.findViewById(1244)).getChildAt(0));
		SummerTestActivity summer = start(SummerTestActivity.class, next(gallery));
		// The question view shows only the first line of the array entry.
		assertEquals(array(R.array.qSummerTestGirl)[SummerTestActivity.questionNbs[0]].split("\n")[0],
				text(summer, R.id.question));

		answerBest(summer, 10);
		ResultDetailsActivity result = start(ResultDetailsActivity.class, next(summer));
		// Best answers on all ten questions land in result 2, the top band in the threshold cases
		// below.
		assertEquals(array(R.array.vSummerTestResults)[2], text(result, R.id.resultDetailsText));
		click(result.findViewById(R.id.btn_advice));
		AdviceScreenActivity advice = start(AdviceScreenActivity.class, next(result));
		assertEquals(array(R.array.vSummerTestAdvices)[2], text(advice, R.id.adviceText));
	}

	@Test
	public void resultThresholdsAreInclusiveUpperBounds() {
		// {score before the last question (worth 1, 2 or 3), answer, result}
		int[][] cases = { { 15, 0, 0 }, { 15, 1, 1 }, { 21, 1, 1 }, { 21, 2, 2 } };
		// Each case restores a game at its tenth question (ST_Current_Question 9, with
		// st_q0..st_q9 set to 0..9) holding the given score. It then clicks one answer and reads
		// the st_Result saved after the last question.
		for (int[] c : cases) {
			SharedPreferences.Editor save = prefs().edit().putInt("st_score", c[0]).putInt("ST_Current_Question", 9);
			for (int i = 0; i < 10; i++)
				save.putInt("st_q" + i, i);
			save.commit();
			SaveManager.setSummerTestInProgress(true);
			SummerTestActivity summer = start(SummerTestActivity.class, null);
			click(summer.findViewById(ANSWERS[c[1]]));
			// The default of -1 shows up if no result was saved.
			assertEquals(c[2], prefs().getInt("st_Result", -1));
		}
	}

	@Test
	public void backKeepsProgressForTheResumeScreenWhoseYesContinues() {
		SummerTestActivity.gender = 1;
		SummerTestActivity summer = start(SummerTestActivity.class, null);
		answerBest(summer, 3);
		// Calling onKeyDown directly sends back only to the activity's handler, which shows a
		// dialog; its yes button finishes the activity and keeps the progress saved.
		summer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn));
		assertTrue(summer.isFinishing());
		assertTrue(SaveManager.isSummerTestInProgress());

		SummerTestActivity.gender = 0; // as after a restart
		ResumeScreenActivity resume = start(ResumeScreenActivity.class, openFromMenu());
		click(resume.findViewById(R.id.resumeYes));
		summer = start(SummerTestActivity.class, next(resume));
		// Three answered questions resume at the fourth, shown as "4/10 " with a trailing space.
		// The question comes from the boy array even though gender was reset to 0, so the saved
		// progress carries the gender.
		assertEquals("4/10 ", text(summer, R.id.qNb));
		assertEquals(array(R.array.qSummerTestBoy)[SummerTestActivity.questionNbs[3]].split("\n")[0],
				text(summer, R.id.question));
	}

	@Test
	public void barHomeWithNoDropsProgressAndResumeNoRestarts() {
		SummerTestActivity summer = start(SummerTestActivity.class, null);
		answerBest(summer, 3);
		// Child 0 of the compat action bar is the home button this test presses.
		click(((ViewGroup) summer.findViewById(R.id.actionbar_compat)).getChildAt(0));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.noBtn));
		assertTrue(summer.isFinishing());
		assertFalse(SaveManager.isSummerTestInProgress());
		// With nothing in progress, the menu's summer entry goes straight to the gallery instead
		// of the resume screen.
		assertEquals(LoversGallery.class.getName(), openFromMenu().getComponent().getClassName());

		// Seeds a test in progress at position 3 so the menu opens ResumeScreenActivity; its no
		// button clears the flag, and the restarted test shows "1/10 ".
		prefs().edit().putInt("ST_Current_Question", 3).commit();
		SaveManager.setSummerTestInProgress(true);
		ResumeScreenActivity resume = start(ResumeScreenActivity.class, openFromMenu());
		click(resume.findViewById(R.id.resumeNo));
		assertFalse(SaveManager.isSummerTestInProgress());
		summer = start(SummerTestActivity.class, next(resume));
		assertEquals("1/10 ", text(summer, R.id.qNb));
	}
}

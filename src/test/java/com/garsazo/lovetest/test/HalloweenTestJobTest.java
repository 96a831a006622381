/*
 * Runs the three Halloween tests through the JobSteps helpers. HalloweenTestsMenu starts a test
 * either through LoversGallery or directly with launchTest. TestActivity asks six questions, and
 * the intent it starts carries the chosen result to TestResults. Test 1's progress is kept in
 * preferences under its own keys together with a per-test in-progress flag, which decides whether
 * the menu asks to resume. Ads, State, the static gender and all preferences are reset before each
 * test.
 */
package com.garsazo.lovetest.test;

import static com.garsazo.lovetest.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.HalloweenTestsMenu;
import com.garsazo.lovetest.halloween.LoversGallery;
import com.garsazo.lovetest.halloween.R;
import com.garsazo.lovetest.halloween.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HalloweenTestJobTest {

	private static final int[] ANSWERS = { R.id.answer1, R.id.answer2, R.id.answer3 };

	@Before
	public void setUp() {
		MyApplication.activateAds = false;
		State.setCurrentState(State.DASHBOARD);
		TestActivity.gender = 0;
		prefs().edit().clear().commit();
	}

	/** Gives the answers (0..2) in turn and returns what the test sends to its results. */
	private static Intent answer(TestActivity t, int... picks) {
		// Each pick is a button index from 0 to 2; for example, 1 clicks answer2.
		for (int p : picks)
			click(t.findViewById(ANSWERS[p]));
		// Gives whatever the activity last started, or null if it started nothing, as the back
		// test below checks.
		return next(t);
	}

	/** The Halloween test n (0..2) as its menu starts it, with no gallery before. */
	private static TestActivity launch(int n) {
		HalloweenTestsMenu menu = start(HalloweenTestsMenu.class, null);
		// Takes the test index and the menu to start from and skips the gallery, so gender stays
		// at the 0 set in setUp.
		HalloweenTestsMenu.launchTest(n, menu);
		return start(TestActivity.class, next(menu));
	}

	@Test
	public void manPickedInGalleryGetsTheResultOfHisMostChosenAnswer() {
		HalloweenTestsMenu menu = start(HalloweenTestsMenu.class, null);
		assertEquals("Which monster is your love?", text(menu, R.id.test2));
		click(menu.findViewById(R.id.test2));
		LoversGallery gallery = start(LoversGallery.class, next(menu));
		// Picks child 1 of the gallery container (id 1244), and the result text checked below is
		// the one shown for that pick.
		click(((ViewGroup) gallery.findViewById(1244)).getChildAt(1));
		TestActivity test = start(TestActivity.class, next(gallery));
		assertEquals("1/6 ", text(test, R.id.qNb));
		// No "/" is left in the shown question, while entries read from the arrays are passed
		// through textParsing before they are compared.
		assertFalse(text(test, R.id.question).contains("/"));

		// Answer 1 is chosen four times out of six, so it is the most chosen and decides the
		// result.
		TestResults results = start(TestResults.class, answer(test, 1, 1, 1, 0, 2, 1));
		assertEquals("A werewolf! He is wild and loyal, and will protect you on every full moon.",
				text(results, R.id.resultDetailsText));
		// The Halloween results hide the advice button as INVISIBLE, so it still takes its space
		// in the layout.
		assertEquals(View.INVISIBLE, results.findViewById(R.id.btn_advice).getVisibility());
	}

	@Test
	public void tiedAnswersGiveTheLowerResult() {
		// Answers 2 and 1 are each chosen three times, and the tie gives index 1 of
		// HalloweenTestResult3.
		Intent results = answer(launch(2), 2, 1, 2, 1, 2, 1);
		assertEquals(RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.HalloweenTestResult3)[1], results.getStringExtra("testResults"));
	}

	@Test
	public void interruptedTestResumesAtItsQuestionInItsOrderOrRestartsInTheGallery() {
		// test 1 left at its third question, asked in reverse order, with the man picked
		SharedPreferences.Editor save = prefs().edit().putInt("LTCH1H_Gender", 1)
				.putInt("LTCH1H_Current_Question", 2).putInt("LTCH1h_score0", 2);
		// Keys are used exactly as written, in both LTCH1H and LTCH1h case. Slots q0 to q5 hold 5
		// down to 0, so position 2 asks question 5 - 2 = 3, the array's fourth entry, named q4
		// below.
		for (int i = 0; i < 6; i++)
			save.putInt("LTCH1h_q" + i, 5 - i);
		save.commit();
		SaveManager.setHalloweenTestInProgress("LTCH1", true);

		HalloweenTestsMenu menu = start(HalloweenTestsMenu.class, null);
		click(menu.findViewById(R.id.test1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.yesBtn));
		TestActivity test = start(TestActivity.class, next(menu));
		String[] q4 = RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.HalloweenTest1)[3].split("\n");
		assertEquals("3/6 ", text(test, R.id.qNb));
		assertEquals(TestActivity.textParsing(1, q4[0]), text(test, R.id.question));
		assertEquals(TestActivity.textParsing(1, q4[2]), text(test, R.id.answer2));

		// the bar's home leaves it in progress, then the menu's restart drops it
		click(((ViewGroup) test.findViewById(R.id.actionbar_compat)).getChildAt(0));
		// The home button goes to DashboardActivity and leaves the test in progress.
		assertEquals(DashboardActivity.class.getName(), next(test).getComponent().getClassName());
		assertTrue(SaveManager.isHalloweenTestInProgress("LTCH1"));
		menu = start(HalloweenTestsMenu.class, null);
		click(menu.findViewById(R.id.test1));
		// No on the resume dialog drops the save and sends the player to the gallery to choose
		// again.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.noBtn));
		assertEquals(LoversGallery.class.getName(), next(menu).getComponent().getClassName());
		assertFalse(SaveManager.isHalloweenTestInProgress("LTCH1"));
	}

	@Test
	public void backFromTheFirstQuestionLeavesWithoutResults() {
		TestActivity test = launch(0);
		answer(test, 0);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// After one answer, back returns to the first question instead of leaving, so the counter
		// reads "1/6 " again and the test stays in progress.
		test.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("1/6 ", text(test, R.id.qNb));
		assertTrue(SaveManager.isHalloweenTestInProgress("LTCH1"));

		// Back at the first question finishes the activity, starts nothing and clears the
		// in-progress flag.
		test.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(test.isFinishing());
		assertNull(next(test));
		assertFalse(SaveManager.isHalloweenTestInProgress("LTCH1"));
	}
}

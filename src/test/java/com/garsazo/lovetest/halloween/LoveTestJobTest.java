/*
 * Robolectric tests that walk the three-part love test as a user would. They cover the sections
 * screen, the gender gallery, the intro, twenty questions per part, and the end, result and
 * details screens, plus advice, resume and back navigation. setUp resets the static ad flag, the
 * rater setting and the State values, so a test does not inherit another test's leftovers.
 * Progress lives in the LoveTestSave preferences under keys such as Score0, a00 and Cattegory0,
 * and the tests both read these and preset them to start in the middle of a part.
 */
package com.garsazo.lovetest.halloween;

import static com.garsazo.lovetest.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoveTestJobTest {

	@Before
	public void setUp() {
		MyApplication.activateAds = false;
		ResultScreenActivity.setShowRater(false);
		State.setCurrentState(State.TEST_SECTIONS);
		State.setTestState(0);
	}

	/** Gives the loving answer n times: yes, or no to a negative question. */
	private static void answer(QuestionActivity q, int n) {
		// isNegative is read again before every click, because each answer moves on to a new
		// question.
		for (int i = 0; i < n; i++)
			click(q.findViewById(QuestionActivity.isNegative ? R.id.buttonNo : R.id.buttonYes));
	}

	private static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Returns the resource id the question background was made from, so a test can check which
	 * picture a category shows.
	 */
	private static int background(QuestionActivity q) {
		return shadowOf(((ImageView) q.findViewById(R.id.question_background)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void threeLovingPartsEndInEternalLoveAndItsDetails() {
		ActivityController<TestSectionsActivity> sc = Robolectric.buildActivity(TestSectionsActivity.class).setup();
		TestSectionsActivity sections = sc.get();
		int[] parts = { R.id.section1, R.id.section2, R.id.section3 };
		QuestionActivity q = null;
		for (int part = 0; part < 3; part++) {
			// Between parts, the sections screen goes through onResume again before the next
			// part's button is clicked.
			sc.pause().resume();
			click(sections.findViewById(parts[part]).findViewById(R.id.sectionBtn));
			Activity intro;
			// Only part one goes through the gender gallery. Parts two and three open the intro
			// straight from the sections screen.
			if (part == 0) {
				LoversGallery gallery = start(LoversGallery.class, next(sections));
				click(gallery.gallery.getChildAt(0));
				intro = start(IntroScreenActivity.class, next(gallery));
			} else
				intro = start(IntroScreenActivity.class, next(sections));
			click(intro.findViewById(R.id.fragment_intro_screen));
			q = start(QuestionActivity.class, next(intro));
			// Twenty loving answers finish a part: the question screen closes and EndScreen is set
			// in the preferences.
			answer(q, 20);
			assertTrue(q.isFinishing());
			assertTrue(prefs().getBoolean("EndScreen", false));
		}
		// Three perfect parts give result 3, the highest of the four results.
		assertEquals(3, prefs().getInt("Result", -1));

		EndScreenActivity end = start(EndScreenActivity.class, next(q));
		assertEquals(State.END_SCREEN, State.getCurrentState());
		click(end.findViewById(R.id.buttonResult));
		ResultScreenActivity results = start(ResultScreenActivity.class, next(end));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rater_text));
		click(results.findViewById(R.id.resultScreen));
		ResultDetailsActivity details = start(ResultDetailsActivity.class, next(results));
		assertEquals("Eternal love: she is the one. Your love is strong enough to last forever.",
				text(details, R.id.resultDetailsText));
	}

	@Test
	public void galleryOpenedFromTheSectionsTakesTheGenderTap() {
		State.setTestState(State.LOVE_TEST_PART1);
		// With a null intent, the gallery opens the same way as it does for part one.
		LoversGallery gallery = start(LoversGallery.class, null);
		click(gallery.gallery.getChildAt(1));
		assertEquals(IntroScreenActivity.class.getName(), next(gallery).getComponent().getClassName());
		// Tapping the second child sets QuestionActivity.gender to 1 before the intro starts.
		assertEquals(1, QuestionActivity.gender);
	}

	@Test
	public void partsUnlockInOrderAndResetLocksThemAgain() {
		Robolectric.buildActivity(TestSectionsActivity.class).setup();
		// With nothing finished, only part one's button is enabled.
		assertTrue(TestSectionsActivity.sectionBtn1.isEnabled());
		assertFalse(TestSectionsActivity.sectionBtn2.isEnabled());

		// With all three parts marked finished, part three's button turns off and part two's
		// advice link reads Advice.
		for (int i = 0; i < 3; i++)
			SaveManager.setTestSectionFinish(true, i);
		TestSectionsActivity s = Robolectric.buildActivity(TestSectionsActivity.class).setup().get();
		assertFalse(TestSectionsActivity.sectionBtn3.isEnabled());
		assertEquals("Advice", TestSectionsActivity.sectionAdv2.getText().toString());
		click(TestSectionsActivity.sectionAdv2);
		AdviceScreenActivity advice = start(AdviceScreenActivity.class, next(s));
		assertEquals("Respect and trust: keep your promises and ask before you judge.\n"
				+ "Fights: talk calmly and never go to bed angry.\n", text(advice, R.id.adviceText));
		// Once every part is finished, the fourth section button opens the result screen.
		click(TestSectionsActivity.sectionBtn4);
		assertEquals(ResultScreenActivity.class.getName(), next(s).getComponent().getClassName());

		// Reset asks for confirmation. Yes clears the finished flags, so only part one is open
		// again and the result button is off.
		click(TestSectionsActivity.resetBtn);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn));
		assertFalse(SaveManager.isTestSectionFinished(2));
		assertTrue(TestSectionsActivity.sectionBtn1.isEnabled());
		assertFalse(TestSectionsActivity.sectionBtn4.isEnabled());
	}

	@Test
	public void negativeQuestionSwapsYesAndNoPoints() {
		// In progress with no stored order: the questions come in array order, the third negative.
		State.setTestState(State.LOVE_TEST_PART1);
		SaveManager.setTestInProgress(true, 0);
		QuestionActivity q = start(QuestionActivity.class, null);
		assertEquals("Does she make you smile every day?", text(q, R.id.question));
		click(q.findViewById(R.id.buttonYes));
		click(q.findViewById(R.id.buttonYes));
		assertEquals("Do you often feel sad when you are together?", text(q, R.id.question));
		click(q.findViewById(R.id.buttonNo));
		assertEquals(2, prefs().getInt("a02", -1));
		// Back returns to the third question, where yes replaces a02 with 0, so Score0 becomes 2 +
		// 2 + 0 = 4.
		back(q);
		click(q.findViewById(R.id.buttonYes));
		assertEquals(0, prefs().getInt("a02", -1));
		assertEquals(4, prefs().getInt("Score0", -1));
	}

	@Test
	public void backFromCategoryStartGoesToLastQuestionOfThePreviousOne() {
		State.setTestState(State.LOVE_TEST_PART1);
		SaveManager.setTestInProgress(true, 0);
		// Presets category 1 after ten answers worth 2 each, for a total of 20, so the screen
		// opens at question 11.
		SharedPreferences.Editor e = prefs().edit().putInt("Cattegory0", 1).putInt("Score0", 20);
		for (int i = 0; i < 10; i++)
			e.putInt("a0" + i, 2);
		e.commit();
		QuestionActivity q = start(QuestionActivity.class, null);
		assertEquals("11/20 ", text(q, R.id.qNb));
		assertEquals(R.drawable.gift_woman_caucasian, background(q));

		// Back from the first question of category 1 goes to question 10 of category 0, takes off
		// its 2 points (20 to 18) and shows that category's background.
		back(q);
		assertEquals("10/20 ", text(q, R.id.qNb));
		assertEquals("Do you feel calm when she is around?", text(q, R.id.question));
		assertEquals(R.drawable.restaurant_woman_caucasian, background(q));
		assertEquals(18, prefs().getInt("Score0", -1));
		// Cannot say is worth 1, so Score0 becomes 19, and moving on to question 11 leaves
		// Cattegory0 at 1.
		click(q.findViewById(R.id.buttonCantSay));
		assertEquals(19, prefs().getInt("Score0", -1));
		assertEquals(1, prefs().getInt("Cattegory0", -1));
	}

	@Test
	public void interruptedPartResumesWhereItStoppedOrRestarts() {
		SaveManager.setTestSectionFinish(true, 0);
		State.setTestState(State.LOVE_TEST_PART2);
		State.setCurrentState(State.LOVE_TEST_PART2);
		QuestionActivity q = start(QuestionActivity.class, null);
		// After thirteen answers, the first action bar button leaves the part midway.
		answer(q, 13);
		String question = text(q, R.id.question);
		click(((ViewGroup) q.findViewById(R.id.actionbar_compat)).getChildAt(0));

		TestSectionsActivity s = Robolectric.buildActivity(TestSectionsActivity.class).setup().get();
		// Part two shows its progress: 13 × 100 / 20 = 65.
		assertEquals("65%", TestSectionsActivity.sectionAdv2.getText().toString());
		click(TestSectionsActivity.sectionBtn2);
		ResumeScreenActivity r = start(ResumeScreenActivity.class, next(s));
		// Yes resumes at question 14, with the same question that was on screen when the part was
		// left.
		click(r.findViewById(R.id.resumeYes));
		q = start(QuestionActivity.class, next(r));
		assertEquals("14/20 ", text(q, R.id.qNb));
		assertEquals(question, text(q, R.id.question));

		// Sets the state again for a second visit to the resume screen. This time no ends the
		// saved progress, and the part starts again at question 1.
		State.setCurrentState(State.LOVE_TEST_PART2);
		r = start(ResumeScreenActivity.class, null);
		click(r.findViewById(R.id.resumeNo));
		assertFalse(SaveManager.isTestInProgress(1));
		q = start(QuestionActivity.class, next(r));
		assertEquals("1/20 ", text(q, R.id.qNb));
	}

	@Test
	public void resultThresholdsSplitTheTotalOfTheThreeParts() {
		// The activity is created but not set up, and computeResult works from the preferences
		// written below.
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).get();
		// Each pair is a total and its expected result: 30, 60 and 90 are the last totals of
		// results 0, 1 and 2.
		int[][] totalAndResult = { { 30, 0 }, { 31, 1 }, { 60, 1 }, { 61, 2 }, { 90, 2 }, { 91, 3 } };
		for (int[] c : totalAndResult) {
			// Score0 and Score1 account for 30 of the total, so Score2 carries the rest.
			prefs().edit().putInt("Score0", 20).putInt("Score1", 10).putInt("Score2", c[0] - 30).commit();
			assertEquals(c[1], q.computeResult());
		}
	}
}

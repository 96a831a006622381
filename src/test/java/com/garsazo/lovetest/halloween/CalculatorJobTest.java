/*
 * Robolectric tests of the love calculator, driven through the form fields and the calculate
 * button. Each test first clears the LoveTestSave preferences, because the calculator stores its
 * numbers there and one test checks that bad input saves nothing. lifePathNumber sums digits until
 * one digit is left. The first test follows two dates through to the details screen and the text
 * it picks.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The love calculator: two names and birth dates give two life path numbers and a text. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobTest {
	private SharedPreferences save;

	@Before
	public void reset() {
		save = RuntimeEnvironment.getApplication().getSharedPreferences("LoveTestSave", 0);
		save.edit().clear().commit();
	}

	/**
	 * Writes the four fields of one person's section. Both sections use the same child ids, so the
	 * section view has to be looked up first.
	 */
	private static void fill(CalculatorActivity a, int section, String name, String day, String month, String year) {
		View s = a.findViewById(section);
		((TextView) s.findViewById(R.id.name)).setText(name);
		((TextView) s.findViewById(R.id.day)).setText(day);
		((TextView) s.findViewById(R.id.month)).setText(month);
		((TextView) s.findViewById(R.id.year)).setText(year);
	}

	@Test
	public void twoDatesGiveTheSavedNumbersAndTheDetailsText() {
		CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		// 1+5+0+7+1+9+9+0 = 32 -> 5; 3+1+1+9+8+5 = 27 -> 9.
		fill(calculator, R.id.sectionYou, "Ann", "15", "07", "1990");
		fill(calculator, R.id.sectionLover, "Bob", "3", "1", "1985");
		calculator.findViewById(R.id.calculateBtn).performClick();
		// The two life path numbers are saved under separate keys, and the combined value LPN
		// comes out as 4 for this pair.
		assertEquals(5, save.getInt("LifePathNumber", -1));
		assertEquals(9, save.getInt("LifePathNumber2", -1));
		assertEquals(4, save.getInt("LPN", -1));

		Intent next = shadowOf(calculator).getNextStartedActivity();
		assertEquals(CalculatorDetailsActivity.class.getName(), next.getComponent().getClassName());
		CalculatorDetailsActivity details = Robolectric.buildActivity(CalculatorDetailsActivity.class, next).setup().get();
		assertEquals("You: 5  Partner: 9", ((TextView) details.findViewById(R.id.score)).getText().toString());
		// The details text is the calculator_details entry at index 4, the same value as the saved
		// LPN.
		assertEquals(details.getResources().getStringArray(R.array.calculator_details)[4],
				((TextView) details.findViewById(R.id.resultDetailsText)).getText().toString());
	}

	@Test
	public void digitsAreSummedAgainDownToOneDigit() {
		// 1+9+9+1+9+9+9 = 47 -> 11 -> 2.
		assertEquals(2, CalculatorActivity.lifePathNumber("1991999"));
		// A single digit comes back unchanged.
		assertEquals(9, CalculatorActivity.lifePathNumber("9"));
	}

	@Test
	public void anEmptyFieldOrAFalseDateIsToldAndNothingIsSaved() {
		CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		fill(calculator, R.id.sectionYou, "Ann", "15", "07", "1990");
		// An empty partner name is rejected with a toast that names both the section and the
		// field.
		fill(calculator, R.id.sectionLover, "", "3", "1", "1985");
		calculator.findViewById(R.id.calculateBtn).performClick();
		assertEquals("Your partner: Name is missing", ShadowToast.getTextOfLatestToast());

		// 31 February is not a real date, so even with every field filled, nothing is saved and no
		// screen starts.
		fill(calculator, R.id.sectionLover, "Bob", "31", "2", "1985");
		calculator.findViewById(R.id.calculateBtn).performClick();
		assertEquals("Your partner: Birth date is not a real date", ShadowToast.getTextOfLatestToast());
		assertFalse(save.contains("LPN"));
		assertNull(shadowOf(calculator).getNextStartedActivity());
	}
}

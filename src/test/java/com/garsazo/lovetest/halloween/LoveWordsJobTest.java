/*
 * Drives the love-words screens with Robolectric, feeding each intent a click starts into a newly
 * built activity. The Valentine button of WordsMenuActivity leads to ValentineActivity, whose
 * previous and next buttons step through the vGreetings array and wrap at both ends.
 * GoldenActivity's search button opens GoldenListActivity, where tapping a row finishes the list
 * and leaves GoldenActivity showing that rule and its title. Both tests read and move the static
 * QuoteScreenFragment.currentQuote, which lives on across tests in the same JVM.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Love words: words menu → quote screens (previous/next wrap) → their lists. */
@RunWith(RobolectricTestRunner.class)
public class LoveWordsJobTest {

	@Before
	public void firstQuote() {
		// The index is static and shared by the quote screens, so without this reset a test run
		// after another could start mid-array and every index assertion would be off.
		QuoteScreenFragment.currentQuote = 0;
	}

	private static String shown(Activity screen, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// screen has no such view.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void valentineQuotesStepAndWrapAtBothEnds() {
		WordsMenuActivity menu = Robolectric.buildActivity(WordsMenuActivity.class).setup().get();
		menu.findViewById(R.id.valentines_button).performClick();
		ValentineActivity screen = Robolectric.buildActivity(ValentineActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		String[] quotes = screen.getResources().getStringArray(R.array.vGreetings);
		assertEquals(quotes[0], shown(screen, R.id.quote));
		screen.findViewById(R.id.buttonPrevious).performClick();
		// Previous from index 0 wraps to the end, so with 10 quotes it shows quotes[9]; Next from
		// there wraps back to quotes[0].
		assertEquals(quotes[quotes.length - 1], shown(screen, R.id.quote));
		screen.findViewById(R.id.buttonNext).performClick();
		assertEquals(quotes[0], shown(screen, R.id.quote));
		screen.findViewById(R.id.buttonNext).performClick();
		assertEquals(quotes[1], shown(screen, R.id.quote));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void listTapShowsThatQuoteAndClosesTheList() {
		GoldenActivity screen = Robolectric.buildActivity(GoldenActivity.class).setup().get();
		screen.findViewById(R.id.menu_search_quote).performClick();
		GoldenListActivity list = Robolectric.buildActivity(GoldenListActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.quotes_list);
		String[] rules = screen.getResources().getStringArray(R.array.vGoldenRules);
		assertEquals(rules.length, rows.getCount());
		// getDimension returns pixels for the hdpi qualifier set above, which is the unit
		// getTextSize uses; the 0.01 tolerance absorbs float rounding.
		assertEquals(list.getResources().getDimension(R.dimen.text_size_medium),
				((TextView) rows.getAdapter().getView(0, null, rows)).getTextSize(), 0.01f);

		shadowOf(rows).performItemClick(5);
		assertTrue(list.isFinishing());
		// The same screen object, never rebuilt, now shows row 5, and its Next continues from
		// there to rules[6].
		assertEquals(rules[5], shown(screen, R.id.quote));
		assertEquals(screen.getResources().getStringArray(R.array.vGoldenRulesTitles)[5], shown(screen, R.id.title));
		screen.findViewById(R.id.buttonNext).performClick();
		assertEquals(rules[6], shown(screen, R.id.quote));
	}
}

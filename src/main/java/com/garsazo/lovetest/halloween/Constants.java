/*
 * Holds typefaces built from the system default family and the fixed tables the love tests are
 * scored with. The per-section tables have one row per section and must agree with each other.
 * Each CATEGORY_OFFSET entry is the sum of the category sizes before it, 0 then 10. Ten summer
 * questions worth 1 to 3 points each give a summer score of 10 to 30, which SUMMER_TEST_SCORE cuts
 * into three results.
 */
package com.garsazo.lovetest.halloween;

import android.graphics.Typeface;

/**
 * Fonts and the numbers the love tests are scored with.
 */
public class Constants {

	// No font file ships with the app: the system default family in the matching style.
	public static final Typeface typeFaceTeenNormal = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	public static final Typeface typeFaceTeenItalic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
	public static final Typeface typeFaceTeenBold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	public static final Typeface typeFaceSCRIPTBL = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);

	/** Categories in each of the three sections of the original love test. */
	public static final int[] CATEGORY_PER_SECTION = { 2, 2, 2 };

	/** Questions asked per category, 20 a section. */
	public static final int[][] QUESTIONS_PER_CATEGORY = { { 10, 10 }, { 10, 10 }, { 10, 10 } };

	/** Where each category's answers start in a section's answers. */
	public static final int[][] CATEGORY_OFFSET = { { 0, 10 }, { 0, 10 }, { 0, 10 } };

	/**
	 * Lengths of qHappiness, qSurprises, qRespectTrust, qFights, qAttention and qTimeSpent, in
	 * that order.
	 */
	public static final int[] TOTAL_QUESTIONS_PER_CATEGORY = { 12, 12, 12, 12, 12, 12 };

	/** A category whose points stay under this gets its advice. */
	public static final int[][] CATEGORY_NO_ADVICE_SCORE = { { 12, 12 }, { 12, 12 }, { 12, 12 } };

	/** Upper bounds of results 1 to 3 over the 0..120 total of the three sections. */
	public static final int[] SCORE_PER_CATEGORY = { 30, 60, 90, 120 };

	/** Points of answers A, B and C for each of the ten summer questions. */
	public static final int[][] SUMMER_TEST_ANSWERS = { { 1, 2, 3 }, { 3, 2, 1 }, { 1, 2, 3 },
			{ 2, 3, 1 }, { 1, 3, 2 }, { 3, 1, 2 }, { 1, 2, 3 }, { 2, 1, 3 }, { 3, 2, 1 },
			{ 1, 2, 3 } };

	/** Upper bounds of summer results 0 and 1; a higher score gives result 2. */
	public static final int[] SUMMER_TEST_SCORE = { 16, 23 };
}

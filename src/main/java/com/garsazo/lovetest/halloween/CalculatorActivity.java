/*
 * Reads two sections of name and birth date and turns each date into a single-digit life path
 * number. It stores both numbers and their difference in the LoveTestSave preferences and opens
 * the details screen. Sections are checked one at a time, so the user sees one Toast for the first
 * problem found. Nothing is saved until both sections pass.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

import java.util.Calendar;

/**
 * Love calculator. The layout holds CalculatorSectionFragment, whose two sections take a name and
 * a birth date each. Calculate saves both life path numbers and their difference, then opens
 * CalculatorDetailsActivity.
 */
public class CalculatorActivity extends MyFragmentActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(4);
		setLength(SoundManager.currentLength);
		State.setCurrentState(State.CALCULATOR);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.calculator_sections);

		findViewById(R.id.calculateBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				calculate();
			}
		});

		actionBar.setupActionBar(getText(R.string.btn_calculator), 0, R.menu.default_menu_items);
	}

	/**
	 * Sums the digits, again and again, down to one digit. Example: "1571990" sums to 32, then 5.
	 */
	static int lifePathNumber(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++)
			sum += digits.charAt(i) - '0';
		// Recursion stops once the sum has one digit. Zeros add nothing, so "7"+"5"+"1990" and
		// "07"+"05"+"1990" both sum to 31 and give 4.
		return sum > 9 ? lifePathNumber(Integer.toString(sum)) : sum;
	}

	/**
	 * Returns the life path number of the section's birth date, or -1 after a Toast naming what is
	 * missing or wrong.
	 */
	private int readSection(int sectionId, int sectionLabel) {
		View section = findViewById(sectionId);
		String name = text(section, R.id.name);
		String day = text(section, R.id.day);
		String month = text(section, R.id.month);
		String year = text(section, R.id.year);
		String label = getString(sectionLabel) + ": ";
		if (name.length() == 0) {
			Toast.makeText(this, label + getString(R.string.firstName) + " is missing", Toast.LENGTH_SHORT).show();
			return -1;
		}
		if (day.length() == 0 || month.length() == 0 || year.length() == 0) {
			Toast.makeText(this, label + getString(R.string.birthDate) + " is missing", Toast.LENGTH_SHORT).show();
			return -1;
		}
		// A non-lenient calendar throws on a day or month out of range, such as 31/02.
		Calendar date = Calendar.getInstance();
		date.setLenient(false);
		try {
			// clear() drops the current time of day and any earlier values, so only the three
			// parsed fields are checked.
			date.clear();
			// parseInt throws NumberFormatException, a subclass of IllegalArgumentException, so
			// text that is not a number is also reported as not a real date.
			date.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
			// Non-lenient checking happens when the fields are computed, which getTime forces; set
			// alone would not throw.
			date.getTime();
		} catch (IllegalArgumentException e) {
			Toast.makeText(this, label + getString(R.string.birthDate) + " is not a real date", Toast.LENGTH_SHORT).show();
			return -1;
		}
		return lifePathNumber(day + month + year);
	}

	private static String text(View section, int id) {
		// Text is trimmed, so a field holding only spaces counts as empty.
		return ((TextView) section.findViewById(id)).getText().toString().trim();
	}

	public void calculate() {
		int first = readSection(R.id.sectionYou, R.string.first);
		if (first < 0)
			return;
		int second = readSection(R.id.sectionLover, R.string.second);
		if (second < 0)
			return;

		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LifePathNumber", first);
		editor.putInt("LifePathNumber2", second);
		// Both numbers are 1..9, so the difference 0..8 indexes calculator_details.
		editor.putInt("LPN", Math.abs(first - second));
		// commit writes synchronously, so the three values are stored before the details screen is
		// started.
		editor.commit();

		State.setCurrentState(State.CALCULATOR_COMPAT_SCREEN);
		Intent details = new Intent(this, CalculatorDetailsActivity.class);
		startActivity(details);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ActionBarLT's home finishes this screen in this state.
		State.setCurrentState(State.CALCULATOR);
	}
}

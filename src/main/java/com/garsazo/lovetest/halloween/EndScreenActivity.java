/*
 * Shows the end-of-test text and a button to the results; the share menu appears only when sharing
 * is enabled.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;

/**
 * Shown after the third part of the love test. Its button opens the results with the rate dialog
 * turned on.
 */
public class EndScreenActivity extends MyFragmentActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(1);
		setLength(SoundManager.currentLength);

		State.setCurrentState(State.END_SCREEN);
		setContentView(R.layout.end_screen);

		((TextView) findViewById(R.id.endScreenText)).setTypeface(Constants.typeFaceTeenItalic);

		Button results = (Button) findViewById(R.id.buttonResult);
		results.setTypeface(Constants.typeFaceTeenNormal);
		results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before startActivity so the flag is already on when ResultScreenActivity is
				// created.
				ResultScreenActivity.setShowRater(true);
				startActivity(new Intent(EndScreenActivity.this, ResultScreenActivity.class));
				// Finishing here keeps the back key on the results screen from coming back to this
				// one.
				finish();
			}
		});

		if (MyApplication.activateShare)
			actionBar.setupActionBar(getText(R.string.end_screen), 0, R.menu.end_screen_menu);
		else
			actionBar.setupActionBar(getText(R.string.end_screen), 0, R.menu.default_menu_items);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only menu_share is handled here; any other item, such as one from default_menu_items,
		// goes to the superclass.
		if (item.getItemId() == R.id.menu_share) {
			share("Love Test", getResources().getString(R.string.end_screen_share));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores END_SCREEN after a screen opened from here has set its own state.
		State.setCurrentState(State.END_SCREEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.endScreen));
		System.gc();
	}
}

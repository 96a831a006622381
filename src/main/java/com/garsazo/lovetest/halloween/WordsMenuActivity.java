/*
 * Shows three quote-category buttons. Each tap stores the matching State, opens that category's
 * activity and finishes this menu, so the menu does not stay underneath it. The back key does not
 * use the default handling: it starts DashboardActivity with FLAG_ACTIVITY_CLEAR_TOP. The static
 * wordsMenuScreen holds the latest instance and is the Intent context in the click handlers and in
 * onBackPressed.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

/**
 * Menu of quote categories: valentines, tender words and golden rules.
 */
public class WordsMenuActivity extends MyActivity {
	/**
	 * Set in onCreate and never cleared, so it refers to the most recently created menu; the
	 * listeners and onBackPressed use it rather than this.
	 */
	public static WordsMenuActivity wordsMenuScreen;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(0);
		setLength(SoundManager.currentLength);
		wordsMenuScreen = this;
		setBannerType(AMAAdView.AD_TYPE_NONE);

		setContentView(R.layout.words_menu);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView valentinesButton = (ImageView)findViewById(R.id.valentines_button);
		ImageView tenderButton = (ImageView)findViewById(R.id.tender_button);
		ImageView goldenButton = (ImageView)findViewById(R.id.golden_button);
		
		valentinesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// The state is stored before the activity starts, so the next screen can read it
				// when it builds its content.
				State.setCurrentState(State.VALENTINES_GREETINGS);
				Intent menuActivity = new Intent(wordsMenuScreen, ValentineActivity.class);
				startActivity(menuActivity);	
				finish();
			}
		});
		
		tenderButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				State.setCurrentState(State.TENDER_WORDS);
				Intent menuActivity = new Intent(wordsMenuScreen, TenderActivity.class);
				startActivity(menuActivity);	
				finish();
				
			}
		});
		
		goldenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				State.setCurrentState(State.GOLDEN_RULES);
				Intent menuActivity = new Intent(wordsMenuScreen, GoldenActivity.class);
				startActivity(menuActivity);		
				finish();
			}
		});
		// With sharing on, the bar shows the test title and the share menu; otherwise it shows the
		// challenge title and the default menu items.
		if(MyApplication.activateShare)actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.share_menu);
		else
			actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.default_menu_items);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.challenge_screen));
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed is not called; CLEAR_TOP removes any activities above an existing
		// DashboardActivity in the task, so the dashboard comes back to the front.
		Intent menuActivity = new Intent(wordsMenuScreen, DashboardActivity.class);	
		menuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		wordsMenuScreen.startActivity(menuActivity);	

	}
}

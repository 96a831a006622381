/*
 * Asks whether to resume an interrupted test section, the challenge or the summer test, based on
 * parentState. "No" clears the saved progress flags through SaveManager, sets State to that
 * section and restarts it at its first screen. "Yes" keeps the progress and goes back into the
 * section. A parentState outside the five handled values leaves both buttons without effect, and
 * on re-creation parentState is read back from the bundle.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garsazo.SaveManager;
import com.garsazo.ads.AMAAdView;

public class ResumeScreenActivity extends MyFragmentActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	/**
	 * Used as the Intent context in the button listeners.
	 */
	public static ResumeScreenActivity resumeScreen;
	/**
	 * Static and public, so every instance and any other code that writes it share one value;
	 * onCreate overwrites it unless it is restoring.
	 */
	public static int parentState=0;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setSoundId(1);
		
		resumeScreen=this;

		if (savedInstanceState != null) {
			// Restore variable values
			restoreVariables(savedInstanceState);
		} else {
			// Must be read before the next step sets the state to RESUME, or it would hold RESUME
			// itself.
			parentState = State.getCurrentState();
		}
		
		State.setCurrentState(State.RESUME);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.resume_screen);
		
		Button no=(Button)findViewById(R.id.resumeNo);
		no.setTypeface(Constants.typeFaceTeenNormal);
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Test parts 1 to 3 map to SaveManager indexes 0 to 2. Part 1 restarts from
				// LoversGallery, and parts 2 and 3 from QuestionActivity.
				switch(parentState){
				case State.LOVE_TEST_PART1:
					SaveManager.setTestInProgress(false,0);
					SaveManager.setTestSectionFinish(false,0);
					State.setCurrentState(State.LOVE_TEST_PART1);
					Intent nextScreen=new Intent(resumeScreen, LoversGallery.class);
					startActivity(nextScreen);
					finish();
					break;
				case State.LOVE_TEST_PART2:
					SaveManager.setTestInProgress(false,1);
					SaveManager.setTestSectionFinish(false,1);
					State.setCurrentState(State.LOVE_TEST_PART2);
					Intent nextScreen2=new Intent(resumeScreen, QuestionActivity.class);
					startActivity(nextScreen2);
					finish();
					break;
				case State.LOVE_TEST_PART3:
					SaveManager.setTestInProgress(false,2);
					SaveManager.setTestSectionFinish(false,2);
					State.setCurrentState(State.LOVE_TEST_PART3);
					Intent nextScreen3=new Intent(resumeScreen, QuestionActivity.class);
					startActivity(nextScreen3);
					finish();
					break;
				// The challenge restarts from LoversGallery, like test part 1.
				case State.CHALLENGE:
					SaveManager.setChallengeInProgress(false);
					State.setCurrentState(State.CHALLENGE);
					Intent nextScreen4=new Intent(resumeScreen, LoversGallery.class);
					startActivity(nextScreen4);
					finish();
					break;
				case State.SUMMER_TEST:
					SaveManager.setSummerTestInProgress(false);
					State.setCurrentState(State.SUMMER_TEST);
					Intent nextScreen5=new Intent(resumeScreen, SummerTestActivity.class);
					startActivity(nextScreen5);
					finish();
					break;
				}
			}
		});

		Button yes=(Button)findViewById(R.id.resumeYes);
		yes.setTypeface(Constants.typeFaceTeenNormal);
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the section-finish flag is cleared here and the in-progress flag stays set.
				// The challenge and summer test cases change neither flags nor State.
				switch(parentState){
				case State.LOVE_TEST_PART1:
					SaveManager.setTestSectionFinish(false,0);
					State.setCurrentState(State.LOVE_TEST_PART1);
					Intent nextScreen=new Intent(resumeScreen, QuestionActivity.class);
					startActivity(nextScreen);
					finish();
					break;
				case State.LOVE_TEST_PART2:
					SaveManager.setTestSectionFinish(false,1);
					State.setCurrentState(State.LOVE_TEST_PART2);
					Intent nextScreen2=new Intent(resumeScreen, QuestionActivity.class);
					startActivity(nextScreen2);
					finish();
					break;
				case State.LOVE_TEST_PART3:
					SaveManager.setTestSectionFinish(false,2);
					State.setCurrentState(State.LOVE_TEST_PART3);
					Intent nextScreen3=new Intent(resumeScreen, QuestionActivity.class);
					startActivity(nextScreen3);
					finish();
					break;
				case State.CHALLENGE:
					Intent nextScreen4=new Intent(resumeScreen, ChallengeActivity.class);
					startActivity(nextScreen4);
					finish();
					break;
				case State.SUMMER_TEST:
					Intent nextScreen5=new Intent(resumeScreen, SummerTestActivity.class);
					startActivity(nextScreen5);
					finish();
					break;
				}
			}
		});
		
		// Only an interrupted challenge gets the challenge title; every other section uses the
		// test title.
		if(parentState==State.CHALLENGE)
			actionBar.setupActionBar(getText(R.string.btn_challenge), 0,R.menu.default_menu_items);
		else
			actionBar.setupActionBar(getText(R.string.btn_test), 0,R.menu.default_menu_items);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.resume_screen));
		System.gc();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Sets RESUME again when the screen comes back to the foreground.
        State.setCurrentState(State.RESUME);
    }
	
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);
		// Read back under the same key by restoreVariables.
		saveState.putInt("parentState", parentState);
	}
	private void restoreVariables(Bundle savedInstanceState) {
		parentState=savedInstanceState.getInt("parentState");
	}
}

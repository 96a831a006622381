/*
 * Menu screen offering three tests. onCreate records TEST_CATEGORIES, wires the three buttons in
 * initButtons and builds the action bar. Each button sets the shared State, starts its next
 * activity and then finishes this screen, so Back does not return here. The summer and challenge
 * buttons ask SaveManager whether a run is in progress, to choose between resuming and starting
 * fresh. The instance is kept in a static field, used as the Intent context, and cleared on
 * destroy.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;

public class TestCategoriesActivity extends MyActivity {
	/**
	 * Context for the Intents built inside the click listeners; onDestroy nulls it only while it
	 * still points at this instance.
	 */
	public static TestCategoriesActivity testCategoriesScreen;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setSoundId(0);
		setLength(SoundManager.currentLength);
        setContentView(R.layout.test_categories);
        
        State.setCurrentState(State.TEST_CATEGORIES);
        
        testCategoriesScreen = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initButtons();
        // activateShare picks the menu: the share menu, otherwise the default items. The title is
        // the test title either way.
        if(MyApplication.activateShare)
        	actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.share_menu);
        else 
			actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.default_menu_items);    
    }
    
    private void initButtons(){
    	
    	Button loveTest = (Button) findViewById(R.id.test1);
    	Button summerTest = (Button) findViewById(R.id.test2);
    	Button challengeTest = (Button) findViewById(R.id.test3);
    	
    	// The original test always goes to the section list; SaveManager is not checked at this
    	// level.
    	loveTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				State.setCurrentState(State.TEST_SECTIONS);
				Intent nextScreen ;
				nextScreen = new Intent(testCategoriesScreen, TestSectionsActivity.class);
				startActivity(nextScreen);
				finish();
			}
    	});
    	
    	loveTest.setText(R.string.btn_originalLoveTest);
    	
    	summerTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A saved summer run resumes through ResumeScreenActivity, otherwise the run
				// starts at LoversGallery; both paths set SUMMER_TEST before startActivity.
				if(SaveManager.isSummerTestInProgress()){
					Intent nextScreen = new Intent(testCategoriesScreen, ResumeScreenActivity.class);
					State.setCurrentState(State.SUMMER_TEST);
					startActivity(nextScreen);
					finish();
				}
				else{
					State.setCurrentState(State.SUMMER_TEST);
					Intent nextScreen = new Intent(testCategoriesScreen, LoversGallery.class);
					startActivity(nextScreen);
					finish();
				}
				
				
			}
    	});
    	
    	summerTest.setText(R.string.btn_summerTest);
    	
    	challengeTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				State.setCurrentState(State.CHALLENGE);
				// An unfinished challenge reopens ChallengeActivity directly rather than going
				// through the resume screen.
				if(SaveManager.isChallengeInProgress()){
					Intent nextScreen = new Intent(testCategoriesScreen, ChallengeActivity.class);
					startActivity(nextScreen);
					finish();
				}
				else{
					Intent nextScreen = new Intent(testCategoriesScreen, LoversGallery.class);
					startActivity(nextScreen);
					finish();
				}
			}
    	});
    	challengeTest.setText(R.string.btn_challenge);
    }
    
    @Override
   	public void onDestroy()
   	{
   		super.onDestroy();
   		// A newer instance may already have replaced the field; this check keeps it from being
   		// cleared.
   		if (testCategoriesScreen == this)
   			testCategoriesScreen = null;
   		unbindDrawables(findViewById(R.id.test_categ));
   	    System.gc();
   	}
}

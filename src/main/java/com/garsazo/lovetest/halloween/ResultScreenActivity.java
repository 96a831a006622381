/*
 * Shows the love-test result screen. The saved result index picks a background and title image,
 * and the saved gender and model pick a portrait. configureScreen reloads preferences and rebuilds
 * the layout in both onCreate and onResume, so values saved while the screen was away show on
 * return. Tapping the screen opens ResultDetailsActivity, the menu shares the matching line of the
 * results array, and a rating dialog may appear on creation.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsazo.AppRater;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;

public class ResultScreenActivity extends MyFragmentActivity{
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	private int result, model, gender;
	String[] results;
	public static ResultScreenActivity myResults;
	/**
	 * Static flag read only in onCreate; setShowRater sets it, and it stays set for later
	 * instances until changed.
	 */
	static boolean showRater = false;
	/**
	 * Both arrays have four entries, so the stored result must be 0 to 3.
	 */
	private int[] background={R.drawable.bg_imtriguing_love,R.drawable.bg_affectionate_love,R.drawable.bg_amazing_love,R.drawable.bg_eternal_love};
	private int[] title={R.drawable.title_intriguing_love,R.drawable.title_affectionate_love,R.drawable.title_amazing_love,R.drawable.title_eternal_love};
	/**
	 * One portrait per gender, so only model 0 is valid; any other stored value throws in
	 * configureScreen.
	 */
	private int[] modelsF={R.drawable.woman1};
	private int[] modelsM={R.drawable.man1};
	
	boolean fromAdvices=false;

	@Override
	protected void onStart(){
		soundManager.setLength(SoundManager.currentLength);
		super.onStart();
	}

	/**
	 * Fills results, result, model and gender from the same file and keys used by the love-test
	 * path of ResultDetailsActivity; missing keys give 0.
	 */
	public int loadTestResults(){

		SharedPreferences settings = getSharedPreferences("LoveTestSave",
				MODE_PRIVATE);

		results = getResources().getStringArray(R.array.results);

		result = settings.getInt("Result",0);
		model = settings.getInt("model",0);
		gender = settings.getInt("gender",0);

		return result;
	}
	
	public static void setShowRater(boolean show) {
    	ResultScreenActivity.showRater = show;
    }

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setSoundId(4);
		
		SharedPreferences prefs = getSharedPreferences(
				"apprater", MODE_PRIVATE);

		// The dialog is skipped when the user opted out in the "apprater" preferences or rating is
		// turned off app-wide.
		if (showRater
				&& prefs.getBoolean("dontshowagain", false) == false 
				&& MyApplication.activateRater) {
			AppRater.showRateDialog(this);
		}
		
		State.setCurrentState(State.RESULTS);

		myResults=this;

		configureScreen();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        State.setCurrentState(State.RESULTS);
        // configureScreen also runs in onCreate, so a first launch builds the screen twice.
        configureScreen();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retval = true;
	    switch (item.getItemId()){
	        case R.id.menu_share:
	            // results is filled by configureScreen, which runs in onCreate before any menu
	            // item can be chosen.
	            share("Love Test " + getResources().getString(R.string.btn_results) + "!", getResources().getString(R.string.share_result_text)
						+ " " + results[result]);
	            break;
	            
	        default:
	            retval = super.onOptionsItemSelected(item);
	    }

	    return retval;
	}
	
	public void configureScreen(){
		int test_Result = loadTestResults();
		// setContentView replaces the whole view tree, so the click listener and action bar are
		// set up again on each call.
		setContentView(R.layout.result_screen);

		((LinearLayout)findViewById(R.id.images)).setBackgroundDrawable(getResources().getDrawable(background[test_Result]));

		((ImageView)findViewById(R.id.title)).setImageDrawable(getResources().getDrawable(title[test_Result]));

		if(gender==0){
			((ImageView)findViewById(R.id.model)).setImageDrawable(getResources().getDrawable(modelsF[model]));
		}
		else{
			((ImageView)findViewById(R.id.model)).setImageDrawable(getResources().getDrawable(modelsM[model]));
		}

		findViewById(R.id.resultScreen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ResultScreenActivity.this, ResultDetailsActivity.class);
				myResults.startActivity(intent);
			}
		});
		
		actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0,R.menu.default_menu_items);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.resultScreen));
		System.gc();
	}
}

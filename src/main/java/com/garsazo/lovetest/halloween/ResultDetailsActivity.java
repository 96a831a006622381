/*
 * Shows the detailed text for a finished test. It picks the layout, the string array and the
 * preference keys by whether the screen was opened from the summer test or from the love test.
 * onCreate takes the previous state from State, or from the saved bundle when the activity is
 * re-created, then loads the stored result index and gender. For the love test it rewrites
 * slash-separated gendered word pairs in the chosen entry to suit the device language. The adapted
 * entry is then shown and can be shared from the share button or the menu, and the back key leads
 * to an ad, donation or dashboard screen.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

import java.util.Locale;

public class ResultDetailsActivity extends MyFragmentActivity {
	/**
	 * Created while fields are initialised, with this activity; it is configured in onCreate once
	 * the layout and the share/advice mode are known.
	 */
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	/**
	 * Index into results, read from preferences with a default of 0. It must be below the array
	 * length, or the lookups in onCreate, the share handlers and the menu throw.
	 */
	int test_Result;
	String[] results;
	public static ResultDetailsActivity myResultDetails;
	/**
	 * The state the user came from, captured before onCreate sets RESULTS_DETAILS. Every choice
	 * between the summer and love test paths depends on it.
	 */
	private int previousState=0;
	/**
	 * Set as a side effect of loadTestResults; 0 selects the female wording and any other value
	 * the male wording.
	 */
	private int gender;
	private boolean share;
	/**
	 * Chooses between the advice menu and the share menu. It ends up true only for the summer
	 * test, because the love-test path forces it to false.
	 */
	boolean hasAdvices=false;
	private String locale;
	
	
	@Override
	protected void onStart(){
		soundManager.setLength(SoundManager.currentLength);
		super.onStart();
	}

	/**
	 * Reads the saved result and gender from the private "LoveTestSave" file, using the
	 * summer-test keys when previousState is SUMMER_TEST and the love-test keys otherwise; missing
	 * keys give 0. previousState must be set first, so onCreate calls this after the
	 * restore/capture step.
	 */
	public int loadTestResults(){

		SharedPreferences settings = getSharedPreferences("LoveTestSave",
				MODE_PRIVATE);

		int result;
		if(previousState==State.SUMMER_TEST)
		{
			result = settings.getInt("st_Result",0);
			gender = settings.getInt("ST_Gender",0);
		}
		else
		{		
			result = settings.getInt("Result",0);
			gender = settings.getInt("gender",0);
		}
		return result;
	}
	
	/**
	 * Always true, so the summer-test path gets the advice menu whenever sharing is active.
	 */
	public boolean hasAdvices(){
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setSoundId(4);
		setLength(SoundManager.currentLength);

		// A re-created activity, for example after rotation, must take previousState from the
		// bundle. State already holds RESULTS_DETAILS by then, so reading it again would switch to
		// the love-test layout and keys.
		if (savedInstanceState != null) {
			// Restore variable values
			restoreVariables(savedInstanceState);
		} else {
			previousState = State.getCurrentState();
		}
		
		// Done only after previousState is captured; doing it first would make previousState
		// RESULTS_DETAILS.
		State.setCurrentState(State.RESULTS_DETAILS);

		setBannerType(AMAAdView.AD_TYPE_NONE);
		Resources res = getResources();
		
		if(previousState==State.SUMMER_TEST)
		{
			setContentView(R.layout.result_summer_test_screen);
			results = res.getStringArray(R.array.vSummerTestResults);
		}
		else
		{
			setContentView(R.layout.result_details_screen);
			results = res.getStringArray(R.array.result_details);
		}
		
		// Called after the layout and array are chosen; both depend on previousState, and the
		// returned index selects the entry in results.
		test_Result = loadTestResults();
		

		if(previousState!=State.SUMMER_TEST){
			// getLanguage gives the bare language code such as "fr" or "en", so regional variants
			// of a language share one branch.
			locale = Locale.getDefault().getLanguage();
			
			// Each replace is case-sensitive and rewrites every occurrence. The result is written
			// back into results, so the display and both share paths use the adapted text.
			// Example, English with gender 0: "he/she loves you" becomes "she loves you".
			if(gender==0){ //model is a woman
				//replace strings to adapt to the language and the model's gender
				if(locale.equals("fr")){//french

					// Capitalised and lower-case pairs need separate calls because replace matches
					// case exactly. "/e " keeps its trailing space so it only matches a feminine
					// ending before a space, e.g. "aimé/e " becomes "aimée ".
					results[test_Result]=results[test_Result].replace("il/elle", "elle");
					results[test_Result]=results[test_Result].replace("Il/Elle", "Elle");
					results[test_Result]=results[test_Result].replace("le/la", "la");
					results[test_Result]=results[test_Result].replace("lui/elle", "elle");
					results[test_Result]=results[test_Result].replace("Ton/Ta", "Ta");
					results[test_Result]=results[test_Result].replace("ton/ta", "ta");
					results[test_Result]=results[test_Result].replace("/e ", "e ");
					results[test_Result]=results[test_Result].replace("x/se", "se");
					results[test_Result]=results[test_Result].replace("r/se", "se");
					results[test_Result]=results[test_Result].replace("celui/celle", "celle");
					results[test_Result]=results[test_Result].replace("un roi/une reine", "une reine");
					results[test_Result]=results[test_Result].replace("le bon/la bonne", "la bonne");
					
				} else if (locale.equals("de")){ //german

					results[test_Result]=results[test_Result].replace("er/sie", "sie");
					results[test_Result]=results[test_Result].replace("ihn/sie", "sie");
					results[test_Result]=results[test_Result].replace("der/die", "die");
					results[test_Result]=results[test_Result].replace("seinen/ihren", "ihren");
					
				} else if (locale.equals("it")){ //italian

					results[test_Result]=results[test_Result].replace("la/lo", "la");
					results[test_Result]=results[test_Result].replace("lei/lui", "lei");
					results[test_Result]=results[test_Result].replace("le bon/la bonne", "la bonne");
					
				} else if (locale.equals("es")){ //spanish

					results[test_Result]=results[test_Result].replace("o/a", "a");
					results[test_Result]=results[test_Result].replace("\u00c3\u00a9l/ella", "ella");
					results[test_Result]=results[test_Result].replace("s\u00c3\u00ad este/a es el/la hombre/mujer de mi vida", "s\u00c3\u00ad esta es la mujer de mi vida");
					
				} else if (locale.equals("en")){ //english
					
					results[test_Result]=results[test_Result].replace("he/she", "she");
					results[test_Result]=results[test_Result].replace("his/her", "her");
					
				} else { //default
					
					results[test_Result]=results[test_Result].replace("\u00e8\u2030\u00af\u00e3?\u201e/\u00e6\u2014\u00a5", "\u00e6\u2014\u00a5");
					results[test_Result]=results[test_Result].replace("his/her", "her");
				}
				
				// Runs after the language pairs and turns any remaining "//" in the entry into a
				// single "/".
				results[test_Result]=results[test_Result].replace("//", "/");
			}
			else{ //model is a man
				
				// Same pairs as the female branch but keeping the first form; for "/e " the suffix
				// is dropped, so "aimé/e " becomes "aimé ".
				if(locale.equals("fr")){ //french

					results[test_Result]=results[test_Result].replace("il/elle", "il");
					results[test_Result]=results[test_Result].replace("Il/Elle", "Il");
					results[test_Result]=results[test_Result].replace("le/la", "le");
					results[test_Result]=results[test_Result].replace("lui/elle", "lui");
					results[test_Result]=results[test_Result].replace("Ton/Ta", "Ton");
					results[test_Result]=results[test_Result].replace("ton/ta", "ton");
					results[test_Result]=results[test_Result].replace("/e ", " ");
					results[test_Result]=results[test_Result].replace("x/se", "x");
					results[test_Result]=results[test_Result].replace("r/se", "r");
					results[test_Result]=results[test_Result].replace("r/se", "r");
					results[test_Result]=results[test_Result].replace("un roi/une reine", "un roi");
					results[test_Result]=results[test_Result].replace("celui/celle", "celui");
					results[test_Result]=results[test_Result].replace("le bon/la bonne", "le bon");
					
				}
				// One else chain, so the English pairs are replaced only for languages without a branch.
				else if (locale.equals("de")){ //german

					results[test_Result]=results[test_Result].replace("er/sie", "er");
					results[test_Result]=results[test_Result].replace("ihn/sie", "ihn");
					results[test_Result]=results[test_Result].replace("der/die", "der");
					results[test_Result]=results[test_Result].replace("seinen/ihren", "seinen");
					
				}
				else if (locale.equals("it")){ //italian

					results[test_Result]=results[test_Result].replace("la/lo", "lo");
					results[test_Result]=results[test_Result].replace("lei/lui", "lui");
					
				}
				else if (locale.equals("es")){ //spanish

					results[test_Result]=results[test_Result].replace("o/a", "o");
					results[test_Result]=results[test_Result].replace("\u00c3\u00a9l/ella", "\u00c3\u00a9l");					
					results[test_Result]=results[test_Result].replace("s\u00c3\u00ad este/a es el/la hombre/mujer de mi vida", "s\u00c3\u00ad este es el hombre de mi vida");
					
				} else { //any language without a branch above
					
					results[test_Result]=results[test_Result].replace("he/she", "he");
					results[test_Result]=results[test_Result].replace("his/her", "his");
				}
				results[test_Result]=results[test_Result].replace("//", "/");
			}
			
			// Love-test results never get the advice menu.
			hasAdvices=false;
		}
		else
			hasAdvices=hasAdvices();

	
		TextView details=(TextView)findViewById(R.id.resultDetailsText);
		details.setText(results[test_Result]);
		details.setTypeface(Constants.typeFaceTeenNormal);

		((LinearLayout)findViewById(R.id.resultDetailsScreen)).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tender));

		// Lets the text view scroll its own content, so long entries stay readable within the
		// view's bounds.
		details.setMovementMethod(new ScrollingMovementMethod());
		
		// Used as the Intent context by the listeners and onKeyDown; onDestroy clears it only if
		// no newer instance has replaced it.
		myResultDetails=this;
		
		// With sharing off the default menu is used, and the share button is hidden below.
		if(MyApplication.activateShare){
			if(hasAdvices){
				actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0,R.menu.advice_menu);
			}
			else{
				actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0,R.menu.share_menu);
			}
		}
		else
			actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0,R.menu.default_menu_items);
		
		if(MyApplication.activateShare)
			findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button prefixes the localized share_result_text to the entry, while the
					// menu item builds its text differently.
					if (previousState == State.SUMMER_TEST)
						share("Summer Test "+getResources().getString(R.string.btn_results)+"!", getResources().getString(R.string.share_result_text)
								+ " " + results[test_Result]);
					else
						share("Love Test "+getResources().getString(R.string.btn_results)+"!", getResources().getString(R.string.share_result_text)
								+ " " + results[test_Result]);					
				}
			});
		else
			findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
		
		// Only the summer-test layout's advice button gets a listener. It finishes this screen
		// after opening advice, while the menu item leaves this screen on the back stack.
		if(previousState==State.SUMMER_TEST)
			findViewById(R.id.btn_advice).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(myResultDetails, AdviceScreenActivity.class);
					startActivity(intent);
					finish();
				}
			});
    }
	
	/**
	 * Returns true for the share and advice items and passes any other item to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retval = true;
	    switch (item.getItemId()){
	        case R.id.menu_share:
	        	
	        	// The summer test shares the bare entry; the love test prefixes "Love Test" and
	        	// the results label to the body.
	        	if(previousState==State.SUMMER_TEST)
	        		share("Summer Test " + getResources().getString(R.string.btn_results), 
	        				results[test_Result]);
	        	else
	        		share("Love Test " + getResources().getString(R.string.btn_results), 
	        				"Love Test " + getResources().getString(R.string.btn_results) + ": " + results[test_Result]);
	        		
	        	break;
	        case R.id.menu_advice:
				Intent intent=new Intent(this, AdviceScreenActivity.class);
				startActivity(intent);
	        	break;
	            
			default:
				retval = super.onOptionsItemSelected(item);
				break;
	    }
	    return retval;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. Summer test: with ads on it goes to Chartboost, otherwise
		// to donation when the API is at least FROYO and donation is on, otherwise to the
		// dashboard with CLEAR_TOP. Love test: donation needs both the ads and donate flags,
		// otherwise it goes to the dashboard.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(previousState==State.SUMMER_TEST)
			{
				if(MyApplication.activateAds){
					ChartboostActivity.startChartboostActivity(this);
					finish();
				}
				else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateDonate){
					Intent nextScreen = new Intent(myResultDetails, DonationActivity.class);
					startActivity(nextScreen);
					finish();
				}
				else{
					Intent nextScreen = new Intent(myResultDetails, DashboardActivity.class);
					nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextScreen);
				}
			}else
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateAds && MyApplication.activateDonate){
				Intent nextScreen = new Intent(myResultDetails, DonationActivity.class);
				startActivity(nextScreen);
				finish();
			}
			else{
				Intent nextScreen = new Intent(myResultDetails, DashboardActivity.class);
				nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextScreen);
				finish();
			}
			// Closes this screen on every back path, including the summer-test dashboard branch
			// that does not call finish itself.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);
		// The key must match the one read in restoreVariables.
		saveState.putInt("ResultsPreviousState", previousState);
	}
	private void restoreVariables(Bundle savedInstanceState) {
		previousState=savedInstanceState.getInt("ResultsPreviousState");
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Sets the state again each time the screen returns to the foreground, so State names this
        // screen after another screen has been in front.
        State.setCurrentState(State.RESULTS_DETAILS);

    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps the reference of a newer instance that was created before this one was
		// destroyed.
		if (myResultDetails == this)
			myResultDetails = null;
		unbindDrawables(findViewById(R.id.resultDetailsScreen));
		System.gc();
	}
}

/*
 * Shows one quote at a time from the string array that matches State: valentines greetings, tender
 * words or golden rules. Previous and next wrap around, a menu item advances, and an optional
 * share button is shown. Most state is static (the inflated root, the loaded quotes, the current
 * index and the ad counter), so MyListAdapter.showQuotes can change the shown quote from another
 * screen. root must be inflated before loadQuotes, which reads resources through it; setQuote and
 * setTitle do nothing while root is null. Before display, each quote is rewritten for the saved
 * gender and the device language.
 */
package com.garsazo.lovetest.halloween.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsazo.MyApplication;
import com.garsazo.Utility;
import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.QuotesActivity;
import com.garsazo.lovetest.halloween.R;
import com.garsazo.lovetest.halloween.State;

import java.util.Locale;

public class QuoteScreenFragment extends Fragment {
	protected static final Fragment quoteScreen = null;
	public static int currentQuote = 0;
	/**
	 * Incremented on every previous, next or menu step; saved and restored with the instance state
	 * and reset to 0 in onDestroyView.
	 */
	public static int adCounter = 0;

	public static int qoutesNb = 0;
	/**
	 * Empty until loadQuotes replaces it with a resource array.
	 */
	public static String[] quotes = new String[qoutesNb];
	public static String[] quotesTitles;
	/**
	 * 0 picks feminine forms, 1 masculine forms, and any other value leaves the slash pairs as
	 * written. loadGender reads it from the "genderR" preference, defaulting to -1.
	 */
	private static int gender;
	public static int title;
	/**
	 * Sent as the value of the share analytics event: 25, 23 or 24 depending on the category.
	 */
	private static int shareId;
	public static View root;
	static Resources res;

	public static void loadQuotes(){
		res = root.getResources();
		// Any other state leaves quotes, title and shareId as they were.
		switch (State.getCurrentState()) {
			case State.VALENTINES_GREETINGS:
				quotes = res.getStringArray(R.array.vGreetings);
				qoutesNb = quotes.length;
				title = R.string.btn_valentines;
				shareId = 25;
				break;

			case State.TENDER_WORDS:
				quotes = res.getStringArray(R.array.vTenderWords);
				qoutesNb = quotes.length;
				title = R.string.btn_tender;
				shareId=23;
				break;

			case State.GOLDEN_RULES:
				quotes = res.getStringArray(R.array.vGoldenRules);
				qoutesNb = quotes.length;
				// Only golden rules loads per-quote titles; in other states quotesTitles keeps any
				// earlier array.
				quotesTitles = res.getStringArray(R.array.vGoldenRulesTitles);
				title = R.string.btn_gold;
				shareId=24;
				break;
			default:
				break;

		}
	}
	public static void setCurrentQuote(int index) {
		currentQuote = index;
	}
	
	public static int getCurrentQoute() {
		return currentQuote;
	}
	
	public void loadGender(){
		Context context = MyApplication.getAppContext(); 
		SharedPreferences prefs = context.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		gender=prefs.getInt("genderR",-1 );
	}

	public static void setQuote(String text) {
		if(root == null)
			return;
		TextView msg = (TextView) root.findViewById(R.id.quote);
		// The two-letter language code chooses which replacement table applies.
		String locale = Locale.getDefault().getLanguage();
		if(gender ==0){
			if(locale.equals("fr")){
				text =text.replace("il/elle", "elle");
				text =text.replace("s'il/si elle",  "si elle");
				text =text.replace("Il/Elle","Elle");
				text =text.replace("le/la", "la");
				text =text.replace("lui/elle", "elle");
				text =text.replace("Ton/Ta", "Ta");	
				text =text.replace("ton/ta", "ta");
				text =text.replace("/e ", "e ");
				// Replacement order matters within each table. For example, "heureux/se" becomes
				// "heureuse" here, while the masculine branch turns it into "heureux".
				text =text.replace("x/se", "se");
				text =text.replace("r/se", "se");
				text =text.replace("celui/celle", "celle");
				text =text.replace("le bon/la bonne", "la bonne");
			}else if(locale.equals("de")){
				text =text.replace("er/sie", "sie");
				text =text.replace("ihn/sie", "sie");
				text =text.replace("der/die", "die");
				text =text.replace("seinen/ihren", "ihren");
			}else if (locale.equals("it")){
				text =text.replace("la/lo", "la");
				text =text.replace("lei/lui", "lei");
				text =text.replace("le bon/la bonne", "la bonne");
			}else if (locale.equals("es")){
				text =text.replace("o/a", "a");
				text =text.replace("él/ella", "ella");
			}
			else{
				// For example, "ask if he/she cares" becomes "ask if she cares".
				text =text.replace("he/she", "she");
				text =text.replace("his/her", "her");
			}
			// After the pairs are resolved, any doubled slash is collapsed to a single one.
			text =text.replace("//", "/"); 
		}else if(gender ==1){
			if(locale.equals("fr")){
				text =text.replace("il/elle", "il");
				text =text.replace("s'il/si elle",  "s'il");
				text =text.replace("Il/Elle","Il");
				text =text.replace("le/la", "le");
				text =text.replace("lui/elle", "lui");
				text =text.replace("Ton/Ta", "Ton");	
				text =text.replace("ton/ta", "ton");
				text =text.replace("/e ", " ");
				text =text.replace("x/se", "x");
				text =text.replace("r/se", "r");
				text =text.replace("r/se", "r");
				text =text.replace("celui/celle", "celui");
				text =text.replace("le bon/la bonne", "le bon");
			}
			if(locale.equals("de")){
				text =text.replace("er/sie", "er");
				text =text.replace("ihn/sie", "ihn");
				text =text.replace("der/die", "der");
				text =text.replace("seinen/ihren", "seinen");
			}
			if(locale.equals("it")){
				text =text.replace("la/lo", "lo");
				text =text.replace("lei/lui", "lui");
			}
			if(locale.equals("es")){
				text =text.replace("o/a", "o");
				text =text.replace("él/ella", "él");
			}
			else{
				text =text.replace("he/she", "he");
				text =text.replace("his/her", "his");
			}
			text =text.replace("//", "/");
		}
		msg.setText(text);
		msg.setMovementMethod(new ScrollingMovementMethod());
		// Returns to the top, so a new quote does not keep the previous quote's scroll offset.
		msg.scrollTo(0,0);
	}
	
	public static void setTitle(int i) {
		// Only golden rules and its list state have per-quote titles; other categories leave the
		// title view untouched.
		if(State.getCurrentState() == State.GOLDEN_RULES || State.getCurrentState() == State.GOLDEN_RULES_LIST) {	
			if(root != null) {
				TextView msg = (TextView) root.findViewById(R.id.title);
				if(msg != null) {
					if(quotesTitles != null && quotesTitles[i] != null) {
						msg.setText(quotesTitles[i]);
					}
					else {
						// Used when no titles array or entry exists for this index.
						msg.setText("Quotes");
					}
					if(Constants.typeFaceTeenBold!= null)
						msg.setTypeface(Constants.typeFaceTeenBold);
				}
			}
		}	
	}

	/**
	 * Wraps the index: with 10 quotes, 10 goes to 0 and -1 goes to 9. The quote and title are then
	 * redrawn.
	 */
	public void update(){
		if(currentQuote > qoutesNb-1)
			currentQuote = 0;
		if(currentQuote < 0)
			currentQuote = qoutesNb-1;
		setQuote(quotes[currentQuote]);
		setTitle(currentQuote);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(State.getCurrentState() == State.GOLDEN_RULES) {
			root = inflater.inflate(R.layout.fragment_golden_screen, container);
		} else if (State.getCurrentState() == State.TENDER_WORDS){
			root = inflater.inflate(R.layout.fragment_tender_screen, container);
		} else if (State.getCurrentState() == State.VALENTINES_GREETINGS){
			root = inflater.inflate(R.layout.fragment_quote_screen, container);
		}
		TextView quoteText = (TextView) root.findViewById(R.id.quote);
		quoteText.setTypeface(Constants.typeFaceTeenItalic);
		if(State.getCurrentState() == State.TENDER_WORDS) {
			quoteText.setTextColor(root.getResources().getColor(R.color.body_text_tender));
		}
		
		// Runs after inflation because loadQuotes takes its Resources from root.
		loadQuotes();
		// The saved index is restored before the first display, so a recreated view shows the same
		// quote.
		if(savedInstanceState!= null) {			
			restoreVariables(savedInstanceState);	
		} 
		setQuote(quotes[currentQuote]);
		setTitle(currentQuote);

		View previousButton = root.findViewById(R.id.buttonPrevious);
		previousButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentQuote--;
				adCounter++;
				update();
			}
		});
	

		View nextButton = root.findViewById(R.id.buttonNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentQuote++;
				adCounter++;
				update();
			}
		});
		
		ImageView shareBtn = (ImageView) root.findViewById(R.id.buttonShare);
		if(!MyApplication.activateShare)
			shareBtn.setVisibility(View.INVISIBLE);
		else
			shareBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					// Logs the category title and shareId, then hands the current quote to the
					// quotes activity's share method.
					Utility.addGoogleAEvent("Share", "Clicked", res.getString(title),shareId);
					QuotesActivity.quoteScreen.share("Love Test", quotes[currentQuote]);
				}
			});
		return root;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The quotes-list menu item here advances to the next quote, the same as the next button.
		if(item.getItemId() == R.id.menu_search_quotes_list) {
			currentQuote++;
			adCounter++;
			update();
			result = true;
		} 
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);
		saveState.putInt("currentQuote", currentQuote);
		saveState.putInt("adCounter", adCounter);
	} 

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Index and counter are reset whenever the view goes; when the view is recreated, the
		// values saved in onSaveInstanceState are brought back by restoreVariables.
		currentQuote = 0;
		adCounter = 0;
		// Cleared only when root is still this fragment's view, so a view inflated by a newer
		// instance is kept.
		if(root == getView())
			root = null;
	}
	
	private void restoreVariables(Bundle savedInstanceState) {
		// getInt returns 0 for a missing key, so an absent value restarts at the first quote.
		currentQuote = savedInstanceState.getInt("currentQuote");
		adCounter = savedInstanceState.getInt("adCounter");
	}
}

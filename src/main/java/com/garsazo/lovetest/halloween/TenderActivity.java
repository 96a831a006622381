/*
 * Shows the tender-words quote screen on top of QuotesActivity, using its own layout, arrow images
 * and title, and adds a search item that opens TenderListActivity. It reads the global State
 * before overwriting it, so coming back from the list screen keeps the current sound length.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

public class TenderActivity extends QuotesActivity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setSoundId(2);
        // The check must come before setCurrentState below replaces the value; only a return from
        // the list screen carries over SoundManager.currentLength.
        if (State.getCurrentState() == State.TENDER_WORDS_LIST) {
        	setLength(SoundManager.currentLength);
        }
        State.setCurrentState(State.TENDER_WORDS);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.tender_screen);

		// The title comes from the static QuoteScreenFragment.title, shared with the quote
		// fragment.
		actionBar.setupActionBar(getText(QuoteScreenFragment.title), 0, R.menu.quote_menu_items);
		
		ImageView imArrowL = (ImageView)findViewById(R.id.buttonPrevious);
		ImageView imArrowR = (ImageView)findViewById(R.id.buttonNext);
		imArrowL.setImageResource(R.drawable.arrow_left_tender);
		imArrowR.setImageResource(R.drawable.arrow_right_tender);

 		Utility.addGoogleAEvent("Access", "MenuIcon", "Tender", 5);
		Utility.addFlurryEvent("Accessing Tender Words");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
		    
	        case R.id.menu_search_quote:
	        	// quoteScreen, inherited from QuotesActivity, serves as the context for the list
	        	// screen.
	        	Intent intent = new Intent(quoteScreen, TenderListActivity.class);
				startActivity(intent);
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	// free up memory at onDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
        unbindDrawables(findViewById(R.id.tender_screen));
        System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list screen changes the global state, so it is set back to TENDER_WORDS on return.
		State.setCurrentState(State.TENDER_WORDS);
	}	
 }

/*
 * Shows the tender-words list screen. onCreate records TENDER_WORDS_LIST, builds the action bar
 * with the list menu, stores this instance in a static field and has MyListAdapter fill
 * tender_list. The menu's search item picks a random quote, switches the state to TENDER_WORDS and
 * closes the list. onResume sets the list state again whenever the screen comes back to the front.
 */
package com.garsazo.lovetest.halloween;

import android.os.Bundle;
import android.view.MenuItem;

import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.MyListAdapter;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

import java.util.Random;

public class TenderListActivity extends MyFragmentActivity{
	/**
	 * Set in onCreate; the search menu handler finishes the screen through this field.
	 */
	public static TenderListActivity tenderListScreen;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSoundId(2);
		setLength(SoundManager.currentLength);
		State.setCurrentState(State.TENDER_WORDS_LIST);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.tender_list_screen);
		
		actionBar.setupActionBar(getText(R.string.btn_tender), 0, R.menu.quotes_list_menu_items);

		tenderListScreen = this;
		MyListAdapter.showQuotes(this, R.id.tender_list);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.menu_search_quotes_list:
	        	Random randomGenerator = new Random();
	        	// nextInt returns 0 to qoutesNb-1, so qoutesNb must be positive and no larger than
	        	// the length of quotes.
	        	QuoteScreenFragment.setQuote(QuoteScreenFragment.quotes[randomGenerator.nextInt(QuoteScreenFragment.qoutesNb)]);
	        	State.setCurrentState(State.TENDER_WORDS);
	        	tenderListScreen.finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.tender_list));
	    System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Another screen may have changed the shared state while this one was hidden.
		State.setCurrentState(State.TENDER_WORDS_LIST);
	}

}

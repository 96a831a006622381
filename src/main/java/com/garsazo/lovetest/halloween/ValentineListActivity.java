/*
 * Valentine list screen, following the same flow as the tender list. onCreate records
 * VALENTINES_GREETINGS_LIST, builds the list menu, stores this instance in a static field and has
 * MyListAdapter fill quotes_list. Choosing the search item sets a random quote in
 * QuoteScreenFragment, switches the state to VALENTINES_GREETINGS and finishes, so the screen
 * below, such as ValentineActivity, shows again.
 */
package com.garsazo.lovetest.halloween;

import android.os.Bundle;
import android.view.MenuItem;

import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.MyListAdapter;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

import java.util.Random;

public class ValentineListActivity extends MyFragmentActivity{
	/**
	 * Set in onCreate; the search menu handler finishes the screen through this field.
	 */
	public static ValentineListActivity valentineListScreen;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSoundId(2);
		setLength(SoundManager.currentLength);
		State.setCurrentState(State.VALENTINES_GREETINGS_LIST);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.valentine_list_screen);
		
		actionBar.setupActionBar(getText(R.string.btn_valentines), 0, R.menu.quotes_list_menu_items);

		valentineListScreen = this;
		MyListAdapter.showQuotes(this, R.id.quotes_list);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.menu_search_quotes_list:
	        	Random randomGenerator = new Random();
	        	// nextInt needs qoutesNb to be positive and no larger than the quotes array; any
	        	// index from 0 to qoutesNb-1 may be picked.
	        	QuoteScreenFragment.setQuote(QuoteScreenFragment.quotes[randomGenerator.nextInt(QuoteScreenFragment.qoutesNb)]);
	        	State.setCurrentState(State.VALENTINES_GREETINGS);
	        	valentineListScreen.finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.quotes_list));
	    System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the list state again when the screen returns to the front after another screen
		// changed it.
		State.setCurrentState(State.VALENTINES_GREETINGS_LIST);
	}

}

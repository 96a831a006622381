/*
 * Valentine greetings screen built on QuotesActivity. onCreate records VALENTINES_GREETINGS, sets
 * the layout and action bar, and logs an access event to both analytics helpers. The search menu
 * item opens ValentineListActivity, and onResume sets the greetings state again when that list
 * closes.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garsazo.Utility;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

public class ValentineActivity extends QuotesActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(2);
		State.setCurrentState(State.VALENTINES_GREETINGS);
		setBannerType(AMAAdView.AD_TYPE_NONE);
		setContentView(R.layout.valentine_screen);
		
		// actionBar is inherited; the title comes from QuoteScreenFragment.title.
		actionBar.setupActionBar(getText(QuoteScreenFragment.title), 0, R.menu.quote_menu_items);
				
		Utility.addGoogleAEvent("Access", "MenuIcon", "Valentines", 8);
		Utility.addFlurryEvent("Accessing Valentine's Day");
		
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search_quote:
				// quoteScreen comes from QuotesActivity and serves as the Intent context; this
				// screen stays open underneath the list.
				Intent intent = new Intent(quoteScreen, ValentineListActivity.class);
				startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.valentine_screen));
	    System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list screen sets its own state while it is open, so the greetings state is set again
		// here on return.
		State.setCurrentState(State.VALENTINES_GREETINGS);

	}
}

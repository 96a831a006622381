/*
 * Shows the golden-rules quote screen on top of QuotesActivity and hands the search menu action to
 * GoldenListActivity. It sets the shared State to GOLDEN_RULES whenever it is created or resumed,
 * but first reads the previous state to decide whether to carry over the current sound length.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

public class GoldenActivity extends QuotesActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setSoundId(3);
        // Coming back from the rules list keeps the current sound length; this check must run
        // before the state is overwritten below.
        if (State.getCurrentState() == State.GOLDEN_RULES_LIST)
            setLength(SoundManager.currentLength);

        State.setCurrentState(State.GOLDEN_RULES);

        setBannerType(AMAAdView.AD_TYPE_NONE);

        setContentView(R.layout.golden_screen);
        actionBar.setupActionBar(getText(QuoteScreenFragment.title), 0, R.menu.quote_menu_items);

        Utility.addGoogleAEvent("Access", "MenuIcon", "Golden Rules", 7);
        Utility.addFlurryEvent("Accessing Golden Rules");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean res = false;
        switch (item.getItemId())
         {
            case R.id.menu_search_quote:
                {
                   // Opens the list; picking a rule there finishes the list and returns to this
                   // screen.
                   Intent intent = new Intent(quoteScreen, GoldenListActivity.class);
                   startActivity(intent);
                 res = true;
                }
                break;
             default :
                 res = super.onOptionsItemSelected(item);
                 break;
         }
        return res;
    }


    // Called when we are done with this activity
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Unbind drawables
        unbindDrawables(findViewById(R.id.golden_screen));
        // Requests a collection once the views have released their drawables.
        System.gc();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Resume resets the state, because the list activity changes it while this screen is
        // underneath.
        State.setCurrentState(State.GOLDEN_RULES);
    }

}

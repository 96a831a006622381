/*
 * Lists the golden rules and lets the user jump to a random one, returning to the golden screen
 * beneath. It publishes itself through the static goldenListScreen field, sets State to
 * GOLDEN_RULES_LIST on create and on resume, and fills the list view through
 * MyListAdapter.showQuotes.
 */
package com.garsazo.lovetest.halloween;

import android.os.Bundle;
import android.view.MenuItem;

import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;
import com.garsazo.lovetest.halloween.layout.MyListAdapter;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

import java.util.Random;

public class GoldenListActivity extends MyFragmentActivity
{
    /**
     * Set in onCreate to the latest instance; the menu handler finishes the activity through it.
     */
    public static GoldenListActivity goldenListScreen = null;

    final ActionBarLT actionBar = ActionBarLT.createInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setLength(SoundManager.currentLength);
        setSoundId(2);
        State.setCurrentState(State.GOLDEN_RULES_LIST);

        setBannerType(AMAAdView.AD_TYPE_NONE);

        setContentView(R.layout.golden_list_screen);
        actionBar.setupActionBar(getText(R.string.btn_gold), 0, R.menu.quotes_list_menu_items);

        // Must be set before showQuotes, so any code that reaches this screen through the static
        // field finds it.
        this.goldenListScreen = this;
        MyListAdapter.showQuotes(this, R.id.quotes_list);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean res = false;
        switch (item.getItemId())
         {
            case R.id.menu_search_quotes_list:
                 {
                     Random randomGenerator = new Random();
                     // nextInt(qoutesNb) yields an index from 0 to qoutesNb - 1, for example 0 to
                     // 9 for ten quotes; qoutesNb must be positive or nextInt throws.
                     int index = randomGenerator.nextInt(QuoteScreenFragment.qoutesNb);
                     // Stores the chosen quote and its title in QuoteScreenFragment's static
                     // state, so the golden screen shows them after this list finishes.
                     QuoteScreenFragment.setQuote(QuoteScreenFragment.quotes[index]);
                     QuoteScreenFragment.setTitle(index);
                     // Setting GOLDEN_RULES before finish means the state already matches the
                     // screen being returned to.
                     State.setCurrentState(State.GOLDEN_RULES);
                     goldenListScreen.finish();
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
        unbindDrawables(findViewById(R.id.quotes_list));
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Resume restores the list state, since other screens change it while this one is hidden.
        State.setCurrentState(State.GOLDEN_RULES_LIST);

    }

}

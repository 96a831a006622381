/*
 * Builds a home button, a title, a spacer and one image button per menu item into the activity's
 * own container view with id actionbar_compat. It also routes home presses according to the global
 * State. setupActionBar must run after the activity has set its content view, because every
 * builder looks the container up through getActionBarCompat and does nothing when it is absent.
 * Menu-item buttons hand their item to the activity's onMenuItemSelected, so the activity's
 * onOptionsItemSelected decides what each one does. goHome first records test progress through
 * SaveManager, then picks one navigation branch from the current State.
 */
package com.garsazo.lovetest.halloween;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SaveManager;

public class ActionBarLT {
	
	/**
	 * Host activity whose layout holds the bar. It is only stored here, so an instance can be
	 * created in an activity field initializer before onCreate.
	 */
	protected Activity mActivity;

	public static ActionBarLT createInstance(Activity activity) {
         return new ActionBarLT(activity);
	}

	protected ActionBarLT(Activity activity) {
     mActivity = activity;
	}
	
	/**
	 * Reads the saved "Result" from the LoveTestSave preferences through the application context;
	 * -1 means nothing was saved, and that value disables the results button.
	 */
	public int loadTestResults() {
    	SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
    	return settings.getInt("Result", -1);
	}
	

 /**
  * With a non-null title the bar gets, in order: the home button and a separator, the clickable
  * title, the spacer, then a separator and a button for each item of menuResId. With a null title
  * it gets only a logo button. Both paths end by passing progressIndeterminateResId to
  * setActionBarColor.
  */
 public void setupActionBar(CharSequence title, int progressIndeterminateResId,
         int menuResId)
 {
     ViewGroup actionbarCompat = getActionBarCompat();
     if (actionbarCompat != null)
     {
         // Zero width plus weight 1 lets the spacer take whatever width the other children leave,
         // which pushes the menu buttons to the far edge.
         LinearLayout.LayoutParams springLayoutParams = new LinearLayout.LayoutParams(0,
                 LinearLayout.LayoutParams.FILL_PARENT);
         springLayoutParams.weight = 1.0f;

         View.OnClickListener OnHomeClicker = new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 goHome();
             }
         };

         if (title != null)
         {
              addActionButtonCompat(R.drawable.ic_home_selector, R.string.description_logo,
                                          OnHomeClicker, true);
             
             TextView tv = new TextView(
                     mActivity, null, R.attr.actionbarCompatTextStyle);
             tv.setText(title);
             tv.setOnClickListener(new View.OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                 {
                     goHome();
                 }
             });
             actionbarCompat.addView(tv);

             View spring = new View(mActivity);
             spring.setLayoutParams(springLayoutParams);
             actionbarCompat.addView(spring);
             
         	SimpleMenu menu = new SimpleMenu(mActivity);
    		// The menu resource is inflated only to read each item's id, icon and title; the item
    		// order becomes the left-to-right order of the buttons.
    		mActivity.getMenuInflater().inflate(menuResId, menu);
    		for(int i=0 ;i < menu.size(); i++){
                MenuItem menuItem =menu.getItem(i);
                addActionButtonCompatFromMenuItem(menuItem); 
            }
         }
         else
         {
             ImageButton ib = new ImageButton(
                     mActivity, null, R.attr.actionbarCompatLogoStyle);
             ib.setOnClickListener(OnHomeClicker);
             actionbarCompat.addView(ib);
         }
         
         setActionBarColor(progressIndeterminateResId);
     }
 }
 
 
 /**
  * Each button takes the item's id and is preceded by its own separator.
  */
 private View addActionButtonCompatFromMenuItem(final MenuItem item) {
	    ViewGroup actionbarCompat = getActionBarCompat();
	    if (actionbarCompat == null) {
	        return null;
	    }
	    ViewGroup.LayoutParams springLayoutParams;

	    // Create separator
	    ImageView separator = new ImageView(
	            mActivity, null, R.attr.actionbarCompatSeparatorStyle);
	    separator.setLayoutParams(new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.FILL_PARENT));

	    ImageButton imgButton = new ImageButton(
	                                mActivity, null, R.attr.actionbarCompatButtonStyle);
	    int itemID = item.getItemId();
	    imgButton.setId(itemID);
	    // The results button starts disabled when loadTestResults returns -1, meaning no result
	    // has been saved yet.
	    if(itemID == R.id.menu_results) {
            if (loadTestResults() == -1)
            	imgButton.setEnabled(false);
	    }
	    // The width comes from the actionbar_compat_height dimension, so each button is as wide as
	    // the bar is tall.
	    springLayoutParams = new ViewGroup.LayoutParams(
                ( int ) mActivity.getResources().getDimension(R.dimen.actionbar_compat_height),
                                    ViewGroup.LayoutParams.FILL_PARENT);
	    imgButton.setLayoutParams(springLayoutParams);
	    imgButton.setImageDrawable(item.getIcon());
	    imgButton.setScaleType(ImageView.ScaleType.CENTER);
	    imgButton.setContentDescription(item.getTitle());
	    imgButton.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            // Activity.onMenuItemSelected with FEATURE_OPTIONS_PANEL forwards to
	            // onOptionsItemSelected, so the share button, for example, reaches the menu_share
	            // case of AdviceScreenActivity.
	            mActivity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	        }
	    });

	    actionbarCompat.addView(separator);
	    actionbarCompat.addView(imgButton);

	    return imgButton;
	}

	
 /**
  * Takes a drawable and a string resource directly and sets no view id. separatorAfter true puts
  * the separator after the button, which is how the home button gets its separator before the
  * title.
  */
 private View addActionButtonCompat(int imageResId, int contentDescStringId,
         View.OnClickListener clickListener, boolean separatorAfter)
 {
     ViewGroup actionbarCompat = getActionBarCompat();
     if (actionbarCompat == null)
     {
         return null;
     }
     ViewGroup.LayoutParams springLayoutParams;

     // Create separator
     ImageView separator = new ImageView(
             mActivity, null, R.attr.actionbarCompatSeparatorStyle);
     separator.setLayoutParams(new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.FILL_PARENT));

     ImageButton imgButton = new ImageButton(
             mActivity, null, R.attr.actionbarCompatButtonStyle);
     springLayoutParams = new ViewGroup.LayoutParams(( int ) ( mActivity.getResources().getDimension(R.dimen.actionbar_compat_height) ), ViewGroup.LayoutParams.FILL_PARENT);
     imgButton.setLayoutParams(springLayoutParams);
     imgButton.setImageResource(imageResId);
     imgButton.setScaleType(ImageView.ScaleType.CENTER);
     imgButton.setContentDescription(mActivity.getResources().getString(contentDescStringId));
     imgButton.setOnClickListener(clickListener);

     if (separatorAfter == false)
     {
         actionbarCompat.addView(separator);
     }
     actionbarCompat.addView(imgButton);
     if (separatorAfter == true)
     {
         actionbarCompat.addView(separator);
     }

     return imgButton;
 }


 /**
  * Returns at once on the dashboard itself. Otherwise it saves progress for the current State,
  * then takes the first matching branch: ad screen, exit dialog, donation screen, delayed or plain
  * return to the dashboard, or simply finishing.
  */
 public void goHome()
 {
 	
     if (mActivity instanceof DashboardActivity)
         return;
     // For the three love test parts, the part index 0, 1 or 2 is passed with in-progress true and
     // section-finish false. In the Halloween menu the current test is marked in progress. Other
     // states save nothing.
     switch (State.getCurrentState()) {
     
         case State.LOVE_TEST_PART1:

 			SaveManager.setTestInProgress(true, 0);
 			SaveManager.setTestSectionFinish(false, 0);
             
         	break;
 	     case State.LOVE_TEST_PART2:

 	     	SaveManager.setTestInProgress(true, 1);
 	     	SaveManager.setTestSectionFinish(false, 1);
         break;
 	    case State.LOVE_TEST_PART3:
 	  
 	     	SaveManager.setTestInProgress(true, 2);
 	     	SaveManager.setTestSectionFinish(false, 2);
         break;
 	    case State.HALLOWEEN_MENU:
	     	
	     	SaveManager.setHalloweenTestInProgress(HalloweenTestsMenu.getCurrentTest(), true);
         break;
     }
     
     // This branch needs activateAds; with ads off these three states fall through the later
     // checks and end in the final else, which opens the dashboard.
     if(((State.getCurrentState() == State.VALENTINES_GREETINGS) || (State.getCurrentState() == State.TENDER_WORDS) || (State.getCurrentState() == State.GOLDEN_RULES)) 
    		   && MyApplication.activateAds) 
    	{
    		ChartboostActivity.startChartboostActivity(mActivity);
            mActivity.finish();
    	}
    else if(State.getCurrentState() == State.CHALLENGE)
      ChallengeActivity.challengeScreen.showExitDialog();
     else if(State.getCurrentState() == State.SUMMER_TEST)
    	 SummerTestActivity.summerTestScreen.showExitDialog();
     else if(((State.getCurrentState() == State.RESULTS_DETAILS) || (State.getCurrentState() == State.CHALLENGE_RESULTS) || (State.getCurrentState() == State.ADVICE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateAds && MyApplication.activateDonate) 
  	{
     	// Reached from results details, challenge results or advice only when ads and donations
     	// are both on and the SDK is FROYO or newer; otherwise these states also end at the final
     	// dashboard branch.
     	Intent i = new Intent(mActivity, DonationActivity.class);
    	mActivity.startActivity(i);
      	mActivity.finish();
  	}
     else if(State.getCurrentState() == State.DONATION)
     {
     	// On the donation screen the dashboard is started 1000 ms later on this thread's looper,
     	// and only then is the activity finished.
     	Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {					
					Intent i = new Intent(mActivity, DashboardActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    mActivity.startActivity(i);
					mActivity.finish();

				}
			}, 1000);
     }
     else if(State.getCurrentState() == State.CALCULATOR)
      mActivity.finish();
     else
     {
    	 // CLEAR_TOP closes any activities above an existing dashboard; this branch does not
    	 // finish the current activity itself. CALCULATOR_DETAILS_SCREEN matches none of the
    	 // checks above and lands here.
    	 Intent i = new Intent(mActivity, DashboardActivity.class);
         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         mActivity.startActivity(i);
     }
    }

 
  public void setActionBarColor(int progressIndeterminateResId)
  {
  }

  /**
   * Does nothing when either the container or the actionbar_compat_text view is missing.
   */
  public void setActionBarTitle( CharSequence title) 
  {
	  ViewGroup actionbarCompat = getActionBarCompat();
	  if (actionbarCompat != null) 
	  {
		  TextView tv = (TextView) actionbarCompat.findViewById(R.id.actionbar_compat_text);
		  {
			  if(tv != null)
			  tv.setText(title);
		  }
		  
	  }
  }
  
  
  /**
   * Returns null when the current layout has no actionbar_compat view, so every builder here
   * checks for null first.
   */
  public ViewGroup getActionBarCompat()
  {
      return (ViewGroup) mActivity.findViewById(R.id.actionbar_compat);
  }
}

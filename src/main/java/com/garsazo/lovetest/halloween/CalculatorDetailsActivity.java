/*
 * Shows the calculator result. Two numbers and a result index saved in the LoveTestSave
 * preferences become a score line and a detail text taken from the calculator_details string
 * array. The activity records the previous global State, sets CALCULATOR_DETAILS_SCREEN, and
 * offers sharing through its button or the action bar. Back leads to an ad screen, the donation
 * screen or the dashboard, depending on the ads and donation switches.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;

public class CalculatorDetailsActivity extends MyFragmentActivity {

	/**
	 * Most recent instance, cleared on destroy only if it still refers to this one; onKeyDown uses
	 * it as the Intent context and finishes it.
	 */
	public static CalculatorDetailsActivity calculatorResultDetails;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
    String results[];
	/**
	 * Static copies of the values loaded in onCreate, overwritten by each new instance.
	 */
	public static int test_Result;
	public static int calc_Result1;
	public static int calc_Result2;

   private  boolean share = false;
   private  int previousState = 0;


@Override
	protected void onStart() {
		super.onStart();
		soundManager.setLength(SoundManager.currentLength);
	}
   
	//логика загрузки данных
    public int loadTestResults() {
    	SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
    	return settings.getInt("LPN", 0);
    }
    
	//логика загрузки данных
    public int loadLife1Results() {
    	SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
    	return settings.getInt("LifePathNumber", 0);
    }
    
	public int loadLife2Results() {
    	SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
    	return settings.getInt("LifePathNumber2", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
		setSoundId(4); 
		setLength(SoundManager.currentLength);
   
		// On recreation State may already be the details screen, so previousState comes from the
		// bundle instead.
		if (savedInstanceState != null) {
			restoreVariables(savedInstanceState);
		}
		else
			 previousState = State.getCurrentState();
    
        State.setCurrentState(State.CALCULATOR_DETAILS_SCREEN);
        Resources res = getResources();
        setContentView(R.layout.calculator_details);
       	results = res.getStringArray(R.array.calculator_details);
       	test_Result = loadTestResults();
       	TextView tv = (TextView)findViewById(R.id.titleDetailsText);
       	tv.setTypeface(Constants.typeFaceSCRIPTBL);
       	tv.setText(R.string.detailsTitle);
        calc_Result1 = loadLife1Results();
        calc_Result2 = loadLife2Results();
      	TextView score = (TextView)findViewById(R.id.score);
  		String lifePath1 = Integer.toString(calc_Result1);
      	String lifePath2 = Integer.toString(calc_Result2);
      	// Each string's "@" placeholder receives one number: values 7 and 3 give the "you" text
      	// with 7 and the partner text with 3, joined by two spaces.
      	String first = getString(R.string.you).replace("@", lifePath1);
      	String second = getString(R.string.partener).replace("@", lifePath2);
      	String scoreText = first + "  " + second;
      	score.setText(scoreText);
      	score.setTypeface(Constants.typeFaceSCRIPTBL);

      	
      	TextView tvResult = (TextView)findViewById(R.id.resultDetailsText);
      	// test_Result must lie within the bounds of the calculator_details array, or this lookup
      	// throws.
      	tvResult.setText(results[test_Result]);
      	tvResult.setTypeface(Constants.typeFaceTeenNormal);
      	tvResult.setMovementMethod(new ScrollingMovementMethod());
	    
      	calculatorResultDetails = this;

    
        ImageButton shareBtn = (ImageButton) findViewById(R.id.btn_share);
        if(MyApplication.activateShare == false)
         shareBtn.setVisibility(View.INVISIBLE);
        else
        shareBtn.setOnClickListener(new View.OnClickListener()
        {
      	      @Override
      	      public void onClick(View v)
      	      {
      	    	  
      	          share("Calculator " + getResources().getString(R.string.btn_results) + "!", getResources().getString(R.string.share_result_text) + " " + results[test_Result]);
      	      }
        });

      // ActionBarLT.goHome has no special case for CALCULATOR_DETAILS_SCREEN, so the home button
      // opens the dashboard.
      actionBar.setupActionBar(getText(R.string.btn_calculator), 0, R.menu.default_menu_items);

      }
    
   
    
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      boolean res = true;
      switch (item.getItemId())
      {
      case R.id.menu_share:
    	  // The menu share sends the bare result text under a details title, while the on-screen
    	  // button adds the share_result_text prefix under a results title.
    	  share("Calculator " +   getResources().getString(R.string.btn_details), results[test_Result]);
    	   break;
      default:
          res = super.onOptionsItemSelected(item);
      }
      return res;
  }
  
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Ads take priority over the donation screen, which also needs FROYO or newer; with neither,
      // the dashboard is opened with CLEAR_TOP. Every path finishes this activity and consumes the
      // key.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
    	  
      	        if(MyApplication.activateAds)
      	        {
      	        	ChartboostActivity.startChartboostActivity(this);
          	         finish();
      	        }
      	    	else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateDonate)
              	 {
              	  Intent i = new Intent(calculatorResultDetails, DonationActivity.class);
               	  startActivity(i);
                       finish();
              	 }
              	else
              	{
              	 Intent i = new Intent(calculatorResultDetails, DashboardActivity.class);
          	     i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          	     startActivity(i);
          	     finish();
              	}

            calculatorResultDetails.finish();
            return true;
       }
       return super.onKeyDown(keyCode, event);
    }
  
  
   @Override
		public void onSaveInstanceState(Bundle saveState) {
	       super.onSaveInstanceState(saveState);
	       // Read back by restoreVariables under the same key.
	       saveState.putInt("CalcResultsPreviousState",previousState);
		}
		

		private void restoreVariables(Bundle savedInstanceState)
		{
			 previousState = savedInstanceState.getInt("CalcResultsPreviousState");
		}

   @Override
	protected void onDestroy() {		
		super.onDestroy();
		if (calculatorResultDetails == this)
			calculatorResultDetails = null;
}

}

/*
 * Shows one advice text whose source depends on the screen the user came from. The gendered slash
 * forms in it are resolved for the device language and the saved gender, and the screen offers
 * sharing and back navigation. onCreate captures the previous global State before overwriting it
 * with ADVICE, and keeps it across recreation through onSaveInstanceState. From TEST_SECTIONS the
 * text joins several Advices entries for the current love test part; from RESULTS_DETAILS it is
 * one vSummerTestAdvices entry picked by the saved summer test result. The same advice string
 * feeds the text view, the share button and the action bar share item.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

import java.util.Locale;

public class AdviceScreenActivity extends MyFragmentActivity {
	
    /**
     * Last created instance, cleared in onDestroy only while it still refers to this one;
     * onKeyDown uses it as the Intent context.
     */
    public static AdviceScreenActivity myAdvice;
    /**
     * Created in a field initializer: ActionBarLT only stores the activity, and its view lookups
     * wait until setupActionBar runs after setContentView.
     */
    final ActionBarLT actionBar = ActionBarLT.createInstance(this); 
	
    private int gender;
	private int result = 0;
	private int currentSection = 0;
    /**
     * State the user arrived from. The choice of advice source, share title and back behaviour all
     * compare against it.
     */
    private int previousState = 0;
    String advice = "";
 
   /**
    * Must run after previousState is set. Coming from RESULTS_DETAILS it reads the summer test
    * result and gender keys; otherwise it reads only the gender key and leaves result at 0.
    * Missing keys give 0, which later selects the feminine forms.
    */
   public void loadTestSectionAdvice() {
   	
    	SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
    	if(previousState == State.RESULTS_DETAILS)
    	{
    	result = settings.getInt("st_Result", 0);
    	gender = settings.getInt("ST_Gender", 0);
    	}
    	else
    	gender = settings.getInt("gender", 0);
    	
    }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			setSoundId(4); 
			setLength(SoundManager.currentLength);
			
			// On recreation State may already hold ADVICE, so the stored value is used instead of
			// reading State again.
			if (savedInstanceState != null) 
				previousState = savedInstanceState.getInt("prevState");
			else
				previousState = State.getCurrentState();
			
				// Must come after previousState is captured, or the screen the user came from
				// would be lost.
				State.setCurrentState(State.ADVICE);
				
		        setBannerType(AMAAdView.AD_TYPE_NONE);
				setContentView(R.layout.advice_screen);
				myAdvice = this;
				
			 Resources res = getResources();
		     loadTestSectionAdvice();
		        
		     if(previousState == State.TEST_SECTIONS)
		     {
				 String[] advices;  
				 advices = res.getStringArray(R.array.Advices);
				
				 switch(State.getTestState())
				 {
				 	case State.LOVE_TEST_PART1:
				 		currentSection = 0;
				 	break;
				 	case State.LOVE_TEST_PART2:
				 		currentSection = 1;
				 	break;
				 	case State.LOVE_TEST_PART3:
				 		currentSection = 2;
				 	break;
				 }

				 // Entries are taken from index currentSection*2 onward, one per category of that
				 // section. For LOVE_TEST_PART2 (currentSection 1) with a count of 2, entries 2
				 // and 3 are joined, each followed by a newline. If previousState matches neither
				 // source, advice stays empty.
				 for(int i=0; i < Constants.CATEGORY_PER_SECTION[currentSection]; i++)
				  advice += advices[currentSection*2 + i] + "\n";
		     }
		    
		     else if(previousState == State.RESULTS_DETAILS)
		     {
	    		 String[] advices; 
				 advices = res.getStringArray(R.array.vSummerTestAdvices);
				 advice = advices[result];
		     }
		     
		     String lang = Locale.getDefault().getLanguage();

			 // Gender 0 keeps the feminine alternative of each slash pair, and any other value
			 // keeps the masculine one. Languages other than fr, de, it and es use the English
			 // pairs.
			 if(gender == 0)
			  {
				 
				 if(lang.equals("fr"))  
		       	   {   
				   advice = advice.replace("il/elle", "elle");
				   advice = advice.replace("Il/Elle", "Elle");
				   advice = advice.replace("le/la", "la");
				   advice = advice.replace("lui/elle", "elle");
				   advice = advice.replace("Ton/Ta", "Ta");
				   advice = advice.replace("ton/ta", "ta");
				   // The trailing space limits this to an optional ending at the end of a word, so
				   // "prêt/e " becomes "prête ".
				   advice = advice.replace("/e ", "e "); 
				   advice = advice.replace("x/se", "se");
				   advice = advice.replace("r/se", "se");
				   advice = advice.replace("celui/celle", "celle");
				   advice = advice.replace("un roi/une reine", "une reine");
				   advice = advice.replace("le bon/la bonne", "la bonne");

		          } else if(lang.equals("de"))
		          {
		        	  advice = advice.replace("er/sie", "sie");
		        	  advice = advice.replace("ihn/sie", "sie");
		        	  advice = advice.replace("der/die", "die");
		        	  advice = advice.replace("seinen/ihren", "ihren");
		          }
				 
		          else if(lang.equals("it"))
		          {
		        	  advice = advice.replace("la/lo", "la");
		        	  advice = advice.replace("lei/lui", "lei");
		        	  advice = advice.replace("le bon/la bonne", "la bonne");

		          }
		          else if(lang.equals("es"))
		          {
		        	  advice = advice.replace("o/a", "a");
		        	  advice = advice.replace("él/ella", "ella");
		        	  advice = advice.replace("sí este/a es el/la hombre/mujer de mi vida", "sí esta es la mujer de mi vida");
		          }
		          else {
		   		   advice = advice.replace("he/she", "she");
		   		   advice = advice.replace("his/her", "her");
		   		   advice = advice.replace("him/her", "her");
		          }
				  

		    	  // Collapses any doubled slash left in the text to a single one.
		    	  advice = advice.replace("//", "/");
		}
		
	 else //Male
		{ 
			  if(lang.equals("fr"))  
	       	   {   
			   advice = advice.replace("il/elle", "il");
			   advice = advice.replace("Il/Elle", "Il");
			   advice = advice.replace("le/la", "le");
			   advice = advice.replace("lui/elle", "lui");
			   advice = advice.replace("Ton/Ta", "Ton");
			   advice = advice.replace("ton/ta", "ton");
			   // For the masculine form the optional ending is dropped, so "prêt/e " becomes "prêt
			   // ".
			   advice = advice.replace("/e ", " "); 
			   advice = advice.replace("x/se", "x");
			   advice = advice.replace("r/se", "r");
			   advice = advice.replace("r/se", "r");
			   advice = advice.replace("un roi/une reine", "un roi");
			   advice = advice.replace("celui/celle", "celui");
			   advice = advice.replace("le bon/la bonne", "le bon");


	           } else if(lang.equals("de"))
	          {
	        	  advice = advice.replace("er/sie", "er");
	        	  advice = advice.replace("ihn/sie", "ihn");
	        	  advice = advice.replace("der/die", "der");
	        	  advice = advice.replace("seinen/ihren", "seinen");
	          }
			 
	          else if(lang.equals("it"))
	          {
	        	  advice = advice.replace("la/lo", "lo");
	        	  advice = advice.replace("lei/lui", "lui");
	          }
	          
	          else if(lang.equals("es"))
	          {
	        	  advice = advice.replace("o/a", "o");
	        	  advice = advice.replace("él/ella", "él");
	        	  advice = advice.replace("sí este/a es el/la hombre/mujer de mi vida", "sí este es el hombre de mi vida");

	          }
	          else {
		   		   advice = advice.replace("he/she", "he");
		   		   advice = advice.replace("his/her", "his");
		   		   advice = advice.replace("him/her", "him");
	          }
	          
	          advice = advice.replace("//", "/");
			  }
		     
		     TextView tv = (TextView)findViewById(R.id.adviceText);
		     tv.setText(advice);
		     tv.setTypeface(Constants.typeFaceTeenNormal);
		     tv.setMovementMethod(new ScrollingMovementMethod());
		       
		     LinearLayout layoutAdvice = (LinearLayout)findViewById(R.id.adviceScreen);
		     layoutAdvice.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tender));
		        
		     ImageButton shareBtn = (ImageButton) findViewById(R.id.btn_share);
			   // With sharing off, the button is hidden but keeps its space, and the action bar
			   // uses default_menu_items instead of share_menu.
			   if(MyApplication.activateShare == false)
			    shareBtn.setVisibility(View.INVISIBLE);
			   else
		        shareBtn.setOnClickListener(new View.OnClickListener()
		        {
		      	      @Override
		      	      public void onClick(View v)
		      	      {
		      	    	  
		      	    	// The title and text start with "Summer Test" when the user came from
		      	    	// results details, and with "Love Test" otherwise.
		      	    	if(previousState == State.RESULTS_DETAILS)
		      	    		 share("Summer Test " + getResources().getString(R.string.btn_advice), "Summer Test " + getResources().getString(R.string.btn_advice) + ": " + advice);
		      	    	else 
		      	    	     share("Love Test " + getResources().getString(R.string.btn_advice), "Love Test " + getResources().getString(R.string.btn_advice) + ": " + advice);
		      	      }
		        });
		        
		        if(MyApplication.activateShare)
		          actionBar.setupActionBar(getResources().getString(R.string.btn_advice), 0, R.menu.share_menu);
		        else
		          actionBar.setupActionBar(getResources().getString(R.string.btn_advice), 0, R.menu.default_menu_items);
	
	 }

	
	  @Override
	  public void share(String title, String share_text)
	  {
		 ShareContent shareContentAdvice = new ShareContent(this);
	     shareContentAdvice.share(title,share_text);
	  }

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item)
	  {
	      boolean res = true;
	      // menu_share arrives both from the options menu and from the action bar button, which
	      // forwards through onMenuItemSelected. Other ids go to the superclass.
	      switch (item.getItemId())
	      {
	      case R.id.menu_share:
	      	 if(previousState == State.RESULTS_DETAILS)
	      		 share("Summer Test " + getResources().getString(R.string.btn_advice), "Summer Test " + getResources().getString(R.string.btn_advice) + ": " + advice);
	      	 else share("Love Test " + getResources().getString(R.string.btn_advice), "Love Test " + getResources().getString(R.string.btn_advice) + ": " + advice);
		     break;
	      default:
	          res = super.onOptionsItemSelected(item);
	      }
	      return res;
	  }	  
	  
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {

	      // Back from a test section only finishes, showing the screen beneath. From any other
	      // screen the dashboard is started with CLEAR_TOP first. Returning true consumes the key.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		
                  if(previousState != State.TEST_SECTIONS)
			      {
		        	Intent i = new Intent(myAdvice, DashboardActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(i);
			      }
                  finish();
	              return true;
	       }
	       return super.onKeyDown(keyCode, event);
	    }	
	  
	   @Override
		  protected void onDestroy() {
		    super.onDestroy();
		    if (myAdvice == this)
		    	myAdvice = null;
		    unbindDrawables(findViewById(R.id.adviceScreen));
		    System.gc();
		  }
	   
	   
		 @Override
		 protected void onResume() {
		   super.onResume();
	       // Reasserts ADVICE on every resume, since other screens change the global State and
	       // ActionBarLT.goHome reads it to choose this screen's branch.
	       State.setCurrentState(State.ADVICE);
		 }
		 
		 
		    @Override
			public void onSaveInstanceState(Bundle saveState) {
		       super.onSaveInstanceState(saveState);
		        
		       // Read back in onCreate under the same "prevState" key.
		       saveState.putInt("prevState",previousState);		    
		    }
		    
}

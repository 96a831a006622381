/*
 * Shows a tap-to-start intro screen before a test or challenge and decides where a tap leads from
 * parentState, the app state that was current when this screen opened. onCreate captures that
 * state, or restores it from the saved bundle, before switching the global state to INTRO_SCREEN.
 * The click handler clears the matching saved-progress flags through SaveManager, starts the next
 * activity, finishes this one and logs analytics events. The action bar title and menu also depend
 * on parentState and on whether sharing is switched on.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.Utility;

public class IntroScreenActivity extends MyFragmentActivity {

  /**
   * Static handle to the latest instance; the click handler uses it as the Context for its
   * intents.
   */
  public static IntroScreenActivity introScreen;
  /**
   * Static so it keeps its value across instances; it is also written to the saved-instance bundle
   * so it survives recreation.
   */
  public static int parentState = 0;
  
  final ActionBarLT actionBar = ActionBarLT.createInstance(this);

  
  @Override
  public void onStart() {
    super.onStart();
    Utility.endFlurrySesion(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    this.setSoundId(1);
    this.setLength(SoundManager.currentLength);
    
    introScreen = this;
    
    // On recreation the current global state is already INTRO_SCREEN, so the value must come from
    // the bundle rather than from State.
    if (savedInstanceState != null) {
      restoreVariables(savedInstanceState);
    } else {
      parentState = State.getCurrentState();
    }
    
    // Must run after parentState is read, otherwise parentState would only ever see INTRO_SCREEN.
    State.setCurrentState(State.INTRO_SCREEN); 
    
    setContentView(R.layout.intro_screen);

    View fragment = findViewById(R.id.fragment_intro_screen);
    fragment.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        
        switch (parentState){
          case State.CHALLENGE:
            Intent nextScreen = new Intent(introScreen, ChallengeActivity.class);
            
            //save model
            SaveManager.setChallengeInProgress(false);
            
            IntroScreenActivity.this.startActivity(nextScreen);
            IntroScreenActivity.this.finish();
            Utility.addGoogleAEvent("Test", "Start", "Challenge", 15);
            Utility.addFlurryEvent("Starting Test");
            break;
          // Clears the saved flags for section 0 and section 2 before starting the questions.
          case State.LOVE_TEST_PART1:  
              
              //save model
              SaveManager.setTestSectionFinish(false, 0);
              SaveManager.setTestInProgress(false, 0);
              
              Intent siguientePantalla = new Intent(introScreen, QuestionActivity.class);
              
              QuestionActivity.init();
              
              //save model
              SaveManager.setTestSectionFinish(false, 2);
              SaveManager.setTestInProgress(false, 2);
              
              IntroScreenActivity.this.startActivity(siguientePantalla);
              IntroScreenActivity.this.finish();
              
              Utility.addGoogleAEvent("Test", "Start", "Part1", 12);
              Utility.addFlurryEvent("Starting Test");
              break;
          // Same as part 1 but clears section 1 instead of section 0, plus section 2.
          case State.LOVE_TEST_PART2:
              
              //save model
              SaveManager.setTestSectionFinish(false, 1);
              SaveManager.setTestInProgress(false, 1);
              
              Intent pantalla = new Intent(introScreen, QuestionActivity.class);
              
              QuestionActivity.init();
              
              //save model
              SaveManager.setTestSectionFinish(false, 2);
              SaveManager.setTestInProgress(false, 2);

            	IntroScreenActivity.this.startActivity(pantalla);
              IntroScreenActivity.this.finish();
              Utility.addGoogleAEvent("Test", "Start", "Part2", 13);
              Utility.addFlurryEvent("Starting Test");
              break;
          // Only section 2's flags are cleared here.
          case State.LOVE_TEST_PART3:
              
              Intent sigPantalla = new Intent(introScreen, QuestionActivity.class);
              
              QuestionActivity.init();
              
              //save model
              SaveManager.setTestSectionFinish(false, 2);
              SaveManager.setTestInProgress(false, 2);
              
              IntroScreenActivity.this.startActivity(sigPantalla);
              IntroScreenActivity.this.finish();
              
              Utility.addGoogleAEvent("Test", "Start", "Part2", 13);
              Utility.addFlurryEvent("Starting Test");
              break;
          case State.SUMMER_TEST:
          	
          	Intent summerTestIntro = new Intent(introScreen, SummerTestActivity.class);
          	//save model
          	SaveManager.setSummerTestInProgress(false);
          	IntroScreenActivity.this.startActivity(summerTestIntro);
            IntroScreenActivity.this.finish();
            
            Utility.addGoogleAEvent("Test", "Start", "Summer Test", 16);
          	break;
          // Any other parent state leaves the tap with no effect.
          default:
              break;
        }
      }
    });
    
    // Challenge gets its own title; every other parent state shares the test title, and the share
    // menu replaces the default items whenever sharing is enabled.
    if(parentState == State.CHALLENGE){
    	if(MyApplication.activateShare){
    	actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.share_menu);
    	}else{
    	actionBar.setupActionBar(getText(R.string.btn_challenge), 0, R.menu.default_menu_items);}
    } else {
    	if(MyApplication.activateShare){
    	  actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.share_menu);
    	}else{
    	actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.default_menu_items);}
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	  boolean result = true;
    switch (item.getItemId()) {
  		case R.id.menu_share:
  			share("Love Test", getResources().getString(R.string.share_intro_text));
  			break;
    // Opens results with the rating prompt turned off and closes this screen.
    case R.id.menu_results:
      ResultScreenActivity.setShowRater(false);
      Intent intent = new Intent(this, ResultScreenActivity.class);
      startActivity(intent);
      finish();
      break;
    default:
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    unbindDrawables(findViewById(R.id.intro_screen));
    System.gc();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    Utility.endFlurrySesion(this);
  }
  
  @Override
  public void onSaveInstanceState(Bundle saveState) {
    super.onSaveInstanceState(saveState);
    // Stores parentState under the same key restoreVariables reads back.
    saveState.putInt("parentState", parentState);
  }
  
  private void restoreVariables(Bundle savedInstanceState) {
    parentState = savedInstanceState.getInt("parentState");
  }
}

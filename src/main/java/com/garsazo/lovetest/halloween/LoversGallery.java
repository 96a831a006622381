/*
 * Presents a two-image gallery for picking a gender and routes each tap according to the app state
 * that was current when this screen opened. onCreate records that previous state, clears the saved
 * in-progress flags for the test it came from, and builds the gallery, title and action bar. A tap
 * writes the gender (position 0 gives 0, position 1 gives 1) into the static fields of the next
 * screen and starts it. In a challenge, two taps are needed: the first stores player one's choice
 * and resets the gallery for player two.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.lovetest.halloween.gallery.CustomAdapterView;
import com.garsazo.lovetest.halloween.gallery.MyGallery;
import com.garsazo.lovetest.test.TestActivity;

/**
 * Gender picker. A tap is routed by previousState: 23 (or 22, the test sections) test, 26 summer
 * test, 33 Halloween test, 4 two-player challenge.
 */
public class LoversGallery extends MyActivity {
	/**
	 * Starts as a plain instance and is replaced by the running activity in onCreate; ImageAdapter
	 * and the tap handler rely on it pointing at the live screen.
	 */
	public static LoversGallery myGallery  = new LoversGallery();
	MyGallery gallery;
    final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	/**
	 * Counts challenge picks: 0 means player one is choosing, any other value means player two.
	 */
	int challenge_selection = 0;
	String selectText = "";
	int previousState = 0;
	
	/**
	 * Order decides gender: position 0 (woman1) maps to gender 0 and position 1 (man1) to gender
	 * 1.
	 */
	private int[] myImageIds = { R.drawable.woman1, R.drawable.man1};


	ImageAdapter adapter= null;




	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
        this.setSoundId(1);
        this.setLength(SoundManager.currentLength);

		setContentView(R.layout.gallery);

		myGallery = this;
		// Read before overwriting the global state, because routing and the action bar below
		// depend on where the user came from.
		previousState = State.getCurrentState();
		State.setCurrentState(State.LOVERS_GALLERY);

		// clean save state
		if (previousState == State.TEST_SECTIONS) {
			switch (State.getTestState()) {
			case State.LOVE_TEST_PART1:

				//save model
				SaveManager.setTestInProgress(false, 0);
				SaveManager.setTestSectionFinish(false, 0);

				break;
			case State.LOVE_TEST_PART2:

				//save model
				SaveManager.setTestInProgress(false, 1);
				SaveManager.setTestSectionFinish(false, 1);

				break;
			case State.LOVE_TEST_PART3:

				//save model
				SaveManager.setTestInProgress(false, 2);
				SaveManager.setTestSectionFinish(false, 2);
				break;
			default:
				break;
			}
		}
		
		if (previousState == State.SUMMER_TEST) {
		  //save model
      SaveManager.setSummerTestInProgress(false);
		}
		
		if (previousState == State.CHALLENGE) {

			//save model
			SaveManager.setChallengeInProgress(false);

		}
		
		if (previousState == State.HALLOWEEN_MENU) {
		  //save model
		  SaveManager.setHalloweenTestInProgress(HalloweenTestsMenu.currentTest, false);
		}

		// Reset so a stale gender from an earlier test doesn't carry over if no tap happens.
		QuestionActivity.gender = 0;
		
    LinearLayout galleryView = (LinearLayout) findViewById(R.id.gallery_layout);
    TextView title = (TextView) findViewById(R.id.gallery_title);
    

    title.setTypeface(Constants.typeFaceTeenNormal);
    
    if(previousState == State.CHALLENGE){
		  selectText = getResources().getString(R.string.ch_select_text);
      title.setText(getString(R.string.player) + " 1: " +selectText);
    }else{
      selectText = getResources().getString(R.string.select_text);
      title.setText(selectText);
    }
    
    int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    // Title padding scales with screen height, e.g. 1920 px gives (int)(1920*0.03)=57 top and
    // (int)(1920*0.05)=96 bottom.
    int paddingTop = (int) (screenHeight * 0.03);
    int paddingBottom = (int) (screenHeight * 0.05);
    title.setPadding(0, paddingTop, 0, paddingBottom);
   
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPurgeable = true;
    
    adapter = new ImageAdapter(
      this,
			myImageIds);
		// Slides the gallery in from one own-width to the right to its resting place over 500 ms,
		// speeding up as it goes.
		Animation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		in.setDuration(500);
		in.setInterpolator(new AccelerateInterpolator());
    gallery  = new MyGallery(this);
    gallery.setAdapter(adapter);
    
		gallery.startAnimation(in);
		gallery.setSelection(0, true);
		
		// One fifth of the screen width, e.g. 216 px on a 1080-wide screen: the fading edge
		// becomes 432 px and a spacing of -216 makes neighbouring images overlap.
		final int adjustX = getWindowManager().getDefaultDisplay().getWidth() / 5;
		
    gallery.setId(1244);
    gallery.setHorizontalFadingEdgeEnabled(true);
    gallery.setFadingEdgeLength(adjustX * 2);
    gallery.setSpacing(- adjustX);
		gallery.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		gallery.setGravity(Gravity.CENTER);
		gallery.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {
			public void onItemClick(CustomAdapterView<?> parent, View view, int position,
					long id) {
				
				if (previousState == State.LOVE_TEST_PART1 || previousState == State.TEST_SECTIONS) {
					// position%1 is 0 for every position, so the model is always 0; only the
					// gender depends on the tap.
					QuestionActivity.model = position%1;
					if(position < 1 ) QuestionActivity.gender = 0;
					else	QuestionActivity.gender = 1;
					
					State.setCurrentState(State.LOVE_TEST_PART1);
					Intent siguientePantalla = new Intent(myGallery,
					IntroScreenActivity.class);
					myGallery.startActivity(siguientePantalla);
					finish();
					
				} else if (previousState == State.SUMMER_TEST) {
				  
					SummerTestActivity.model = position%1;
					if(position < 1) SummerTestActivity.gender = 0;
					else	SummerTestActivity.gender = 1;
                
					State.setCurrentState(State.SUMMER_TEST);
					Intent intro = new Intent(myGallery,
						SummerTestActivity.class);
					myGallery.startActivity(intro);
					finish();
					
				} else if (previousState == State.HALLOWEEN_MENU) {
					if(position < 1) TestActivity.gender = 0;
					else TestActivity.gender = 1;
					// The Halloween test id and the menu instance come from HalloweenTestsMenu's
					// static fields set before this screen opened.
					HalloweenTestsMenu.launchTest(HalloweenTestsMenu.currentTestId, myGallery);
					finish();
				}else if (previousState == State.CHALLENGE) {
					if(challenge_selection == 0) {
						ChallengeActivity.firstModel = position%1;
						challenge_selection++;
						if(position < 1) ChallengeActivity.firstPlayerGender = 0;
						else	ChallengeActivity.firstPlayerGender = 1;
						// Replays the slide-in and selects the first image again so player two
						// starts from the same view.
						gallery.startAnimation(in);
						gallery.setSelection(0, true);
						title.setText(getString(R.string.player) + " " + 2 +": " +selectText);
					} else {

						ChallengeActivity.secondModel = position%1;
						if(position < 1) ChallengeActivity.secondPlayerGender = 0;
						else	ChallengeActivity.secondPlayerGender = 1;

						//empezar reto					
						State.setCurrentState(State.CHALLENGE);
						Intent intro = new Intent(myGallery,
						IntroScreenActivity.class);
						myGallery.startActivity(intro);
						finish();
					}


				}
			}
		});
		
		galleryView.addView(gallery);
		
		// Title follows the previous state; the menu items are the default ones in every case.
		if (previousState == State.SUMMER_TEST) {
			actionBar.setupActionBar(getResources().getString(R.string.btn_summerTestTitle), 0, R.menu.default_menu_items);
		} else if (previousState == State.CHALLENGE) {
			actionBar.setupActionBar(getResources().getString(R.string.btn_challenge), 0, R.menu.default_menu_items);
		} else if (previousState == State.HALLOWEEN_MENU) {
		  actionBar.setupActionBar(getResources().getString(R.string.btn_summerTestTitle), 0, R.menu.default_menu_items);
		} else {
			actionBar.setupActionBar(getResources().getString(R.string.btn_test), 0, R.menu.default_menu_items);
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Releases the gallery's drawables and drops the adapter and gallery references once the
		// activity is destroyed.
		unbindDrawables(findViewById(R.id.gallery));
		gallery = null;
		adapter = null;
		System.gc();
	}
	

}

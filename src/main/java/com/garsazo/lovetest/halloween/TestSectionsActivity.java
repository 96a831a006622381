/*
 * Screen for the three-part love test plus a results entry. initSections and initResults find four
 * section views, store their controls in static fields and attach listeners, then activateButtons
 * paints the progress read from SaveManager. Parts unlock in order, and exactly one of the four
 * main buttons is enabled at a time. goToTest starts or resumes a part, the advice buttons open
 * advice once a part is done, and the reset dialog clears all progress and repaints. onResume
 * repaints after a test returns, and onDestroy clears the statics.
 */
package com.garsazo.lovetest.halloween;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsazo.SaveManager;
import com.garsazo.SoundManager;

public class TestSectionsActivity extends MyFragmentActivity {
	final static public int SECTION1 = 0;
	final static public int SECTION2 = 1;
	final static public int SECTION3 = 2;
	final static public int SECTION4 = 3;

	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	/**
	 * Indexes 0 to 2 are the test parts and index 3 is the results panel; section_btns gives the
	 * button images in the same order.
	 */
	private int[] section_ids = {R.id.section1, R.id.section2, R.id.section3, R.id.section4};
	private int[] section_btns = {R.drawable.home_btn_part1_selector, R.drawable.home_btn_part2_selector, 
	R.drawable.home_btn_part3_selector, R.drawable.home_btn_result_selector};

	/**
	 * Section containers found in initSections and initResults. The controls are looked up inside
	 * them, and activateButtons swaps their backgrounds.
	 */
	View sectionView1;
	View sectionView2;
	View sectionView3;
	View sectionView4;

	/**
	 * Static fields, overwritten by each new instance in initSections and initResults, and cleared
	 * when that instance is destroyed. onResume relies on onCreate having set them.
	 */
	public static ImageView sectionBtn1;
	public static ImageView sectionBtn2;
	public static ImageView sectionBtn3;
	public static ImageView sectionBtn4;
	
	public static Button sectionAdv1;
	public static Button sectionAdv2;
	public static Button sectionAdv3;

	public static TextView sectionText1;
	public static TextView sectionText2;
	public static TextView sectionText3;
	public static TextView sectionText4;

	public static ImageView resetBtn;
	public static TextView sectionTextReset;
	
	@Override
    protected void onResume() {
    	super.onResume();
    	State.setCurrentState(State.TEST_SECTIONS);
		activateButtons();
    }

	/**
	 * Current instance; the listeners use it as the Intent context, and onDestroy clears it only
	 * while it still points here.
	 */
	public static TestSectionsActivity myTestSections ;

	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		setSoundId(1);
		// Set before the views are wired, because their listeners build Intents with it.
		myTestSections = this;

		State.setCurrentState(State.TEST_SECTIONS);


		setContentView(R.layout.test_sections);
		// initSections also runs initResults and activateButtons, so every static view is found
		// before the first repaint.
		initSections();
		actionBar.setupActionBar(getResources().getString(R.string.btn_test), 0, R.menu.default_menu_items);
	}
	void initSections(){
		sectionView1 = findViewById(section_ids[0]);
		sectionView2 = findViewById(section_ids[1]);
		sectionView3 = findViewById(section_ids[2]);

		// Every section layout reuses the ids sectionBtn, sectionBtn1 and sectionText, so each
		// lookup goes through its own section view rather than the activity.
		sectionBtn1 = (ImageView) sectionView1.findViewById(R.id.sectionBtn);
		sectionBtn1.setImageResource(section_btns[0]);
		sectionBtn2 = (ImageView) sectionView2.findViewById(R.id.sectionBtn);
		sectionBtn2.setImageResource(section_btns[1]);
		sectionBtn3 = (ImageView) sectionView3.findViewById(R.id.sectionBtn);
		sectionBtn3.setImageResource(section_btns[2]);

		sectionBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goToTest(SECTION1, State.LOVE_TEST_PART1);
			}
		});

		sectionBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goToTest(SECTION2, State.LOVE_TEST_PART2);
			}
		});
		sectionBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goToTest(SECTION3, State.LOVE_TEST_PART3);
			}
		});

		/* advice buttons */
		sectionAdv1 = (Button) sectionView1.findViewById(R.id.sectionBtn1);
		sectionAdv2 = (Button) sectionView2.findViewById(R.id.sectionBtn1);
		sectionAdv3 = (Button) sectionView3.findViewById(R.id.sectionBtn1);
		
		sectionAdv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A finished part opens its advice, with the test state set to that part. An
				// unfinished part behaves like the part's main button.
				if (SaveManager.isTestSectionFinished(SECTION1)){
					State.setTestState(State.LOVE_TEST_PART1);
					Intent nextScreen = new Intent(myTestSections, AdviceScreenActivity.class);
					startActivity(nextScreen);
				}else
					goToTest(SECTION1, State.LOVE_TEST_PART1);
			}
		});
		sectionAdv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (SaveManager.isTestSectionFinished(SECTION2)){
					State.setTestState(State.LOVE_TEST_PART2);
					Intent nextScreen = new Intent(myTestSections, AdviceScreenActivity.class);
					startActivity(nextScreen);
				}else
					goToTest(SECTION2, State.LOVE_TEST_PART2);
			}
		});
		sectionAdv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (SaveManager.isTestSectionFinished(SECTION3)){
					State.setTestState(State.LOVE_TEST_PART3);
					Intent nextScreen = new Intent(myTestSections, AdviceScreenActivity.class);
					startActivity(nextScreen);
				}else
					goToTest(SECTION3, State.LOVE_TEST_PART3);
			}
		});

		String[] sections = getResources().getStringArray(R.array.vSections);
		sectionText1 = (TextView) sectionView1.findViewById(R.id.sectionText);
		sectionText1.setText(sections[0]);
		sectionText2 = (TextView) sectionView2.findViewById(R.id.sectionText);
		sectionText2.setText(sections[1]);
		sectionText3 = (TextView) sectionView3.findViewById(R.id.sectionText);
		sectionText3.setText(sections[2]);
		sectionText1.setTypeface(Constants.typeFaceTeenItalic);
		sectionText2.setTypeface(Constants.typeFaceTeenItalic);
		sectionText3.setTypeface(Constants.typeFaceTeenItalic);
		// initResults must run before activateButtons, which uses sectionBtn4, sectionText4,
		// resetBtn and sectionTextReset.
		initResults();
		activateButtons();
	}

	/**
	 * Sets both the current state and the test state to part on each path. A section with a saved
	 * run resumes through ResumeScreenActivity. A fresh part 1 starts at LoversGallery, and fresh
	 * parts 2 and 3 start at IntroScreenActivity. This screen is not finished, so it stays on the
	 * back stack.
	 */
	public void goToTest(int section, int part) {
		if (SaveManager.isTestInProgress(section)){
			Intent nextScreen = new Intent(myTestSections, ResumeScreenActivity.class);
			State.setCurrentState(part);
			State.setTestState(part);
			startActivity(nextScreen);
		}
		else{
			Intent nextScreen;
			if (part == State.LOVE_TEST_PART1)
				nextScreen = new Intent(myTestSections, LoversGallery.class);
			else
				nextScreen = new Intent(myTestSections, IntroScreenActivity.class);
			State.setCurrentState(part);
			State.setTestState(part);
			startActivity(nextScreen);
		}

	}

	/**
	 * The nested checks follow the unlock order. With no part done, only part 1 is enabled and
	 * shows its progress percent. After part 1, only part 2 is enabled and the reset control is
	 * shown. After parts 1 and 2, only part 3 is enabled. After all three, only the results button
	 * is enabled. Done parts show the advice label and the done background.
	 */
	public void activateButtons() {
		// A part that is finished but has been started again counts as not done, so its branch
		// shows progress again.
		if (SaveManager.isTestSectionFinished(SECTION1) && !SaveManager.isTestInProgress(SECTION1)){
			if (SaveManager.isTestSectionFinished(SECTION2) && !SaveManager.isTestInProgress(SECTION2)){
				if (SaveManager.isTestSectionFinished(SECTION3) && !SaveManager.isTestInProgress(SECTION3)){
					sectionBtn1.setEnabled(false);
					sectionBtn2.setEnabled(false);
					sectionBtn3.setEnabled(false);
					sectionBtn4.setEnabled(true);
					sectionAdv1.setText(R.string.btn_advice);
					sectionAdv2.setText(R.string.btn_advice);
					sectionAdv3.setText(R.string.btn_advice);
					// Alpha 255 shows an unlocked control fully and 100 dims a locked one; text
					// colours use the same two alphas over one fixed colour.
					sectionBtn4.setAlpha(255);
					sectionText4.setTextColor(Color.argb(255, 95, 53, 40));
					sectionView1.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
					sectionView2.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
					sectionView3.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
					sectionView4.findViewById(R.id.layout_section_results).setBackgroundResource(R.drawable.bg_section);	
				}
				else{
					sectionBtn1.setEnabled(false);
					sectionBtn2.setEnabled(false);
					sectionBtn3.setEnabled(true);
					sectionBtn4.setEnabled(false);
					sectionAdv1.setText(R.string.btn_advice);
					sectionAdv2.setText(R.string.btn_advice);
					sectionAdv3.setText(computePercent(SECTION3) + "%");
					sectionAdv3.setVisibility(View.VISIBLE);
					resetBtn.setAlpha(255);
					sectionBtn3.setAlpha(255);
					sectionBtn4.setAlpha(100);
					sectionText3.setTextColor(Color.argb(255, 95, 53, 40));
					sectionText4.setTextColor(Color.argb(100, 95, 53, 40));
					sectionView1.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
					sectionView2.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
					sectionView3.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
					sectionView4.findViewById(R.id.layout_section_results).setBackgroundResource(R.drawable.bg_section);	
				}
			}
			else{
				sectionBtn1.setEnabled(false);
				sectionBtn2.setEnabled(true);
				sectionBtn3.setEnabled(false);
				sectionBtn4.setEnabled(false);
				sectionAdv1.setText(R.string.btn_advice);
				sectionAdv2.setText(computePercent(SECTION2) + "%");
				sectionAdv2.setVisibility(View.VISIBLE);
				// Later parts are set to "0%" and hidden, so text from an earlier paint does not
				// show through.
				sectionAdv3.setText("0%");
				sectionAdv3.setVisibility(View.INVISIBLE);
				sectionBtn2.setAlpha(255);
				sectionBtn3.setAlpha(100);
				sectionBtn4.setAlpha(100);
				resetBtn.setVisibility(View.VISIBLE);
				resetBtn.setAlpha(255);
				sectionTextReset.setVisibility(View.VISIBLE);
				sectionText2.setTextColor(Color.argb(255, 95, 53, 40));
				sectionText3.setTextColor(Color.argb(100, 95, 53, 40));
				sectionText4.setTextColor(Color.argb(100, 95, 53, 40));
				sectionView1.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section_done);
				sectionView2.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
				sectionView3.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
				sectionView4.findViewById(R.id.layout_section_results).setBackgroundResource(R.drawable.bg_section);	
			}
		} else {
			sectionBtn1.setEnabled(true);
			sectionBtn2.setEnabled(false);
			sectionBtn3.setEnabled(false);
			sectionBtn4.setEnabled(false);
			sectionAdv1.setText(computePercent(SECTION1) + "%");
			sectionAdv2.setText("0%");
			sectionAdv2.setVisibility(View.INVISIBLE);
			sectionAdv3.setText("0%");
			sectionAdv3.setVisibility(View.INVISIBLE);
			sectionTextReset.setVisibility(View.INVISIBLE);
			sectionBtn2.setAlpha(100);
			sectionBtn3.setAlpha(100);
			sectionBtn4.setAlpha(100);
			resetBtn.setVisibility(View.INVISIBLE);
			sectionText2.setTextColor(Color.argb(100, 95, 53, 40));
			sectionText3.setTextColor(Color.argb(100, 95, 53, 40));
			sectionText4.setTextColor(Color.argb(100, 95, 53, 40));
			sectionView1.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
			sectionView2.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
			sectionView3.findViewById(R.id.layout_section).setBackgroundResource(R.drawable.bg_section);
			sectionView4.findViewById(R.id.layout_section_results).setBackgroundResource(R.drawable.bg_section);			
		}
	}

	/**
	 * Returns 0 unless the section is in progress. Otherwise it adds up the question counts of the
	 * categories already passed, adds the current question index from the LoveTestSave
	 * preferences, and scales the total to a percent of 20 questions.
	 */
	public int computePercent(int section) {
		SharedPreferences settings = getSharedPreferences("LoveTestSave",MODE_PRIVATE);
		int percent = 0;

		if (SaveManager.isTestInProgress(section)){
			int currentCat = settings.getInt("Cattegory"+section, 0);
			// The row for section must hold at least currentCat entries.
			for (int c = 0; c < currentCat; c++)
				percent += Constants.QUESTIONS_PER_CATEGORY[section][c];

			int currentQuestion = settings.getInt("CurrentQ" + section, 0);
			percent += currentQuestion;

			// Multiplying before dividing keeps integer precision. With earlier categories of 4
			// and 6 questions and current question 3, 13*100/20 gives 65, while 13/20*100 would
			// give 0.
			percent = percent*100/20;
		}
		return percent;
	}

	/**
	 * Wires the results panel, whose button opens ResultScreenActivity, and the reset control,
	 * which opens the confirmation dialog.
	 */
	void initResults(){
		sectionView4 = findViewById(section_ids[3]);

		sectionBtn4 = (ImageView) sectionView4.findViewById(R.id.sectionBtn);
		sectionBtn4.setImageResource(section_btns[3]);
		
		sectionBtn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent nextScreen = new Intent(myTestSections, ResultScreenActivity.class);
				startActivity(nextScreen);
				
			}
		});
		
		resetBtn = (ImageView) sectionView4.findViewById(R.id.resetBtn);
		sectionTextReset = (TextView) sectionView4.findViewById(R.id.sectionText1);
		resetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showResetDialog();
			}
		});
		String results_text = getResources().getString(R.string.vSectionResult);
		sectionText4 = (TextView) sectionView4.findViewById(R.id.sectionText);
		sectionText4.setText(results_text);
		sectionText4.setTypeface(Constants.typeFaceTeenItalic);
	}

	/**
	 * Created on first use and then reused. showResetDialog sets its content view again on each
	 * call, so the buttons and their listeners are fresh every time it is shown.
	 */
	private Dialog resetDialog;
	public void showResetDialog() {
		SoundManager.dontStopMusic = true;
		if (null == resetDialog) {
			resetDialog = new Dialog(this, R.style.Theme_CustomDialog);
		}

		resetDialog.setContentView(R.layout.exit_popup);
		// Not cancelable, so Back or a touch outside does not close it; only the yes and no
		// buttons dismiss it.
		resetDialog.setCancelable(false);

		resetDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		resetDialog.setOnKeyListener(new Dialog.OnKeyListener() {       
			@Override     
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {        	
				// The search key is consumed; every other key is passed on.
				if(keyCode == KeyEvent.KEYCODE_SEARCH)
					return true;
				return false;
			}
		});

		TextView rateText = (TextView) resetDialog.findViewById(R.id.exit_text);
		rateText.setTypeface(Constants.typeFaceTeenItalic);
		rateText.setText(R.string.reset_msg);
		
		Button yesButton = (Button) resetDialog.findViewById(R.id.yesBtn);
		yesButton.setTypeface(Constants.typeFaceTeenNormal);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes 0 to 2 match SECTION1 to SECTION3. Clearing both flags returns every
				// part to not started, so the repaint takes the first branch and computePercent
				// returns 0.
				for(int i = 0; i < 3; i++){
					SaveManager.setTestSectionFinish(false, i);
					SaveManager.setTestInProgress(false, i);
				}
				activateButtons();
				resetDialog.dismiss();
			}
		});
		Button noButton = (Button) resetDialog.findViewById(R.id.noBtn);
		noButton.setTypeface(Constants.typeFaceTeenNormal);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDialog.dismiss();
			}
		});

		resetDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the instance that last set the statics clears them, so a newer screen created
		// before this one is destroyed keeps its views.
		if (myTestSections == this) {
			myTestSections = null;
			sectionBtn1 = sectionBtn2 = sectionBtn3 = sectionBtn4 = null;
			sectionAdv1 = sectionAdv2 = sectionAdv3 = null;
			sectionText1 = sectionText2 = sectionText3 = sectionText4 = null;
			resetBtn = null;
			sectionTextReset = null;
		}
	}
}

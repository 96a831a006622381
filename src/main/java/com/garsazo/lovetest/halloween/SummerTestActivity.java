/*
 * Runs a ten-question test with three answers per question, asked in shuffled order, and keeps its
 * progress in static fields and in the "LoveTestSave" preferences so that it can be resumed.
 * onCreate resets the static state with init, then initButtons loads either the saved order or a
 * new shuffle, wires the answer buttons and shows the current question. Each answer adds that
 * option's score from Constants and records it under the original question number. update then
 * moves on; after the tenth answer the result is computed from the score and saved, and
 * ResultDetailsActivity opens. Back and the results menu item save progress and mark the test in
 * progress.
 */
package com.garsazo.lovetest.halloween;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.ads.AMAAdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class SummerTestActivity extends MyActivity {
	
	/**
	 * Indexes into answersText and the second index of Constants.SUMMER_TEST_ANSWERS.
	 */
	static final int OPTION_A=0;
	static final int OPTION_B=1;
	static final int OPTION_C=2;
	
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	TextView questionView;
	ImageView currentView; //bar/sign
	
	/**
	 * Static fields outlive this activity in the process, so onCreate calls init to reset them
	 * before anything reads them.
	 */
	private static int currentQuestion=0; 
	private static int currentAnswer=0; 
	/**
	 * Chooses the question array in loadQuestions and is saved with the test, so a resumed test
	 * keeps the same question set.
	 */
	public static int gender=0; //0 for girl, 1 for boy
	public static int model=0; // model image for graphic representation of the test
	
	private static int summerTestResult;
	private static int score=0;

	/**
	 * Set in onCreate; the static saveSummerTest and the dialog handlers reach the activity
	 * through it.
	 */
	public static SummerTestActivity summerTestScreen;
	public static String questions[]; //test questions 
	/**
	 * questionNbs[i] is the original question number asked at position i.
	 */
	public static int questionNbs[]; //question numbers (shufled)
	/**
	 * Indexed by original question number, not by the order in which questions are asked.
	 */
	static int answers[]; //answers score for each question for each test
	
	private Dialog exitDialog;

    public String locale = "en";
    public String questionText= "";
    public String[] answersText= new String[3];
    Button answer1;
    Button answer2;
    Button answer3;
    TextView qNb; // no. of current question
    
	@Override
	public void onStart() {
		super.onStart();
		Utility.startFlurrySesion(this);
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoundId(1);
        setLength(SoundManager.currentLength);
        
        // Must be set before initButtons, because loadQuestions can call the static
        // saveSummerTest, which reads this field.
        summerTestScreen = this;
        // Must run before initButtons: it creates the arrays that loadSavedTest writes into.
        init();       
        
		setBannerType(AMAAdView.AD_TYPE_NONE);
        // The layout must exist before initButtons, since setQuestion writes to these views.
        setContentView(R.layout.summer_questionscreen);
        questionView=(TextView)summerTestScreen.findViewById(R.id.question);
        
        locale = Locale.getDefault().getLanguage();

        initButtons();
        
        State.setCurrentState(State.SUMMER_TEST);
                 
		if (MyApplication.activateShare) {
			actionBar.setupActionBar(getText(R.string.btn_summerTestTitle), 0, R.menu.share_menu);
		} else {
			actionBar.setupActionBar(getText(R.string.btn_summerTestTitle), 0, R.menu.default_menu_items);
		}
    }
    
	/**
	 * Back is always consumed, so the default finish does not run and the exit dialog decides what
	 * happens.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keycode, e);
	}
    
	public void showExitDialog() {
		// With all ten answered there is nothing to resume, so the activity closes without asking.
		if (currentQuestion == 10) {
			SaveManager.setSummerTestInProgress(false);
			summerTestScreen.finish();
		} else {
			SoundManager.dontStopMusic=true;
			
			// The dialog is created once per activity and reused; its layout and listeners are set
			// again on each call.
			if (exitDialog == null) {
				exitDialog = new Dialog(summerTestScreen,
						R.style.Theme_CustomDialog);
			}
	
			exitDialog.setContentView(R.layout.exit_popup);
			// Not cancelable, so only the Yes and No buttons close it.
			exitDialog.setCancelable(false);
			exitDialog.getWindow().setLayout
						(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

			exitDialog.setOnKeyListener(new Dialog.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						android.view.KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true; 
						}
					return false; // Allow other keys to do their regular thing
				}
			});
			
			TextView rateText = (TextView) exitDialog.findViewById(R.id.exit_text);
			rateText.setTypeface(Constants.typeFaceTeenItalic);

			Button yesButton = (Button) exitDialog.findViewById(R.id.yesBtn);
			yesButton.setTypeface(Constants.typeFaceTeenNormal);
			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Yes saves the position and score and keeps the in-progress flag set, so the
					// next start resumes through loadSavedTest.
					summerTestScreen.saveSummerTestResults();
					SaveManager.setSummerTestInProgress(true);
					exitDialog.dismiss();
					summerTestScreen.finish();
				}
			});
 
			Button noButton = (Button) exitDialog.findViewById(R.id.noBtn);
			noButton.setTypeface(Constants.typeFaceTeenNormal);
			noButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No clears the flag, so the next start shuffles a new test.
					SaveManager.setSummerTestInProgress(false);
					exitDialog.dismiss();
					summerTestScreen.finish();
				}
			});
	
			exitDialog.show();
		}
	}
	
	/** Handle menu selection */ 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
			case R.id.menu_share:
				// Shares the raw resource string for the current question, which also contains its
				// answer lines.
				share("Summer Test",  questions[questionNbs[currentQuestion]]);
				return true;
			case R.id.menu_results:
				// Saves the same way as Yes in the exit dialog, then opens the results screen with
				// the rater hidden.
				saveSummerTestResults();
				SaveManager.setSummerTestInProgress(true);
			
				ResultScreenActivity.setShowRater(false);
	
				Intent intent = new Intent (this,  ResultScreenActivity.class);
				startActivity(intent);
				finish();
				
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	public static void setCurrentQuestion(final int question) {
		currentQuestion = question;
	}
	public static int getCurrentQuestion() {
		return currentQuestion;
	}
	public static void init() {
		
		currentAnswer = 0;

		currentQuestion = 0;
		// Starting from 0, the switch enters at OPTION_A and falls through every case, so
		// currentAnswer always ends as OPTION_C (2).
		switch( currentAnswer) {
    	case OPTION_A :
    		currentAnswer = OPTION_A;
    	case OPTION_B :
    		currentAnswer = OPTION_B;
    	case OPTION_C :
    		currentAnswer = OPTION_C;
    		break; 
		}
		score = 0;
		
		// One slot per question; questions is replaced by the resource array in loadQuestions.
		questions = new String[10];
		questionNbs = new int[10];
		answers = new int[10];
	}
	// Set the question 
	public void setQuestion(String question) {
		
		retrieveAnswers(question);

		questionView.setTypeface(Constants.typeFaceTeenItalic);
	    questionView.setText(questionText);
		
		answer1.setTypeface(Constants.typeFaceTeenItalic);
		answer1.setText(answersText[OPTION_A]);
		
		answer2.setTypeface(Constants.typeFaceTeenItalic);
		answer2.setText(answersText[OPTION_B]);
		
		answer3.setTypeface(Constants.typeFaceTeenItalic);
		answer3.setText(answersText[OPTION_C]);

		qNb = (TextView)summerTestScreen.findViewById(R.id.qNb);
		// Shows a 1-based position, e.g. currentQuestion 0 shows "1/10 ".
		qNb.setText((currentQuestion + 1) + "/" + 10 + " ");
		qNb.setTypeface(Constants.typeFaceTeenItalic);
	}
	
	public void loadQuestions() {
		
		Resources res = getResources();
		// A resumed test reuses the saved order, while a new one gets a fresh order that is saved
		// right away. The question set follows, so a resumed test gets its saved gender's.
		if (SaveManager.isSummerTestInProgress()) {
			loadSavedTest();
		} else {
			// Shuffle questions and store question numbers in an array
			questionNbs = shuffleQuestions(10);
			saveSummerTest(); // save question numbers for this test
		}
		
		// get the questions from resources
		if (gender == 0) {
			// for girl
			questions=res.getStringArray(R.array.qSummerTestGirl);
		} else {
			// for boy
			questions=res.getStringArray(R.array.qSummerTestBoy);
		}
	}
	
    /**
     * Returns a random ordering of 0 to maxNb-1 with each number exactly once, e.g. maxNb 3 can
     * give [2, 0, 1].
     */
    public int[] shuffleQuestions(final int maxNb) {
    	int q_nbs[] = new int[maxNb];
    	String nbs[] = new String[maxNb];
    	for(int j = 0; j < maxNb; j++ ) {
            nbs[j] = j + "";
        }
    	// Arrays.asList is a view backed by nbs, so shuffling the list reorders nbs itself.
    	Collections.shuffle(Arrays.asList(nbs));
    	for(int j = 0; j < maxNb; j++ ) {
            q_nbs[j] = Integer.parseInt(nbs[j]);
        }
    	return q_nbs;
    }
    
    public void loadSavedTest() {
    	SharedPreferences settings = summerTestScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
	    // Restore preferences    
    	gender = settings.getInt("ST_Gender", 0);
    	model = settings.getInt("ST_Model", 0);
    	score = settings.getInt("st_score", 0); // current score
    	// load this test questions from shared preferences
  		for (int i = 0; i < 10; i++) {
  			// The default i gives the unshuffled order when a key is missing.
  			questionNbs[i] = settings.getInt("st_q" + i, i);
  		}
  		// load answers
  		for (int i = 0; i < 10; i++) {
  			// Keys join the index and currentAnswer as text; with currentAnswer 2 after init,
  			// question 3 reads "st_a32".
  			answers[i] = settings.getInt("st_a" + i + currentAnswer, 0);
  		}

    	// Read last; initButtons then shows the question at this saved position.
    	currentQuestion = settings.getInt("ST_Current_Question", 0);
    }
    
 // Save the questions that will be asked in this test
	public static void saveSummerTest() {
		// Static, yet it needs summerTestScreen, so it only works after onCreate has set that
		// field.
		SharedPreferences settings = summerTestScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		 // save this test questions numbers 
		 for (int i = 0; i < 10; i++) {
			 // questionNbs[i] is the Nr. of this question in the test
			 // i is the ordered questions index
			 editor.putInt("st_q" + i, questionNbs[i] );
		 }
		 
		 editor.putInt("ST_Gender", gender);
		 editor.putInt("ST_Model", model);
		 editor.commit();
	}
 
	
   public void saveSummerTestResults() {

		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// A result is stored only once all ten questions are answered; earlier saves keep just the
		// position and score.
		if (currentQuestion == 10) {
			int result = summerTestScreen.computeResult();
			editor.putInt("st_Result", result);
		} 
		
		editor.putInt("ST_Current_Question", currentQuestion);
		editor.putInt("st_score", score);
		
		editor.commit();
	}

    public void retrieveAnswers (String text) {
        // The text must have at least four newline-separated lines, the question and then three
        // answers; fewer lines throw ArrayIndexOutOfBoundsException, and extra lines are ignored.
        String[] textParts = text.split("\n");
	        questionText=textParts[0];
	        answersText[OPTION_A] = textParts[1];
	        answersText[OPTION_B] = textParts[2];
	        answersText[OPTION_C] = textParts[3];
    }
    
    public void update() {

		currentQuestion++;

		// Here currentQuestion is already 10, so saveSummerTestResults also computes and stores
		// the result.
		if ( currentQuestion == 10) { //goto result screen
			// store result
			saveSummerTestResults();
			SaveManager.setSummerTestInProgress(false);
			
			MyApplication.setSummerTestFinished(true);
			SaveManager.setSummerTestFinished(true);
			
			Intent nextScreen;
			// activate results screen
			nextScreen = new Intent(summerTestScreen,
					ResultDetailsActivity.class);
			startActivity(nextScreen);

			SaveManager.setSummerTestInProgress(false);
			
	 		Utility.addGoogleAEvent("Test", "Finish", "SummerTest", 21);
			Utility.addFlurryEvent("Finishing Summer Test");
			
			// Closing the test means Back from the results screen does not return to it.
			finish();

		} else if (currentQuestion < 10) { //get next question
			// get next question
			SaveManager.setSummerTestInProgress(true);
			// Each answer before the last keeps the in-progress flag set.
			setQuestion(questions[questionNbs[currentQuestion]]);
		}
	}

    
   public int computeResult () {
	   	//Det. summer test results
		if (score > Constants.SUMMER_TEST_SCORE[0]) { // 0 = score for result 1
			if (score > Constants.SUMMER_TEST_SCORE[1]) { // 1 = score for result 2
				return 2;
			} else {
				return 1;
			}
		} else {
			return 0;
		}
   } 
   public void initButtons() {

		loadQuestions();
		
		answer1=(Button)findViewById(R.id.answer1);
		 // get answers and display them
		answer1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ignores taps after the tenth answer while the activity is closing; otherwise
				// questionNbs[10] would be out of range.
				if (currentQuestion < 10){
					// Both the stored answer and the score come from the table row of the original
					// question number.
					answers[questionNbs[currentQuestion]] = Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_A];
					score += Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_A];
					update();
				}
			}
		});
		
		answer2=(Button)findViewById(R.id.answer2);
		answer2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentQuestion < 10){
					answers[questionNbs[currentQuestion]] = Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_B];
					score += Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_B];
					update();
				}
			}
		});

		answer3=(Button)findViewById(R.id.answer3);
		answer3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentQuestion < 10){
					answers[questionNbs[currentQuestion]] = Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_C];
					score += Constants.SUMMER_TEST_ANSWERS[questionNbs[currentQuestion]][OPTION_C];
					update();
				}
			}
		});

		// retrieve question and answers from string
		if (currentQuestion == 10){
			// A resumed test saved at position 10 shows the last question, position 9, since index
			// 10 is out of range.
			setQuestion(questions[questionNbs[currentQuestion-1]]);
		}else {
			setQuestion(questions[questionNbs[currentQuestion]]);
		}
		
	}
	// free up memory at onDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the drawables under the screen's root view, then asks the VM to collect
		// garbage.
		unbindDrawables(findViewById(R.id.summer_question_screen));
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other screens overwrite the global state, so it is set again each time this screen
		// returns.
		State.setCurrentState(State.SUMMER_TEST);
	}

	@Override
	public void onStop() {
		super.onStop();
		Utility.endFlurrySesion(this);
	}
	
}

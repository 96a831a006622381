/*
 * Runs one section of the love test as a single screen. It picks the section from the test state
 * and loads two categories of question strings. It shows them one at a time with the wording
 * fitted to the gender and the device language, and scores each Yes, No or Can't say press.
 * Progress lives in static fields shared by the instance and the static helpers. After each step
 * it is mirrored into the "LoveTestSave" preferences so a later launch can resume through
 * loadSavedTest. onCreate must run init before initButtons, because init allocates the
 * per-category arrays that loadQuestions fills.
 */
package com.garsazo.lovetest.halloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.Utility;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class QuestionActivity extends MyActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	TextView qNb;
	TextView questionView;
	
	/**
	 * Static handle to the live screen; the static save methods reach preferences through it, so
	 * it must be set in onCreate before any of them runs.
	 */
	public static QuestionActivity questionScreen;
	public String locale = "en";
	
	/**
	 * Index of the current question within the current category, not within the whole section.
	 */
	private static int currentQuestion = 0;
	public static int currentCat = 0;
	public static int currentSection = 0;
	/**
	 * Zero-based position across the whole section; it is shown as totalQNb+1 out of 20 and
	 * compared with 20 to end the section.
	 */
	private static int totalQNb = 0;
	/**
	 * Column of the background table; it steps every ten questions, so it is 0 for questions 1-10
	 * and 1 for 11-20.
	 */
	private static int location = -1;
	
	public static int gender = 0;
	public static int model = 0;
	public static int qSet = 0;
	
	public static String[][] questions;
	/**
	 * Set by setQuestion when the current string starts with '*'; the button handlers then swap
	 * the points of Yes and No.
	 */
	public static boolean isNegative = false;
	/**
	 * Per category, the shuffled order in which indices into questions are asked.
	 */
	public static int[][] questionNbs;
	/**
	 * One slot per question of the section, at CATEGORY_OFFSET plus the index within the category;
	 * the size 20 matches the section length checked in update.
	 */
	static int[] answers = new int[20];
	private static int score = 0;
	static int sum = 0;
	/**
	 * Per category, 1 when computeAdvice found the category total below its threshold, else 0.
	 */
	static int[] advices;
	
	ImageView currentView;
	/**
	 * Raised when location changes so that the next setQuestion swaps the background once.
	 */
	private static boolean changeLocation;	
	
	/**
	 * Rows are sections and columns are locations, so currentSection must be 0-2 and location 0 or
	 * 1.
	 */
	private int[][] background_resources_woman_caucasian= {{R.drawable.restaurant_woman_caucasian,R.drawable.gift_woman_caucasian}, 
			{R.drawable.beach_woman_caucasian,R.drawable.angry_woman_caucasian},
			{R.drawable.breakfast_woman_caucasian, R.drawable.breakfast_woman_caucasian}};
	
	private int[][] background_resources_man_asian= {{R.drawable.restaurant_man_asian, R.drawable.gift_man_asian},
			{R.drawable.beach_man_asian,R.drawable.angry_man_asian},
			{R.drawable.breakfast_man_asian, R.drawable.breakfast_man_asian}};
	
	/**
	 * Picks the background for the current section. Gender 0 uses the woman table and any other
	 * value uses the man table, and every model value lands on that same table. A location of -1
	 * is read as 0. For example, gender 1, section 2 and location 1 give breakfast_man_asian.
	 */
	public int getResId(int gender,int location){
		int resId;
		if (location==-1){
			location = 0;
		}
		if (gender==0){
    		switch (model) {
			case 0: // Caucasian 
				resId = background_resources_woman_caucasian[currentSection][location];
				break;
			default:
				resId = background_resources_woman_caucasian[currentSection][location];
				break;
			}
    	}else{
    		switch (model) {
			case 1: // Asian
				resId = background_resources_man_asian[currentSection][location];
				break;
			
			default:
				resId = background_resources_man_asian[currentSection][location];
				break;
			}
    	}
		
		return resId;
	}

	@Override
	public void onStart(){
		super.onStart();
		Utility.startFlurrySesion(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setSoundId(1);
		setLength(SoundManager.currentLength);

		// Set first, because init, initButtons and saveTest all reach the static helpers that read
		// preferences through questionScreen.
		questionScreen = this;
	
		// Resets all static progress and allocates the arrays for the chosen section; initButtons
		// may then overwrite that progress from saved preferences.
		init();
		setContentView(R.layout.questionscreen);
	
		currentView = (ImageView) findViewById(R.id.question_background);
		
		questionView = (TextView) questionScreen.findViewById(R.id.question);
		
		locale = Locale.getDefault().getLanguage();
		initButtons();
		
		// Writes the starting or restored position at once, so the preferences match the screen.
		saveTest(false);
		
		if(MyApplication.activateShare){
			actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.love_test_menu);
		}else{
			actionBar.setupActionBar(getText(R.string.btn_test), 0, R.menu.default_menu_items);
		}
	}

	public void changeBG(int gender, int location){
		int resource_id = getResId(gender,location);
		
		currentView.setImageDrawable(getResources().getDrawable(resource_id));
		currentView.invalidate();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
		
            case KeyEvent.KEYCODE_BACK:
            	// Back steps to the previous question, and crosses into the last question of the
            	// previous category when the current one is first. For example, question 0 of
            	// category 1 goes to index QUESTIONS_PER_CATEGORY[section][0]-1 of category 0.
            	int cQuestion = getCurrentQuestion() - 1;
        		int cCat= getCurrentCategorie();
        		if (cQuestion >= 0){
        			updateBackPressed(cQuestion,cCat);
        		}else{
        			if (--cCat>=0){
        				cQuestion = Constants.QUESTIONS_PER_CATEGORY[currentSection][cCat]-1;
        				updateBackPressed(cQuestion,cCat);
        			}else{
        				// At the very first question the in-progress flag is cleared, so the next
        				// visit starts a freshly shuffled test, and the key is reported as
        				// unhandled.
        				SaveManager.setTestInProgress(false,currentSection);
        				finish();
        				return false;
        			}
        		}
        		return true;
         
            default:
            	break;
            }
        }
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.menu_share:
			// Shares the stored array string, before setQuestion strips the '*' marker and
			// resolves the gender placeholders.
			share("Love Test Question", questions[currentCat][questionNbs[currentCat][currentQuestion]]);
			break;
		case R.id.menu_results:
			saveTest(false);
			// Marked in progress so that returning to the test resumes from the saved position
			// instead of reshuffling.
			SaveManager.setTestInProgress(true,currentSection);
			ResultScreenActivity.setShowRater(false);
			
			Intent intent = new Intent(this, ResultScreenActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
		}

	public static void setCurrentCategorie(int cat) {
		currentCat = cat; 
	}
	
	public static int getCurrentCategorie() {
		return currentCat;
	}
	
	public static void setCurrentQuestion(int question) {
		currentQuestion = question; 
	}
	
	public static int getCurrentQuestion() {
		return currentQuestion;
	}
	
	/**
	 * If the test state matches none of the three parts, currentSection keeps its earlier value.
	 */
	public static void init(){
		currentCat = 0;
		switch (State.getTestState()) {
		case State.LOVE_TEST_PART1:
			State.setCurrentState(State.LOVE_TEST_PART1);
			currentSection = 0;
			break;
		case State.LOVE_TEST_PART2:
			State.setCurrentState(State.LOVE_TEST_PART2);
			currentSection = 1;
			break;
		case State.LOVE_TEST_PART3:
			State.setCurrentState(State.LOVE_TEST_PART3);
			currentSection = 2;
			break;
		}
		// Only the outer arrays are created here; loadQuestions fills the rows, through
		// shuffleQuestions or loadSavedTest.
		questions = new String[Constants.CATEGORY_PER_SECTION[currentSection]][];
		questionNbs = new int[Constants.CATEGORY_PER_SECTION[currentSection]][];
		advices = new int [Constants.CATEGORY_PER_SECTION[currentSection]];

		currentQuestion=0;
		score = 0;
		location = 0;
		totalQNb = 0;
		changeLocation=false;
		for (int i =0;i<answers.length;i++){
			answers[i]=0;
		}
	}
	
	public void setQuestion(String question){
		
		// A location of -1 skips the swap here, even though getResId would map it to 0.
		if (changeLocation && location !=-1){
			changeLocation=false;
			questionScreen.changeBG(gender,location);
		}
		
		
		// A leading '*' marks a reverse-scored question; the marker is removed before display.
		if (question.startsWith("*")== true){
			question= question.substring(1,question.length());
			isNegative = true;
		}
		else{
			isNegative = false;
		}
		
		// Strings carry both forms, such as "he/she". Gender 0 keeps the feminine form and any
		// other value the masculine one, with the replacements chosen by the device language and
		// English as the fallback.
		if (gender==0){
			if (locale.equals("fr")){
				question = question.replace("il/elle","elle");
				question = question.replace("Il/Elle","Elle");
				question = question.replace("le/la", "la");
				question = question.replace("lui/elle", "elle");
				question = question.replace("Ton/Ta", "Ta");
				question = question.replace("ton/ta", "ta");
				question = question.replace("/e ", "e ");
				question = question.replace("x/se", "se");
				question = question.replace("r/se", "se");
				question = question.replace("un roi/une reine", "une reine");
				question = question.replace("celui/celle", "celle");
				question = question.replace("le bon/la bonne","la bonne");
			}else if (locale.equals("de")){
				question = question.replace("er/sie", "sie");
				question = question.replace("ihn/sie", "sie");
				question = question.replace("der/die", "die");
				question = question.replace("seinen/ihren", "ihren");
			}else if (locale.equals("it")){
				question = question.replace("la/lo", "la");
				question = question.replace("lei/lui", "lei");
				question = question.replace("le bon/la bonne","la bonne");				
			}else if (locale.equals("es")){
				question = question.replace("o/a","a");
				question = question.replace("él/ella", "ella");
				question = question.replace("sí este/a es el/la hombre/mujer de mi vida", "sí esta es la mujer de mi vida");
			}
			else{
				question = question.replace("he/she","she");
				question = question.replace("his/her","her");	
			}
			// Collapses any doubled slash left after the replacements.
			question = question.replace("//","/");
		
		}else{
			if (locale.equals("fr")){
				question = question.replace("il/elle","il");
				question = question.replace("Il/Elle","Il");
				question = question.replace("le/la", "le");
				question = question.replace("lui/elle", "lui");
				question = question.replace("Ton/Ta", "Ton");
				question = question.replace("ton/ta", "ton");
				question = question.replace("/e ", " ");
				question = question.replace("x/se", "x");
				question = question.replace("r/se", "r");
				question = question.replace("r/se", "r");
				question = question.replace("un roi/une reine", "un roi");
				question = question.replace("celui/celle", "celui");
				question = question.replace("le bon/la bonne","le bon");
			}
			else if (locale.equals("de")){
				question = question.replace("er/sie", "er");
				question = question.replace("ihn/sie", "ihn");
				question = question.replace("der/die", "der");
				question = question.replace("seinen/ihren", "seinen");
			}
			else if (locale.equals("it")){
				question = question.replace("la/lo", "lo");
				question = question.replace("lei/lui", "lui");			
			}
			else if (locale.equals("es")){
				question = question.replace("o/a","o");
				question = question.replace("él/ella", "él");
				question = question.replace("sí este/a es el/la hombre/mujer de mi vida", "sí este es el hombre de mi vida");
			}
			else{
				question = question.replace("he/she","he");
				question = question.replace("his/her","his");	
			}
			question = question.replace("//","/");
		}
		
		questionView.setTypeface(Constants.typeFaceTeenItalic);
		questionView.setText(question);
		
		
		qNb = (TextView) questionScreen.findViewById(R.id.qNb);
		// Shows the one-based position; for example, totalQNb 12 reads "13/20 ".
		qNb.setText((totalQNb+1) + "/" + 20 +" ");
		qNb.setTypeface(Constants.typeFaceTeenItalic);
	}
	
	public void loadQuestions(){
		Resources res = getResources();
		// Each section loads two category arrays; a currentSection outside 0-2 leaves them unset.
		if(currentSection == 0){
			questions[0] = res.getStringArray(R.array.qHappiness);
			questions[1] = res.getStringArray(R.array.qSurprises);
		}
		else if(currentSection == 1){
			questions[0] = res.getStringArray(R.array.qRespectTrust);
			questions[1] = res.getStringArray(R.array.qFights);
		}
		else if(currentSection == 2){
			questions[0] = res.getStringArray(R.array.qAttention);
			questions[1] = res.getStringArray(R.array.qTimeSpent);
	}
		// A fresh test gets a new random order per category and saves it; a test in progress
		// restores its saved order and position instead.
		if (!SaveManager.isTestInProgress(currentSection)){
			for(int i =0;i<Constants.CATEGORY_PER_SECTION[currentSection];i++){
				// TOTAL_QUESTIONS_PER_CATEGORY is flat, with two entries per section, so section 1
				// category 1 reads index 3. Only the first QUESTIONS_PER_CATEGORY entries of each
				// permutation are asked and saved.
				questionNbs[i]=shuffleQuestions(Constants.TOTAL_QUESTIONS_PER_CATEGORY[currentSection*2+i]);
			}
			saveTestInfo();
		}else{
			loadSavedTest();
		}
	}
	
	/**
	 * Returns a random permutation of 0..maxNb-1; for example, maxNb 3 may give {2,0,1}.
	 * Arrays.asList writes through to nbs, so shuffling the list reorders the array before the
	 * values are parsed back to ints. maxNb 0 gives an empty array.
	 */
	public int[] shuffleQuestions(int maxNb){
		int[] q_nbs = new int[maxNb];
		String[] nbs = new String[maxNb];
		for (int i =0;i<maxNb;i++){
			nbs[i]=i+"";
		}
		Collections.shuffle(Arrays.asList(nbs));
		for (int i =0;i<maxNb;i++){
			q_nbs[i]=Integer.parseInt(nbs[i]);
		}
		
		return q_nbs;
	}
	
	
	
	/**
	 * Restores the saved gender, model, score, question order, answers and position for this
	 * section, then rebuilds the derived counters; loadQuestions ignores the returned end-screen
	 * flag.
	 */
	public boolean loadSavedTest(){
		SharedPreferences settings = questionScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		gender = settings.getInt("gender", 0);
		model = settings.getInt("model", 0);
		score = settings.getInt("Score"+currentSection, 0);
		boolean endScreen = settings.getBoolean("EndScreen",false);
		// Restart from the point where the user has stopped
		for (int j =0;j<Constants.CATEGORY_PER_SECTION[currentSection];j++) {
			questionNbs[j]= new int[Constants.QUESTIONS_PER_CATEGORY[currentSection][j]];
			for (int i =0;i<Constants.QUESTIONS_PER_CATEGORY[currentSection][j];i++) {
				// A missing key falls back to i, giving the unshuffled order for that slot.
				questionNbs[j][i] = settings.getInt("q"+currentSection+j+i,i);
			}
		}
		for (int i =0;i<answers.length;i++) {
			answers[i] = settings.getInt("a"+currentSection+i,0);
		}
		currentQuestion = settings.getInt("CurrentQ"+currentSection, 0);
		currentCat = settings.getInt("Cattegory"+currentSection, 0);
		// totalQNb is the sizes of the earlier categories plus the index in the current one. For
		// example, category 1 and question 3, with 10 questions in category 0, give 13, and
		// location is 13/10 = 1.
		totalQNb = 0;
		for (int i =0;i<currentCat;i++){
			totalQNb=totalQNb+Constants.QUESTIONS_PER_CATEGORY[currentSection][i];
		}
		totalQNb+= currentQuestion;
		
		location = totalQNb/10;
		
		return endScreen;
		
	}

	/**
	 * Stores the question order, gender and model once per fresh test; saveTest writes the
	 * per-answer state separately. commit writes synchronously.
	 */
	public static void saveTestInfo() {
		// We need an Editor object to make preference changes
		SharedPreferences settings = questionScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		for (int j =0;j<Constants.CATEGORY_PER_SECTION[currentSection];j++) {
			for (int i =0;i<Constants.QUESTIONS_PER_CATEGORY[currentSection][j];i++) {
				editor.putInt("q"+currentSection+j+i,questionNbs[j][i]);
			}
		}
		editor.putInt("gender",gender);
		editor.putInt("model",model);

		// Commit the edits!
		editor.commit();
	}

	public static void saveShareResult(boolean share){
		SharedPreferences settings = questionScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("Share", share);
		
		editor.commit();
	}

	/**
	 * Call after saveTest, because on the last section computeResult reads this section's score
	 * back from preferences. It also records each category's advice flag and whether any category
	 * needs advice.
	 */
	public static void  saveTestSectionResults(){
		SharedPreferences settings = questionScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (currentSection==2){
			int result = questionScreen.computeResult();
			editor.putInt("Result", result);
		}
		editor.putInt("modelR",model);
		boolean isAdvice = false;
		for (int i =0;i<Constants.CATEGORY_PER_SECTION[currentSection];i++) {
			if (advices[i]==1) isAdvice = true;
			editor.putInt("advice"+currentSection+i, advices[i]);
		}
		editor.putBoolean("isAdvice"+currentSection, isAdvice);
		editor.commit();
	}
	
	
	/**
	 * Persists the running score, all 20 answers and the current position for this section;
	 * endScreen goes under a single key shared by all sections.
	 */
	public static void  saveTest(boolean endScreen){

		SharedPreferences settings = questionScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();			
			
		editor.putInt("Score"+currentSection, score);
		editor.putBoolean("EndScreen", endScreen);
		for (int i =0;i<answers.length;i++){
			editor.putInt("a"+currentSection+i,answers[i]);
		}
		editor.putInt("CurrentQ"+currentSection, currentQuestion);
		editor.putInt("Cattegory"+currentSection, currentCat);
		
		editor.commit();
	}

	/**
	 * Sums the saved scores of all three sections and maps the total to a band: 0 at or below
	 * SCORE_PER_CATEGORY[0], then 1, 2 or 3 for totals up to each next threshold. The local score
	 * hides the static field, so only saved values count.
	 */
	public int  computeResult(){
		int result = 0;
		int score =0;
		SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		for(int section = 0; section < 3; section++){
			score+= settings.getInt("Score"+section, 0);
		}
		if(score > Constants.SCORE_PER_CATEGORY[0])
			if(score <= Constants.SCORE_PER_CATEGORY[1])
				result = 1;
			else if (score <= Constants.SCORE_PER_CATEGORY[2])
				result = 2;
			else if (score <= Constants.SCORE_PER_CATEGORY[3])
				result = 3;

		return result;
	}
	
	/**
	 * Walks answers in order, category by category, so the answers of category i must sit right
	 * after those of category i-1. A category whose total is below its CATEGORY_NO_ADVICE_SCORE
	 * gets advice; for example, ten Can't say answers sum to 10.
	 */
	public void computeAdvice(){
		int answerIndex=0;
		for (int i =0;i<Constants.CATEGORY_PER_SECTION[currentSection];i++) {
			sum =0;
			for (int j =0;j<Constants.QUESTIONS_PER_CATEGORY[currentSection][i];j++) {
				sum+=answers[answerIndex];
				answerIndex++;
			}
			if (sum<Constants.CATEGORY_NO_ADVICE_SCORE[currentSection][i]){
				advices[i]=1;
			}else advices[i]=0;
		}
	}
		
	/**
	 * If totalQNb is a multiple of 10, the previous question lies in the previous background
	 * block, so 10 going to 9 moves location from 1 to 0. The revisited answer's points are
	 * removed so that answering it again does not count them twice.
	 */
	public void updateBackPressed(int cQuestion,int cCat){
		if((totalQNb%10)==0){
			location--;
			changeLocation=true;
		}else changeLocation =false;
		totalQNb--;
		currentQuestion = cQuestion;
		currentCat = cCat;
		score -= answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion];
		saveTest(false);
		setQuestion(questions[currentCat][questionNbs[currentCat][currentQuestion]]);
	
	}
	
	/**
	 * Called after each answer is recorded. It advances the position and ends the section at the
	 * twentieth answer or when the categories run out. Otherwise it saves and shows the next
	 * question.
	 */
	public void update(){
		
		currentQuestion++;
		totalQNb++;
		
		// The save uses the advanced position; after it, the in-memory counters are stepped back
		// to the last question.
		if (totalQNb==20){
			saveTest(true);
			computeAdvice();
			saveTestSectionResults();
			currentQuestion--;
			totalQNb--;
			
			SaveManager.setTestInProgress(false,currentSection);
			SaveManager.setTestSectionFinish(true,currentSection);
			Utility.addGoogleAEvent("Test", "Finish", "Part"+(currentSection+1), (currentSection+17));
			Utility.addFlurryEvent("Finishing Test");
			
			// With ads on, the ad screen comes next; without ads, only the last section opens the
			// end screen.
			if (MyApplication.activateAds){
				saveShareResult(false);
				ChartboostActivity.startChartboostActivity(this);
			}else{
				if (currentSection==2){
					Intent nextScreen = new Intent(questionScreen , EndScreenActivity.class);
					startActivity(nextScreen);
				}
			}
			finish();
			return;
		}
		else if(totalQNb>=20){
			totalQNb=20;
			return;
		}
		
		if (currentQuestion>= Constants.QUESTIONS_PER_CATEGORY[currentSection][currentCat]){
			currentCat++;
			currentQuestion=0;
			if (currentCat == Constants.CATEGORY_PER_SECTION[currentSection]){
				saveTest(true);
				saveTestSectionResults();
				if (MyApplication.activateAds){
					ChartboostActivity.startChartboostActivity(this);
				}else{
					SaveManager.setTestInProgress(false,currentSection);
					SaveManager.setTestSectionFinish(true,currentSection);
					if (currentSection==2){
						Intent nextScreen = new Intent(questionScreen , EndScreenActivity.class);
						startActivity(nextScreen);
					}
				}
				finish();
				
				return;
			}
			else if (currentCat< Constants.CATEGORY_PER_SECTION[currentSection]) {
				saveTest(false);	
				// Reaching a multiple of ten, such as totalQNb 10, moves to the next background
				// column on the next setQuestion.
				if((totalQNb%10)==0){
					location++;
					changeLocation=true;
				}else changeLocation =false;
				setQuestion(questions[currentCat][questionNbs[currentCat][currentQuestion]]);
			}
		}
		else {
			saveTest(false);
			if((totalQNb%10)==0){
				location++;
				changeLocation=true;
			}else changeLocation =false;
			// Checks that the arrays are filled before indexing them.
			if(questionNbs!=null && questionNbs[currentCat]!=null && questions!=null && questions[currentCat]!=null) {
				setQuestion(questions[currentCat][questionNbs[currentCat][currentQuestion]]);
			}
		}
	}
	
	/**
	 * Points per answer; across 20 questions a section scores 0 to 40.
	 */
	final static int NO = 0;
	final static int CANT_SAY = 1;
	final static int YES = 2;
	
	/**
	 * Loads or restores the questions, forces the first background to be drawn and shows the
	 * current question before the buttons are wired.
	 */
	public void initButtons() {	
		loadQuestions();
		changeLocation=true;
		setQuestion(questions[currentCat][questionNbs[currentCat][currentQuestion]]);
		findViewById(R.id.buttonYes).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On a reverse-scored question, Yes stores and scores the value of No, so the
				// advice sums see the reversed answer.
				if(isNegative){
					score+=NO;
					answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion]=NO;
				} else{
					score+=YES;
					answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion]=YES;
				}
				update();
			}
		});

		findViewById(R.id.buttonNo).setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isNegative){
						answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion]=YES;
						score+=YES;
					} else {
						answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion]=NO;
						score+=NO;
					}
					update();
				}
			});

		findViewById(R.id.buttonCantSay).setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Can't say scores 1 whatever the direction of the question.
					answers[Constants.CATEGORY_OFFSET[currentSection][currentCat]+currentQuestion]=CANT_SAY;
					score+=CANT_SAY;
				update();
				}
			});
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the screen's root view to unbindDrawables, then requests a garbage collection.
        unbindDrawables(findViewById(R.id.question_screen));
        System.gc();
    }
	
	@Override
	public void onStop(){
		super.onStop();
		Utility.endFlurrySesion(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle saveState){
		super.onSaveInstanceState(saveState);
		
		// Marks the test in progress whenever state is saved, so a relaunch restores through
		// loadSavedTest rather than reshuffling.
		SaveManager.setTestInProgress(true,currentSection);
	}
}

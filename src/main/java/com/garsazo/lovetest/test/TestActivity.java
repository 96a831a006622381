/*
 * Runs one quiz inside a single screen. onCreate builds the Test from the serialized descriptor in
 * the intent. init resets the score, then either restores a saved session or shuffles a fresh
 * question order and saves it, before wiring the three answer buttons. Each answer tap adds to the
 * score, advances currentQuestion and persists progress, while the back key steps back one
 * question and subtracts that earlier answer's contribution. Progress lives in the "LoveTestSave"
 * preferences under keys prefixed with the test id, and the in-progress flag is kept through
 * SaveManager. After the last question the chosen result index selects the result and advice texts
 * sent to TestResults.
 */
package com.garsazo.lovetest.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.app.R;
import com.garsazo.lovetest.halloween.ActionBarLT;
import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.MyActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Takes and executes the test
 * 
 */
public class TestActivity extends MyActivity 
{
	/**
	 * Every screen-level field below is filled in onCreate, before or during init().
	 */
	private final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	/**
	 * Built in onCreate from the descriptor; every question, answer, point value, score threshold
	 * and result text is read from it.
	 */
	private Test currentTest;
	
	/**
	 * Position in the shuffled order, not a question index; it runs from 0 up to the question
	 * count, and -1 means the user backed out past the first question.
	 */
	private int currentQuestion = 0;
	private TextView questionView;
	private TextView qNb;

	/**
	 * One slot per answer button. With score type 0 each slot counts how often that button was
	 * picked; otherwise it sums the points the test assigns to each pick.
	 */
	private int[] score;
	/**
	 * Indexed by question number rather than position, holding the button 0..2 chosen for that
	 * question, so a back press can undo exactly that question's score.
	 */
	private int[] answers;
	/**
	 * Maps a position to a question index; for example {2,0,1} asks question 2 first.
	 */
	private int[] questionNbs;

	private Button answer1;
	private Button answer2;
	private Button answer3;
	
	/**
	 * Resource ids received from the previous screen and passed on unchanged to the results
	 * screen.
	 */
	private int resultBackground;
	private int adviceBackground;

	/**
	 * Read by textParsing: 0 selects the feminine wording and any other value the masculine one.
	 * It is restored from the save when a session is resumed.
	 */
	public static int gender = 0;
	/**
	 * Static handle used by init, setQuestion and the save methods to reach views and preferences.
	 */
	public static TestActivity testScreen;
	/**
	 * Language code taken in onCreate from the device default; textParsing branches on it.
	 */
	public static String locale = "en";

	/**
	 * Starts the flurry session.
	 */
	public void onStart()
	{
		super.onStart();
		Utility.startFlurrySesion(this);
	}

	/**
	 * Creates the Take the test screen.
	 * Reads the extra informations sent with the previous screen intent.
	 * Creates the internal Test object correspondent to the test in progress.
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setSoundId(1);
		this.setLength(SoundManager.currentLength);
		setContentView(R.layout.halloween_questionscreen);

		Bundle pack = getIntent().getExtras();
		// The intent must carry extras with a serializable "test" entry, because pack is used
		// directly.
		TestDescriptor crtTestDescriptor = (TestDescriptor)pack.getSerializable("test");
		
		TestFactory factory = TestFactory.getInstance();
		currentTest = factory.createTest(crtTestDescriptor);
		resultBackground = pack.getInt("resultBackground");
		adviceBackground = pack.getInt("adviceBackground");

		locale = Locale.getDefault().getLanguage();

		// Must be set before init, which looks up views through testScreen.
		testScreen = this;
		
		init();
		
		if (MyApplication.activateShare)
		{
			// The share menu appears only when MyApplication.activateShare is set; otherwise the
			// default menu items are used.
			actionBar.setupActionBar(getText(R.string.btn_summerTestTitle), 0, R.menu.share_menu);
		}
		else
			actionBar.setupActionBar(getText(R.string.btn_summerTestTitle), 0, R.menu.default_menu_items);
	}
	
	/**
	 * Resets the score and prepares the question view and answer buttons.
	 */
	public void init()
	{
		currentQuestion = 0;
		// The score array must exist before initButtons runs, because loadQuestions may fill it
		// from a saved session.
		score = new int[3];
		for(int i = 0; i < score.length; i++)
			score[i] = 0;

		questionView = (TextView)testScreen.findViewById(R.id.question);
		initButtons();

	}
	
	/**
	 * Creates the answer buttons.
	 * Sets listeners for every button.
	 */
	public void initButtons()
	{
		// Loading comes first so that questionNbs and currentQuestion are ready for the
		// setQuestion call at the end.
		loadQuestions();
		answer1 = (Button)findViewById(R.id.answer1);
		answer1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{		
				// Each button follows the same order: record the pick for the current question,
				// advance (which may open results and finish), then persist currentQuestion,
				// answers and score.
				updateScore(0);
				update(false);
				saveTestState();
			}

		});
		answer2 = (Button)findViewById(R.id.answer2);
		answer2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{		
				updateScore(1);
				update(false);
				saveTestState();
			}

		});
		answer3 = (Button)findViewById(R.id.answer3);
		answer3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{		
				updateScore(2);
				update(false);
				saveTestState();
			}

		});

		setQuestion();
	}

	/**
	 * Parses texts containing "il/elle" or "he/she" type of options.
	 * @param gender Current man/woman.
	 * @param answers Current text.
	 */
	public static String textParsing(int gender, String answers)
	{
		// Each branch keeps one side of slash-separated word pairs for the current locale, with
		// gender 0 keeping the second, feminine form. For example, in English with gender 0, "Does
		// he/she call his/her friend?" becomes "Does she call her friend?".
		if(gender == 0)
		{
			if(locale.equals("fr"))
				answers = 
				answers.replace("il/elle", "elle").replace("Il/Elle", "Elle")
				.replace("le/la", "la").replace("lui/elle", "elle").replace("t-il/t-elle", "t-elle")
				.replace("Qu'il/Qu'elle", "Qu'elle").replace("qu'il/qu'elle", "qu'elle")
				.replace("amoureux/amoureuse", "amoureuse").replace("compagnon/compagne", "compagne")
				.replace("premier/première", "première").replace("beau/belle", "belle")
				.replace("petit/petite", "petite").replace("prêt/prête", "prête")
				.replace("Généreux/Généreuse", "Généreuse").replace("attachant/attachante", "attachante")
				.replace("Discret/Discrete", "Discrete").replace("Pharmacien/Pharmacienne", "Pharmacienne")
				.replace("Charmant/Charmante", "Charmante").replace("charmeur/charmeuse", "charmeuse")
				.replace("conjoint/conjointe", "conjointe").replace("Petit/Petite", "Petite")
				.replace("effrayé/effrayée", "effrayée").replace("exubérant/exubérante", "exubérante")
				.replace("entouré/entourée", "entourée").replace("attiré/attirée", "attirée")
				.replace("convaincu/convaincue", "convaincue").replace("habillé/habillée", "habillée");

			else if(locale.equals("de"))
			{
				answers = 
				answers.replace("er/sie", "sie").replace("Er/Sie", "Sie")
				.replace("ihn/sie", "sie").replace("ihm/ihr", "ihr")
				.replace("sein/ihr", "ihr").replace("seinem/ihrem", "ihrem")
				.replace("seine/ihre", "ihre").replace("Seine/Ihre", "Ihre")
				.replace("Pharmazeut/Pharmazeutin", "Pharmazeutin").replace("Bibliothekar/Bibliothekarin", "Bibliothekarin")
				.replace("Naturführer/Naturführerin", "Naturführerin");
			}
			else if(locale.equals("it"))
			{
				answers = 
				answers.replace("Lui/Lei", "Lei").replace("Lo/La", "La")
				.replace("romantico/romantica", "romantica").replace("lui/lei", "lei")
				.replace("arrivato/arrivata", "arrivata").replace("lo/la", "la")
				.replace("il tuo/la tua", "la tua").replace("l'altro/l'altra", "l'altra")
				.replace("qualcuno/qualcuna", "qualcuna").replace("fantastico/fantastica", "fantastica")
				.replace("pronto/pronta", "pronta").replace("dirgli/dirgle", "dirgle")
				.replace("rivolgergli/rivolgergle", "rivolgergle").replace("piccolo/piccola", "piccola")
				.replace("inseguito/inseguita", "inseguita").replace("tormentato/tormentata", "tormentata")
				.replace("scettico/scettica", "scettica").replace("riuscito/riuscita", "riuscita")
				.replace("attratto/attratta", "attratta").replace("convinto/convinta", "convinta")
				.replace("Bello/Bella", "Bella").replace("Discreto/Discreta", "Discreta") 
				.replace("Generoso/Generosa", "Generosa").replace("Bibliotecario/Bibliotecaria", "Bibliotecaria");
			}
			else if(locale.equals("es"))
			{
				answers = 
				answers.replace("un romántico/una romántica", "una romántica")
				.replace("Él/Ella", "Ella")
				.replace("le/la", "la")
				.replace("chico/chica", "chica")
				.replace("directo/directa", "directa")
				.replace("pequeño/pequeña", "pequeña")
				.replace("solo/sola", "sola")
				.replace("paralizado/paralizada", "paralizada")
				.replace("escéptico/escéptica", "escéptica")
				.replace("envuelto/envuelta", "envuelta")
				.replace("atraído/atraída", "atraída")
				.replace("Cariñoso/Cariñosa", "Cariñosa")
				.replace("encantador/encantadora", "encantadora")
				.replace("Cautivador/Cautivadora", "Cautivadora")
				.replace("modesto/modesta", "modesta")
				.replace("Generoso/Generosa", "Generosa")
				.replace("atractivo/atractiva", "atractiva")
				.replace("Farmacéutico/Farmacéutica", "Farmacéutica")
				.replace("Bibliotecario/Bibliotecaria", "Bibliotecaria")
				.replace("tranquilo/tranquila", "tranquila")
				.replace("preparado/preparada", "preparada");
			}
			else
				answers = 
				answers.replace("he/she", "she").replace("his/her", "her")
				.replace("him/her", "her").replace("He/She", "She")
				.replace("His/Her", "Her");
			// Collapses any "//" left in the text to a single "/".
			answers = answers.replace("//", "/");
		}
		else
		{
			if(locale.equals("fr"))
				answers = 
				answers.replace("il/elle", "il").replace("Il/Elle", "Il")
				.replace("le/la", "le").replace("lui/elle", "lui").replace("t-il/t-elle", "t-il")
				.replace("Qu'il/Qu'elle", "Qu'il").replace("qu'il/qu'elle", "qu'il")
				.replace("amoureux/amoureuse", "amoureux").replace("compagnon/compagne", "compagnon")
				.replace("premier/première", "premier").replace("beau/belle", "beau")
				.replace("petit/petite", "petit").replace("prêt/prête", "prêt")
				.replace("Généreux/Généreuse", "Généreux").replace("attachant/attachante", "attachant")
				.replace("Discret/Discrete", "Discret").replace("Pharmacien/Pharmacienne", "Pharmacien")
				.replace("Charmant/Charmante", "Charmant").replace("charmeur/charmeuse", "charmeur")
				.replace("conjoint/conjointe", "conjoint").replace("Petit/Petite", "Petit")
				.replace("effrayé/effrayée", "effrayé").replace("exubérant/exubérante", "exubérant")
				.replace("entouré/entourée", "entouré").replace("attiré/attirée", "attiré")
				.replace("convaincu/convaincue", "convaincu").replace("habillé/habillée", "habillé");
			if(locale.equals("de"))
			{
				answers = 
				answers.replace("er/sie", "er").replace("Er/Sie", "Er")
				.replace("ihn/sie", "ihn").replace("ihm/ihr", "ihm")
				.replace("sein/ihr", "sein").replace("seinem/ihrem", "seinem")
				.replace("seine/ihre", "seine").replace("Seine/Ihre", "Seine")
				.replace("Pharmazeut/Pharmazeutin", "Pharmazeut").replace("Bibliothekar/Bibliothekarin", "Bibliothekar")
				.replace("Naturführer/Naturführerin", "Naturführer");
			}
			if(locale.equals("it"))
			{
				answers = 
				answers.replace("Lui/Lei", "Lui").replace("Lo/La", "Lo")
				.replace("romantico/romantica", "romantico").replace("lui/lei", "lui")
				.replace("arrivato/arrivata", "arrivato").replace("lo/la", "lo")
				.replace("il tuo/la tua", "il tuo").replace("l'altro/l'altra", "l'altro")
				.replace("qualcuno/qualcuna", "qualcuno").replace("fantastico/fantastica", "fantastico")
				.replace("pronto/pronta", "pronto").replace("dirgli/dirgle", "dirgli")
				.replace("rivolgergli/rivolgergle", "rivolgergli").replace("piccolo/piccola", "piccolo")
				.replace("inseguito/inseguita", "inseguito").replace("tormentato/tormentata", "tormentato")
				.replace("scettico/scettica", "scettico").replace("riuscito/riuscita", "riuscito")
				.replace("attratto/attratta", "attratto").replace("convinto/convinta", "convinto")
				.replace("Bello/Bella", "Bello").replace("Discreto/Discreta", "Discreto")
				.replace("Generoso/Generosa", "Generoso").replace("Bibliotecario/Bibliotecaria", "Bibliotecario");
			}
			if(locale.equals("es"))
			{
				answers = 
				answers.replace("un romántico/una romántica", "un romántico")
				.replace("Él/Ella", "Él")
				.replace("le/la", "le")
				.replace("chico/chica", "chico")
				.replace("directo/directa", "directo")
				.replace("pequeño/pequeña", "pequeño")
				.replace("solo/sola", "solo")
				.replace("paralizado/paralizada", "paralizado")
				.replace("escéptico/escéptica", "escéptico")
				.replace("envuelto/envuelta", "envuelto")
				.replace("atraído/atraída", "atraído")
				.replace("Cariñoso/Cariñosa", "Cariñoso")
				.replace("encantador/encantadora", "encantador")
				.replace("Cautivador/Cautivadora", "Cautivador")
				.replace("modesto/modesta", "modesto")
				.replace("Generoso/Generosa", "Generoso")
				.replace("atractivo/atractiva", "atractivo")
				.replace("Farmacéutico/Farmacéutica", "Farmacéutico")
				.replace("Bibliotecario/Bibliotecaria", "Bibliotecario")
				.replace("tranquilo/tranquila", "tranquilo")
				.replace("preparado/preparada", "preparado");
			}
			else
				answers = 
				answers.replace("he/she", "he").replace("his/her", "his")
				.replace("him/her", "him").replace("He/She", "He")
				.replace("His/Her", "His");

			answers = answers.replace("//", "/");
		}
		// Text that contains none of the listed pairs is returned unchanged.
		return answers;
	}
	
	/**
	 * Sets the next question text in the text box.
	 */
	private void setQuestion()
	{
		
		// The question and its three answers all go through textParsing, so gendered pairs are
		// resolved before display.
		String question = textParsing(gender, currentTest.getQuestion(questionNbs[currentQuestion]));
		String answer1 = textParsing(gender, currentTest.getAnswer(questionNbs[currentQuestion], 0));
		String answer2 = textParsing(gender, currentTest.getAnswer(questionNbs[currentQuestion], 1));
		String answer3 = textParsing(gender, currentTest.getAnswer(questionNbs[currentQuestion], 2));
		
		questionView.setTypeface(Constants.typeFaceTeenItalic);
		questionView.setText(question);
		this.answer1.setTypeface(Constants.typeFaceTeenItalic);
		this.answer1.setText(answer1);
		this.answer2.setTypeface(Constants.typeFaceTeenItalic);
		this.answer2.setText(answer2);
		this.answer3.setTypeface(Constants.typeFaceTeenItalic);
		this.answer3.setText(answer3);
		
		qNb = (TextView)testScreen.findViewById(R.id.qNb);
		// Shows the position rather than the question index; for example currentQuestion 0 of 10
		// reads "1/10 ".
		qNb.setText((currentQuestion + 1) + "/" + currentTest.getQuestionsNumber() + " ");
		qNb.setTypeface(Constants.typeFaceTeenItalic);
	}

	/**
	 * Loads all the questions if the test wasn't previously started, or the already ask questions 
	 * of the current test.
	 */
	private void loadQuestions()
	{
		// When a session is saved for this test id, the order, answers, score, gender and position
		// are restored instead of reshuffled.
		if (SaveManager.isHalloweenTestInProgress(currentTest.getTestId()))
			loadSavedTest();
		else
		{
			questionNbs = shuffleQuestions(currentTest.getQuestionsNumber());
			answers = new int[currentTest.getQuestionsNumber()];
			// The order and gender are written only here; saveTestState then writes the zeroed
			// answers, score and position 0.
			saveCurrentTest();
			saveTestState();
		}
	}
	
	/**
	 * Shuffle the questions to be asked
	 * @param maxNb Number of questions for the test.
	 * @return The shuffled array of questions.
	 */
	private int[] shuffleQuestions(int maxNb)
	{
		// Numbers 0..maxNb-1 are stored as strings, shuffled through the list view and parsed
		// back; for example maxNb 3 may give {2,0,1}.
		int[] q_nbs = new int[maxNb];
		String nbs[] = new String[maxNb];
		for (int i = 0; i < maxNb; i++)
		{
			nbs[i] = i + "";
		}
		// the list is backed by the array, so shuffling it reorders nbs
		List<String> nbsList = Arrays.asList(nbs);
		Collections.shuffle(nbsList);
		for(int i = 0; i < maxNb; i++)
			q_nbs[i] = Integer.parseInt(nbs[i]);
		return q_nbs;

	}
	
	/**
	 * Loads information of previous saved session of the current test.
	 */
	private void loadSavedTest()
	{
		SharedPreferences settings = testScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		// Defaults apply when a key is absent: gender 0, identity order (question i at position
		// i), answer 0, score 0 and position 0.
		gender = settings.getInt(currentTest.getTestId()+"H_Gender", 0);
		
		questionNbs = new int[currentTest.getQuestionsNumber()];
		
		for (int i = 0; i < currentTest.getQuestionsNumber(); i++)
			questionNbs[i] = settings.getInt(currentTest.getTestId()+"h_q"+i, i);
		
		answers = new int[currentTest.getQuestionsNumber()];
		
		for (int i = 0; i < currentTest.getQuestionsNumber(); i++)
			answers[i] = settings.getInt(currentTest.getTestId() + "h_a"+i, 0);
		
		// Writes into the score array allocated by init, so init must run before this.
		for(int i = 0; i < 3; i++)
			score[i] = settings.getInt(currentTest.getTestId() + "h_score"+i, 0);

		currentQuestion = settings.getInt(currentTest.getTestId() + "H_Current_Question", 0);
		
	}

	/**
	 * Saves the question numbers for the current test.
	 */
	private void saveCurrentTest()
	{
		SharedPreferences settings = testScreen.getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		for (int i = 0; i < currentTest.getQuestionsNumber(); i++)
			editor.putInt(currentTest.getTestId()+"h_q"+i, questionNbs[i]);

		editor.putInt(currentTest.getTestId()+"H_Gender", gender);

		// commit writes synchronously, so the order is stored before the first question is shown.
		editor.commit();
	}

	/**
	 * Saves answers for the already ask questions.
	 */
	private void saveTestState()
	{
		SharedPreferences settings = getSharedPreferences("LoveTestSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Saved after every answer and every back press, so a restart resumes at the same position
		// with matching scores.
		editor.putInt(currentTest.getTestId() + "H_Current_Question", currentQuestion);
		for(int i = 0; i < answers.length; i++)
			editor.putInt(currentTest.getTestId() + "h_a"+i, answers[i]);
		for(int i = 0; i < 3; i++)
			editor.putInt(currentTest.getTestId() + "h_score"+i, score[i]);

		editor.commit();
	}

	/**
	 * Sets the next question or redirects to results screen.
	 * Marks whether the test is still in progress.
	 * @param backPresed If this call is made by back button press.
	 */
	private void update(final boolean backPresed)
	{
		// A back press moves one position down and an answer moves one up. The branches below then
		// handle finishing, leaving or showing the next question.
		if(backPresed)
			currentQuestion--;
		else
			currentQuestion++;
		// Past the last question: the in-progress flag is cleared, results are opened and this
		// screen closes.
		if(currentQuestion == currentTest.getQuestionsNumber())
		{
			SaveManager.setHalloweenTestInProgress(currentTest.getTestId(), false);
			goToResults();
			finish();
		}
		else if (currentQuestion == -1)
		{
			// Backed out before the first question: the flag is cleared and the screen closes
			// without results.
			SaveManager.setHalloweenTestInProgress(currentTest.getTestId(), false);
			finish();
		}
		else if (currentQuestion < currentTest.getQuestionsNumber() && currentQuestion >= 0)
		{
			SaveManager.setHalloweenTestInProgress(currentTest.getTestId(), true);
			setQuestion();
		}
	}
	
	/**
	 * Checks the highest score and returns the answer corresponding to the score.
	 * @param scoreType Specific test characteristic.
	 * @return The result code.
	 */
	public int computeResult(final int scoreType)
	{
		int result = 0;

		// With score type 0 the result is the index of the largest slot, and ties go to the lower
		// index; for example {2,2,1} gives 0.
		if(scoreType == 0)
			if(score[0] >= score[1] && score[0] >= score[2])
				result = 0;
			else if(score[1] >= score[2] && score[1] >= score[0])
				result = 1;
			else result = 2;
		else
		{
			// The three slots are summed and compared with the test's two thresholds. A sum at or
			// below getScore(0) gives 0, a sum above getScore(1) gives 1, and anything in between
			// gives 2; for example thresholds 5 and 10 with a sum of 7 give 2.
			int sum = score[0] + score[1] + score[2];
			if(sum > currentTest.getScore(0))
				if(sum > currentTest.getScore(1))
					result = 1;
				else result = 2;
		}
		return result;
	}
	
	/**
	 * Sends the results to the results screen.
	 */
	private void goToResults()
	{
		Intent nextScreen;

		nextScreen = new Intent(testScreen, TestResults.class);
		// The chosen index selects both the result and the advice text handed to TestResults,
		// along with the two backgrounds.
		int result = computeResult(currentTest.getScoreType());
		Bundle pack = new Bundle();
		pack.putString("testResults", currentTest.getResult(result));
		pack.putString("testAdvice", currentTest.getAdvice(result));
		pack.putInt("resultBackground", resultBackground);
		pack.putInt("adviceBackground", adviceBackground);
		nextScreen.putExtras(pack);
		startActivity(nextScreen);

	}
	
	/**
	 * Updates the score depending on the answer.
	 * @param answer The selected answer.
	 */
	private void updateScore(int answer)
	{
		// Ignores taps once the position has reached the question count.
		if (currentQuestion < currentTest.getQuestionsNumber())
		{
			// Stored by question index so decrementScore can later find this pick.
			answers[questionNbs[currentQuestion]] = answer;
			if(currentTest.getScoreType() == 0)
				score[answer]++;
			else score[answer] += currentTest.getPoints(questionNbs[currentQuestion], answer);
			Log.d("Score", score[answer]+"");
			Log.d("Answer", answer+"");
		}
	}
	
	/**
	 * Decrements score on back button pressed
	 */
	private void decrementScore()
	{
		// Called after update(true), so currentQuestion already points at the previous question,
		// whose stored answer is subtracted; at -1 nothing is undone.
		if (currentQuestion >= 0)
		{
			int currentAnswer = answers[questionNbs[currentQuestion]];
			if(currentTest.getScoreType() == 0)
				score[currentAnswer]--;
			else 
				score[currentAnswer] -= currentTest.getPoints(questionNbs[currentQuestion], currentAnswer);
			Log.d("Score D", score[currentAnswer]+"");
		}
	}


	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The position is moved back before decrementScore reads it, and the state is saved
			// last. The back key is consumed here, so the default back handling does not run.
			update(true);
			decrementScore();
			saveTestState();
		}
		else result = super.onKeyDown(keyCode, event);
		return result;

	}	

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.menu_share:
			// Shares the raw question text at the current position, before gender parsing.
			share("Love Test", currentTest.getQuestion(questionNbs[currentQuestion]));
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the root layout to the inherited unbindDrawables when the screen is destroyed.
		unbindDrawables(findViewById(R.id.halloween_test_screen));
		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Closes the flurry session.
	 */
	public void onStop()
	{
		super.onStop();
		Utility.endFlurrySesion(this);
	}

}

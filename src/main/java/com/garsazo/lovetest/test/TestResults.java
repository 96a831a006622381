/*
 * Shows the outcome of a test. onCreate reads the result text, an optional advice text and two
 * background drawable ids from the launching Intent's extras, adjusts gendered word pairs with
 * textParsing, and puts the result in a scrollable text view. The advice button opens TestAdvice
 * with the advice text and its background, and is hidden when no advice was passed.
 * MyApplication.activateShare decides whether sharing is offered, through both the button and the
 * action bar menu. Back leaves to an ad activity, a donation screen or the dashboard, then
 * finishes; the static locale and instance fields set in onCreate are read later by textParsing
 * and the handlers.
 */
package com.garsazo.lovetest.test;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;
import com.garsazo.app.R;
import com.garsazo.lovetest.halloween.ActionBarLT;
import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.DonationActivity;
import com.garsazo.lovetest.halloween.MyActivity;
import com.garsazo.lovetest.halloween.State;

import java.util.Locale;

public class TestResults extends MyActivity {

	/**
	 * Language code of the default locale, such as "fr", stored in onCreate. textParsing calls
	 * equals on it, so textParsing can only run after some TestResults has passed through
	 * onCreate.
	 */
	public static String locale;
	/**
	 * Set to the latest created instance and used as the Context for Intents built inside the
	 * listener and in onKeyDown.
	 */
	private static TestResults myTestResults;
	/**
	 * Created with this activity when the object is constructed, before onCreate runs; it is
	 * configured only at the end of onCreate.
	 */
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	/**
	 * Kept unparsed in a field so both the share button and the share menu item can send it. The
	 * text they share is this raw value, not the gender-adjusted one shown on screen.
	 */
	String resultText = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setSoundId(4);
		setLength(SoundManager.currentLength);
		// Also set again in onResume, so the state is correct when the user returns here from the
		// advice screen.
		State.setCurrentState(State.TEST_RESULTS_SCREEN);
        setContentView(R.layout.result_summer_test_screen);
        
        locale = Locale.getDefault().getLanguage();
        myTestResults = this;
        
        // The testResults extra is required, because textParsing calls replace on it. testAdvice
        // may be missing, and then the advice button is hidden. Bundle.getInt returns 0 for a
        // background key that is absent.
        Bundle bundle = getIntent().getExtras();
		resultText = bundle.getString("testResults"); 
		final String adviceText = bundle.getString("testAdvice");
		final int bgId = bundle.getInt("resultBackground");
		final int adviceBackground = bundle.getInt("adviceBackground");
		final boolean hasAdvises = (adviceText != null);
		
		setBannerType(AMAAdView.AD_TYPE_NONE);
		
		// A TestActivity.gender of 0 selects the feminine forms; any other value selects the
		// masculine ones.
		String resultTextP = textParsing(TestActivity.gender, resultText);
		
		TextView resultDetailsTxt = (TextView) findViewById(R.id.resultDetailsText);
		resultDetailsTxt.setText(resultTextP);
		resultDetailsTxt.setTypeface(Constants.typeFaceTeenNormal);
		LinearLayout l = (LinearLayout)findViewById(R.id.resultDetailsScreen);
		l.setBackgroundDrawable(getResources().getDrawable(bgId));
		// Lets a result longer than the view be scrolled inside the TextView itself.
		resultDetailsTxt.setMovementMethod(new ScrollingMovementMethod());
		
		if (MyApplication.activateShare) {
		    findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		            // The subject is "Love Test", the results label and "!"; the body is the share
		            // prefix string, a space and the raw result text.
		            share("Love Test " + getResources().getString(R.string.btn_results) + "!", getResources().getString(R.string.share_result_text) + " " + resultText);
		        }
		    });		    
		} else {
            // INVISIBLE keeps the button's space in the layout, so the views around it do not
            // move.
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
		}
		
		ImageButton adviceBtn = (ImageButton) findViewById(R.id.btn_advice);			
		if (!hasAdvises) {
			adviceBtn.setVisibility(View.INVISIBLE);
		} else {
			adviceBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Inside the anonymous listener, this is the listener and not an activity, so
					// the stored instance serves as the Context.
					Intent intent = new Intent(TestResults.myTestResults, TestAdvice.class);
					Bundle bundle = new Bundle();
					// TestAdvice gets the advice under the same keys this screen received it with.
					bundle.putString("testAdvice", adviceText);
					bundle.putInt("adviceBackground", adviceBackground);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		
		// The share menu is used only when sharing is enabled; otherwise the default menu items
		// are shown.
		if (MyApplication.activateShare) {
		    actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0, R.menu.share_menu);
		} else {
		    actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0, R.menu.default_menu_items);
		}
    }
   
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is always consumed (true), so the default back handling does not also run. Other
	    // keys go to the superclass and keep its return value.
	    boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // The ads flag wins. Without ads, the donation screen opens only on API level 8
	        // (Froyo) or later and only when donations are enabled. Otherwise the dashboard opens
	        // with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing
	        // dashboard instead of stacking a new one.
	        if (MyApplication.activateAds) {
                ChartboostActivity.startChartboostActivity(this);
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && MyApplication.activateDonate) {
				Intent nextScreen = new Intent(myTestResults, DonationActivity.class);
				startActivity(nextScreen);				
			} else {
				Intent nextScreen = new Intent(myTestResults, DashboardActivity.class);
				nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(nextScreen);				
			}
			// Runs after each of the three branches, so Back from the next screen does not return
			// here.
			finish();		
		} else {
		    ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
        case R.id.menu_share:
            // Unlike the share button, the menu item shares with the subject "Summer Test" plus
            // the results label, and sends the raw result text with no prefix.
            share("Summer Test " + getResources().getString(R.string.btn_results), resultText);
            break;
        default:
            // Every other menu item, including those from the default menu, is left to the
            // superclass.
            ret = super.onOptionsItemSelected(item);
            break;
        }
        return ret;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        State.setCurrentState(State.TEST_RESULTS_SCREEN);
    }
    
    // Replaces the "masculine/feminine" word pairs of the text by the form matching the gender (0 = feminine)
    public static String textParsing(int gender, String text) {
        
		// Each step is a literal, case-sensitive String.replace of every "form/form" pair with one
		// form, which is why capitalised pairs have their own lines. Only "fr", "de", "it" and
		// "es" have their own tables; any other language uses the English pairs. Example with an
		// English locale and gender 0: "Ask him/her if he/she agrees" becomes "Ask her if she
		// agrees".
		if (gender == 0) {
			if (locale.equals("fr")) {
				text = text.replace("il/elle", "elle");
				text = text.replace("Il/Elle", "Elle");
				text = text.replace("le/la", "la");
				text = text.replace("lui/elle", "elle");
				text = text.replace("t-il/t-elle", "t-elle");
				text = text.replace("Qu'il/Qu'elle", "Qu'elle");
				text = text.replace("qu'il/qu'elle", "qu'elle");
				text = text.replace("amoureux/amoureuse", "amoureuse");
				text = text.replace("compagnon/compagne", "compagne");
				text = text.replace("premier/première", "première");
				text = text.replace("beau/belle", "belle");
				text = text.replace("petit/petite", "petite");
				text = text.replace("prêt/prête", "prête");
				text = text.replace("Généreux/Généreuse", "Généreuse");
				text = text.replace("attachant/attachante", "attachante");
				text = text.replace("Discret/Discrete", "Discrete");
				text = text.replace("Pharmacien/Pharmacienne", "Pharmacienne");
				text = text.replace("Charmant/Charmante", "Charmante");
				text = text.replace("charmeur/charmeuse", "charmeuse");
				text = text.replace("conjoint/conjointe", "conjointe");
				text = text.replace("Petit/Petite", "Petite");
				text = text.replace("effrayé/effrayée", "effrayée");
				text = text.replace("exubérant/exubérante", "exubérante");
				text = text.replace("entouré/entourée", "entourée");
				text = text.replace("attiré/attirée", "attirée");
				text = text.replace("convaincu/convaincue", "convaincue");
				text = text.replace("habillé/habillée", "habillée");
	        }
	        else if (locale.equals("de")) {
				text = text.replace("er/sie", "sie");
				text = text.replace("Er/Sie", "Sie");
				text = text.replace("ihn/sie", "sie");
				text = text.replace("ihm/ihr", "ihr");
				text = text.replace("sein/ihr", "ihr");
				text = text.replace("seinem/ihrem", "ihrem");
				text = text.replace("seine/ihre", "ihre");
				text = text.replace("Seine/Ihre", "Ihre");
				text = text.replace("Pharmazeut/Pharmazeutin", "Pharmazeutin");
				text = text.replace("Bibliothekar/Bibliothekarin", "Bibliothekarin");
				text = text.replace("Naturführer/Naturführerin", "Naturführerin");
	        }
			else if (locale.equals("it")) {
				text = text.replace("Lui/Lei", "Lei");
				text = text.replace("Lo/La", "La");
				text = text.replace("romantico/romantica", "romantica");
				text = text.replace("lui/lei", "lei");
				text = text.replace("arrivato/arrivata", "arrivata");
				text = text.replace("lo/la", "la");
				text = text.replace("il tuo/la tua", "la tua");
				text = text.replace("l'altro/l'altra", "l'altra");
				text = text.replace("qualcuno/qualcuna", "qualcuna");
				text = text.replace("fantastico/fantastica", "fantastica");
				text = text.replace("pronto/pronta", "pronta");
				text = text.replace("dirgli/dirgle", "dirgle");
				text = text.replace("rivolgergli/rivolgergle", "rivolgergle");
				text = text.replace("piccolo/piccola", "piccola");
				text = text.replace("inseguito/inseguita", "inseguita");
				text = text.replace("tormentato/tormentata", "tormentata");
				text = text.replace("scettico/scettica", "scettica");
				text = text.replace("riuscito/riuscita", "riuscita");
				text = text.replace("attratto/attratta", "attratta");
				text = text.replace("convinto/convinta", "convinta");
				text = text.replace("Bello/Bella", "Bella");
				text = text.replace("Discreto/Discreta", "Discreta");
				text = text.replace("Generoso/Generosa", "Generosa");
				text = text.replace("Bibliotecario/Bibliotecaria", "Bibliotecaria");
			}
			else if (locale.equals("es")) {
				// Multi-word pairs such as this one are matched as a whole phrase, spaces
				// included, so the article and the adjective change together.
				text = text.replace("un romántico/una romántica", "una romántica");
				text = text.replace("Él/Ella", "Ella");
				text = text.replace("le/la", "la");
				text = text.replace("chico/chica", "chica");
				text = text.replace("directo/directa", "directa");
				text = text.replace("pequeño/pequeña", "pequeña");
				text = text.replace("solo/sola", "sola");
				text = text.replace("paralizado/paralizada", "paralizada");
				text = text.replace("escéptico/escéptica", "escéptica");
				text = text.replace("envuelto/envuelta", "envuelta");
				text = text.replace("atraído/atraída", "atraída");
				text = text.replace("Cariñoso/Cariñosa", "Cariñosa");
				text = text.replace("encantador/encantadora", "encantadora");
				text = text.replace("Cautivador/Cautivadora", "Cautivadora");
				text = text.replace("modesto/modesta", "modesta");
				text = text.replace("Generoso/Generosa", "Generosa");
				text = text.replace("atractivo/atractiva", "atractiva");
				text = text.replace("Farmacéutico/Farmacéutica", "Farmacéutica");
				text = text.replace("Bibliotecario/Bibliotecaria", "Bibliotecaria");
				text = text.replace("tranquilo/tranquila", "tranquila");
				text = text.replace("preparado/preparada", "preparada");
			}
			else {
				text = text.replace("he/she", "she");
				text = text.replace("his/her", "her");
				text = text.replace("him/her", "her");
				text = text.replace("He/She", "She");		
				text = text.replace("His/Her", "Her");
			}
			
			// Each remaining "//" becomes "/". Replacement moves left to right without overlap, so
			// "a///b" becomes "a//b", not "a/b".
			text = text.replace("//", "/");
		}
		else {
			// Uses the same tables as the feminine branch but keeps the first form of each pair.
			// Any pair added to one branch needs its mirror here, or that pair stays unresolved
			// for one gender.
			if (locale.equals("fr")) {
				text = text.replace("il/elle", "il");
				text = text.replace("Il/Elle", "Il");
				text = text.replace("le/la", "le");
				text = text.replace("lui/elle", "lui");
				text = text.replace("t-il/t-elle", "t-il");
				text = text.replace("Qu'il/Qu'elle", "Qu'il");
				text = text.replace("qu'il/qu'elle", "qu'il");
				text = text.replace("amoureux/amoureuse", "amoureux");
				text = text.replace("compagnon/compagne", "compagnon");
				text = text.replace("premier/première", "premier");
				text = text.replace("beau/belle", "beau");
				text = text.replace("petit/petite", "petit");
				text = text.replace("prêt/prête", "prêt");
				text = text.replace("Généreux/Généreuse", "Généreux");
				text = text.replace("attachant/attachante", "attachant");
				text = text.replace("Discret/Discrete", "Discret");
				text = text.replace("Pharmacien/Pharmacienne", "Pharmacien");
				text = text.replace("Charmant/Charmante", "Charmant");
				text = text.replace("charmeur/charmeuse", "charmeur");
				text = text.replace("conjoint/conjointe", "conjoint");
				text = text.replace("Petit/Petite", "Petit");
				text = text.replace("effrayé/effrayée", "effrayé");
				text = text.replace("exubérant/exubérante", "exubérant");
				text = text.replace("entouré/entourée", "entouré");
				text = text.replace("attiré/attirée", "attiré");
				text = text.replace("convaincu/convaincue", "convaincu");
				text = text.replace("habillé/habillée", "habillé");
			}
			else if (locale.equals("de")) {
				text = text.replace("er/sie", "er");
				text = text.replace("Er/Sie", "Er");
				text = text.replace("ihn/sie", "ihn");
				text = text.replace("ihm/ihr", "ihm");
				text = text.replace("sein/ihr", "sein");
				text = text.replace("seinem/ihrem", "seinem");
				text = text.replace("seine/ihre", "seine");
				text = text.replace("Seine/Ihre", "Seine");
				text = text.replace("Pharmazeut/Pharmazeutin", "Pharmazeut");
				text = text.replace("Bibliothekar/Bibliothekarin", "Bibliothekar");
				text = text.replace("Naturführer/Naturführerin", "Naturführer");
			}
			else if (locale.equals("it")) {
				text = text.replace("Lui/Lei", "Lui");
				text = text.replace("Lo/La", "Lo");
				text = text.replace("romantico/romantica", "romantico");
				text = text.replace("lui/lei", "lui");
				text = text.replace("arrivato/arrivata", "arrivato");
				text = text.replace("lo/la", "lo");
				text = text.replace("il tuo/la tua", "il tuo");
				text = text.replace("l'altro/l'altra", "l'altro");
				text = text.replace("qualcuno/qualcuna", "qualcuno");
				text = text.replace("fantastico/fantastica", "fantastico");
				text = text.replace("pronto/pronta", "pronto");
				text = text.replace("dirgli/dirgle", "dirgli");
				text = text.replace("rivolgergli/rivolgergle", "rivolgergli");
				text = text.replace("piccolo/piccola", "piccolo");
				text = text.replace("inseguito/inseguita", "inseguito");
				text = text.replace("tormentato/tormentata", "tormentato");
				text = text.replace("scettico/scettica", "scettico");
				text = text.replace("riuscito/riuscita", "riuscito");
				text = text.replace("attratto/attratta", "attratto");
				text = text.replace("convinto/convinta", "convinto");
				text = text.replace("Bello/Bella", "Bello");
				text = text.replace("Discreto/Discreta", "Discreto");
				text = text.replace("Generoso/Generosa", "Generoso");
				text = text.replace("Bibliotecario/Bibliotecaria", "Bibliotecario");
			}
			else if (locale.equals("es")) {
				text = text.replace("un romántico/una romántica", "un romántico");
				text = text.replace("Él/Ella", "Él");
				text = text.replace("le/la", "le");
				text = text.replace("chico/chica", "chico");
				text = text.replace("directo/directa", "directo");
				text = text.replace("pequeño/pequeña", "pequeño");
				text = text.replace("solo/sola", "solo");
				text = text.replace("paralizado/paralizada", "paralizado");
				text = text.replace("escéptico/escéptica", "escéptico");
				text = text.replace("envuelto/envuelta", "envuelto");
				text = text.replace("atraído/atraída", "atraído");
				text = text.replace("Cariñoso/Cariñosa", "Cariñoso");
				text = text.replace("encantador/encantadora", "encantador");
				text = text.replace("Cautivador/Cautivadora", "Cautivador");
				text = text.replace("modesto/modesta", "modesto");
				text = text.replace("Generoso/Generosa", "Generoso");
				text = text.replace("atractivo/atractiva", "atractivo");
				text = text.replace("Farmacéutico/Farmacéutica", "Farmacéutico");
				text = text.replace("Bibliotecario/Bibliotecaria", "Bibliotecario");
				text = text.replace("tranquilo/tranquila", "tranquilo");
				text = text.replace("preparado/preparada", "preparado");
			}
			else {
				text = text.replace("he/she", "he");
				text = text.replace("his/her", "his");
				text = text.replace("him/her", "him");
				text = text.replace("He/She", "He");		
				text = text.replace("His/Her", "His");
			}
			
			// Same collapse as in the feminine branch, so "//" is handled whatever the gender.
			text = text.replace("//", "/");
		}
		
		// Text that matches no pair for the current language comes back unchanged.
		return text;
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The root layout is passed to the inherited unbindDrawables after the superclass
	    // teardown. System.gc only asks for a collection, and the runtime is free to ignore the
	    // request.
	    unbindDrawables(findViewById(R.id.resultDetailsScreen));
	    System.gc();
	}	
}

/*
 * Builds the main dashboard. checkGMG first reads the bundled gmg_config raw resource into
 * MyApplication flags, and those flags then choose the layout and which buttons are active or
 * hidden. Each navigation button logs an analytics event, sets State where needed, and starts its
 * activity with DashboardActivity.myDashboard as the Intent context. The config is read again on
 * every onCreateView, so the flags are refreshed each time the view is built.
 */
package com.garsazo.lovetest.halloween.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garsazo.GMGActivity;
import com.garsazo.MyApplication;
import com.garsazo.Utility;
import com.garsazo.lovetest.halloween.CalculatorActivity;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.DonationActivity;
import com.garsazo.lovetest.halloween.HalloweenTestsMenu;
import com.garsazo.lovetest.halloween.R;
import com.garsazo.lovetest.halloween.State;
import com.garsazo.lovetest.halloween.TestCategoriesActivity;
import com.garsazo.lovetest.halloween.WordsMenuActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DashboardFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before the layout choice below, because it sets activateGMG, which the layout
		// choice reads.
		checkGMG(); 
		View root = null;
		// The plain layout is used only when GMG, donation and ads are all off; if any one of them
		// is on, the full dashboard layout is used.
		if(!MyApplication.activateGMG && ! MyApplication.activateDonate && !MyApplication.activateAds)
			root = inflater.inflate(R.layout.fragment_dashboard_no_gmg, container);
		else
			root = inflater.inflate(R.layout.fragment_dashboard, container);
		root.findViewById(R.id.home_btn_halloween).setOnClickListener (new View.OnClickListener() {
			public void onClick(View view) {	
				Utility.addGoogleAEvent("Access", "Menu Icon", "Halloween", 43);
				State.setCurrentState(State.HALLOWEEN_MENU);
				Intent menuActivity = new Intent(DashboardActivity.myDashboard, HalloweenTestsMenu.class);
				startActivity(menuActivity);					
			}
		});
		root.findViewById(R.id.home_btn_calculator).setOnClickListener (new View.OnClickListener() {
			public void onClick(View view) {	
				Utility.addGoogleAEvent("Access", "MenuIcon", "Calculator",42);
				State.setCurrentState(State.CALCULATOR);
				Intent menuActivity = new Intent(DashboardActivity.myDashboard, CalculatorActivity.class);
				startActivity(menuActivity);
				
			}
		});
		Button test = (Button)root.findViewById(R.id.home_btn_test);
		test.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View view) {	
				Utility.addGoogleAEvent("Access", "MenuIcon", "TEST",3);
				State.setCurrentState(State.TEST_CATEGORIES);
				Intent menuActivity = new Intent(DashboardActivity.myDashboard, TestCategoriesActivity.class);
				startActivity(menuActivity);	
				
			}
		});
	
		Button donate = (Button)root.findViewById(R.id.home_btn_donate);
		if(MyApplication.activateDonate){
			// Below Froyo (API 8) the donate button is hidden even when donation is enabled, and
			// no listener is attached.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				donate.setVisibility(View.INVISIBLE);
			} else {
				donate.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						Utility.addGoogleAEvent("Access", "Menu Icon", "Donate",2);
						State.setCurrentState(State.DONATION);
						Intent menuActivity = new Intent(DashboardActivity.myDashboard, DonationActivity.class);
						startActivity(menuActivity);					
					}
				});
			}
		}else{
			// When donation is off, the button is hidden if the inflated layout contains it.
			if(donate!=null)donate.setVisibility(View.INVISIBLE);
		}
		root.findViewById(R.id.home_btn_tender  ).setOnClickListener (new View.OnClickListener() {
			public void onClick(View view) {	
				Utility.addGoogleAEvent("Access", "Menu Icon", "Words Menu",6);
				// Sets TENDER_WORDS but opens the words menu; that menu stores its own category
				// state when the user picks one.
				State.setCurrentState(State.TENDER_WORDS);
				Intent menuActivity = new Intent(DashboardActivity.myDashboard, WordsMenuActivity.class);
				startActivity(menuActivity);		
			}
		});
		Button gmgBtn = (Button) root.findViewById(R.id.home_btn_gmg);
		// When GMG is off, the button is hidden if the layout contains it, and no listener is set.
		if(MyApplication.activateGMG){
			gmgBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Utility.addFlurryEvent("Acess GMG from Dashboard");
					Utility.addGoogleAEvent("Access", "Menu Icon", "GMG",1);
					Intent getMoreGamesIntent = new Intent(DashboardActivity.myDashboard, GMGActivity.class);
					startActivity(getMoreGamesIntent);
				}
			});
		} else {
			if(gmgBtn!=null)gmgBtn.setVisibility(View.INVISIBLE);
		}
		return root;
	}
	
	/**
	 * loads GMG configuration file
	 */
	public void checkGMG(){
		// Reads the file line by line in a fixed order: GMG_ON, then banner_nb=N, then N link
		// lines, then GMG_ON_START, NOTIF_ON, SHARE_ON, FLURRY and GOOGLE_A. Each flag line is
		// matched only by position.
		Context CONTEXT = MyApplication.getAppContext();
		InputStream textFile;
		try {
			textFile = new BufferedInputStream(CONTEXT.getResources().openRawResource(R.raw.gmg_config));
			InputStreamReader inputreader = new InputStreamReader(textFile);
			BufferedReader buffreader = new BufferedReader(inputreader);

			String line = buffreader.readLine();	

			boolean value = false; 		
			
			String gmgEnabled = "GMG_ON";
			String banner_nb = "banner_nb=";
			
			// A flag is true when its line has the key and the word "true", or when the line lacks
			// the key entirely. For example, "GMG_ON=false" gives false, while a line without
			// GMG_ON gives true.
			if((line.contains(gmgEnabled)&& line.contains("true")) || !line.contains(gmgEnabled) )	{
				value = true;
			}
			line = buffreader.readLine();
			// For example, "banner_nb=3" splits on "=" to give 3. If the line has no banner_nb,
			// BANNER_NB keeps its previous value, and the loop below still uses it.
			if(line.contains(banner_nb)){
				MyApplication.BANNER_NB = Integer.parseInt(line.split("=")[1]);
			}
			if(MyApplication.BANNER_NB!=0){
				MyApplication.links = new String[MyApplication.BANNER_NB];
				for(int i=0; i<MyApplication.BANNER_NB;i++){
					line = buffreader.readLine();
					// Each link line has the form "name:=value"; the text after the first ":=" (up
					// to any second one) becomes the link.
					String[] parts = line.split(":=");
					MyApplication.links[i] = parts[1];
				}
			}
			
			// Stored only after the banner lines are read, so a failure while reading them leaves
			// activateGMG unchanged.
			MyApplication.activateGMG = value;
			line = buffreader.readLine();
			value = false;
			String gmgOnStartEnabled = "GMG_ON_START";
			if((line.contains(gmgOnStartEnabled)&& line.contains("true"))|| !line.contains(gmgOnStartEnabled)){
				value = true;
			}
			MyApplication.marketGMG = value;

			line = buffreader.readLine();
			value = false;
			String notifEnabled = "NOTIF_ON";
			if((line.contains(notifEnabled)&& line.contains("true"))|| !line.contains(notifEnabled))	{
				value = true;
			}
			MyApplication.activateNotif = value; 

			line = buffreader.readLine();
			value = false;
			String shareEnabled = "SHARE_ON";
			if((line.contains(shareEnabled)&& line.contains("true"))|| !line.contains(shareEnabled))	{
				value = true;
			}
			MyApplication.activateShare = value; 
	  				
			line = buffreader.readLine();
			value = false;
			String flurryEnabled = "FLURRY";
			if((line.contains(flurryEnabled)&& line.contains("true"))|| !line.contains(flurryEnabled))	{
				value = true;
			}
			MyApplication.activateFlurry = value; 
			
			line = buffreader.readLine();
			value = false;
			String googleAEnabled = "GOOGLE_A";
			if((line.contains(googleAEnabled)&& line.contains("true"))|| !line.contains(googleAEnabled))	{
				value = true;
			}
			MyApplication.activateGoogleAnalitics = value;
			
			// Closing the outer buffered stream also closes the raw resource stream beneath it;
			// this happens only when every read succeeds.
			textFile.close();
			
		} catch (IOException e) {	
			// On an IOException, GMG is forced on, and the other flags keep whatever values they
			// already had.
			MyApplication.activateGMG = true;
			e.printStackTrace();
		}	
	}
}

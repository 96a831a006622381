/*
 * Shows the advice text received in the "testAdvice" extra over the background given in
 * "adviceBackground" and marks the app state as the advice screen. The back key returns to the
 * dashboard instead of the previous screen.
 */
package com.garsazo.lovetest.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsazo.SoundManager;
import com.garsazo.app.R;
import com.garsazo.lovetest.halloween.ActionBarLT;
import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.MyActivity;
import com.garsazo.lovetest.halloween.State;

/**
 * Displays the Advice text to the user.
 * 
 */
public class TestAdvice extends MyActivity
{
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setSoundId(4);
		this.setLength(SoundManager.currentLength);
		State.setCurrentState(State.TEST_ADVICE_SCREEN);
		setContentView(R.layout.advice_screen);
		Bundle pack = getIntent().getExtras();
		String advice = pack.getString("testAdvice");
		// Background resource id forwarded by TestResults under "adviceBackground".
		int bgId = pack.getInt("adviceBackground");
		TextView tv = (TextView)findViewById(R.id.adviceText);
		
		tv.setText(advice);
		tv.setTypeface(Constants.typeFaceTeenNormal);
		LinearLayout visual = (LinearLayout)findViewById(R.id.adviceScreen);
		// bgId must be a valid drawable resource id, or the resource lookup throws.
		visual.setBackgroundDrawable(getResources().getDrawable(bgId));
		// Lets long advice text scroll inside the TextView.
		tv.setMovementMethod(new ScrollingMovementMethod());
		View button = findViewById(R.id.btn_share);
		button.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0) 
			{
			}
		});
		actionBar.setupActionBar(getResources().getString(R.string.btn_results), 0, R.menu.share_menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent myIntent = new Intent(this, DashboardActivity.class);
			// If the dashboard is already in the task, the screens above it are closed rather than
			// a new copy being stacked on top.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(myIntent);
			finish();
		}
		else result = super.onKeyDown(keyCode, event);
		return result;

	}

	/*
	 * (non-Javadoc)
	 * @see com.garsazo.lovetest.halloween.MyActivity#onResume()
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Restores the advice-screen state whenever this screen returns to the foreground, in case
		// another screen changed it.
		State.setCurrentState(State.TEST_ADVICE_SCREEN);
	}


	/*
	 * (non-Javadoc)
	 * @see com.garsazo.lovetest.halloween.MyActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unbindDrawables(findViewById(R.id.adviceScreen));
		System.gc();
	}

}

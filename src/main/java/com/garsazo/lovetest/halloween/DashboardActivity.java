/*
 * Shows the home screen and sets the shared State to DASHBOARD on create and on every resume. It
 * starts push messaging when both notification flags allow it.
 */
package com.garsazo.lovetest.halloween;

import android.os.Bundle;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;

/**
 * The home screen: the dashboard fragment's buttons under a bar that shows the logo only.
 */
public class DashboardActivity extends MyFragmentActivity {

	public static DashboardActivity myDashboard;
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDashboard = this;
		setSoundId(0);
		setLength(SoundManager.currentLength);
		State.setCurrentState(State.DASHBOARD);
		setContentView(R.layout.dashboard);
		actionBar.setupActionBar(null, 0, 0);

		if (MyApplication.activateNotif && MyApplication.isNotifON()) {
			// GCMessaging is initialised before registration is requested; with either flag off,
			// neither call runs.
			GCMessaging.init(this, false);
			GCMessaging.registerGCM(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		State.setCurrentState(State.DASHBOARD);
	}
}

/*
 * Holds the app-wide current screen code and a test-state value in static fields, plus the integer
 * codes for the screens. Activities set the current code in onCreate and onResume, and other
 * classes read it to change how they behave, for example the share list adapter and
 * TenderActivity. Nothing here is persisted, so a new process starts at LOGO_STATE.
 */
package com.garsazo.lovetest.halloween;

public class State {

	private static int currentState = State.LOGO_STATE;
	/**
	 * A free integer with no range check; any value passed to setTestState is kept.
	 */
	private static int testState = 0;

	public static void setCurrentState(int state) {
		currentState = state;
	}

	public static int getCurrentState() {
		return currentState;
	}

	public static void setTestState(int state) {
		testState = state;
	}

	public static int getTestState() {
		return testState;
	}
	
	/**
	 * The codes run from 0 to 33 with no constant for 30; setCurrentState does not check that a
	 * value is one of them.
	 */
	public static final int LOGO_STATE=0;
	public static final int DASHBOARD=1;
	public static final int UNLOCK=2;
	public static final int TEST_CATEGORIES=3;
	public static final int CHALLENGE=4;
	public static final int RESULTS=5;
	public static final int RESULTS_DETAILS=6;
	public static final int ADVICE=7;
	public static final int END_SCREEN=8;
	public static final int VALENTINES_GREETINGS=9;
	public static final int VALENTINES_GREETINGS_LIST=10;
	public static final int TENDER_WORDS=11;
	public static final int TENDER_WORDS_LIST=12;
	public static final int GOLDEN_RULES=13;
	public static final int GOLDEN_RULES_LIST=14;
	public static final int RESUME=15;// general resume state
	public static final int UNLOCK_RESULTS=16;//Unlock results state
	public static final int GMG=17;// Good morning greetings
	public static final int CHALLENGE_RESULTS=18;
	public static final int DONATION=19;
	public static final int LOVERS_GALLERY=20;
	public static final int INTRO_SCREEN=21;
	public static final int TEST_SECTIONS=22;
	public static final int LOVE_TEST_PART1=23;
	public static final int LOVE_TEST_PART2=24;
	public static final int LOVE_TEST_PART3=25;
	public static final int SUMMER_TEST=26;
	public static final int CALCULATOR=27;
	public static final int CALCULATOR_COMPAT_SCREEN=28;
	public static final int CALCULATOR_DETAILS_SCREEN=29;
	public static final int TEST_RESULTS_SCREEN=31;
	public static final int TEST_ADVICE_SCREEN=32;
	public static final int HALLOWEEN_MENU=33; 
}

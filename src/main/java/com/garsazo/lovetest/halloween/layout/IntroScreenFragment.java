/*
 * Inflates the intro screen and picks its message from State. In INTRO_SCREEN state the message
 * follows IntroScreenActivity.parentState. In RESUME state it asks the resume question. Any other
 * state leaves the layout's own text unchanged. setIntroMsg sets both the text and the
 * Constants.typeFaceTeenNormal typeface.
 */
package com.garsazo.lovetest.halloween.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.IntroScreenActivity;
import com.garsazo.lovetest.halloween.R;
import com.garsazo.lovetest.halloween.State;

public class IntroScreenFragment extends Fragment {
	/**
	 * Static, so it outlives this instance; setIntroMsg reads it.
	 */
	private static View root;
	
	
	private void setIntroMsg(int id) {
		// Without an inflated root there is no TextView to update, so the call does nothing.
		if(root!= null) {
			TextView msg = (TextView) root.findViewById(R.id.intro_msg);
			msg.setText(id);			
			msg.setTypeface(Constants.typeFaceTeenNormal);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_intro_screen, container);
		
		// Stays 0 unless one of the two states below applies; a value that matches no case leaves
		// the message unchanged.
		int parent = 0;
		if(State.getCurrentState() == State.INTRO_SCREEN) {
			parent = IntroScreenActivity.parentState;
		}
		else if(State.getCurrentState() == State.RESUME) {
			// In RESUME the state itself is the switch key, so the resume question is shown
			// regardless of parentState.
			parent = State.RESUME;	
		}
		switch(parent) {
			case State.VALENTINES_GREETINGS:
				setIntroMsg(R.string.title_valentines);
				break;
			case State.UNLOCK:
				setIntroMsg(R.string.unlock);
				break;
			case State.GOLDEN_RULES:
				setIntroMsg(R.string.btn_gold);
				break;
			case State.RESUME:
				setIntroMsg(R.string.resume_question);
				break;
			case State.CHALLENGE:
				setIntroMsg(R.string.challenge_intro);
				break;	
			case State.RESULTS:
				setIntroMsg(R.string.end_screen_share);
				break;	
			case State.LOVE_TEST_PART1:
				setIntroMsg(R.string.test_intro1);
				break;	
			case State.LOVE_TEST_PART2:
				setIntroMsg(R.string.test_intro2);
				break;
			case State.LOVE_TEST_PART3:
				setIntroMsg(R.string.test_intro3);
				break;		
		}
		return root;
	}
}

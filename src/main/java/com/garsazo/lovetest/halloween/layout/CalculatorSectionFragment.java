/*
 * Inflates the calculator layout into the given container. It keeps the returned view in a public
 * static field so code can reach it without a fragment reference.
 */
package com.garsazo.lovetest.halloween.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsazo.lovetest.halloween.R;

public class CalculatorSectionFragment extends Fragment {
	public static View root; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_calculator, container);
		return root;
	}
}

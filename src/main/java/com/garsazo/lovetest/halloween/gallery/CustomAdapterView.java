/*
 * Base for views that build their children from an Adapter and send item taps to one listener. A
 * subclass fills itself in setAdapter and calls performItemClick when a child is tapped. The
 * listener set by setOnItemClickListener then receives the parent, the tapped view, its position
 * and its id.
 */
package com.garsazo.lovetest.halloween.gallery;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an Adapter, and which reports a tap on one of them to its
 * OnItemClickListener.
 */
public abstract class CustomAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * There is only one listener, and a later setOnItemClickListener replaces it; null turns item
	 * clicks off.
	 */
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Called when an item of the view has been tapped.
	 */
	public interface OnItemClickListener {
		void onItemClick(CustomAdapterView<?> parent, View view, int position, long id);
	}

	public CustomAdapterView(Context context) {
		super(context);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Hands a tap on the item at position to the listener. Returns false when none is set.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null) {
			return false;
		}
		// The click sound plays only when a listener takes the tap, and it plays before the
		// listener runs.
		playSoundEffect(SoundEffectConstants.CLICK);
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}

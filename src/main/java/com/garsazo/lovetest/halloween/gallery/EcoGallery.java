/*
 * Lays out one child per adapter item in a single row. The selected child is centred and the
 * others run outward from it, with mSpacing between them. setAdapter builds all the children and
 * wires each tap to setSelection and then performItemClick. setSelection, setSpacing and
 * setGravity only store a value and request a layout, so the children move in onLayout.
 * selectedChild clamps the selected index, and both onLayout and getChildDrawingOrder use it, so a
 * position past either end still picks the first or last child.
 */
package com.garsazo.lovetest.halloween.gallery;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A horizontal strip holding one view per adapter item. The selected item sits in the middle and
 * is drawn above its neighbours, which follow it on both sides at the given spacing (a negative
 * spacing overlaps them). A tap on an item selects it and reports its position.
 */
public class EcoGallery extends CustomAdapterView<Adapter> {

	/**
	 * The click handlers read item ids from this field at tap time, so they use the adapter that
	 * was set last.
	 */
	private Adapter mAdapter;
	private int mSpacing = 0;
	private int mGravity = Gravity.CENTER_VERTICAL;
	private int mSelectedPosition = 0;

	public EcoGallery(Context context) {
		super(context);
		// The selected child is drawn last, so it covers overlapping neighbours and gets the taps
		// on the shared area.
		setChildrenDrawingOrderEnabled(true);
	}

	/**
	 * Builds every item view at once; the gallery holds few items.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// Drops the views of any earlier adapter before the new ones are built.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No convertView is passed, so every item gets a view of its own.
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Selects the item before reporting it, so the listener finds the tapped item
					// already set as the selection.
					setSelection(position, true);
					performItemClick(v, position, mAdapter.getItemId(position));
				}
			});
			addView(child);
		}
		requestLayout();
	}

	/**
	 * Centres the item at position. The strip moves at the next layout, with or without animate.
	 */
	public void setSelection(int position, boolean animate) {
		mSelectedPosition = position;
		requestLayout();
		invalidate();
	}

	/**
	 * Space between neighbouring items, in pixels.
	 */
	public void setSpacing(int spacing) {
		mSpacing = spacing;
		requestLayout();
	}

	/**
	 * Vertical placement of the items: Gravity.TOP, BOTTOM or CENTER_VERTICAL (CENTER included).
	 */
	public void setGravity(int gravity) {
		mGravity = gravity;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The width is the sum of the child widths with no spacing added, and the height is
			// the tallest child.
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		// resolveSize lets an exact or at-most spec from the parent override the content size.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int selected = selectedChild();
		View selectedView = getChildAt(selected);
		// This is the left edge that centres the selected child. With 300 px of width and a 100 px
		// child, left is (300 - 100) / 2 = 100.
		int left = (r - l - selectedView.getMeasuredWidth()) / 2;
		layoutChild(selectedView, left, b - t);

		int x = left;
		// The leftward loop subtracts each earlier child's width plus the spacing first, so that
		// child ends mSpacing before the one to its right.
		for (int i = selected - 1; i >= 0; i--) {
			View child = getChildAt(i);
			x -= child.getMeasuredWidth() + mSpacing;
			layoutChild(child, x, b - t);
		}
		// The rightward loop starts one spacing past the selected child's right edge and advances
		// after placing each child.
		x = left + selectedView.getMeasuredWidth() + mSpacing;
		for (int i = selected + 1; i < count; i++) {
			View child = getChildAt(i);
			layoutChild(child, x, b - t);
			x += child.getMeasuredWidth() + mSpacing;
		}
	}

	private void layoutChild(View child, int x, int height) {
		int childHeight = child.getMeasuredHeight();
		int y;
		// Only the vertical bits are read, so horizontal flags in mGravity have no effect, and any
		// value other than TOP or BOTTOM centres the child.
		switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
			y = getPaddingTop();
			break;
		case Gravity.BOTTOM:
			y = height - getPaddingBottom() - childHeight;
			break;
		default:
			// Centres the child within the padded height. With height 200, top and bottom padding
			// of 10 and a child 80 high, y = 10 + (200 - 10 - 10 - 80) / 2 = 60.
			y = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - childHeight) / 2;
			break;
		}
		child.layout(x, y, x + child.getMeasuredWidth(), y + childHeight);
	}

	/**
	 * Draws the children in their order, except the selected one, which comes last.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int selected = selectedChild();
		if (i == childCount - 1) {
			return selected;
		}
		// For 4 children with child 1 selected, i = 0, 1, 2, 3 draws children 0, 2, 3, 1.
		return i >= selected ? i + 1 : i;
	}

	private int selectedChild() {
		// Clamps the position into 0..count-1. With no children this yields 0.
		return Math.max(0, Math.min(mSelectedPosition, getChildCount() - 1));
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}

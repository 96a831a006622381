/*
 * Collects the items a MenuInflater adds, in insertion order, as SimpleMenuItem objects that hold
 * only an id, a title and an icon. Every add overload ends in the four-argument add, which ignores
 * group and order, so an item's position is its insertion position. The rest of Menu either throws
 * UnsupportedOperationException, for submenus and intent options, or answers with a fixed value.
 * Only size, getItem, findItem and those three item fields carry data.
 */
package com.garsazo.lovetest.halloween;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * A plain Menu that MenuInflater fills, so that ActionBarLT can turn a menu resource into bar
 * buttons: it keeps each item's id, title and icon in order.
 */
public class SimpleMenu implements Menu {

	private Context mContext;
	/**
	 * Insertion order is kept and duplicates are allowed; nothing here checks ids for uniqueness.
	 */
	private ArrayList<SimpleMenuItem> mItems = new ArrayList<SimpleMenuItem>();

	public SimpleMenu(Context context) {
		mContext = context;
	}

	@Override
	public MenuItem add(CharSequence title) {
		// Titles added without an id get id 0, so findItem(0) returns the first of them.
		return add(0, 0, 0, title);
	}

	@Override
	public MenuItem add(int titleRes) {
		return add(0, 0, 0, titleRes);
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		// The title resource is looked up at add time through the stored context.
		return add(groupId, itemId, order, mContext.getText(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		SimpleMenuItem item = new SimpleMenuItem(itemId, title);
		mItems.add(item);
		return item;
	}

	@Override
	public int size() {
		return mItems.size();
	}

	@Override
	public MenuItem getItem(int index) {
		return mItems.get(index);
	}

	@Override
	public MenuItem findItem(int id) {
		// Linear search; with duplicate ids, the first item added wins.
		for (SimpleMenuItem item : mItems)
			if (item.getItemId() == id)
				return item;
		return null;
	}

	@Override
	public void removeItem(int id) {
		// remove(Object) is used since findItem returns a MenuItem. An unknown id gives null, and
		// removing null leaves the list unchanged.
		mItems.remove(findItem(id));
	}

	@Override
	public void clear() {
		mItems.clear();
	}

	@Override
	public boolean hasVisibleItems() {
		// Every item reports visible, so any item counts.
		return !mItems.isEmpty();
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		// A menu resource containing a submenu therefore fails to inflate with this exception.
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Groups are not recorded, so the group operations have nothing to act on and do nothing.
	 */
	@Override
	public void removeGroup(int groupId) {
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
	}

	@Override
	public void close() {
	}

	/**
	 * No shortcuts or actions are kept, so these calls report that nothing was handled.
	 */
	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
	}

	/** One item: its id, title and icon. */
	class SimpleMenuItem implements MenuItem {

		private int mId;
		private CharSequence mTitle;
		/**
		 * Null until setIcon is called, and again after setIcon(0).
		 */
		private Drawable mIcon;

		SimpleMenuItem(int id, CharSequence title) {
			mId = id;
			mTitle = title;
		}

		@Override
		public int getItemId() {
			return mId;
		}

		@Override
		public int getGroupId() {
			return 0;
		}

		@Override
		public int getOrder() {
			// Order is not stored; every item answers 0.
			return 0;
		}

		@Override
		public MenuItem setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		@Override
		public MenuItem setTitle(int title) {
			// The inner class is not static, so it can resolve title and icon resources through
			// the outer mContext.
			return setTitle(mContext.getText(title));
		}

		@Override
		public CharSequence getTitle() {
			return mTitle;
		}

		@Override
		public MenuItem setTitleCondensed(CharSequence title) {
			// Condensed titles are ignored; getTitleCondensed returns the full title.
			return this;
		}

		@Override
		public CharSequence getTitleCondensed() {
			return mTitle;
		}

		@Override
		public MenuItem setIcon(Drawable icon) {
			mIcon = icon;
			return this;
		}

		@Override
		public MenuItem setIcon(int iconRes) {
			// Resource id 0 clears the icon instead of being looked up.
			return setIcon(iconRes == 0 ? null : mContext.getResources().getDrawable(iconRes));
		}

		@Override
		public Drawable getIcon() {
			return mIcon;
		}

		@Override
		public MenuItem setIntent(Intent intent) {
			return this;
		}

		/**
		 * Intents, shortcuts, check state, click listeners and action views are not stored; their
		 * setters return the item unchanged and their getters return null, 0 or false.
		 */
		@Override
		public Intent getIntent() {
			return null;
		}

		@Override
		public MenuItem setShortcut(char numericChar, char alphaChar) {
			return this;
		}

		@Override
		public MenuItem setNumericShortcut(char numericChar) {
			return this;
		}

		@Override
		public char getNumericShortcut() {
			return 0;
		}

		@Override
		public MenuItem setAlphabeticShortcut(char alphaChar) {
			return this;
		}

		@Override
		public char getAlphabeticShortcut() {
			return 0;
		}

		@Override
		public MenuItem setCheckable(boolean checkable) {
			return this;
		}

		@Override
		public boolean isCheckable() {
			return false;
		}

		@Override
		public MenuItem setChecked(boolean checked) {
			return this;
		}

		@Override
		public boolean isChecked() {
			return false;
		}

		@Override
		public MenuItem setVisible(boolean visible) {
			// Visibility and enabled state are not stored either: setters return the item
			// unchanged and the getters always answer true.
			return this;
		}

		@Override
		public boolean isVisible() {
			return true;
		}

		@Override
		public MenuItem setEnabled(boolean enabled) {
			return this;
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public boolean hasSubMenu() {
			return false;
		}

		@Override
		public SubMenu getSubMenu() {
			return null;
		}

		@Override
		public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
			return this;
		}

		@Override
		public ContextMenu.ContextMenuInfo getMenuInfo() {
			return null;
		}

		@Override
		public void setShowAsAction(int actionEnum) {
		}

		@Override
		public MenuItem setShowAsActionFlags(int actionEnum) {
			return this;
		}

		@Override
		public MenuItem setActionView(View view) {
			return this;
		}

		@Override
		public MenuItem setActionView(int resId) {
			return this;
		}

		@Override
		public View getActionView() {
			return null;
		}

		@Override
		public MenuItem setActionProvider(ActionProvider actionProvider) {
			return this;
		}

		@Override
		public ActionProvider getActionProvider() {
			return null;
		}

		@Override
		public boolean expandActionView() {
			return false;
		}

		@Override
		public boolean collapseActionView() {
			return false;
		}

		@Override
		public boolean isActionViewExpanded() {
			return false;
		}

		@Override
		public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
			return this;
		}
	}
}

/*
 * An ArrayAdapter over a string array. Each row is drawn as a new single-line, white,
 * end-ellipsized TextView in the teen italic typeface. showQuotes binds the adapter to
 * QuoteScreenFragment.quotes. On a tap, it pushes the chosen index, quote text and title into
 * QuoteScreenFragment's static state, then finishes the list screen so that screen shows again.
 */
package com.garsazo.lovetest.halloween.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsazo.lovetest.halloween.Constants;
import com.garsazo.lovetest.halloween.R;

public class MyListAdapter extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * The same array given to super; getCount, getItem and getView read it directly.
	 */
	private String[] lines;

	public MyListAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		lines = objects;

	}

	/**
	 * Lists the quotes QuoteScreenFragment has loaded in the list screen's ListView. A tap on a
	 * row shows that quote on the quote screen and closes the list.
	 */
	public static void showQuotes(final Activity listScreen, int listId) {
		ListView list = (ListView)listScreen.findViewById(listId);
		list.setAdapter(new MyListAdapter(listScreen, android.R.layout.simple_list_item_1, QuoteScreenFragment.quotes));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored first, so the quote screen's next/previous buttons continue
				// from the tapped row; setTitle uses the same index into the golden-rule titles.
				QuoteScreenFragment.setCurrentQuote(position);
				QuoteScreenFragment.setQuote(QuoteScreenFragment.quotes[position]);
				QuoteScreenFragment.setTitle(position);
				listScreen.finish();
			}
		});
	}

	@Override
	public int getCount() {
		return lines.length;
	}

	@Override
	public String getItem(int position) {
		return lines[position];
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = lines[position];
		// A fresh TextView is built on every call; convertView is not reused.
		TextView tv = new TextView(context);
		tv.setText(obj.toString());
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setPadding(12,6,12,6);

		tv.setTextColor(Color.WHITE);
		tv.setTypeface(Constants.typeFaceTeenItalic);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Screens wider than 240 px get the medium size, and narrower ones the large size. For
		// example, 320 px gives medium and 240 px gives large.
		if(metrics.widthPixels >240)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_medium));
		else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_large));

		return tv;
	}

	
	private Object getWindowManager() {
		
		return null;
	}
}

/*
 * Supplies the image views for the gender-picker gallery, one per drawable id given to the
 * constructor. New views are sized from the display of the live LoversGallery instance, and reused
 * views only get their image swapped.
 */
package com.garsazo.lovetest.halloween;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garsazo.lovetest.halloween.gallery.EcoGallery;

public class ImageAdapter extends BaseAdapter {
	private Context myContext;
	private int[] myImageIds;

	public ImageAdapter(Context c, int[] ImageIds) {
		myContext = c;
		myImageIds = ImageIds;
	}

	public int getCount() {
		return myImageIds.length;
	}

	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the drawable id, so callers that
		// want the image must index the id array themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// no view to re-use, create new one
			convertView = new ImageView(myContext);
			ScaleAnimation scale = new ScaleAnimation(0, 0, 1, 1);
			convertView.setAnimation(scale);
			convertView.invalidate();
			
			// Reads the screen through the static LoversGallery.myGallery, so that field must
			// already point at the running gallery activity before the first view is built.
			Display display = LoversGallery.myGallery.getWindowManager().getDefaultDisplay();
			int screenHeight = display.getHeight();
			int screenWidth = display.getWidth();

			// Each item takes 65% of each screen side, e.g. a 1080x1920 display gives
			// (int)(1080*0.65)=702 wide by (int)(1920*0.65)=1248 high.
			int spacerHeight = (int) (screenHeight * 0.65);
			int spacerWidth = (int) (screenWidth * 0.65);
			
			convertView.setLayoutParams(new EcoGallery.LayoutParams(spacerWidth, spacerHeight));
			((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		// 和各类 View 一样，我也必须要返回此函数被呼叫时要显示的图片。我根据所在位置的身份抓了正确的图片 ID
		((ImageView)convertView).setImageResource(myImageIds[position]);

		return convertView;

	}

}

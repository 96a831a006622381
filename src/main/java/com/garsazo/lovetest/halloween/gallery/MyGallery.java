/*
 * Adds no behaviour to EcoGallery and only passes the context on.
 */
package com.garsazo.lovetest.halloween.gallery;

import android.content.Context;

/**
 * The gender picker's gallery, built in code by LoversGallery.
 */
public class MyGallery extends EcoGallery {

	public MyGallery(Context context) {
		super(context);
	}
}

package com.pelredor.whatson.selector.utils;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/** Meizu's Smart Bar: its action bar takes a back icon of its own; other devices have none. */
public class SmartBarUtils {

	public static void setBackIcon(ActionBar ab, Drawable backIcon) {
		try {
			ab.getClass().getMethod("setBackButtonDrawable", Drawable.class).invoke(ab, backIcon);
		} catch (Exception e) {
			// not a Meizu action bar: nothing to set
		}
	}
}

/*
 * Static helpers log an object's toString text at verbose, info or error level; a null object
 * throws NullPointerException.
 */
package com.pelredor.whatson.selector.utils;

import android.util.Log;

public class MLog {
	public void MLog() {

	}

	public final static void v(String TAG, Object o) {
		Log.v(TAG, o.toString());
	}

	public final static void i(String TAG, Object o) {
		Log.i(TAG, o.toString());
	}

	public final static void e(String TAG, Object o) {
		Log.e(TAG, o.toString());
	}
}

/*
 * Plain stand-in for Umeng's update service, which is not rebuilt here: it asks no server and
 * only notes that an update check was requested.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no update service");
	}
}

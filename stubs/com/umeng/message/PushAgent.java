/*
 * Plain stand-in for Umeng's push service, which is not rebuilt here: enabling it registers with
 * no server, and no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent instance;
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		Log.i("PushAgent", "push enabled for " + context.getPackageName() + ": no push service");
	}
}

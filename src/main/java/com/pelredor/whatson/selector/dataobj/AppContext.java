package com.pelredor.whatson.selector.dataobj;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application: keeps the app's settings in one preferences file, each keyed by the text of a
 * string resource, and holds the running instance for the singletons that need a context.
 */
public class AppContext extends Application {

	static AppContext instance;
	SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("selector", MODE_PRIVATE);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public String getSpString(int keyId) {
		return sp.getString(getString(keyId), "");
	}

	public void setSpString(int keyId, String value) {
		sp.edit().putString(getString(keyId), value).commit();
	}

	public boolean getSpBoolean(int keyId) {
		return sp.getBoolean(getString(keyId), false);
	}

	public void setSpBoolean(int keyId, boolean value) {
		sp.edit().putBoolean(getString(keyId), value).commit();
	}

	public long getSpLong(int keyId) {
		return sp.getLong(getString(keyId), 0);
	}

	public void setSpLong(int keyId, long value) {
		sp.edit().putLong(getString(keyId), value).commit();
	}
}

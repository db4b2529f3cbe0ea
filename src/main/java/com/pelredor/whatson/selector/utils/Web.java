package com.pelredor.whatson.selector.utils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pelredor.whatson.selector.dataobj.AppContext;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests to the account service: login, token refresh and the diary backup, posted as forms
 * with AQuery. The system property selector.api points them at another address than the
 * service's own (API).
 */
public class Web {

	public static final String API = "http://api.selector.example";
	private static Web instance;

	public static synchronized Web getInstance() {
		if (instance == null) {
			instance = new Web();
		}
		return instance;
	}

	private static String address(String url) {
		return url.replace(API, System.getProperty("selector.api", API));
	}

	public void requestLogin(String email, String pwMd5, String uuid, CallBack cb) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("pw", pwMd5);
		params.put("uuid", uuid);
		post(API + "/account/login", params, cb);
	}

	public void refreshToken(String url, HashMap<String, String> params, CallBack cb) {
		post(url, params, cb);
	}

	public void sendMap(String title, String html, String token, AjaxCallback<JSONObject> cb) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("page", html);
		params.put("token", token);
		new AQuery(AppContext.getInstance()).ajax(address(API + "/account/backup"), params,
				JSONObject.class, cb);
	}

	/** Hands an answered JSON object to setUserInfo; a refusal or an error goes to fail. */
	private void post(String url, HashMap<String, String> params, final CallBack cb) {
		new AQuery(AppContext.getInstance()).ajax(address(url), params, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json, AjaxStatus status) {
						if (json != null && status.getCode() == 200) {
							cb.setUserInfo(json);
						} else {
							cb.fail();
						}
					}
				});
	}

	public interface CallBack {
		void setUserInfo(JSONObject json);

		void fail();
	}
}

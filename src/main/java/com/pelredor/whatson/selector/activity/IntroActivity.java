package com.pelredor.whatson.selector.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelredor.whatson.selector.R;

/**
 * The tutorial screen: shows the intro page shipped in the assets.
 */
public class IntroActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.tittle_intro);
		setContentView(R.layout.activity_tutorial);
		WebView wv = (WebView) findViewById(R.id.wv);
		wv.loadUrl("file:///android_asset/intro.html");
	}
}

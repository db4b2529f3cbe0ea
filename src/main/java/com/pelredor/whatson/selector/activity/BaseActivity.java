package com.pelredor.whatson.selector.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.pelredor.whatson.selector.dataobj.AppContext;
import com.pelredor.whatson.selector.utils.Utils;

/**
 * Base of every screen: gives subclasses the application (app) and the support fragment manager
 * (fm), and lets them register SVG buttons whose clicks reach onClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	AppContext app;
	FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AppContext) getApplication();
		fm = getSupportFragmentManager();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shows the raw SVG in the ImageView with the given id and sends its clicks to onClick. It runs
	 * once the window is laid out, so views in list headers can be found too.
	 */
	protected void setSvg(final int viewId, final int rawId) {
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				ImageView iv = (ImageView) findViewById(viewId);
				Utils.parseSvg(rawId, iv, BaseActivity.this);
				iv.setOnClickListener(BaseActivity.this);
			}
		});
	}
}

/*
 * Common base for fragments that caches the application context as AppContext on attach and
 * supplies an empty click handler subclasses may override.
 */
package com.pelredor.whatson.selector.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelredor.whatson.selector.dataobj.AppContext;

public class BaseFragment extends Fragment implements View.OnClickListener{

	AppContext app;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app = (AppContext)activity.getApplicationContext();
	}
	
	@Override
	public void onClick(View v) {
		
	}
}

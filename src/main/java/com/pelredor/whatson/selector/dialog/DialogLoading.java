/*
 * Non-cancelable progress dialog with a spinning icon and an optional message. The message comes
 * from the "info" argument, read in onAttach, which runs before onCreateDialog builds the view.
 * With no message, the text view is hidden.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.utils.Utils;

public class DialogLoading extends DialogFragment{
	/**
	 * Stays null unless the fragment arguments contain "info"; null hides the text line.
	 */
	String info = null;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		ImageView iv = (ImageView) view.findViewById(R.id.loading);
		// Draws the icon from an SVG raw resource into the ImageView before the rotation starts.
		Utils.parseSvg(R.raw.icon_loading, iv, getActivity());
		Animation ani =  AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
		iv.setAnimation(ani);
		iv.startAnimation(ani);
		TextView tv = (TextView) view.findViewById(R.id.info);
		// A present but null "info" value leaves this null, so the text view is hidden rather than
		// shown empty.
		if (info != null) {
			tv.setText(info);
			tv.setVisibility(View.VISIBLE);
		}else {
			tv.setVisibility(View.GONE);
		}
		return dialog;
	}

	/**
	 * Reads the arguments in onAttach, which runs before onCreateDialog, so info is set by the
	 * time the view is built.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle b = getArguments();
		if (b != null && b.containsKey("info")) {
			info = b.getString("info");
		}
		
	}
}

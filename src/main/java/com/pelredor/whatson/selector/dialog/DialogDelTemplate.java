/*
 * Yes/no dialog that confirms deleting a template. OK calls delTemplate on the host when it is a
 * MainActivity; every button then closes the dialog.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.MainActivity;

public class DialogDelTemplate extends DialogFragment implements
		View.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_del_template);
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Activity ac = getActivity();
			// Deletion happens only with a MainActivity host; any other host makes OK behave like
			// cancel.
			if (ac instanceof MainActivity) {
				((MainActivity) ac).delTemplate();
			}
			break;
		default:
			break;
		}
		// Reached from both OK and cancel (cancel through default); the state-loss variant allows
		// the dismiss even after the host has saved its state.
		this.dismissAllowingStateLoss();
	}

}

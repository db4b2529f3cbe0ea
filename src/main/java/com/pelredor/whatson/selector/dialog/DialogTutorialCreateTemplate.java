/*
 * Shows a one-line tutorial hint about creating a template, using the shared simple-words layout,
 * in a dialog that back or an outside tap closes.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;

public class DialogTutorialCreateTemplate extends DialogFragment {

	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tutorial_simple_words, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		// No button is wired up, so outside taps and back are the only ways to close it.
		dialog.setCanceledOnTouchOutside(true);
		((TextView)view.findViewById(R.id.tv)).setText(R.string.tutorial_create_template);
		return dialog;
	}
}

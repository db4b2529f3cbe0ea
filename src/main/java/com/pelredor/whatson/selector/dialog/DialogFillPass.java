/*
 * Password prompt that compares the entered text with the locally stored password. It reports the
 * match result as a boolean to a StartActivity host. The dialog closes after OK whatever the
 * result, so a retry needs a new dialog.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.StartActivity;
import com.pelredor.whatson.selector.dataobj.AppContext;

public class DialogFillPass extends DialogFragment implements
View.OnClickListener {
	EditText et_input;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_pass, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_fill_pass);

		et_input = (EditText) view.findViewById(R.id.et_input);
		// Clears any hint the layout defines, so the field starts blank.
		et_input.setHint("");
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String fillstr = et_input.getText().toString();
			Activity ac = getActivity();
			AppContext app = (AppContext) ac.getApplicationContext();
			// The comparison is exact, with no trimming, and only its true/false result reaches
			// checkPass; with any other host the input is discarded.
			if (ac instanceof StartActivity) {
				((StartActivity) ac).checkPass(app.getSpString(R.string.key_user_local_pass).equals(fillstr));
			}
			// Closes whether the password matched or not; checkPass decides what follows.
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}

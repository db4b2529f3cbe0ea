/*
 * Asks for a local password in a dialog that only its two buttons can close. On OK the trimmed
 * text is saved through AppContext under the local-pass key and pushed into any fragment tagged
 * OptionsFragment, so the options screen shows it at once.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.AppContext;
import com.pelredor.whatson.selector.fragment.OptionsFragment;

public class DialogSetPass extends DialogFragment implements View.OnClickListener{

	EditText et_input;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null, false);
		dialog.setContentView(view);
		// Back press and outside taps do nothing, so the user must pick OK or Cancel.
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_set_pass);
		et_input = (EditText)view.findViewById(R.id.et_input);
		et_input.setHint(getString(R.string.hint_set_pass));
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_ok:
			// Trimming means an entry of only spaces is saved as an empty string.
			String fillstr = et_input.getText().toString().trim();
			Activity ac = getActivity();
			((AppContext)ac.getApplicationContext()).setSpString(R.string.key_user_local_pass, fillstr);
			Fragment fg = getFragmentManager().findFragmentByTag("OptionsFragment");
			// instanceof is false for null, so when no OptionsFragment is found the update is
			// simply skipped.
			if(fg instanceof OptionsFragment)
			{
				((OptionsFragment)fg).setLocalPass(fillstr);
			}
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
	
}

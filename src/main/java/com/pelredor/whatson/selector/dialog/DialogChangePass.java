/*
 * Change-password dialog that checks the old password against the locally stored one, then checks
 * that the two new entries match. Only then does it pass the new password to the fragment tagged
 * "OptionsFragment". Back and outside taps cannot close the dialog, so it closes only through its
 * own buttons.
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

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class DialogChangePass extends DialogFragment implements
		View.OnClickListener {
	EditText et_old;
	EditText et_new;
	EditText et_again;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_pw, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_change_pass);
		
		et_old = (EditText) view.findViewById(R.id.et_old);
		et_new = (EditText) view.findViewById(R.id.et_new1);
		et_again = (EditText) view.findViewById(R.id.et_new2);
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}

	/**
	 * Compares the two new-password fields exactly, with no trimming; on a mismatch it shows an
	 * alert and returns false, and the dialog stays open.
	 */
	private boolean isSame(){
		boolean isSame = true;
		String newpass = et_new.getText().toString();
		String newpassagain = et_again.getText().toString();
		if(!newpass.equals(newpassagain)){
			isSame = false;
			
			Activity ac = getActivity();
			Crouton.makeText(ac, R.string.info_different_pass, Style.ALERT).show();;
		}
		return isSame;
	}
	
	/**
	 * OK runs two checks in order: the old password must equal the stored value, then the two new
	 * entries must match. A failed check shows an alert and leaves the dialog open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
	    	String old = et_old.getText().toString();
	    	Activity ac = getActivity();
	    	AppContext app = (AppContext) ac.getApplicationContext();
	    	String localPass = app.getSpString(R.string.key_user_local_pass);
	    	// An empty old-password field passes this check only if the stored value is also
	    	// empty.
	    	if (localPass.equals(old)) {
				if(isSame()){
					String fillstr = et_new.getText().toString();
		    		// The new password is applied, and the dialog closed, only if a fragment with
		    		// this tag exists and is an OptionsFragment; otherwise the click does nothing.
		    		Fragment fg = getFragmentManager().findFragmentByTag("OptionsFragment");
			    	if (fg instanceof OptionsFragment) {
			    		((OptionsFragment)fg).setLocalPass(fillstr);
			    		dismiss();
			    	}
				}
	    	}else{
				Crouton.makeText(ac, R.string.info_incorrect_old_pass, Style.ALERT).show();
	    	}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}

/*
 * Account login dialog. The email format is checked first; the password is hashed with MD5 and
 * sent together with a device UUID through the Web singleton. On success the nickname, token, uid
 * and expiry are stored in app preferences, and then the host carries on. A DiaryActivity host
 * continues its upload; any other host refreshes the options fragment. Any failure shows an alert
 * and closes the dialog.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.dataobj.AppContext;
import com.pelredor.whatson.selector.fragment.OptionsFragment;
import com.pelredor.whatson.selector.utils.Utils;
import com.pelredor.whatson.selector.utils.Web;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogLogin extends DialogFragment implements
		View.OnClickListener {
	AppContext app;
	EditText et_email;
	EditText et_pw;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		// Kept in a field so the asynchronous login callback can write preferences without going
		// back through the activity.
		app = (AppContext) getActivity().getApplicationContext();
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login, null, false);
		
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_pw = (EditText) view.findViewById(R.id.et_pw);
		
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_login_pelredor);
		view.findViewById(R.id.tv_register).setOnClickListener(this);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (validateInput()) {
				// The email is trimmed but the password is not; the raw password text is hashed
				// before it leaves this dialog.
				requestLogin(et_email.getText().toString().trim(), Utils.makeMD5(et_pw.getText().toString()));
			}
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		// Opens the registration page through an implicit VIEW intent; the dialog stays open
		// behind it.
		case R.id.tv_register:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://www.sampleco.example/register");
			intent.setData(content_url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The UUID is read when the request starts, so every login from this device sends the same
	 * identifier alongside the credentials.
	 */
	private void requestLogin(String email, String pw){
		String uuid = Utils.getUUID(getActivity());
		Web.getInstance().requestLogin(email, pw, uuid, new Web.CallBack() {
			
			@Override
			public void setUserInfo(JSONObject json) {
				try {
					app.setSpString(R.string.key_pelredor_nick,json.getString("nickname"));
					app.setSpString(R.string.key_pelredor_token,json.getString("tokenid"));
					app.setSpString(R.string.key_pelredor_uid,json.getString("uid"));
					app.setSpLong(R.string.key_pelredor_expire,json.getLong("expire"));
					
					// Re-reads the host at callback time: a DiaryActivity continues straight to
					// uploadDiary, while any other host refreshes the options fragment if one
					// exists.
					Activity ac = getActivity();
					if (ac instanceof DiaryActivity) {
						((DiaryActivity)ac).uploadDiary();
					}else {
						Fragment fg = getFragmentManager().findFragmentByTag("OptionsFragment");
						if (fg instanceof OptionsFragment) {
							((OptionsFragment)fg).setUserInfo();
							dismiss();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response that lacks the expected fields counts as a failed login.
					Crouton.makeText(getActivity(), R.string.info_fail_in_login, Style.ALERT).show();
				}
				// Runs on every path through setUserInfo, so the dialog closes even when neither
				// host branch matched or parsing failed.
				dismiss();
			}
			
			@Override
			public void fail() {
				Crouton.makeText(getActivity(), R.string.info_fail_in_login, Style.ALERT).show();
				dismiss();
			}
		});

	}
	
	/**
	 * Checks only the email format; the password field is sent as is, even when empty.
	 */
	private boolean validateInput(){
		boolean flag = true;
		String emailstr = et_email.getEditableText().toString().trim();
		if (!Utils.validateEmail(emailstr)) {
			flag = false;
			Crouton.makeText(getActivity(), R.string.info_invalid_email, Style.ALERT).show();
		}
		return flag;
	}
	
}

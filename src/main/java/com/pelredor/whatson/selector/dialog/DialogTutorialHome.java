/*
 * Shows the home-screen tutorial as a dismissible overlay whose add icon doubles as a shortcut:
 * tapping it opens CreateActivity in its create-new mode and then closes the tutorial.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.CreateActivity;

public class DialogTutorialHome extends DialogFragment implements View.OnClickListener {

	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tutorial_home, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Only the add icon gets a listener; otherwise the overlay closes through an outside tap
		// or back.
		view.findViewById(R.id.iv_btn_add).setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.iv_btn_add:
			Bundle b = new Bundle();
			// The "type" extra carries CREATE_NEW so CreateActivity starts in that mode.
			b.putInt("type", CreateActivity.CREATE_NEW);
			Intent intent = new Intent(getActivity(), CreateActivity.class);
			intent.putExtras(b);
			startActivity(intent);
			dismiss();
			break;
		}
	}
}

/*
 * Year-and-month picker that starts at the current date in the default time zone. On OK it passes
 * the chosen year and month to a MainActivity host. Both buttons close the dialog.
 */
package com.pelredor.whatson.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.MainActivity;

import java.util.Calendar;
import java.util.TimeZone;

public class DialogSelectMonth extends DialogFragment implements
		View.OnClickListener {
	NumberPicker npYear;
	NumberPicker npMonth;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_month, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.dialog_title_select_month);
		
		// Uses the device time zone, so near a month boundary the starting month follows local
		// time.
		Calendar cld = Calendar.getInstance(TimeZone.getDefault());
		npMonth = (NumberPicker) view.findViewById(R.id.np2);
		npMonth.setMaxValue(12);
		npMonth.setMinValue(1);
		// Calendar.MONTH counts from 0, so March, stored as 2, shows as 3.
		npMonth.setValue(cld.get(Calendar.MONTH)+1);
		
		npYear = (NumberPicker) view.findViewById(R.id.np1);
		// Years are limited to 1900–2100; a current year outside that range would be clamped by
		// the picker.
		npYear.setMaxValue(2100);
		npYear.setMinValue(1900);
		npYear.setValue(cld.get(Calendar.YEAR));
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Activity ac = getActivity();
			if (ac instanceof MainActivity) {
				// picker shows 1-12, callee takes a 0-based month
				((MainActivity)ac).updateDiaryByMonth(npYear.getValue(), npMonth.getValue()-1);
			}
			// Closes even when the host is not a MainActivity, so the selection is then dropped.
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

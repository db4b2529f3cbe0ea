package com.pelredor.whatson.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.FObj;

import java.util.ArrayList;

/**
 * Rows of an import screen: each file's name with a tick that shows its isCheck flag.
 */
public class FileListAdapter extends ArrayAdapter<FObj> {

	public FileListAdapter(Context context, ArrayList<FObj> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_filelist, parent, false);
		}
		FObj fobj = getItem(position);
		((CheckBox) convertView.findViewById(R.id.cb_file)).setChecked(fobj.isCheck);
		((TextView) convertView.findViewById(R.id.tv_file)).setText(fobj.fname);
		return convertView;
	}
}

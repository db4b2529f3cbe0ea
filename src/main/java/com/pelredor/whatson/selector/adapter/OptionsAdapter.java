package com.pelredor.whatson.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the settings list, from JSON objects with a "title" and a subtitle "sub".
 */
public class OptionsAdapter extends ArrayAdapter<JSONObject> {

	public OptionsAdapter(Context context, ArrayList<JSONObject> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_options, parent, false);
		}
		JSONObject json = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(json.optString("title"));
		((TextView) convertView.findViewById(R.id.tv_sub)).setText(json.optString("sub"));
		return convertView;
	}
}

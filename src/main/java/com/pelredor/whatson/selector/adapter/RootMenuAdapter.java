package com.pelredor.whatson.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the main drawer, from JSON objects with a "title" and an "icon" (a raw SVG id).
 */
public class RootMenuAdapter extends ArrayAdapter<JSONObject> {

	public RootMenuAdapter(Context context, ArrayList<JSONObject> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_main, parent, false);
		}
		JSONObject json = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(json.optString("title"));
		Utils.parseSvg(json.optInt("icon"), (ImageView) convertView.findViewById(R.id.iv_icon), getContext());
		return convertView;
	}
}

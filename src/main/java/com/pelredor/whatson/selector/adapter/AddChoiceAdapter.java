/*
 * Renders an editable list of choice entries, each row showing the object's "item" string with a
 * one-based number and a delete icon. getView inflates and wires a row only when no recycled view
 * is given, then setData refills it on every bind. The delete listener is attached once per
 * inflated row and reads the row position from the icon's tag when clicked, so after recycling it
 * reports the row now shown.
 */
package com.pelredor.whatson.selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.CreateActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a numbered list of choice items from JSON objects with a delete icon per row. Delete
 * clicks go to the given handler as CreateActivity.DEL with the row position in arg1.
 */
public class AddChoiceAdapter extends ArrayAdapter<JSONObject> {

	LayoutInflater inflater;
	Context ctx;
	Handler handler;
	
	/**
	 * The context is cast to Activity to get its inflater, so it must be an Activity.
	 */
	public AddChoiceAdapter(Context context, List<JSONObject> objects, Handler h) {
		super(context, 0, objects);
		ctx = context;
		inflater = ((Activity)ctx).getLayoutInflater();
		handler = h;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_choice, null);
			viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);

			final ViewHolder holder = viewHolder;

			// Reads the position at click time through the final holder reference instead of
			// capturing it, so one listener serves every position the row is reused for.
			viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = handler.obtainMessage();
						msg.what = CreateActivity.DEL;
						msg.arg1 = (Integer) holder.iv_del.getTag();
						handler.sendMessage(msg);
					}
				});
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tagged on every bind, so a recycled row's delete message carries the position it shows.
		viewHolder.tv_item.setTag(position);
		viewHolder.iv_del.setTag(position);

		setData(viewHolder, position);
		
		return convertView;
	}

	private void setData(ViewHolder viewHolder, int position) {
		JSONObject json = getItem(position);
		try {
			// Position 0 with item "Milk" shows "1. Milk". If "item" is missing, the exception is
			// only logged and a recycled row keeps its previous text.
			viewHolder.tv_item.setText((position + 1) + ". " + json.getString("item"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The delete icon is parsed from its raw SVG resource on each bind, and the picture
		// drawable is shown on a software layer.
		SVG svg = SVGParser.getSVGFromResource(ctx.getResources(),
				R.raw.btn_del_item);
		Drawable d = svg.createPictureDrawable();
		viewHolder.iv_del.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE,
				null);
		viewHolder.iv_del.setImageDrawable(d);
	}

	/**
	 * Stored in the row view's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public TextView tv_item;
		public ImageView iv_del;
	}

}

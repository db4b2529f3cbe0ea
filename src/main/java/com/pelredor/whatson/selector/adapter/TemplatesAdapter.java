/*
 * Binds stored templates from a cursor into cards showing the title, a numbered options list,
 * seven weekday chips styled by the repeat column, and edit, on/off, delete and send buttons. The
 * five SVG icons are decoded once in the constructor and shared by all rows, each shown on a
 * software layer. newView only inflates the card. bindView looks up every view, sets its state
 * from the current row and attaches new listeners that capture the row's _id, so a recycled card
 * reports the row it now shows.
 */
package com.pelredor.whatson.selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.fragment.TemplatesFragment;
import com.pelredor.whatson.selector.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists templates from a cursor. Edit, the activation toggle, delete and send go to the handler
 * as TemplatesFragment's EDIT, ACTIVATE, DEL and SEND, each carrying the row _id in arg1.
 */
public class TemplatesAdapter extends CursorAdapter {

	/**
	 * TextView ids in Sunday-to-Saturday order; index i pairs with the i-th repeat flag and the
	 * i-th repeat_days string.
	 */
	final int[] days = new int[] { R.id.tv_sunday, R.id.tv_monday,
			R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday,
			R.id.tv_friday, R.id.tv_saturday };
	/**
	 * Decoded into drawables in this order: 0 edit, 1 active, 2 inactive, 3 delete, 4 send.
	 */
	final int[] drs = new int[] { R.raw.btn_edit, R.raw.btn_on, R.raw.btn_off,
			R.raw.btn_del_item, R.raw.icon_select };
	Handler handler;
	Context ctx;
	LayoutInflater inflater;
	Drawable[] drawables;

	public TemplatesAdapter(Context ctx, Cursor c, int flags, Handler h) {
		super(ctx, c, flags);
		this.ctx = ctx;
		handler = h;
		// The context must be an Activity for this cast.
		inflater = ((Activity) ctx).getLayoutInflater();

		int len = drs.length;
		drawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			drawables[i] = Utils.getDrawableFromSvg(drs[i], ctx);
		}

	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {

		String d = c.getString(c.getColumnIndex("repeat"));
		// repeat holds comma-separated flags, one per weekday, and needs at least seven entries;
		// the first entry is Sunday and the seventh is Saturday.
		String[] dstate = d.split(",");

		String[] dstrs = ctx.getResources().getStringArray(R.array.repeat_days);

		TextView[] tv_days = new TextView[days.length];
		for (int i = 0; i < tv_days.length; i++) {
			tv_days[i] = (TextView) v.findViewById(days[i]);
			// Any value other than "on" gets the grey style.
			if (dstate[i].equals("on")) {
				tv_days[i]
						.setTextColor(ctx.getResources().getColor(R.color.ltBlue));
				tv_days[i].setBackgroundColor(ctx.getResources().getColor(R.color.WH));
			} else {
				tv_days[i].setTextColor(ctx.getResources().getColor(R.color.ltGR));
				tv_days[i].setBackgroundColor(ctx.getResources().getColor(R.color.GR));
			}
			tv_days[i].setText(dstrs[i]);
		}

		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		TextView tv_items = (TextView) v.findViewById(R.id.tv_items);

		tv_title.setText(c.getString(c.getColumnIndex("title")));
		String arrStr = c.getString(c.getColumnIndex("options"));
		try {
			String itemsStr = "";
			// Options [a, b] become "1. a\n2. b". On malformed JSON the exception is only logged
			// and tv_items is not updated.
			JSONArray jarr = new JSONArray(arrStr);
			int jl = jarr.length();
			for (int j = 0; j < jl; j++) {
				if (itemsStr.equals("")) {
					itemsStr = (j + 1) + ". " + jarr.getString(j);
				} else {
					itemsStr += "\n" + (j + 1) + ". " + jarr.getString(j);
				}
			}
			tv_items.setText(itemsStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Captured by the four listeners below, each of which replaces the previous listener on a
		// recycled card.
		final int id = c.getInt(c.getColumnIndex("_id"));

		ImageView iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
		iv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.what = TemplatesFragment.EDIT;
				handler.sendMessage(msg);
			}
		});

		ImageView iv_activation = (ImageView) v.findViewById(R.id.iv_activation);
		iv_activation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.what = TemplatesFragment.ACTIVATE;
				handler.sendMessage(msg);
			}
		});

		ImageView iv_del = (ImageView) v.findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.what = TemplatesFragment.DEL;
				handler.sendMessage(msg);
			}
		});

		iv_edit.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_edit.setImageDrawable(drawables[0]);

		iv_activation
				.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		// Only the exact string "true" counts as active; the ACTIVATE click only sends the id and
		// does not change the icon here.
		boolean isActive = c.getString(c.getColumnIndex("isActive")).equals(
				"true");
		if (isActive) {
			iv_activation.setImageDrawable(drawables[1]);
		} else {
			iv_activation.setImageDrawable(drawables[2]);
		}

		iv_del.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_del.setImageDrawable(drawables[3]);
		
		ImageView iv_send = (ImageView) v.findViewById(R.id.iv_send);
		iv_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.what = TemplatesFragment.SEND;
				handler.sendMessage(msg);
			}
		});
		
		iv_send.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_send.setImageDrawable(drawables[4]);
	}

	@Override
	public View newView(Context ctx, Cursor c, ViewGroup vg) {
		// All content is filled in later by bindView.
		return inflater.inflate(R.layout.item_template, null);
	}

}

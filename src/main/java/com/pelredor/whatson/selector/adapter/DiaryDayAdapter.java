/*
 * Turns cursor rows for one diary day into cards showing a colored bar, the title, a numbered
 * option list with the chosen option highlighted, a seal image picked by exp, and delete,
 * expression and reselect buttons. The SVG button and seal drawables are decoded once in the
 * constructor and shared by every row. newView only inflates a card and bindView fills it.
 * bindView replaces all three listeners on each call, so the captured _id, exp and reselect values
 * always match the row the card now shows.
 */
package com.pelredor.whatson.selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds diary rows from a cursor with title, options, selectnum, exp, reselect and _id columns.
 * Button clicks are sent to the handler as DiaryActivity's DEL, EXPRESSION with exp in arg2 and
 * RESELECT with the reselect count in arg2, all with the row _id in arg1.
 */
public class DiaryDayAdapter extends CursorAdapter {

	/**
	 * Decoded into drawables in this order; bindView uses index 0 for reselect, 1 for expression
	 * and 3 for delete.
	 */
	int[] drs = new int[] { R.raw.btn_refresh, R.raw.btn_good, R.raw.btn_bad,
			R.raw.btn_del_item };
	/**
	 * Five seal images shown as sealdr[exp], so exp must be 0 to 4.
	 */
	int[] sl = new int[] { R.raw.seals_0, R.raw.seals_1, R.raw.seals_2,
			R.raw.seals_3, R.raw.seals_4 };
	Context ctx;
	LayoutInflater inflater;
	Drawable[] drawables;
	Handler handler;
	/**
	 * One bar color for every row of this adapter, wrapped by the palette length.
	 */
	int colorId;
	Drawable[] sealdr;
	/**
	 * When false, the reselect area is hidden on every row.
	 */
	boolean isToday;

	public DiaryDayAdapter(Context ctx, Cursor c, int flags, Handler h,
			int colorId, boolean isToday) {
		super(ctx, c, flags);
		this.ctx = ctx;
		handler = h;
		this.colorId = colorId;
		this.isToday = isToday;
		// The context must be an Activity for this cast.
		inflater = ((Activity) ctx).getLayoutInflater();

		int len = drs.length;
		drawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			drawables[i] = Utils.getDrawableFromSvg(drs[i], ctx);
		}
		sealdr = new Drawable[5];
		for (int j = 0; j < 5; j++) {
			sealdr[j] = Utils.getDrawableFromSvg(sl[j], ctx);
		}
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {

		LinearLayout ll_bar = (LinearLayout) v.findViewById(R.id.ll_bar);
		int cl = Constant.colors.length;
		// With a palette of 5 colors, colorId 7 uses colors[2].
		ll_bar.setBackgroundColor(Constant.colors[colorId % cl]);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		TextView tv_options = (TextView) v.findViewById(R.id.tv_options);

		tv_title.setText(c.getString(c.getColumnIndex("title")));
		try {
			JSONArray jarr = new JSONArray(c.getString(c
					.getColumnIndex("options")));
			// selectnum is stored as text and holds the zero-based index of the chosen option.
			int select = Integer.parseInt(c.getString(c
					.getColumnIndex("selectnum")));
			int start = 0;
			int end = 0;
			int len = jarr.length();
			String op = "";
			// For options [a, b, c] with selectnum 1, the loop builds "1. a\n 2. b \n3. c" and
			// records start 4 and end 11, so the highlight covers the newline and the padded " 2.
			// b ". If selectnum matches no index, start and end stay 0 and the span is empty.
			for (int i = 0; i < len; i++) {

				// the selected option is padded with spaces and highlighted below
				if (select == i) {

					start = op.length();
					if (op.equals("")) {
						op = " " + (i + 1) + ". " + jarr.getString(i) + " ";
					} else {
						op += "\n " + (i + 1) + ". " + jarr.getString(i) + " ";
					}
				} else {
					if (op.equals("")) {
						op = (i + 1) + ". " + jarr.getString(i);
					} else {
						op += "\n" + (i + 1) + ". " + jarr.getString(i);
					}
				}
				if (select == i) {
					end = op.length();
				}
			}
			SpannableString sstr = new SpannableString(op);
			sstr.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(
					R.color.ltBlue)), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_options.setText(sstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final int id = c.getInt(c.getColumnIndex("_id"));
		ImageView iv_del = (ImageView) v.findViewById(R.id.iv_del);

		ImageView iv_expression = (ImageView) v
				.findViewById(R.id.iv_expression);

		// The shared SVG picture drawables are drawn on a software layer.
		iv_del.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_del.setImageDrawable(drawables[3]);
		iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.what = DiaryActivity.DEL;
				handler.sendMessage(msg);
			}
		});

		// exp is read once and used both as the EXPRESSION message's arg2 and as the seal index
		// below.
		final int exp = Integer.parseInt(c.getString(c
				.getColumnIndex("exp")));

		iv_expression.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_expression.setImageDrawable(drawables[1]);
		iv_expression.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.arg2 = exp;
				msg.what = DiaryActivity.EXPRESSION;
				handler.sendMessage(msg);
			}
		});
		
		ImageView iv_seal = (ImageView) v.findViewById(R.id.iv_seal);
		iv_seal.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		iv_seal.setImageDrawable(sealdr[exp]);
		
		ImageView iv_reselect = (ImageView) v.findViewById(R.id.iv_reselect);
		iv_reselect.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		final int i;
		// A null reselect column counts as zero reselects.
		if (c.getString(c.getColumnIndex("reselect")) == null){
			i = 0;
		} else {
			i = Integer.parseInt(c.getString(c
					.getColumnIndex("reselect")));
		}
		iv_reselect.setImageDrawable(drawables[0]);
		iv_reselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.arg1 = id;
				msg.arg2 = i;
				msg.what = DiaryActivity.RESELECT;
				handler.sendMessage(msg);
			}
		});;
		
		View ll_reselect = v.findViewById(R.id.ll_reselect);
		if (!isToday){
			ll_reselect.setVisibility(View.GONE);
		} else {
			ll_reselect.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// Only inflates the card; all content and listeners are set in bindView.
		return inflater.inflate(R.layout.item_diary, null);
	}

}

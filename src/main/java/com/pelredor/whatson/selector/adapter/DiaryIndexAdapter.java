/*
 * Builds the diary timeline, one row per day's JSON object, showing a zero-padded month and day, a
 * weekday abbreviation, and that day's question and answer pairs. The row's decoration view, split
 * line and weekday text take a color from Constant.colors, and its timeline node takes one of five
 * drawables, both chosen by position, so neighbouring days differ. getView inflates a row once and
 * keeps its views in a ViewHolder, and setData refills every field on each bind.
 */
package com.pelredor.whatson.selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryIndexAdapter extends ArrayAdapter<JSONObject> {

	LayoutInflater inflater;
	Context ctx;
	/**
	 * Label prefixes read once from string resources and placed before each title and each result.
	 */
	final String askstr;
	final String answerstr;
	/**
	 * Indexed by the day field minus one, so 1 gives Sun. and 7 gives Sat.
	 */
	String[] weekdays = new String[] { "Sun.", "Mon.", "Tus.", "Wen.", "Thur.",
			"Fri.", "Sat." };
	int[] nodes = new int[] { R.drawable.timeline_node0,
			R.drawable.timeline_node1, R.drawable.timeline_node2,
			R.drawable.timeline_node3, R.drawable.timeline_node4 };

	/**
	 * The context must be an Activity, since its inflater is taken here.
	 */
	public DiaryIndexAdapter(Context context, List<JSONObject> data) {
		super(context, 0, data);
		ctx = context;
		inflater = ((Activity) ctx).getLayoutInflater();
		askstr = ctx.getString(R.string.attach_ask);
		answerstr = ctx.getString(R.string.attach_answer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_index_diary,
					null);
			viewHolder.v_deco = convertView.findViewById(R.id.v_deco);
			viewHolder.tv_date_month = (TextView) convertView
					.findViewById(R.id.tv_date_month);
			viewHolder.tv_date_day = (TextView) convertView
					.findViewById(R.id.tv_date_day);
			viewHolder.tv_date_weekday = (TextView) convertView
					.findViewById(R.id.tv_date_weekday);
			viewHolder.tv_titles = (TextView) convertView
					.findViewById(R.id.tv_titles);
			viewHolder.v_splitline = (View) convertView
					.findViewById(R.id.v_splitline);
			viewHolder.iv_node = convertView.findViewById(R.id.rl_date);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setData(position, viewHolder);

		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder) {
		JSONObject json = getItem(position);
		try {
			String ds = json.getString("date");
			String[] dg = ds.split("-");
			// The month part is shown one higher, so split parts [y, 0, 5] display "01/" and "05".
			int month = Integer.parseInt(dg[1]) + 1;
			int day = Integer.parseInt(dg[2]);

			if (month < 10) {
				viewHolder.tv_date_month.setText("0" + month + "/");
			} else {
				viewHolder.tv_date_month.setText(month + "/");
			}
			if (day < 10) {
				viewHolder.tv_date_day.setText("0" + day);
			} else {
				viewHolder.tv_date_day.setText(day + "");
			}
			int d = Integer.parseInt(json.getString("day")) - 1;
			viewHolder.tv_date_weekday.setText(weekdays[d % 7]);

			int cl = Constant.colors.length;
			int currentColor = Constant.colors[position % cl];

			viewHolder.v_deco.setBackgroundColor(currentColor);

			viewHolder.v_splitline.setBackgroundColor(currentColor);
			viewHolder.tv_date_weekday.setTextColor(currentColor);
			// Node backgrounds repeat every five rows, so row 6 uses timeline_node1.
			viewHolder.iv_node.setBackgroundResource(nodes[position
					% nodes.length]);
			
			JSONArray jarr = json.getJSONArray("item");
			int len = jarr.length();
			String t = "";
			ArrayList<Integer> start = new ArrayList<Integer>();
			ArrayList<Integer> end = new ArrayList<Integer>();
			// start and end each gain an entry only for MANUAL items, which keeps the two lists
			// paired by index.
			for (int i = 0; i < len; i++) {
				JSONObject js = jarr.getJSONObject(i);
				// Entries whose type equals Constant.MANUAL are later colored ltBlue.
				boolean isChange = js.getString("type").equals(Constant.MANUAL);
				if (t.equals("")) {
					if (isChange){
						start.add(0);
					}
					t = askstr + js.getString("title") + "\n" + answerstr
							+ js.getString("result");
					if (isChange){
						end.add(t.length());
					}
				} else {
					// start is taken before the "\n\n" separator is appended, so a later MANUAL
					// span also colors the blank line before its question.
					if (isChange){
						start.add(t.length());
					}
					t += "\n\n" + askstr + js.getString("title") + "\n"
							+ answerstr + js.getString("result");
					if (isChange){
						end.add(t.length());
					}
				}
			}
			
			SpannableString sstr = new SpannableString(t);
			int l = start.size();
			for (int j = 0; j < l; j++){
				sstr.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(
						R.color.ltBlue)), start.get(j), end.get(j),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			viewHolder.tv_titles.setText(sstr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static class ViewHolder {
		public View v_deco;
		public TextView tv_date_month;
		public TextView tv_date_day;
		public TextView tv_date_weekday;
		public TextView tv_titles;
		public View v_splitline;
		public View iv_node;
	}

}

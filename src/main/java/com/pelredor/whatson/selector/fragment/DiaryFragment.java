/*
 * Lists one month of stored selections grouped by day, newest day first, under a header naming the
 * month. A "year-month" string with a zero-based month arrives through setArguments or update.
 * refreshData fills the header and starts AsyncDB, which reads every my_select row off the UI
 * thread, keeps those in the month and builds one JSON object per day. onPostExecute copies that
 * into arr and refreshes the list, and tapping a day opens DiaryActivity for its date.
 */
package com.pelredor.whatson.selector.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.adapter.DiaryIndexAdapter;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final String TAG = "DiaryFragment";
	
	ListView lv;
	DiaryIndexAdapter adapter;
	ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
	TextView tv_static;
	ImageView iv_no_data;
	/**
	 * Separator used to join, and later split, the titles, types and results of rows that share a
	 * date.
	 */
	String special;
	
	/**
	 * Zero-based month key such as "2015-0" for January; empty means nothing was requested yet, so
	 * onResume skips loading.
	 */
	String monthStr = "";
	
	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		special = app.getString(R.string.util_mark1);
		View v = inflater.inflate(R.layout.fgm_diary, null);
		lv = (ListView)v.findViewById(R.id.lv_diary);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_diary_month, null);
		// The header takes list position 0, which is why onItemClick subtracts one.
		lv.addHeaderView(header);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		adapter = new DiaryIndexAdapter(getActivity(), arr);
		lv.setOnItemClickListener(this);
		tv_static = (TextView)header.findViewById(R.id.tv_statistic);
		iv_no_data = (ImageView)v.findViewById(R.id.iv_no_data);
		ViewGroup.LayoutParams lp = iv_no_data.getLayoutParams();
		int[] size = Utils.getScreenSize(getActivity());
		// Sizes the no-data image to 70% of each screen dimension, e.g. 720×1280 gives 504×896.
		lp.width = (int)(size[0] * 0.7);
		lp.height = (int)(size[1] * 0.7);
		iv_no_data.setLayoutParams(lp);
		Utils.parseSvg(R.raw.no_diary, iv_no_data, getActivity());
		return v;
	}
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		monthStr = args.getString("time");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!monthStr.equals(""))
		{
			refreshData();
		}
		MobclickAgent.onPageStart(TAG); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	public void update(String s)
	{
		monthStr = s;
		refreshData();
	}

	private void setStatic(String s)
	{
		SpannableString sstr = new SpannableString(s);
		// Colours index ranges [2,6) and [7,9), four and two characters wide, the widths of a
		// four-digit year and the zero-padded month that refreshData writes into the header text.
		sstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.organge)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.organge)), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_static.setText(sstr);
	}
	
	private void refreshData()
	{
		String[] g = monthStr.split("-");
		// Shows the month one-based and zero-padded: "2015-0" gives "01", "2015-10" gives "11".
		int month = Integer.parseInt(g[1]) + 1;
		String s = (month< 10)?"0" + month:new StringBuilder().append(month).toString();
		String ori = getString(R.string.attach_year_month);
		// Fills the attach_year_month template by replacing x with the year and y with the month.
		ori = ori.replace("x", new StringBuilder().append(Integer.parseInt(g[0])).toString()).replace("y", s);
		setStatic(ori);
		new AsyncDB().execute(new StringBuilder().append(g[0]).toString(), new StringBuilder().append(g[1]).toString());
	}
	
	private void updateList()
	{
		if(lv.getAdapter() == null)
		{
			lv.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position >= 1)
		{
			JSONObject item = adapter.getItem(position - 1);
			try {
				String ds = item.getString("date");
				Bundle b = new Bundle();
				b.putString("date", ds);
				b.putInt("color", position - 1);
				Intent intent = new Intent(getActivity(), DiaryActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private class AsyncDB extends AsyncTask<String, Integer, Integer>
	{
		DBManager db;
		// Filled off the UI thread and handed to arr, which the list reads, in onPostExecute.
		ArrayList<JSONObject> loaded = new ArrayList<JSONObject>();
		
		{
			db = DBManager.getInstance();
		}
		
		final int SUCCESS = 0;
		final int FAIL = -1;
		
		@Override
		protected Integer doInBackground(String... params) {
			Calendar cld_start = Calendar.getInstance();
			Calendar cld_end = Calendar.getInstance();
			Calendar cld = Calendar.getInstance();
			cld_start.set(Integer.parseInt(params[0]), Integer.parseInt(params[1]), 1);
			cld_end.set(Integer.parseInt(params[0]), Integer.parseInt(params[1]), 1);
			// roll changes only the month field, so December becomes January of the same year and
			// the check below adds the year: 2015-11 becomes 2015-0, then 2016-0, the exclusive
			// end bound.
			cld_end.roll(Calendar.MONTH, 1);
			if(cld_end.get(Calendar.MONTH) == 0)
			{
				cld_end.roll(Calendar.YEAR, 1);
			}
			Cursor c = db.getAll("my_select", new String[]{"_id", "time", "title", "type", "selectnum", "options"});
			// An empty table returns FAIL, which shows the no-data image.
			if(c.getCount() == 0)
			{
				c.close();
				return FAIL;
			}
			else
			{
				HashMap<String, String> titlemap = new HashMap<String, String>();
				HashMap<String, String> typemap = new HashMap<String, String>();
				HashMap<String, String> resultmap = new HashMap<String, String>();
				// one slot per day of the month
				String[] keyset = new String[31];
				try {
					for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
						String t = c.getString(c.getColumnIndex("time"));
						String[] g = t.split("-");
						// Row times use the same "year-month-day" form with a zero-based month,
						// e.g. "2015-0-31" for 31 January.
						cld.set(Integer.parseInt(g[0]), Integer.parseInt(g[1]), Integer.parseInt(g[2]));
						if(cld.before(cld_start))
						{
							continue;
						}
						else
						{
							Log.e("", "cld_end=" + cld_end.get(Calendar.YEAR) + cld_end.get(Calendar.MONTH) + cld_end.get(Calendar.DAY_OF_MONTH) + " cld_start=" + cld_start.get(Calendar.YEAR) + cld_start.get(Calendar.MONTH) + cld_start.get(Calendar.DAY_OF_MONTH));
							// Keeps rows in [start, end): on or after day 1 of the month and
							// before day 1 of the next.
							if(cld.compareTo(cld_end) < 0)
							{
								String opstr = c.getString(c.getColumnIndex("options"));
								int selectnum = c.getInt(c.getColumnIndex("selectnum"));
								JSONArray jarr = new JSONArray(opstr);
								// options holds a JSON array of choices and selectnum indexes the
								// picked one, so opstr becomes that option's text.
								opstr = jarr.getString(selectnum);
								// A repeated date appends to all three entries in the same order,
								// so they split back into matching triples.
								if(titlemap.containsKey(t))
								{
									titlemap.put(t, titlemap.get(t) + special + c.getString(c.getColumnIndex("title")));
									typemap.put(t, typemap.get(t) + special + c.getString(c.getColumnIndex("type")));
									resultmap.put(t, resultmap.get(t) + special + opstr);
								}
								else
								{
									titlemap.put(t, c.getString(c.getColumnIndex("title")));
									typemap.put(t, c.getString(c.getColumnIndex("type")));
									resultmap.put(t, opstr);
									// The first row of a date claims its day slot, e.g. "2015-0-5"
									// goes to index 4, so walking the slots later yields days in
									// calendar order.
									keyset[Integer.parseInt(g[2]) - 1] = t;
								}
							}
						}
					}
					c.close();
					for (String key : keyset) {
						if (key != null) {
							JSONObject json = new JSONObject();
							json.put("date", key);
							String[] g = key.split("-");
							cld.set(Integer.parseInt(g[0]), Integer.parseInt(g[1]),
									Integer.parseInt(g[2]));
							json.put("day", cld.get(Calendar.DAY_OF_WEEK));
							// The three lists split to equal lengths, so count pairs the n-th
							// title with the n-th type and result.
							String[] tl = titlemap.get(key).split(special);
							String[] pl = typemap.get(key).split(special);
							String[] rl = resultmap.get(key).split(special);
							JSONArray jarr = new JSONArray();
							int count = 0;
							for (String s : tl) {
								JSONObject js = new JSONObject();
								js.put("title", s);
								js.put("type", pl[count]);
								js.put("result", rl[count]);
								jarr.put(js);
								count ++;
							}
							json.put("item", jarr);
							// Inserting at index 0 reverses day order, putting the latest day
							// first.
							loaded.add(0, json);
						}
					}
					return SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return FAIL;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// arr is refilled here on the UI thread even on FAIL, so an empty table clears the
			// previous month's list.
			arr.clear();
			arr.addAll(loaded);
			if(result == SUCCESS)
			{
				if(arr.size() > 0)
				{
					iv_no_data.setVisibility(View.GONE);
				}
				else
				{
					iv_no_data.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				iv_no_data.setVisibility(View.VISIBLE);
			}
			// A hidden fragment skips the list refresh, but arr still holds the new data.
			if(isVisible())
			{
				updateList();
			}
		}
	}
}

/*
 * Builds a named list of choices and either saves it as a template with a weekly repeat pattern in
 * "my_templates" or records one random pick from it in "my_select". onCreate reads the "type"
 * extra, which fixes the mode for the whole screen, and setView builds the list header and
 * preloads rows when editing or importing. onClick adds items and toggles days, and the Save menu
 * item runs isValidData and then saveData. Items live in arr, which is shared with
 * AddChoiceAdapter and with the handler that removes rows on DEL messages. Each day view holds its
 * state as an "on"/"off" string tag, and these tags are joined into the repeat column.
 */
package com.pelredor.whatson.selector.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.adapter.AddChoiceAdapter;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogChoosing;
import com.pelredor.whatson.selector.dialog.DialogConfirmToQuit;
import com.pelredor.whatson.selector.dialog.DialogTutorialCreateTemplate;
import com.pelredor.whatson.selector.utils.SmartBarUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Mode values read from the "type" extra: the first two make a one-off choice, the last two
	 * work on a stored template.
	 */
	public final static int CREATE_NEW = 0;
	public final static int CREATE_NEW_FROM_REMOTE = 1;
	public final static int CREATE_TEMPLATE = 2;
	public final static int EDIT_TEMPLATE = 3;
	public final static int TEXTCHANGE = 4096;
	public final static int DEL = 4097;

	private Handler handler;

	/**
	 * Item id for the Save action, added in onPrepareOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	final int SEND = 0;
	
	View ll_repeat;
	AutoCompleteTextView actv_title;
	AutoCompleteTextView actv_item;
	/**
	 * Sunday-first order, paired by index with the repeat_days names and with the positions in the
	 * comma-separated repeat string.
	 */
	final int[] days = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
			R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday};
	TextView[] tv_days;
	
	/**
	 * Each entry is a JSONObject with a single "item" key; new entries go to index 0, so the list
	 * shows the newest first.
	 */
	ArrayList<JSONObject> arr =	new ArrayList<JSONObject>();
	
	AddChoiceAdapter adapter;
	
	int pageType;
	int tid;
	int clickedId;
	DBManager db;
	boolean isActive;
	
	String remote_title;
	String remote_options;
	
	DialogConfirmToQuit dctq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = DBManager.getInstance();
		// The handler is handed to AddChoiceAdapter; a DEL message removes the arr entry at arg1
		// and refreshes the list.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DEL:
					arr.remove(msg.arg1);
					adapter.notifyDataSetChanged();
					break;				
				default:
					break;
				}
			}
		};
		// Assumes the starting intent always carries extras with "type"; "tid" is read only for
		// editing and "title"/"options" only for remote input.
		pageType = getIntent().getExtras().getInt("type");
		if (pageType == EDIT_TEMPLATE) {
			tid = getIntent().getExtras().getInt("tid");
		}else if (pageType == CREATE_NEW_FROM_REMOTE) {
			remote_title = getIntent().getExtras().getString("title");
			remote_options = getIntent().getExtras().getString("options");
		}
		
		// Setting ActionBar
		ActionBar ab = getActionBar();
		if(null != ab){ 
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayUseLogoEnabled(false);
			ab.setHomeButtonEnabled(true);
			ab.setIcon(R.drawable.logo96);
			if (pageType == CREATE_NEW || pageType == CREATE_NEW_FROM_REMOTE) {
				ab.setTitle(getString(R.string.title_create_select));
			}else if (pageType == CREATE_TEMPLATE) {
				ab.setTitle(getString(R.string.title_create_template));
			}else if (pageType == EDIT_TEMPLATE) {
				ab.setTitle(getString(R.string.title_edit_template));
			}
			SmartBarUtils.setBackIcon(ab, getResources().getDrawable(R.drawable.arrowleft));
		}
		setContentView(R.layout.activity_create);
		setView();
		
	}

	private void setView() {
		// The flag is stored before the dialog is shown, so the tutorial appears only on the first
		// template creation.
		if (pageType == CREATE_TEMPLATE && app.getSpBoolean(R.string.key_is_read_tutorial_create_template) == false) {
			app.setSpBoolean(R.string.key_is_read_tutorial_create_template, true);
			DialogTutorialCreateTemplate dct = new DialogTutorialCreateTemplate();
			dct.show(fm, "dialog");
		}
		View headview = LayoutInflater.from(this).inflate(R.layout.header_add_choice, null);
		
		actv_title = (AutoCompleteTextView) headview.findViewById(R.id.et_title);
		actv_item = (AutoCompleteTextView) headview.findViewById(R.id.actv_item);
		
		String[] titleStrs = getResources().getStringArray(R.array.titles_for_select);
		ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_dropdown_item_1line, 
				titleStrs);
		// AutoCompleteTextView applies a threshold of 1 for values of 0 or less, so suggestions
		// start after one typed character.
		actv_title.setThreshold(0);
		actv_title.setAdapter(titleAdapter);
		
		String[] dayNames = getResources().getStringArray(R.array.repeat_days);
		// Indexes days[i] in the loop, so the repeat_days array can have at most seven entries.
		tv_days = new TextView[dayNames.length];
		for (int i = 0; i < dayNames.length; i++) {
			tv_days[i] = (TextView) headview.findViewById(days[i]);
			tv_days[i].setText(dayNames[i]);
			// Every day starts "on"; switchDay and the edit branch below change the tag and its
			// colours together.
			tv_days[i].setTag("on");
			tv_days[i].setTextColor(getResources().getColor(R.color.ltBlue));
			tv_days[i].setBackgroundColor(getResources().getColor(R.color.WH));
			tv_days[i].setOnClickListener(this);
		}		
		
		ll_repeat = headview.findViewById(R.id.ll_repeat);
		// CREATE_TEMPLATE matches neither branch, so ll_repeat keeps the visibility the layout
		// gives it.
		if (pageType == CREATE_NEW || pageType == CREATE_NEW_FROM_REMOTE) {
			changeType(false);
		}else if (pageType == EDIT_TEMPLATE) {
			changeType(true);
		}
		
		adapter = new AddChoiceAdapter(this, arr, handler);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setDivider(null);
		lv.setDividerHeight(10);
		// The header is added before setAdapter, which older ListView versions require.
		lv.addHeaderView(headview);
		lv.setAdapter(adapter);
		setSvg(R.id.iv_add_item, R.raw.btn_add_item);
		if (pageType == EDIT_TEMPLATE) {
			Cursor c = db.getData("my_templates", "_id", new String[]{"_id", "title", "options", "repeat", "isActive", "folder"}, tid);
			c.moveToFirst();
			// The repeat column must hold at least as many comma-separated tokens as there are day
			// names, or rp[i] goes out of bounds.
			String[] rp = c.getString(c.getColumnIndex("repeat")).split(",");
			for (int i = 0; i < dayNames.length; i++) {
				tv_days[i].setTag(rp[i]);
				if (rp[i].equals("on")) {
					tv_days[i].setTextColor(getResources().getColor(R.color.ltBlue));
					tv_days[i].setBackgroundColor(getResources().getColor(R.color.WH));
				}else {
					tv_days[i].setTextColor(getResources().getColor(R.color.WH));
					tv_days[i].setBackgroundColor(getResources().getColor(R.color.GR));
				}
			}
			String tmp = c.getString(c.getColumnIndex("title"));
			actv_title.setText(tmp);
			JSONArray jarr;
			try {
				jarr = new JSONArray(c.getString(c.getColumnIndex("options")));
				for (int i = 0, len = jarr.length(); i < len; i++) {
					JSONObject json = new JSONObject();
					json.put("item", jarr.getString(i));
					// Appending keeps the stored order, which saveData writes back front to back.
					arr.add(json);
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Kept only so updateData can write the same active flag back.
			isActive = c.getString(c.getColumnIndex("isActive")).equals("true");
			c.close();
		}else if (pageType == CREATE_NEW_FROM_REMOTE) {
			actv_title.setText(remote_title);
			JSONArray jarr;
			try {
				jarr = new JSONArray(remote_options);
				for (int i = 0, len = jarr.length(); i < len; i++) {
					JSONObject json = new JSONObject();
					json.put("item", jarr.getString(i));
					arr.add(0, json);
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows a loading dialog, waits three seconds off the UI thread, then opens DiaryActivity for
	 * today and closes this screen.
	 */
	private class AsyncWait extends AsyncTask<Void, Void, Void> {
		DialogChoosing dialogLoading = new DialogChoosing();

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialogLoading.dismissAllowingStateLoss();
			Calendar cld = Calendar.getInstance(TimeZone.getDefault());
			// Calendar.MONTH is zero-based, so on March 15 the string ends in "-2-15"; makeChoice
			// builds the "time" column the same way, so the two strings match.
			String time = cld.get(Calendar.YEAR) + "-"
					+ cld.get(Calendar.MONTH) + "-"
					+ cld.get(Calendar.DAY_OF_MONTH);
			Bundle b = new Bundle();
			b.putString("date", time);
			Intent intent = new Intent(CreateActivity.this, DiaryActivity.class);
			intent.putExtras(b);
			CreateActivity.this.startActivity(intent);
			CreateActivity.this.finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Bundle b = new Bundle();
			b.putString("info", app.getString(R.string.info_selecting));
			dialogLoading.setArguments(b);
			dialogLoading.show(CreateActivity.this.fm, "dialog");
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			checkBeforeFinish();
			break;
		// Saves only when validation passes; otherwise isValidData has already shown an alert.
		case SEND:
			if (isValidData()) {
				saveData();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void saveData() {		
		// Template modes write the row and finish at once; one-off modes go through makeChoice,
		// which finishes later through AsyncWait.
		if (pageType == CREATE_TEMPLATE || pageType == EDIT_TEMPLATE) {
			JSONArray jarr = new JSONArray();
			try {
				for (JSONObject object : arr) {
					jarr.put(object.getString("item"));
				}
				String title = actv_title.getText().toString().trim();
				String options = jarr.toString();
				// Produces seven tags, Sunday first, for example "off,on,on,on,on,on,off" for
				// weekdays only.
				String repeat = "";
				for (TextView tv : tv_days) {
					if (repeat.equals("")) {
						repeat = tv.getTag().toString();
					}else {
						repeat += ("," + tv.getTag().toString());
					}
				}
				if (pageType == CREATE_TEMPLATE) {
					db.insertData("my_templates", new String[]{"title", "options", "repeat", "isActive", "folder"},
							new String[]{title, options, repeat, "true", getString(R.string.attach_default_folder)});
					app.setSpBoolean(R.string.key_new_template_created, true);
					// A new template that is active today also records today's pick right away;
					// with isTemplate true no wait dialog runs, and finish follows directly.
					if (isTodayOn(repeat)) {
						makeChoice(true);
					}
				}else{
					// The update leaves the folder column untouched, so an edited template stays
					// in its folder.
					db.updateData("my_templates", "_id", tid, 
							new String[]{"title", "options", "repeat", "isActive"}, 
							new String[]{title, options, repeat, isActive+""});
					app.setSpBoolean(R.string.key_template_edited, true);
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			makeChoice(false);
		}
	}

	private boolean isTodayOn(String repeat) {
		Calendar cld = Calendar.getInstance(TimeZone.getDefault());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and (d + 6) % 7 maps Sunday 1 to 0,
		// Monday 2 to 1 and Saturday 7 to 6, matching the Sunday-first order of the repeat string.
		int w = (cld.get(Calendar.DAY_OF_WEEK) + 6) % 7;
		String[] rp = repeat.split(",");
		return rp[w].equals("on");
	}

	private void makeChoice(boolean isTemplate) {
		JSONArray jarr = new JSONArray();
		try {
			for (JSONObject object : arr) {
				jarr.put(object.getString("item"));
			}
			Calendar cld = Calendar.getInstance(TimeZone.getDefault());
			String title = actv_title.getText().toString().trim();
			String options = jarr.toString();
			String time = cld.get(Calendar.YEAR) +"-"+cld.get(Calendar.MONTH) +"-"+cld.get(Calendar.DAY_OF_MONTH);
			
			double len = jarr.length();
			// floor(random × len) gives an index from 0 to len-1. With 3 items, a random value of
			// 0.7 gives 2.1, which floors to index 2.
			int sel = new Double(Math.floor(Math.random()*len)).intValue();
			
			// Stores the picked index as selectnum, with exp and reselect set to 0 and isUpload
			// set to "no"; type records whether the pick came from a template.
			db.insertData("my_select", new String[]{"time", "title", "options", "selectnum", "exp", "type", "isUpload", "reselect" }, 
					new String[]{time, title, options, sel+"", 0+"", isTemplate? Constant.AUTO_GEN:Constant.MANUAL, Constant.DB_NO, 0+""});			
			if (!isTemplate) {
				new AsyncWait().execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in this order: a non-blank title, at least two items, and for templates at least
	 * one "on" day. The first failure shows its alert, and the method returns false.
	 */
	private boolean isValidData() {
		boolean isValid = false;
		if (actv_title.getText().toString().trim().equals("")) {
			Crouton.makeText(this, R.string.info_no_title, Style.ALERT).show();
		}else if (arr.size() < 2) {
			Crouton.makeText(this, R.string.info_items_required, Style.ALERT).show();
		} else {
			if (pageType == CREATE_TEMPLATE || pageType == EDIT_TEMPLATE) {
				int count = 0;
				for (TextView tv : tv_days) {
					if (tv.getTag().toString().equals("on")) {
						count++;
					}
				}
				if (count < 1) {
					Crouton.makeText(this, R.string.info_at_least_on_activated_day, Style.ALERT).show();
				}else{
					isValid = true;
				}
			}else{ // not a template page
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * The title is not trimmed here, so whitespace alone counts as input and triggers the quit
	 * confirmation.
	 */
	private void checkBeforeFinish() {
		String s = actv_title.getText().toString();
		String item = actv_item.getText().toString();
		if (s.equals("") && arr.size() == 0 && item.equals("")) {
			finish();
		}else{
			// The dialog instance is created once and reused on later back presses.
			if (dctq == null) {
				dctq = new DialogConfirmToQuit();
			}
			dctq.show(fm, "dialog");
		}
	}

	private void changeType(boolean isTemplate) {
		if (isTemplate) {
			ll_repeat.setVisibility(View.VISIBLE);
		}else{
			ll_repeat.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on each prepare, so clearing it keeps Save from being added again.
		menu.clear();
		MenuItem item = menu.add(0, SEND, 0, R.string.btn_save);
		item.setIcon(R.drawable.btn_send);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		clickedId = position;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_add_item:
			// Empty input is ignored; otherwise the item goes to the top of the list and the field
			// is cleared for the next entry.
			String s = actv_item.getEditableText().toString();
			if (!s.equals("")) {
				JSONObject json;
				try {
					json = new JSONObject();
					json.put("item", s);
					arr.add(0,json);
					adapter.notifyDataSetChanged();
					actv_item.setText("");
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			break;

		default:
			// Any other click reaches here; switchDay acts only on TextViews, which the day views
			// registered in setView are.
			switchDay(v);
			break;
		}
	}

	private void switchDay(View v) {
		if (v instanceof TextView) {
			// Flips the tag between "on" and "off". On is light blue text on white and off is
			// white text on grey, the same styling that setView applies.
			if (v.getTag().toString().equals("on")) {
				v.setTag("off");
			}else{
				v.setTag("on");
			}
			if (v.getTag().toString().equals("on")) {
				((TextView)v).setTextColor(getResources().getColor(R.color.ltBlue));
				v.setBackgroundColor(getResources().getColor(R.color.WH));
			}else {
				((TextView)v).setTextColor(getResources().getColor(R.color.WH));
				v.setBackgroundColor(getResources().getColor(R.color.GR));
			}
		}
	}
}

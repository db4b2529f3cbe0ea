/*
 * Shows the saved picks for one day from the local "my_select" table, lets the user delete a pick,
 * cycle its mood value or redraw it, and backs the whole day up to a web service as an HTML table.
 * onCreate reads the day key and color from the intent, builds a Handler that the list adapter
 * posts row actions to, and setView runs the first query. Every later edit writes through
 * DBManager and then re-queries with updateListData. The upload menu item appears only while
 * isUploaded reports false; tapping it goes through checkToken, then uploadDiary, whose callback
 * marks the sent rows.
 */
package com.pelredor.whatson.selector.activity;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.adapter.DiaryDayAdapter;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogChoosing;
import com.pelredor.whatson.selector.dialog.DialogConfirmToUpload;
import com.pelredor.whatson.selector.dialog.DialogDelDiary;
import com.pelredor.whatson.selector.dialog.DialogLogin;
import com.pelredor.whatson.selector.utils.SmartBarUtils;
import com.pelredor.whatson.selector.utils.Utils;
import com.pelredor.whatson.selector.utils.Web;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryActivity extends BaseActivity {

	/**
	 * Message codes the Handler switches on; the handler is passed to DiaryDayAdapter, and arg1
	 * carries a row _id for DEL, EXPRESSION and RESELECT.
	 */
	public static final int DEL = 0, EXPRESSION = 1, RESELECT = 2,
			RESELECT_FINISH = 3;
	/**
	 * Menu item id for the upload action, kept apart from android.R.id.home in
	 * onOptionsItemSelected.
	 */
	public static final int UPLOAD = 4097;

	Handler handler;
	/**
	 * Day key in "year-month-day" form with a zero-based month, used as the "time" value in every
	 * query.
	 */
	String ds;
	DBManager db;
	Cursor c;
	ListView lv;
	DiaryDayAdapter adapter;
	/**
	 * delId holds the row id from the last DEL message until delItem removes that row.
	 */
	int colorId, delId;
	boolean isToday;
	DialogDelDiary dialogDel;
	DialogChoosing dialogChoosing;
	DialogConfirmToUpload dialogConfirmToUpload;
	DialogLogin dialogLogin;
	boolean isTokenValid;
	/**
	 * Each of these arrays holds an opening tag at index 0 and its closing tag at index 1, and
	 * uploadDiary wraps content between them.
	 */
	String[] tablestr = {
			"<table rules=\"all\" cellpadding=\"10\" width=\"100%\" style=\"border: 1px solid #aaa;\"><colgroup width=\"10%\"></colgroup><colgroup width=\"90%\"></colgroup>",
			"</table>" };
	String[] tdindex = {
			"<td style=\"text-align: center;border: 1px solid #aaa;background-color: #ebd77d;color: #fff;font-size:1.5em\">",
			"</td>" };
	String[] tditem = {
			"<td style=\"text-align: left;border: 1px solid #aaa;background-color: #00ba9e;color:#fff\">",
			"</td>" };
	String[] itemtitle = { "<p style=\"padding-left: 20px;font-size:1.2em\">",
			"</p>" };
	String[] listr = { "<li style=\"font-size:1.5em\">", "</li>" };
	/**
	 * Row background colors cycled by uploadDiary; the first must match the color written in
	 * tditem so that replace finds it.
	 */
	String[] colorstr = { "00ba9e", "72c78b", "b2cf86" };
	/**
	 * Ids of the rows sent in the last upload, read later by the upload callback to mark them.
	 */
	int[] uploadIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras, or getExtras returns null and this line throws.
		ds = this.getIntent().getExtras().getString("date");
		colorId = this.getIntent().getExtras().getInt("color");
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayUseLogoEnabled(false);
			ab.setHomeButtonEnabled(true);
			ab.setIcon(R.drawable.logo96);
			SmartBarUtils.setBackIcon(ab, getResources().getDrawable(
					R.drawable.arrowleft));
			ab.setTitle(getString(R.string.attach_select_diary));
		}
		this.setContentView(R.layout.activity_diary);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DEL:
					delId = msg.arg1;
					if (dialogDel == null) {
						dialogDel = new DialogDelDiary();
					}
					// delId is set before the dialog opens, so delItem knows which row to remove.
					dialogDel.show(fm, "dialog");
					break;
				case EXPRESSION:
					changeExpression(msg.arg1, msg.arg2);
					break;
				case RESELECT:
					reselectItem(msg.arg1, msg.arg2);
					break;
				case RESELECT_FINISH:
					// Arrives 3000 ms after AsyncReselect finishes, so the choosing dialog stays
					// up for a moment before the list refreshes.
					dialogChoosing.dismissAllowingStateLoss();
					updateListData();
					break;
				default:
					break;
				}
			}
		};
		db = DBManager.getInstance();
		setView();
	}

	private void setView() {
		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		TextView tv_year_month = (TextView) findViewById(R.id.tv_year_month);
		TextView tv_weekday = (TextView) findViewById(R.id.tv_weekday);
		TextView tv_static = (TextView) findViewById(R.id.tv_static);
		// The month part needs +1 for display: ss[1] "0" gives month 1 and mstr "01", and a day of
		// "5" gives dstr "05".
		String[] ss = ds.split("-");
		// the stored month is zero-based
		int month = Integer.parseInt(ss[1]) + 1;
		int date = Integer.parseInt(ss[2]);
		String mstr = month < 10 ? "0" + month : "" + month;
		String dstr = date < 10 ? "0" + date : "" + date;
		String month_year = ss[0] + getString(R.string.attach_year) + mstr
				+ getString(R.string.attach_month);
		tv_year_month.setText(month_year);
		tv_date.setText(dstr);
		// Calendar.DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes this array.
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cld_today = Calendar.getInstance(TimeZone.getDefault());
		// The clone keeps the current time of day, so after the date fields are set compareTo
		// returns 0 exactly when the shown day is today.
		Calendar cld = (Calendar) cld_today.clone();
		cld.set(Calendar.YEAR, Integer.parseInt(ss[0]));
		cld.set(Calendar.MONTH, Integer.parseInt(ss[1]));
		cld.set(Calendar.DATE, Integer.parseInt(ss[2]));
		tv_weekday.setText(weeks[cld.get(Calendar.DAY_OF_WEEK) - 1]);
		isToday = cld.compareTo(cld_today) == 0;
		lv = (ListView) findViewById(R.id.lv_diary);
		// Newest picks first, by descending _id.
		c = db.getmDB().query(
				"my_select",
				new String[] { "_id", "time", "title", "options", "selectnum",
						"exp", "reselect" }, "time=?", new String[] { ds },
				null, null, "_id DESC");
		adapter = new DiaryDayAdapter(this, c,
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, handler, colorId,
				isToday);
		lv.setAdapter(adapter);
		tv_static.setText(c.getCount() + getString(R.string.attach_selection));

		View v_top = findViewById(R.id.rl_top);
		int colorCount = Constant.colors.length;
		// The modulo wraps colorId into the palette, so any non-negative color index is usable.
		v_top.setBackgroundColor(Constant.colors[colorId % colorCount]);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on each invalidateOptionsMenu, so clearing first avoids adding a
		// second upload item.
		menu.clear();
		if (!isUploaded()) {
			MenuItem item = menu.add(Menu.NONE, UPLOAD, Menu.NONE, "");
			item.setIcon(R.drawable.upload);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public void delItem() {
		db.del("my_select", "_id", delId);
		updateListData();
	}

	private void reselectItem(int id, final int count) {
		// A positive count shows an alert and leaves the row as it is; only a zero count starts
		// the redraw task.
		if (count > 0) {
			Crouton.makeText(this, R.string.info_no_reselect, Style.ALERT)
					.show();
		} else {
			new AsyncReselect().execute(id);
		}
	}

	private void changeExpression(int id, int exp) {
		// Mood values cycle through 0 to 4: exp 2 becomes "3", and exp 4 wraps to "0".
		String expression = (exp + 1) % 5 + "";
		db.updateData("my_select", "_id", id, new String[] { "exp" },
				new String[] { expression });
		updateListData();
	}

	private void updateListData() {
		c = db.getmDB().query(
				"my_select",
				new String[] { "_id", "time", "title", "options", "selectnum",
						"exp", "reselect" }, "time=?", new String[] { ds },
				null, null, "_id DESC");
		// CursorAdapter.changeCursor closes the previous cursor, so each refresh releases the old
		// query.
		adapter.changeCursor(c);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case UPLOAD:
			if (!isUploaded()) {
				checkToken();
			}
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void checkToken() {
		// refreshtoken sets isTokenValid, which decides between uploading now and asking the user
		// to log in.
		refreshtoken();
		if (isTokenValid) {
			uploadDiary();
		} else {
			if (dialogLogin == null) {
				dialogLogin = new DialogLogin();
			}
			dialogLogin.show(fm, "dialog");
		}
	}

	public void uploadDiary() {
		String titlestr = null;
		// This query has no ordering and reads the date from its first row, so it assumes the day
		// has at least one pick; isUploaded hides the menu for an empty day.
		Cursor cr = db.getmDB().query(
				"my_select",
				new String[] { "_id", "time", "title", "options", "selectnum",
						"exp", "isUpload" }, "time=?", new String[] { ds },
				null, null, null);
		cr.moveToFirst();
		String timestr = cr.getString(cr.getColumnIndex("time"));
		String[] timegroup = timestr.split("-");
		// Rebuilds the display date with the month shifted back to one-based, so a stored month
		// "0" shows as 1.
		timestr = Integer.parseInt(timegroup[0])
				+ getString(R.string.attach_year)
				+ (Integer.parseInt(timegroup[1]) + 1)
				+ getString(R.string.attach_month)
				+ Integer.parseInt(timegroup[2])
				+ getString(R.string.attach_date);
		int len = cr.getCount();
		uploadIds = new int[len];
		String html = tablestr[0];
		// The cursor advances at the end of each pass, and the break stops the loop once it runs
		// past the last row.
		for (int i = 0; i < len; i++) {
			uploadIds[i] = cr.getInt(cr.getColumnIndex("_id"));
			if (titlestr == null) {
				titlestr = cr.getString(cr.getColumnIndex("title"));
			} else {
				// Titles are joined with a full-width comma to form part of the backup subject.
				titlestr += "，" + cr.getString(cr.getColumnIndex("title"));
			}
			html += "<tr>";
			html += tdindex[0] + (i + 1) + tdindex[1];
			String itemprefix = tditem[0];
			// Row i swaps in colorstr[i % 3], so rows 0 and 3 share "00ba9e" and row 1 gets
			// "72c78b".
			itemprefix = itemprefix.replace("00ba9e", colorstr[i
					% colorstr.length]);
			html += itemprefix;
			html += itemtitle[0] + cr.getString(cr.getColumnIndex("title"))
					+ itemtitle[1];
			html += "<ol>";
			String jarrstr = cr.getString(cr.getColumnIndex("options"));
			try {
				JSONArray jarr = new JSONArray(jarrstr);
				int optionCount = jarr.length();
				int selectnum = cr.getInt(cr.getColumnIndex("selectnum"));
				for (int index = 0; index < optionCount; index++) {
					// The option at the stored selectnum index gets the larger-font item; the
					// others use plain li tags.
					if (index == selectnum) {
						html += listr[0] + jarr.getString(index) + listr[1];
					} else {
						html += "<li>" + jarr.getString(index) + "</li>";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			html += "</ol>";
			html += tditem[1];
			html += "</tr>";
			if (!cr.moveToNext()) {
				break;
			}
		}
		html += tablestr[1];
		cr.close();
		String token = app.getSpString(R.string.key_pelredor_token);
		// The subject joins the date, all the titles and the app name; the HTML table is the body.
		Web.getInstance().sendMap(
				timestr + "，" + titlestr + "，" + getString(R.string.app_name),
				html, token, new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {
						super.callback(url, object, status);
						// A failed request marks nothing, so the day can be backed up again.
						if (object == null || status.getCode() != 200) {
							return;
						}
						Crouton.makeText(DiaryActivity.this,
								R.string.info_success_backup, Style.INFO)
								.show();
						for (int id : uploadIds) {
							db.updateData("my_select", "_id", id,
									new String[] { "isUpload" },
									new String[] { Constant.DB_YES });
						}
						// Rebuilding the menu makes isUploaded run again, and the upload item
						// disappears once the rows are marked.
						invalidateOptionsMenu();
					}
				});
	}

	/**
	 * Only the newest row's isUpload flag is checked; a true result hides the upload item.
	 */
	private boolean isUploaded() {
		Cursor cr = db.getmDB().query(
				"my_select",
				new String[] { "_id", "time", "title", "options", "selectnum",
						"exp", "isUpload" }, "time=?", new String[] { ds },
				null, null, "_id DESC");
		cr.moveToFirst();
		if (cr.getCount() == 0) {
			// A day without picks has nothing to back up.
			cr.close();
			return true;
		} else {
			if (cr.getString(cr.getColumnIndex("isUpload")).equals(Constant.DB_YES)) {
				cr.close();
				return true;
			} else {
				cr.close();
				return false;
			}
		}
	}

	private void refreshtoken() {
		isTokenValid = false;
		long expire = app.getSpLong(R.string.key_pelredor_expire);
		// The stored expiry is compared with the time in milliseconds, and the token counts as
		// valid only while more than 600000 ms (ten minutes) remain.
		if (expire > 0 && expire - System.currentTimeMillis() > 10 * 60 * 1000) {
			isTokenValid = true;
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token",
					app.getSpString(R.string.key_pelredor_token));
			params.put("fr", "2");
			params.put("uuid", Utils.getUUID(this));
			Web.getInstance().refreshToken(
					"http://api.selector.example/account/refreshtoken", params,
					new Web.CallBack() {
						@Override
						public void setUserInfo(JSONObject json) {
							try {
								// Saves the new token, uid and expiry, so a later call can take
								// the cached path above.
								app.setSpString(R.string.key_pelredor_token,
										json.getString("tokenid"));
								app.setSpString(R.string.key_pelredor_uid,
										json.getString("uid"));
								app.setSpLong(R.string.key_pelredor_expire,
										json.getLong("expire"));
								isTokenValid = true;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail() {
						}
					});
		}
	}

	/**
	 * Redraws one pick at random in the background and then posts RESELECT_FINISH to refresh the
	 * list.
	 */
	private class AsyncReselect extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			Cursor c = db.getmDB().query("my_select",
					new String[] { "_id", "options", "selectnum" },
					"_id=" + params[0], null, null, null, null);
			c.moveToFirst();
			String optionsJson = c.getString(c.getColumnIndex("options"));
			try {
				JSONArray jarr = new JSONArray(optionsJson);
				int opCount = jarr.length();
				// An empty options array leaves the row unchanged but still reports success.
				if (opCount > 0) {
					Random ran = new Random();
					// r falls in 0 to opCount-1; with three options it is 0, 1 or 2 and may equal
					// the current pick, and "reselect" is set to "1".
					int r = ran.nextInt(opCount);
					db.updateData("my_select", "_id", params[0], new String[] {
							"selectnum", "reselect" }, new String[] { r + "",
							"1" });
				}
				c.close();
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				c.close();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handler.sendEmptyMessageDelayed(RESELECT_FINISH, 3000);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the choosing dialog is showing before the
			// background query starts.
			if (dialogChoosing == null) {
				dialogChoosing = new DialogChoosing();
			}
			dialogChoosing.show(fm, "dialog");
		}
	}
}

/*
 * Shows the stored templates in a staggered grid backed by a database cursor and reacts to
 * per-item actions. TemplatesAdapter gets the Handler built in onAttach, and handleMessage routes
 * each message by what, with the template id in arg1, to activate, delete, edit or "choose".
 * onAttach must run before onCreateView, because setList needs both the handler and db. Every
 * change, and every resume, re-queries the table in AsyncDB and swaps the adapter's cursor.
 * Deleting takes two steps: the DEL message stores delId and asks MainActivity for a confirm
 * dialog, and delitem later deletes that stored id.
 */
package com.pelredor.whatson.selector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.activity.CreateActivity;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.adapter.TemplatesAdapter;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogChoosing;
import com.pelredor.whatson.selector.utils.Utils;
import com.pelredor.whatson.selector.view.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class TemplatesFragment extends BaseFragment {
	public final static String TAG = "TemplatesFragment";

	/**
	 * Message codes read from msg.what in the handler made in onAttach.
	 */
	public final static int ACTIVATE = 0;
	public final static int DEL = 1;
	public final static int EDIT = 2;
	public final static int SEND = 3;
	
	StaggeredGridView gv;
	TemplatesAdapter adapter;
	ImageView iv_no_data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fgm_templates, null);

		gv = (StaggeredGridView) v.findViewById(R.id.gv_template);
		final int[] size = Utils.getScreenSize(getActivity());
		// One column per full 600 pixels of screen width, with at least one. For example, 1440
		// gives 2 and 500 gives 1.
		int num = (int) Math.max(1, Math.floor(size[0] / 600));
		setList();

		gv.setColumnCount(num);

		iv_no_data = (ImageView) v.findViewById(R.id.iv_no_data);
		android.view.ViewGroup.LayoutParams lp = iv_no_data.getLayoutParams();
		// The empty-state image takes 70% of each screen side, so 1080x1920 gives 756x1344.
		lp.width = (int) (size[0] * 0.7);
		lp.height = (int) (size[1] * 0.7);
		iv_no_data.setLayoutParams(lp);
		Utils.parseSvg(R.raw.no_data_template, iv_no_data, getActivity());

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	Handler handler;
	DBManager db;
	@Override
	public void onAttach(final Activity ac) {
		super.onAttach(ac);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ACTIVATE:
					updateActivation(msg.arg1);
					break;
				case DEL:
					// The id is kept, because delitem runs later, after the user confirms in
					// MainActivity's dialog.
					delId = msg.arg1;
					if (ac instanceof MainActivity) {
						((MainActivity) ac).showDelTemplateDialog();
					}

					break;
				case EDIT:
					editItem(msg.arg1);
					break;
				case SEND:
					makeChoice(msg.arg1);
					break;
				}
			}
		};
		db = DBManager.getInstance();
	}

	/**
	 * One option index is drawn uniformly from the template's JSON options array and saved as a
	 * new my_select row with exp "0", type AUTO_GEN and isUpload DB_NO. For example, 4 options and
	 * a random value of 0.6 give floor(2.4) = 2.
	 */
	private void makeChoice(int id) {
		Cursor c = db.getmDB().query("my_templates",
				new String[] { "_id", "title", "options", "repeat", "isActive" },
				"_id=" + id, null, null, null, null);
		c.moveToFirst();
		Calendar cld = Calendar.getInstance(TimeZone.getDefault());
		String title = c.getString(c.getColumnIndex("title"));
		String options = c.getString(c.getColumnIndex("options"));
		// Calendar.MONTH counts from 0, and the same year-month-day text is built in AsyncWait, so
		// the stored time and the date passed to DiaryActivity match.
		String time = cld.get(Calendar.YEAR) + "-" + cld.get(Calendar.MONTH)
				+ "-" + cld.get(Calendar.DATE);
		try {
			JSONArray jarr = new JSONArray(options);
			double len = jarr.length();
			int sel = (int) Math.floor(Math.random() * len);
			db.insertData("my_select", new String[] { "time", "title",
					"options", "selectnum", "exp", "type", "isUpload" },
					new String[] { time, title, options, sel + "", "0",
							Constant.AUTO_GEN, Constant.DB_NO });
			
			// This runs only after a successful insert, and an options string that fails to parse
			// shows no dialog and opens nothing.
			new AsyncWait().execute();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		c.close();
	}
	
	/**
	 * Shows the "choosing" dialog for a fixed 3-second sleep, then opens DiaryActivity for today's
	 * date.
	 */
	private class AsyncWait extends AsyncTask<Void, Void, Void> {
		DialogChoosing dialogLoading = new DialogChoosing();
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Closed during the wait: the screen and its dialog are gone, so nothing opens.
			if (!isAdded()) {
				return;
			}
			// Allowing state loss, as the user may have left the app during the wait.
			dialogLoading.dismissAllowingStateLoss();
			
			Calendar cld = Calendar.getInstance(TimeZone.getDefault());
			String time = cld.get(Calendar.YEAR) + "-" + cld.get(Calendar.MONTH)
					+ "-" + cld.get(Calendar.DATE);
			Bundle b = new Bundle();
			b.putString("date", time);
			Intent intent = new Intent(getActivity(), DiaryActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogLoading.show(getFragmentManager(), "dialog");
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

	private void editItem(int id) {
		Bundle b = new Bundle();
		b.putInt("type", CreateActivity.EDIT_TEMPLATE);
		b.putInt("tid", id);
		Intent intent = new Intent(getActivity(), CreateActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * The stored text is flipped: "true" becomes "false", and any other value, including "false",
	 * becomes "true".
	 */
	private void updateActivation(int id) {
		Cursor c = db.getData("my_templates", "_id",
				new String[] { "isActive" }, id);
		c.moveToFirst();

		db.updateData("my_templates", "_id", id, new String[] { "isActive" },
				new String[] { (!(c.getString(c.getColumnIndex("isActive"))
						.equals("true"))) + "" });

		c.close();

		Crouton.makeText(getActivity(),
				R.string.info_succeed_change_activation, Style.INFO).show();

		new AsyncDB().execute();
	}

	private int delId;

	public void delitem() {
		db.del("my_templates", "_id", delId);
		Crouton.makeText(getActivity(), R.string.info_succeed_del_template,
				Style.INFO).show();
		new AsyncDB().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// The first resume comes right after onCreateView, so the list is queried twice. This
		// guard only skips refreshes before any view exists.
		if (gv != null)
			new AsyncDB().execute();
	}

	private void setList() {
		Cursor c = db.getmDB().query(
				"my_templates",
				new String[] { "_id", "title", "options", "repeat", "isActive" },
				null, null, null, null, "_id DESC");
		c.moveToFirst();

		// A recreated view gets a new adapter, so the old one's cursor is closed.
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		adapter = new TemplatesAdapter(getActivity(), c, 2, handler);
		gv.setAdapter(adapter);
	}

	/**
	 * The query runs off the main thread. A SUCCESS result (at least one row) hides the
	 * empty-state image, and FAIL shows it.
	 */
	private class AsyncDB extends AsyncTask<Void, Integer, Integer> {
		Cursor c;
		int SUCCESS = 0, FAIL = -1;

		@Override
		protected Integer doInBackground(Void... params) {
			c = db.getmDB().query(
					"my_templates",
					new String[] { "_id", "title", "options", "repeat",
							"isActive" }, null, null, null, null, "_id DESC");
			c.moveToFirst();
			return c.getCount() > 0 ? SUCCESS : FAIL;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The fresh cursor takes over the grid even when it is empty, so deleted rows
			// disappear.
			adapter.changeCursor(c);

			if (result == SUCCESS) {
				iv_no_data.setVisibility(View.GONE);
			} else {
				iv_no_data.setVisibility(View.VISIBLE);
			}
		}
	}
}

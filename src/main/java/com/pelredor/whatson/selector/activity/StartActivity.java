/*
 * Runs the launch screen: it opens the database, upgrades old tables, prepares default settings
 * and animation frames, then either asks for a local password or goes on to fill the diary. On
 * first run AsyncDB loads starter templates from assets and then starts AsyncAutoDiary; later runs
 * start AsyncAutoDiary directly. AsyncAutoDiary writes one diary entry per active template
 * scheduled for today's weekday, then posts a delayed message to the handler, which opens
 * MainActivity and finishes this screen. When a password is stored, DialogFillPass is shown and
 * checkPass handles the result instead.
 */
package com.pelredor.whatson.selector.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogFillPass;
import com.pelredor.whatson.selector.dialog.DialogLoading;
import com.pelredor.whatson.selector.utils.FileUtils;
import com.pelredor.whatson.selector.utils.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the
	 * activity; it only acts on TIME_TO_GO.
	 */
	Handler handler;
	private static final int TIME_TO_GO = 4096;
	private static final int MSG_OK = 4097;


	DBManager db;

	DialogLoading loadingDialog;
	DialogFillPass dialogFillPass;
	private final int DIALOG_FILL_PW = 1002;

	public StartActivity(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case TIME_TO_GO:
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					finish();
					break;
				}
			}
		};
	}
	/**
	 * Order matters: the database must be open before updateVal runs its schema checks, and
	 * initialVar's default folder setting and animation frames are ready before any background
	 * task starts.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);

		//打开数据库
		db = DBManager.getInstance();
		db.open();

		setView();
		initialVar();
		updateVal();
		// 检测用户本地密码
		String pass = app.getSpString(R.string.key_user_local_pass);
		// An empty stored password skips the password dialog; key_init_db tells whether the
		// starter templates were already loaded.
		if (pass.equals("")) {
			if(!app.getSpBoolean(R.string.key_init_db)){
				new AsyncDB().execute();
			}else{
				//自动写diary
				new AsyncAutoDiary().execute();
			}
		} else {
			// The password dialog is created once and reused.
			if (dialogFillPass == null) {
				dialogFillPass = new DialogFillPass();
			}
			dialogFillPass.show(fm, "dialog");
		}
	}

	/**
	 * Entry point for the password result: a correct password goes straight to MainActivity
	 * without running AsyncAutoDiary, a wrong one only shows an alert and keeps this screen.
	 */
	public void checkPass(boolean isCorrect) {
		if (isCorrect) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			Crouton.makeText(this, R.string.info_incorrect_pass, Style.ALERT)
					.show();
		}
	}

	/**
	 * Creates the app folders and a one-entry default folder list when none is stored, and loads
	 * the ten selection animation frames into the shared static Constant.frameDrawable array.
	 */
	private void initialVar() {
		FileUtils.initialDir();
		
		//文件夹
		if(app.getSpString(R.string.key_folders).equals("")){
			// The stored folder list is a JSON array of objects with a name field, starting with
			// the localized default folder.
			JSONArray jarr = new JSONArray();
			JSONObject json = new JSONObject();
			try {
				json.put("name", getString(R.string.attach_default_folder));
				jarr.put(json);
				app.setSpString(R.string.key_folders, jarr.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		//动效
		Constant.frameDrawable[0] = getResources().getDrawable(R.drawable.ani_fish_selecting00);
		Constant.frameDrawable[1] = getResources().getDrawable(R.drawable.ani_fish_selecting01);
		Constant.frameDrawable[2] = getResources().getDrawable(R.drawable.ani_fish_selecting02);
		Constant.frameDrawable[3] = getResources().getDrawable(R.drawable.ani_fish_selecting03);
		Constant.frameDrawable[4] = getResources().getDrawable(R.drawable.ani_fish_selecting04);
		Constant.frameDrawable[5] = getResources().getDrawable(R.drawable.ani_fish_selecting05);
		Constant.frameDrawable[6] = getResources().getDrawable(R.drawable.ani_fish_selecting06);
		Constant.frameDrawable[7] = getResources().getDrawable(R.drawable.ani_fish_selecting07);
		Constant.frameDrawable[8] = getResources().getDrawable(R.drawable.ani_fish_selecting08);
		Constant.frameDrawable[9] = getResources().getDrawable(R.drawable.ani_fish_selecting09);
	}

	/**
	 * Schema upgrades for databases created before these columns existed; each check runs on every
	 * launch but only acts when the column is missing.
	 */
	private void updateVal() {
		Cursor cursor;
		// 升级数据库添加字段
		boolean isHaveColumn = db.checkColumnExists(db.getmDB(), "my_select", "type");
		if (!isHaveColumn) {
			// A freshly added column is null in every row, so every existing selection is marked
			// as generated from a template.
			db.getmDB().execSQL("ALTER TABLE my_select ADD COLUMN type TEXT");
			cursor = db.getmDB().query("my_select",
					new String[] { "_id", "type" }, "type IS null",
					null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));

				db.updateData("my_select", "_id", id, new String[] {"type"},
						new String[] { Constant.AUTO_GEN });
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		// 升级my_template数据库,添加文件夹字段
		boolean isHaveColumn1 = db.checkColumnExists(db.getmDB(), "my_templates", "folder");
		if (!isHaveColumn1) {
			// Existing templates are moved into the localized default folder.
			db.getmDB().execSQL("ALTER TABLE my_templates ADD COLUMN folder TEXT");
			cursor = db.getmDB()
					.query("my_templates", new String[] { "_id", "folder" },
							"folder IS null", null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));

				db.updateData("my_templates", "_id", id, new String[] { "folder" },
						new String[] { getString(R.string.attach_default_folder) });
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		//upload标识位
		if(!db.checkColumnExists(db.getmDB(), "my_select", "isUpload")){
			// Existing selections are marked as not uploaded.
			db.getmDB().execSQL("ALTER TABLE my_select ADD COLUMN isUpload TEXT");
			cursor = db.getmDB().query("my_select", new String[] { "_id","isUpload" },
					"isUpload IS null", null, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				
				db.updateData("my_select", "_id", id, new String[] { "isUpload" },
						new String[] { Constant.DB_NO });
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	private void setView() {
		ImageView iv_title = (ImageView) findViewById(R.id.iv_title);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_title
				.getLayoutParams();
		int[] size = Utils.getScreenSize(this);
		// Width is a fifth of the screen and height four times that width; a 1080 px wide screen
		// gives 216 by 864.
		params.width = size[0] / 5;
		params.height = params.width<<2;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iv_title.setLayoutParams(params);
		Utils.parseSvg(R.raw.preface_tie, iv_title, this);
		
		
		ImageView iv_coin = (ImageView)findViewById(R.id.iv_coin);
		// The coin starts 180 px below its place and slides up over 500 ms, overshooting slightly
		// before it settles.
		TranslateAnimation t_ani = new TranslateAnimation(0, 0, 180, 0);
		t_ani.setRepeatCount(0);
		t_ani.setDuration(500);
		t_ani.setInterpolator(new OvershootInterpolator());
		iv_coin.startAnimation(t_ani);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Looks up the table name in sqlite_master; true only when at least one matching row exists.
	 */
	private boolean checkIfTableExist(DBManager db, String tbname) {
		Cursor cursor = db.getmDB().rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { tbname });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	/** 初始化数据库 **/
	class AsyncDB extends AsyncTask<Void, Void, Void> {
		long start;

		@Override
		protected void onPostExecute(Void result) {
			// The diary task starts whether or not the template import succeeded.
			super.onPostExecute(result);
			//执行自动写diary
			new AsyncAutoDiary().execute();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			start = System.currentTimeMillis();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 获得初始化数据库模板
			String tempStr = Utils.getFromAssets("initial_templates.txt",
					StartActivity.this);

			try {
				// The asset holds an array of folder objects, each with a folder name and a
				// templates array whose items supply title, options, repeat and isActive.
				JSONArray jarr = new JSONArray(tempStr);
				DBManager db = DBManager.getInstance();
				// Existing templates are cleared first, so a repeated import does not leave
				// duplicates.
				if (checkIfTableExist(db, "my_templates")) {
					db.getmDB().delete("my_templates", null, null);
				}

				JSONObject json;
				JSONArray tarr;
				JSONObject itemObj;
				final int len = jarr.length();
				int tlen, i, j;
				for (i = 0; i < len; i++) {
					json = jarr.getJSONObject(i);
					String folderName = json.getString("folder");
					tarr = json.getJSONArray("templates");
					tlen = tarr.length();
					for (j = 0; j < tlen; j++) {
						itemObj = tarr.getJSONObject(j);
						db.insertData("my_templates",
								new String[] { "title", "options", "repeat",
										"isActive", "folder" },
										new String[] { itemObj.getString("title"),
										itemObj.getString("options"),
										itemObj.getString("repeat"),
										itemObj.getString("isActive"), folderName});
					}
				}

				// Set only after every insert succeeds; a JSONException skips it, so the import
				// runs again on the next launch.
				app.setSpBoolean(R.string.key_init_db, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/** 确定自动写入日期dairy **/
	private class AsyncAutoDiary extends AsyncTask<Void, Integer, Integer> {
		DBManager db;
		Random random = new Random();

		@Override
		protected Integer doInBackground(Void... params) {
			// 当日日期
			Calendar cld_today = Calendar.getInstance(TimeZone
					.getDefault());

			// 上次自动创建日期
			Calendar cld_last = Calendar.getInstance();
			// The stored date has the form "year-month-day" with a zero-based month, the same form
			// writeDiary saves, so it can be passed straight to Calendar.set.
			String lastAuto = app
					.getSpString(R.string.key_last_auto_dairy_date);
			if (!lastAuto.equals("")) {
				// 获取上次自动创建日期
				String[] dateParts = lastAuto.split("-");
				// cld_last is created after cld_today and set() keeps its time of day, so a stored
				// date equal to today never counts as before; only an earlier day triggers a
				// write.
				cld_last.set(Integer.parseInt(dateParts[0]),
						Integer.parseInt(dateParts[1]),
						Integer.parseInt(dateParts[2]));
				// 检查上次
				if (cld_last.before(cld_today)) {
					writeDiary(cld_today);
					
				}
			} else {
				writeDiary(cld_today);
			}
			return null;
		}

		/** 获取模板info **/
		private void writeDiary(Calendar cld) {
			// Records whether at least one entry was written, which decides whether today's date
			// is saved.
			boolean isWrite = false;
			db = DBManager.getInstance();
			final Cursor cursor = db.getmDB().query("my_templates",
					new String[] { "_id", "title", "options", "repeat",
							"isActive" }, "isActive='true'", null, null, null,
					null);

			/**
			 * Sunday(1)..Saturday(7) to 0..6
			 */
			int weekday = (cld.get(Calendar.DAY_OF_WEEK) + 6) % 7;

			// 逐个检查选项有没有选择
			String todayStr = cld.get(Calendar.YEAR) + "-"
					+ (cld.get(Calendar.MONTH)) + "-"
					+ cld.get(Calendar.DATE);
			// Only templates with isActive 'true' are read; repeat is a comma list with one "on"
			// or other value per weekday, indexed Sunday 0 to Saturday 6, so a Monday checks index
			// 1.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String[] repeatParts = cursor.getString(
						cursor.getColumnIndex("repeat")).split(",");
				if(repeatParts.length < 7){
					cursor.moveToNext();
					continue;
				}
				// 如果确实选择,则写入之
				if (repeatParts[weekday].equals("on")) {
					// 写入
					String options = cursor.getString(cursor
							.getColumnIndex("options"));
					try {
						JSONArray jarr = new JSONArray(options);
						// Picks the preselected option index at random; a template with three
						// options stores selectnum 0, 1 or 2.
						int s = random.nextInt(jarr.length());
						db.insertData("my_select",
								new String[] { "time", "title", "options",
										"selectnum", "exp", "type", "isUpload", "reselect" },
										new String[] {
										todayStr,
										cursor.getString(cursor
												.getColumnIndex("title")),
										options, s + "", "0",
										Constant.AUTO_GEN, Constant.DB_NO,
										"0" });

						isWrite = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// 检查下一个
				cursor.moveToNext();
			}
			cursor.close();
			// When nothing was written, no date is saved, so the next launch on the same day scans
			// the templates again.
			if (isWrite) {
				app.setSpString(R.string.key_last_auto_dairy_date, todayStr);
			}
		}

		// ********************* dialog *************************//
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is reused and gets its message through arguments before each
			// show.
			if(loadingDialog == null){
				loadingDialog = new DialogLoading();
			}
			Bundle bundle = new Bundle();
			bundle.putString("info", app.getString(R.string.info_writing_diary));
			loadingDialog.setArguments(bundle);
			loadingDialog.show(fm, "dialog");
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			loadingDialog.dismissAllowingStateLoss();
			// Closes the loading dialog and waits 1500 ms before the handler opens MainActivity.
			handler.sendEmptyMessageDelayed(TIME_TO_GO, 1500);
		}

		// ********************* dialog *************************//
	}

}

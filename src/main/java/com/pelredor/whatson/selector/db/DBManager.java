package com.pelredor.whatson.selector.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelredor.whatson.selector.dataobj.AppContext;

/**
 * The app's one database: my_templates holds the choice templates, my_select the diary picks.
 * Every value is stored as text.
 */
public class DBManager {

	private static final String DB_NAME = "selector.db";
	private static DBManager instance;
	private SQLiteDatabase mDB;

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	/** Opens (and on first use creates) the database of the running application. */
	public void open() {
		if (mDB != null) {
			mDB.close();
		}
		mDB = new Helper(AppContext.getInstance()).getWritableDatabase();
	}

	public SQLiteDatabase getmDB() {
		return mDB;
	}

	public boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
		Cursor c = db.query(table, null, null, null, null, null, null, "0");
		boolean exists = c.getColumnIndex(column) != -1;
		c.close();
		return exists;
	}

	public long insertData(String table, String[] cols, String[] vals) {
		return mDB.insert(table, null, values(cols, vals));
	}

	public int updateData(String table, String keyCol, long id, String[] cols, String[] vals) {
		return mDB.update(table, values(cols, vals), keyCol + "=?", new String[] { id + "" });
	}

	public Cursor getData(String table, String keyCol, String[] cols, int id) {
		return mDB.query(table, cols, keyCol + "=?", new String[] { id + "" }, null, null, null);
	}

	public int del(String table, String keyCol, int id) {
		return mDB.delete(table, keyCol + "=?", new String[] { id + "" });
	}

	public Cursor getAll(String table, String[] cols) {
		return mDB.query(table, cols, null, null, null, null, null);
	}

	private ContentValues values(String[] cols, String[] vals) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < cols.length; i++) {
			cv.put(cols[i], vals[i]);
		}
		return cv;
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE my_templates (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
					+ " options TEXT, repeat TEXT, isActive TEXT, folder TEXT)");
			db.execSQL("CREATE TABLE my_select (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT,"
					+ " title TEXT, options TEXT, selectnum TEXT, exp TEXT, type TEXT, isUpload TEXT,"
					+ " reselect TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

package com.pelredor.whatson.selector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.db.DBManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as its users' time passes: the main looper, background tasks and delays. */
public final class Run {

	/**
	 * Runs the main looper, 16 ms of its time a step, while background tasks go on, until done
	 * holds (10 s at most).
	 */
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			later(16);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets millis of real time pass, the main looper running. */
	public static void realTime(int millis) {
		long end = System.currentTimeMillis() + millis;
		until(() -> System.currentTimeMillis() > end);
	}

	/** The user leaves for the home screen: the activity pauses, keeps its state and stops. */
	public static void home(ActivityController<?> controller) {
		controller.pause().saveInstanceState(new Bundle()).stop();
	}

	/** Lets the given time pass on the main looper. */
	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the next activity that activity starts. */
	public static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The texts of all the TextViews below root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		if (root instanceof TextView) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(texts(g.getChildAt(i)));
			}
		}
		return out;
	}

	/** Whether the activity's window shows the string (a Crouton, for example). */
	public static boolean shows(Activity activity, int stringId) {
		shadowOf(Looper.getMainLooper()).idle();
		return texts(activity.getWindow().getDecorView()).contains(activity.getString(stringId));
	}

	/** Today as the app stores it: year-month-day with a zero-based month. */
	public static String today() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DATE);
	}

	/** The main screen on an app whose database the splash has opened. */
	public static ActivityController<MainActivity> openMain() {
		DBManager.getInstance().open();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Taps row position of the list as a user does. */
	public static void clickRow(ListView lv, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position,
				lv.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last under the tag "dialog", as every dialog of the app is. */
	public static Dialog dialog(FragmentActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		activity.getSupportFragmentManager().executePendingTransactions();
		DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		return f == null ? null : f.getDialog();
	}

	/** The first column of what the query returns, one string a row. */
	public static List<String> column(String sql, String... args) {
		Cursor c = DBManager.getInstance().getmDB().rawQuery(sql, args);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	/** Stores a diary pick as the app does. */
	public static long pick(String time, String title, String options, int selectnum, String type) {
		return DBManager.getInstance().insertData("my_select",
				new String[] { "time", "title", "options", "selectnum", "exp", "type", "isUpload", "reselect" },
				new String[] { time, title, options, selectnum + "", "0", type, "no", "0" });
	}

	public static void exec(String sql) {
		DBManager.getInstance().getmDB().execSQL(sql);
	}
}

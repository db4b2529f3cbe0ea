package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.activity.StartActivity;
import com.pelredor.whatson.selector.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	static String today() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DATE);
	}

	/** Launches the app as its launcher does and returns what the splash opens next. */
	static Intent launch() {
		return Run.nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
	}

	static List<String> column(String sql, String... args) {
		Cursor c = DBManager.getInstance().getmDB().rawQuery(sql, args);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	@Test
	public void firstLaunchLoadsStarterTemplatesWritesTodaysPicksOnceAndOpensMain() {
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("Default", "Default", "Default"),
				column("SELECT folder FROM my_templates"));

		// the starter templates: lunch every day, sport on Mon, Wed and Fri, the weekend one off
		List<String> expected = new ArrayList<String>();
		expected.add("What to eat for lunch?");
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY) {
			expected.add("Which sport after work?");
		}
		String picks = "SELECT title FROM my_select WHERE time=? ORDER BY _id";
		assertEquals(expected, column(picks, today()));

		launch();
		assertEquals(expected, column(picks, today()));
		assertEquals(3, column("SELECT _id FROM my_templates").size());
	}
}

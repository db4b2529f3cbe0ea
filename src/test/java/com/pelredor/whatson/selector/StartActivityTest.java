/*
 * Tests the splash's launch work: it seeds three starter templates in the Default folder, writes
 * picks for today from the templates due today, and opens MainActivity. A second launch on the
 * same day writes nothing more. launch() is also used by other tests to start the app the way a
 * user does. The second test checks that a template with too short a repeat list is skipped, and
 * that picks written after the user leaves the splash still count and mark the day done.
 */
package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.activity.StartActivity;
import com.pelredor.whatson.selector.dataobj.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/** Launches the app as its launcher does and returns what the splash opens next. */
	static Intent launch() {
		return Run.nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
	}

	@Test
	public void firstLaunchLoadsStarterTemplatesWritesTodaysPicksOnceAndOpensMain() {
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("Default", "Default", "Default"),
				Run.column("SELECT folder FROM my_templates"));

		// the starter templates: lunch every day, sport on Mon, Wed and Fri, the weekend one off
		List<String> expected = new ArrayList<String>();
		expected.add("What to eat for lunch?");
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts from SUNDAY = 1; on a Monday (2) both lunch and sport are expected,
		// on a Tuesday (3) lunch alone.
		if (weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY) {
			expected.add("Which sport after work?");
		}
		String picks = "SELECT title FROM my_select WHERE time=? ORDER BY _id";
		assertEquals(expected, Run.column(picks, Run.today()));

		// A second launch the same day adds no picks and no templates.
		launch();
		assertEquals(expected, Run.column(picks, Run.today()));
		assertEquals(3, Run.column("SELECT _id FROM my_templates").size());
	}

	@Test
	public void aTemplateWithTooShortARepeatListIsSkippedAndLeavingTheSplashKeepsTodaysPicks() {
		launch();
		// the first starter template, due every day, loses its days
		Run.exec("UPDATE my_templates SET repeat='on,on' WHERE title='What to eat for lunch?'");
		TemplatesTest.template("Tea?", "[\"Green\",\"Black\"]", "on,on,on,on,on,on,on", "true", "Default");
		Run.exec("DELETE FROM my_select");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// Clearing the last auto-diary date lets the splash write today's picks again.
		app.setSpString(R.string.key_last_auto_dairy_date, "");

		// the user leaves the splash while it writes them
		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks queue in this list instead of running, so the splash can go home before
		// its writer runs.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		Run.home(splash);
		// The queued writer runs only after the splash has stopped; the executor is then restored
		// for later tasks.
		background.remove(0).run();
		ShadowPausedAsyncTask.overrideExecutor(null);
		assertEquals(MainActivity.class.getName(), Run.nextStarted(splash.get()).getComponent().getClassName());
		String picks = "SELECT title FROM my_select WHERE time=? AND title IN ('Tea?', 'What to eat for lunch?')";
		assertEquals(Arrays.asList("Tea?"), Run.column(picks, Run.today()));
		// The day is recorded even though the splash was stopped while writing, so the next launch
		// adds nothing.
		assertEquals(Run.today(), app.getSpString(R.string.key_last_auto_dairy_date));
		launch();
		assertEquals(Arrays.asList("Tea?"), Run.column(picks, Run.today()));
	}
}

/*
 * Exercises the creation of templates and one-off choices, template editing, the library's switch,
 * delete and pick-now buttons, and the choosing wait, all under Robolectric. Tests open the
 * database directly or through Run.openMain, and seed rows with template(). They drive
 * CreateActivity through fill and its SAVE menu item, then read results from my_templates and
 * my_select. onlyPickToday checks that the stored index falls within its options, and
 * assertOpensTodaysDiary checks the intent that follows.
 */
package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.activity.CreateActivity;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	/**
	 * Options-menu item id of CreateActivity's save action.
	 */
	static final int SAVE = 0;
	/**
	 * Today's picks as title|options|selectnum|type. onlyPickToday splits on the bar, so titles
	 * and options here must not contain one.
	 */
	static final String PICK = "SELECT title||'|'||options||'|'||selectnum||'|'||type FROM my_select WHERE time=?";

	@After
	public void clearCroutons() {
		Crouton.cancelAllCroutons();
	}

	static CreateActivity create(Intent intent) {
		return Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
	}

	/** Types the title and adds each item with the add button, as a user does. */
	static void fill(CreateActivity create, String title, String... items) {
		((TextView) create.findViewById(R.id.et_title)).setText(title);
		for (String item : items) {
			((TextView) create.findViewById(R.id.actv_item)).setText(item);
			// Each tap adds the typed item. The saved options show later items first: fill with
			// "a", "b" stores ["b","a"].
			create.findViewById(R.id.iv_add_item).performClick();
		}
	}

	/** The one pick stored today, checked to be one of its options, as title|options|type. */
	static String onlyPickToday() throws Exception {
		List<String> rows = Run.column(PICK, Run.today());
		assertEquals(1, rows.size());
		// Worked case: "Lunch|["a","b"]|1|generate from template" splits into four parts. Index 1
		// is below the array length 2, so the check passes, and the index is dropped from the
		// result so callers can compare fixed text.
		String[] p = rows.get(0).split("\\|");
		int selectnum = Integer.parseInt(p[2]);
		assertTrue(selectnum >= 0 && selectnum < new JSONArray(p[1]).length());
		return p[0] + "|" + p[1] + "|" + p[3];
	}

	static void assertOpensTodaysDiary(android.app.Activity from) {
		Intent diary = Run.nextStarted(from);
		assertEquals(DiaryActivity.class.getName(), diary.getComponent().getClassName());
		// The diary opens on today's date in the app's zero-based-month form.
		assertEquals(Run.today(), diary.getStringExtra("date"));
	}

	static long template(String title, String options, String repeat, String isActive, String folder) {
		// Inserts straight into the table, bypassing the UI, and returns insertData's result.
		return DBManager.getInstance().insertData("my_templates",
				new String[] { "title", "options", "repeat", "isActive", "folder" },
				new String[] { title, options, repeat, isActive, folder });
	}

	/** Opens the template library from the drawer. */
	static ActivityController<MainActivity> library() {
		ActivityController<MainActivity> controller = Run.openMain();
		MainActivity main = controller.get();
		// The drawer row is one past the MainActivity index constant, as with the settings row.
		Run.clickRow((ListView) main.findViewById(R.id.lv_menu), 1 + MainActivity.TEMPLATE_LIB);
		// The library fills in asynchronously; the edit button appearing marks the first template
		// row as ready.
		Run.until(() -> main.findViewById(R.id.iv_edit) != null);
		return controller;
	}

	@Test
	public void oneOffChoiceFromDiaryStoresAManualPickAndOpensTodaysDiary() throws Exception {
		MainActivity main = Run.openMain().get();
		shadowOf(main).clickMenuItem(MainActivity.ADD_SELECTION);
		CreateActivity create = create(shadowOf(main).getNextStartedActivity());
		fill(create, "Tea or coffee?", "Tea", "Coffee");
		shadowOf(create).clickMenuItem(SAVE);

		// Options come back in reverse of the typing order, with the manual type.
		assertEquals("Tea or coffee?|[\"Coffee\",\"Tea\"]|generate manually", onlyPickToday());
		assertOpensTodaysDiary(create);
	}

	@Test
	public void prefilledChoiceFromACallerStoresAManualPickAndOpensTodaysDiary() throws Exception {
		DBManager.getInstance().open();
		// Type 1 with title and options preset; saving without touching the screen stores them.
		Intent intent = new Intent().putExtra("type", 1).putExtra("title", "Which bus?")
				.putExtra("options", "[\"12\",\"40\",\"N7\"]");
		CreateActivity create = create(intent);
		shadowOf(create).clickMenuItem(SAVE);

		String pick = onlyPickToday();
		// Only the title and type are pinned, not the stored options text.
		assertTrue(pick, pick.startsWith("Which bus?|") && pick.endsWith("|generate manually"));
		assertOpensTodaysDiary(create);
	}

	@Test
	public void newTemplateGoesToTheDefaultFolderWithTodaysPickOnlyWhenTodayIsOn() throws Exception {
		ActivityController<MainActivity> controller = Run.openMain();
		MainActivity main = controller.get();
		ListView menu = (ListView) main.findViewById(R.id.lv_menu);
		Run.clickRow(menu, 1 + MainActivity.CREATE_TEMPLATE);
		CreateActivity create = create(shadowOf(main).getNextStartedActivity());
		fill(create, "Every day", "a", "b");
		shadowOf(create).clickMenuItem(SAVE);
		// Saving a new template finishes the screen at once.
		assertTrue(create.isFinishing());

		Run.clickRow(menu, 1 + MainActivity.CREATE_TEMPLATE);
		create = create(shadowOf(main).getNextStartedActivity());
		fill(create, "Not today", "c", "d");
		int[] days = { R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
				R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday };
		// DAY_OF_WEEK minus one indexes the Sunday-first array: on a Wednesday (4), days[3] is
		// tv_wednesday, and tapping it turns today off.
		create.findViewById(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
		shadowOf(create).clickMenuItem(SAVE);

		String[] off = "on,on,on,on,on,on,on".split(",");
		// Expected repeat: on a Wednesday the fourth entry becomes off, giving
		// on,on,on,off,on,on,on.
		off[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] = "off";
		assertEquals(Arrays.asList("Every day|[\"b\",\"a\"]|on,on,on,on,on,on,on|true|Default",
				"Not today|[\"d\",\"c\"]|" + String.join(",", off) + "|true|Default"),
				Run.column("SELECT title||'|'||options||'|'||repeat||'|'||isActive||'|'||folder FROM my_templates ORDER BY _id"));
		// Only the template due today produces a pick, marked as generated from a template.
		assertEquals("Every day|[\"b\",\"a\"]|generate from template", onlyPickToday());

		// On resume, MainActivity shows the templates fragment and the creation crouton.
		controller.pause().resume();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("TemplatesFragment").isAdded());
		assertTrue(Run.shows(main, R.string.info_succeed_creating_template));
	}

	@Test
	public void editKeepsTheFolderAndTheOrderOfTheOptions() {
		DBManager.getInstance().open();
		// Folder "Work" and the mixed repeat must survive an edit unchanged.
		template("Lunch", "[\"a\",\"b\",\"c\"]", "on,off,on,off,on,off,on", "true", "Work");
		MainActivity main = library().get();
		main.findViewById(R.id.iv_edit).performClick();
		CreateActivity edit = create(Run.nextStarted(main));
		List<String> rows = Run.texts(edit.findViewById(R.id.lv));
		// Other text precedes the items in the list, so the check starts at the first numbered
		// row. Stored items keep their order here, unlike items added by fill.
		assertEquals(Arrays.asList("1. a", "2. b", "3. c"), rows.subList(rows.indexOf("1. a"), rows.size()));
		shadowOf(edit).clickMenuItem(SAVE);

		assertEquals(Arrays.asList("Lunch|[\"a\",\"b\",\"c\"]|on,off,on,off,on,off,on|Work"),
				Run.column("SELECT title||'|'||options||'|'||repeat||'|'||folder FROM my_templates"));
	}

	@Test
	public void onOffSwitchFlipsTheTemplate() {
		DBManager.getInstance().open();
		template("Lunch", "[\"a\",\"b\"]", "on,on,on,on,on,on,on", "true", "Default");
		MainActivity main = library().get();
		main.findViewById(R.id.iv_activation).performClick();
		// The switch writes asynchronously, so the test waits for the crouton, then for the value
		// to flip back.
		Run.until(() -> Run.shows(main, R.string.info_succeed_change_activation));
		assertEquals(Arrays.asList("false"), Run.column("SELECT isActive FROM my_templates"));
		main.findViewById(R.id.iv_activation).performClick();
		Run.until(() -> Run.column("SELECT isActive FROM my_templates").contains("true"));
	}

	@Test
	public void deleteRemovesTheTemplateAfterTheConfirm() {
		DBManager.getInstance().open();
		template("Lunch", "[\"a\",\"b\"]", "on,on,on,on,on,on,on", "true", "Default");
		MainActivity main = library().get();
		main.findViewById(R.id.iv_del).performClick();
		// Cancelling the confirm dialog keeps the row.
		Run.dialog(main).findViewById(R.id.btn_cancel).performClick();
		assertEquals(1, Run.column("SELECT _id FROM my_templates").size());

		main.findViewById(R.id.iv_del).performClick();
		Run.dialog(main).findViewById(R.id.btn_ok).performClick();
		assertEquals(0, Run.column("SELECT _id FROM my_templates").size());
		// Once the last template is gone, the empty-state image shows.
		Run.until(() -> main.findViewById(R.id.iv_no_data).isShown());
	}

	@Test
	public void pickNowStoresATemplatePickAndOpensTodaysDiary() throws Exception {
		DBManager.getInstance().open();
		// Pick-now works even on a template that is inactive and off every day.
		template("Lunch", "[\"a\",\"b\"]", "off,off,off,off,off,off,off", "false", "Default");
		MainActivity main = library().get();
		main.findViewById(R.id.iv_send).performClick();
		Run.until(() -> !Run.column(PICK, Run.today()).isEmpty());
		assertEquals("Lunch|[\"a\",\"b\"]|generate from template", onlyPickToday());
		assertOpensTodaysDiary(main);
	}

	@Test
	public void leavingDuringTheChoosingWaitKeepsThePickAndOpensTheDiaryOnlyIfTheScreenLives() {
		DBManager.getInstance().open();
		template("Lunch", "[\"a\",\"b\"]", "off,off,off,off,off,off,off", "false", "Default");
		ActivityController<MainActivity> controller = library();
		MainActivity main = controller.get();
		main.findViewById(R.id.iv_send).performClick();
		// One looper step lets the click start its work before the screen goes home.
		Run.later(16);
		Run.home(controller);
		// 3.5 s of real time covers the choosing wait; the diary still opens although the activity
		// was stopped.
		Run.realTime(3500);
		assertOpensTodaysDiary(main);

		ActivityController<CreateActivity> oneOff = Robolectric.buildActivity(CreateActivity.class,
				new Intent().putExtra("type", 0)).setup();
		fill(oneOff.get(), "Tea or coffee?", "Tea", "Coffee");
		shadowOf(oneOff.get()).clickMenuItem(SAVE);
		Run.later(16);
		Run.home(oneOff);
		Run.realTime(3500);
		assertOpensTodaysDiary(oneOff.get());

		// the library is closed during the wait
		controller.restart().resume();
		// This time the screen is destroyed during the wait: it starts nothing, yet its pick is
		// stored, making three picks today, one per run.
		main.findViewById(R.id.iv_send).performClick();
		Run.later(16);
		controller.pause().stop().destroy();
		Run.realTime(3500);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(3, Run.column(PICK, Run.today()).size());
	}

	@Test
	public void deleteOnARecycledRowRemovesTheItemThatRowShows() throws Exception {
		DBManager.getInstance().open();
		CreateActivity create = create(new Intent().putExtra("type", 0));
		fill(create, "Tea or coffee?", "Tea", "Coffee", "Milk");
		ListView lv = (ListView) create.findViewById(R.id.lv);
		ListAdapter items = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// the list scrolled: the row made for the first item now shows the third
		View row = items.getView(2, items.getView(0, null, lv), lv);
		String third = ((JSONObject) items.getItem(2)).getString("item");
		// Deleting from the recycled row must drop the third item, not the first.
		row.findViewById(R.id.iv_del).performClick();
		Run.later(16);
		assertEquals(2, items.getCount());
		for (int i = 0; i < 2; i++) {
			assertNotEquals(third, ((JSONObject) items.getItem(i)).getString("item"));
		}
	}

	@Test
	public void homeAsksBeforeDroppingInputAndClosesAtOnceWithout() {
		DBManager.getInstance().open();
		Intent oneOff = new Intent().putExtra("type", 0);
		CreateActivity empty = create(oneOff);
		// With nothing typed, the home button finishes the screen at once.
		shadowOf(empty).clickMenuItem(android.R.id.home);
		assertTrue(empty.isFinishing());

		CreateActivity typed = create(oneOff);
		((TextView) typed.findViewById(R.id.actv_item)).setText("half an item");
		shadowOf(typed).clickMenuItem(android.R.id.home);
		assertFalse(typed.isFinishing());
		// Half-typed text makes home ask first; confirming drops the input and finishes.
		Run.dialog(typed).findViewById(R.id.btn_ok).performClick();
		assertTrue(typed.isFinishing());
	}

	@Test
	public void saveAlertsOnAMissingTitleTooFewItemsOrNoDayAndStoresNothing() {
		DBManager.getInstance().open();
		// Type 2 gives the form whose save checks the weekdays and writes to my_templates.
		CreateActivity create = create(new Intent().putExtra("type", 2));
		shadowOf(create).clickMenuItem(SAVE);
		assertTrue(Run.shows(create, R.string.info_no_title));

		Crouton.cancelAllCroutons();
		// The title check passes despite the padding spaces, so the alert moves on to the single
		// item being too few.
		fill(create, "  Lunch ", "a");
		shadowOf(create).clickMenuItem(SAVE);
		assertTrue(Run.shows(create, R.string.info_items_required));

		Crouton.cancelAllCroutons();
		// fill appends, so "b" joins "a" for two items; every day is then tapped off, leaving only
		// the weekday check to fail.
		fill(create, "Lunch", "b");
		for (int day : new int[] { R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
				R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday }) {
			create.findViewById(day).performClick();
		}
		shadowOf(create).clickMenuItem(SAVE);
		assertTrue(Run.shows(create, R.string.info_at_least_on_activated_day));
		assertFalse(create.isFinishing());
		assertEquals(0, Run.column("SELECT _id FROM my_templates").size());
	}
}

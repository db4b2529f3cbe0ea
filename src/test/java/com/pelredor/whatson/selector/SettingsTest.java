/*
 * Drives the settings screen under Robolectric as a user would: the local password dialogs,
 * template and diary export and import round trips through external storage, the import screens'
 * alerts, and the tutorial row. Each test reads its outcome from shared preferences through the
 * application, from the database through Run.column, and from the crouton texts in the window.
 * Croutons are cancelled after each test and between steps, so a stale alert cannot satisfy the
 * next check. Import screens are built from the intent that the settings row started.
 */
package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.activity.ImportDiaryActivity;
import com.pelredor.whatson.selector.activity.ImportTemplateActivity;
import com.pelredor.whatson.selector.activity.IntroActivity;
import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.activity.StartActivity;
import com.pelredor.whatson.selector.dataobj.AppContext;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Row positions in the settings list, passed to clickRow and sub. sub reads getChildAt(row),
	 * so a position equals a child index only while the list is unscrolled.
	 */
	static final int PASS = 0, EXP_TEMPL = 2, IMP_TEMPL = 3, EXP_DIARY = 4, IMP_DIARY = 5, TUTORIAL = 6;
	/**
	 * Options-menu item ids clicked on the import screens.
	 */
	static final int IMPORT = 0, SELECT_ALL = 1;
	/**
	 * Each row is flattened to one pipe-joined string in _id order, so a round trip compares whole
	 * rows, in insertion order, with a single list equality.
	 */
	static final String TEMPLATES = "SELECT title||'|'||options||'|'||repeat||'|'||isActive||'|'||folder FROM my_templates ORDER BY _id";
	static final String PICKS = "SELECT time||'|'||title||'|'||options||'|'||selectnum||'|'||exp||'|'||type||'|'||isUpload FROM my_select ORDER BY _id";

	@After
	public void clearCroutons() {
		// A crouton left queued could be found by the next test's shows check.
		Crouton.cancelAllCroutons();
	}

	/** The settings list, reached as a user does: launch, then the drawer's Settings row. */
	static ListView settings(MainActivity main) {
		// After the click, R.id.lv is looked up on the activity, so it resolves to the list that
		// the drawer's chosen screen now shows.
		Run.clickRow((ListView) main.findViewById(R.id.lv_menu), 1 + MainActivity.SETTINGS);
		return (ListView) main.findViewById(R.id.lv);
	}

	static MainActivity launchMain() {
		// Waits for the splash to start its next activity and builds MainActivity from that
		// intent, so the database and first-launch data are in place as on a real start.
		return Robolectric.buildActivity(MainActivity.class, StartActivityTest.launch()).setup().get();
	}

	static void type(Dialog d, int id, String text) {
		((TextView) d.findViewById(id)).setText(text);
	}

	static String sub(ListView lv, int row) {
		// One 16 ms step of the main looper lets posted work, such as a list refresh, run before
		// the subtitle is read.
		Run.later(16);
		return ((TextView) lv.getChildAt(row).findViewById(R.id.tv_sub)).getText().toString();
	}

	static AppContext app() {
		// The cast holds only if the test application is AppContext, whose preference helpers the
		// tests use to set and read the password.
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void launchWithAPasswordAsksForItAlertsOnAWrongOneAndOpensMainOnTheRightOne() {
		// With a stored password, the splash asks for it before opening anything.
		app().setSpString(R.string.key_user_local_pass, "1234");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Dialog ask = Run.dialog(start);
		// A wrong entry alerts, leaves the splash open and starts nothing.
		type(ask, R.id.et_input, "0000");
		ask.findViewById(R.id.btn_ok).performClick();
		assertTrue(Run.shows(start, R.string.info_incorrect_pass));
		assertFalse(start.isFinishing());
		assertNull(shadowOf(start).getNextStartedActivity());

		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ask = Run.dialog(start);
		type(ask, R.id.et_input, "1234");
		ask.findViewById(R.id.btn_ok).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void passwordIsSetChangedOnlyWithTheOldOneAndTwoEqualNewOnesThenCleared() {
		MainActivity main = Run.openMain().get();
		ListView lv = settings(main);
		assertEquals("No password", sub(lv, PASS));

		Run.clickRow(lv, PASS);
		Dialog set = Run.dialog(main);
		// Spaces around the input are trimmed: " 1234 " is stored as "1234".
		type(set, R.id.et_input, " 1234 ");
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals("1234", app().getSpString(R.string.key_user_local_pass));
		assertEquals(main.getString(R.string.menu_sub_hv_pass), sub(lv, PASS));
		assertTrue(Run.shows(main, R.string.info_success_set_pass));

		// The case table: a wrong old password, a mismatched new pair, a valid change to 5678,
		// then 5678 with two empty fields, which clears the password. stored holds the preference
		// expected after each row.
		String[][] tries = { { "9999", "5678", "5678" }, { "1234", "5678", "5679" }, { "1234", "5678", "5678" },
				{ "5678", "", "" } };
		int[] answers = { R.string.info_incorrect_old_pass, R.string.info_different_pass,
				R.string.info_success_set_pass, R.string.info_clear_pass };
		String[] stored = { "1234", "1234", "5678", "" };
		for (int i = 0; i < tries.length; i++) {
			// Each round starts with no croutons, so shows sees only this round's answer.
			Crouton.cancelAllCroutons();
			Run.clickRow(lv, PASS);
			Dialog change = Run.dialog(main);
			type(change, R.id.et_old, tries[i][0]);
			type(change, R.id.et_new1, tries[i][1]);
			type(change, R.id.et_new2, tries[i][2]);
			change.findViewById(R.id.btn_ok).performClick();
			assertTrue(Run.shows(main, answers[i]));
			assertEquals(stored[i], app().getSpString(R.string.key_user_local_pass));
			// Only the two failing rows are followed by the cancel button; after the change and
			// the clear, the row is clicked again without it.
			if (i < 2) {
				change.findViewById(R.id.btn_cancel).performClick();
			}
		}
		assertEquals("No password", sub(lv, PASS));
	}

	/**
	 * Opens the import screen from its settings row, ticks every file with the select action
	 * (its first tap selects none, the second all) and imports them.
	 */
	static void importAll(MainActivity main, ListView lv, int row, Class<? extends Activity> screen) {
		Run.clickRow(lv, row);
		// The import screen is built from the intent that the settings row started, not from a
		// bare one, so it gets whatever that intent carries.
		Activity imp = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView files = (ListView) imp.findViewById(R.id.lv_files);
		// Exactly one file must be listed, which assumes storage held nothing before this test's
		// export.
		assertEquals(1, files.getCount());
		shadowOf(imp).clickMenuItem(SELECT_ALL);
		shadowOf(imp).clickMenuItem(SELECT_ALL);
		shadowOf(imp).clickMenuItem(IMPORT);
		// Import completes asynchronously; the screen finishing marks the end, and until keeps the
		// looper running meanwhile.
		Run.until(imp::isFinishing);
	}

	@Test
	public void exportedTemplatesComeBackIntoTheirFolderOnAFreshDatabase() {
		// Export and import both need external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = launchMain();
		List<String> before = Run.column(TEMPLATES);
		ListView lv = settings(main);
		Run.clickRow(lv, EXP_TEMPL);
		assertTrue(Run.shows(main, R.string.info_succeed_export_template));

		// Emptying the table makes the import the only source of the rows compared next, folder
		// included.
		Run.exec("DELETE FROM my_templates");
		importAll(main, lv, IMP_TEMPL, ImportTemplateActivity.class);
		assertEquals(before, Run.column(TEMPLATES));
	}

	@Test
	public void exportedDiaryComesBackOnAFreshDatabase() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = launchMain();
		// A manual pick ensures the exported diary holds at least one row with known fields.
		Run.pick("2025-2-5", "Tea?", "[\"Green\",\"Black\"]", 1, "generate manually");
		List<String> before = Run.column(PICKS);
		ListView lv = settings(main);
		Run.clickRow(lv, EXP_DIARY);
		assertTrue(Run.shows(main, R.string.info_succeed_export_dairy));

		Run.exec("DELETE FROM my_select");
		importAll(main, lv, IMP_DIARY, ImportDiaryActivity.class);
		assertEquals(before, Run.column(PICKS));
	}

	static void file(String dir, String name, String text) throws Exception {
		// Files go under the external storage directory at pelredor/select/<dir>; mkdirs creates
		// the path on first use.
		File d = new File(Environment.getExternalStorageDirectory(), "pelredor/select/" + dir);
		d.mkdirs();
		FileWriter w = new FileWriter(new File(d, name));
		w.write(text);
		w.close();
	}

	@Test
	public void importAlertsWithoutSdCardWithNothingTickedAndOnAWronglyNamedFile() throws Exception {
		// Storage is still unmounted here, so the import screen alerts about the SD card as soon
		// as it is set up.
		Run.openMain();
		ImportTemplateActivity noCard = Robolectric.buildActivity(ImportTemplateActivity.class).setup().get();
		assertTrue(Run.shows(noCard, R.string.info_no_sdcard));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both files hold an empty JSON array; the test expects importing the first listed file on
		// either screen to raise the wrong-name alert.
		file("template", "select_template_bak_Default.txt", "[]");
		file("diary", "select_diary.txt", "[]");
		Crouton.cancelAllCroutons();
		ImportTemplateActivity templates = Robolectric.buildActivity(ImportTemplateActivity.class).setup().get();
		// Nothing is ticked yet, so import alerts that no file is available.
		shadowOf(templates).clickMenuItem(IMPORT);
		assertTrue(Run.shows(templates, R.string.info_no_files_available));

		Crouton.cancelAllCroutons();
		// Tapping the first file ticks it; the wrong-name alert arrives asynchronously, hence
		// until rather than a single check.
		Run.clickRow((ListView) templates.findViewById(R.id.lv_files), 0);
		shadowOf(templates).clickMenuItem(IMPORT);
		Run.until(() -> Run.shows(templates, R.string.info_no_file_name_wrong));

		Crouton.cancelAllCroutons();
		ImportDiaryActivity diary = Robolectric.buildActivity(ImportDiaryActivity.class).setup().get();
		Run.clickRow((ListView) diary.findViewById(R.id.lv_files), 0);
		shadowOf(diary).clickMenuItem(IMPORT);
		Run.until(() -> Run.shows(diary, R.string.info_no_file_name_wrong));
		// Neither screen finishes after an alert.
		assertFalse(templates.isFinishing() || diary.isFinishing());
	}

	@Test
	public void diaryImportOfABrokenFileBeforeAGoodOneAlertsAndStaysOpen() throws Exception {
		Run.openMain();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The first file holds an object with only a time, the second an empty array. With both
		// ticked, the failure alert must show and the screen must stay open.
		file("diary", "select_diary_bak_1.txt", "[{\"time\":\"2025-2-5\"}]");
		file("diary", "select_diary_bak_2.txt", "[]");
		ImportDiaryActivity diary = Robolectric.buildActivity(ImportDiaryActivity.class).setup().get();
		shadowOf(diary).clickMenuItem(SELECT_ALL);
		shadowOf(diary).clickMenuItem(SELECT_ALL);
		shadowOf(diary).clickMenuItem(IMPORT);
		Run.until(() -> Run.shows(diary, R.string.info_fail_import));
		assertFalse(diary.isFinishing());
	}

	@Test
	public void tutorialRowOpensTheIntroPage() {
		MainActivity main = Run.openMain().get();
		// The tutorial row starts IntroActivity, which loads the bundled intro.html into its
		// WebView and is titled Tutorial.
		Run.clickRow(settings(main), TUTORIAL);
		Intent intent = shadowOf(main).getNextStartedActivity();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
		WebView wv = (WebView) intro.findViewById(R.id.wv);
		assertEquals("file:///android_asset/intro.html", shadowOf(wv).getLastLoadedUrl());
		assertTrue(com.pelredor.whatson.selector.utils.Utils.getFromAssets("intro.html", intro).contains("<h1>How it works</h1>"));
		assertEquals("Tutorial", intro.getTitle());
	}
}

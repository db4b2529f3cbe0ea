package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelredor.whatson.selector.activity.CreateActivity;
import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	static final String AUTO = "generate from template", MANUAL = "generate manually";

	@After
	public void clearCroutons() {
		Crouton.cancelAllCroutons();
	}

	/** The texts the month list shows once it has loaded, header first. */
	static List<String> monthList(MainActivity main, int rows) {
		ListView lv = (ListView) main.findViewById(R.id.lv_diary);
		Run.until(() -> lv.getChildCount() > rows);
		return Run.texts(lv);
	}

	static String month(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, offset);
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH);
	}

	/** Chooses a month (1 to 12) in the calendar action's dialog. */
	static void chooseMonth(MainActivity main, int year, int month) {
		shadowOf(main).clickMenuItem(MainActivity.CAL);
		View dialog = Run.dialog(main).findViewById(R.id.np1).getRootView();
		((NumberPicker) dialog.findViewById(R.id.np1)).setValue(year);
		((NumberPicker) dialog.findViewById(R.id.np2)).setValue(month);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void monthListShowsThisMonthsDaysNewestFirstWithManualPicksHighlighted() {
		DBManager.getInstance().open();
		Run.pick(month(0) + "-1", "Lunch?", "[\"Rice\",\"Soup\"]", 1, AUTO);
		Run.pick(month(0) + "-2", "Film?", "[\"Alien\",\"Up\"]", 0, AUTO);
		Run.pick(month(0) + "-2", "Tea?", "[\"Green\",\"Black\"]", 1, MANUAL);
		Run.pick(month(-1) + "-2", "Last month", "[\"x\",\"y\"]", 0, AUTO);
		Run.pick(month(1) + "-1", "Next month", "[\"x\",\"y\"]", 0, AUTO);
		MainActivity main = Run.openMain().get();

		List<String> texts = monthList(main, 2);
		String[] ym = month(0).split("-");
		String mm = String.format("%02d", Integer.parseInt(ym[1]) + 1);
		assertEquals(Arrays.asList("» " + ym[0] + "/" + mm,
				mm + "/", "02", texts.get(3), "Q: Film?\nA: Alien\n\nQ: Tea?\nA: Black",
				mm + "/", "01", texts.get(7), "Q: Lunch?\nA: Soup"), texts);

		TextView day2 = (TextView) ((ListView) main.findViewById(R.id.lv_diary)).getChildAt(1).findViewById(R.id.tv_titles);
		Spanned s = (Spanned) day2.getText();
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("\n\nQ: Tea?\nA: Black", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
		assertFalse(main.findViewById(R.id.iv_no_data).isShown());
	}

	@Test
	public void monthDialogListsTheChosenMonthAndAMonthWithoutPicksShowsTheNoDataImage() {
		DBManager.getInstance().open();
		Run.pick("2025-2-5", "Lunch?", "[\"Rice\",\"Soup\"]", 0, AUTO);
		MainActivity main = Run.openMain().get();
		Run.until(() -> main.findViewById(R.id.iv_no_data).isShown());

		chooseMonth(main, 2025, 3);

		List<String> texts = monthList(main, 1);
		assertEquals(Arrays.asList("» 2025/03", "03/", "05", "Wen.", "Q: Lunch?\nA: Rice"), texts);
		assertFalse(main.findViewById(R.id.iv_no_data).isShown());
	}

	@Test
	public void theShownMonthStaysUntilTheChosenOneHasLoaded() {
		DBManager.getInstance().open();
		Run.pick(month(0) + "-1", "Lunch?", "[\"Rice\",\"Soup\"]", 1, AUTO);
		Run.pick("2025-2-5", "Tea?", "[\"Green\",\"Black\"]", 0, AUTO);
		Run.pick("2025-2-6", "Tea?", "[\"Green\",\"Black\"]", 1, AUTO);
		MainActivity main = Run.openMain().get();
		ListView lv = (ListView) main.findViewById(R.id.lv_diary);
		monthList(main, 1);

		// the chosen month loads in the background, here when the test runs it
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		chooseMonth(main, 2025, 3);
		Run.clickRow(lv, 1);
		assertEquals(month(0) + "-1", shadowOf(main).getNextStartedActivity().getStringExtra("date"));
		while (!background.isEmpty()) {
			background.remove(0).run();
		}
		assertEquals(lv.getCount(), lv.getAdapter().getCount());

		Run.later(16);
		assertEquals(Arrays.asList("» 2025/03", "03/", "06"), monthList(main, 2).subList(0, 3));
	}

	@Test
	public void homeOpensTheDrawerAndItsRowsSwitchFragmentTitleAndFirstTutorials() {
		MainActivity main = Run.openMain().get();
		// the first start's tutorial: its add button opens a one-off choice
		Run.dialog(main).findViewById(R.id.iv_btn_add).performClick();
		Intent oneOff = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateActivity.class.getName(), oneOff.getComponent().getClassName());
		assertEquals(0, oneOff.getIntExtra("type", -1));

		DrawerLayout dl = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		shadowOf(main).clickMenuItem(android.R.id.home);
		for (int i = 0; i < 100 && !dl.isDrawerOpen(Gravity.LEFT); i++) {
			Run.later(16);
			dl.computeScroll();
		}
		assertTrue(dl.isDrawerOpen(Gravity.LEFT));

		ListView menu = (ListView) main.findViewById(R.id.lv_menu);
		Run.clickRow(menu, 1 + MainActivity.TEMPLATE_LIB);
		assertEquals("Template library", main.getActionBar().getTitle());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TemplatesFragment"));
		assertTrue(Run.dialog(main).isShowing());
		Run.dialog(main).dismiss();

		Run.clickRow(menu, 1 + MainActivity.SETTINGS);
		assertEquals("Settings", main.getActionBar().getTitle());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("OptionsFragment"));

		Run.clickRow(menu, 1 + MainActivity.TEMPLATE_LIB);
		assertEquals(null, Run.dialog(main));
		Run.clickRow(menu, 1 + MainActivity.DIARY);
		assertEquals("Diary", main.getActionBar().getTitle());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DiaryFragment"));
	}

	@Test
	public void backTwiceWithinTwoSecondsQuitsOnceOnlyHints() throws Exception {
		MainActivity main = Run.openMain().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.info_click_again_to_quit), ShadowToast.getTextOfLatestToast());

		Thread.sleep(2100);
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	/** Opens a day of the month list as a user does. */
	static DiaryActivity openDay(String date) {
		MainActivity main = Run.openMain().get();
		monthList(main, 1);
		Run.clickRow((ListView) main.findViewById(R.id.lv_diary), 1);
		Intent day = shadowOf(main).getNextStartedActivity();
		assertEquals(date, day.getStringExtra("date"));
		return Robolectric.buildActivity(DiaryActivity.class, day).setup().get();
	}

	@Test
	public void dayScreenShowsItsPicksWithTheChosenOptionHighlighted() {
		DBManager.getInstance().open();
		Run.pick(month(0) + "-1", "Lunch?", "[\"Rice\",\"Soup\",\"Bread\"]", 1, AUTO);
		Run.pick(month(0) + "-1", "Tea?", "[\"Green\",\"Black\"]", 0, MANUAL);
		DiaryActivity day = openDay(month(0) + "-1");

		assertEquals("2 picks", ((TextView) day.findViewById(R.id.tv_static)).getText().toString());
		assertEquals("01", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
		ListView lv = (ListView) day.findViewById(R.id.lv_diary);
		Run.until(() -> lv.getChildCount() == 2);
		TextView lunch = (TextView) lv.getChildAt(1).findViewById(R.id.tv_options);
		assertEquals("1. Rice\n 2. Soup \n3. Bread", lunch.getText().toString());
		Spanned s = (Spanned) lunch.getText();
		ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
		assertEquals("\n 2. Soup ", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.ll_reselect).getVisibility());
	}

	@Test
	public void moodCyclesFromZeroToFourAndBack() {
		DBManager.getInstance().open();
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\"]", 1, AUTO);
		DiaryActivity day = openDay(Run.today());
		StringBuilder seen = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			day.findViewById(R.id.iv_expression).performClick();
			Run.later(16);
			seen.append(Run.column("SELECT exp FROM my_select").get(0));
		}
		assertEquals("12340", seen.toString());
	}

	@Test
	public void reselectChangesTodaysPickOnceThenAlerts() {
		DBManager.getInstance().open();
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\",\"Bread\"]", 1, AUTO);
		DiaryActivity day = openDay(Run.today());
		assertTrue(day.findViewById(R.id.iv_reselect).isShown());

		day.findViewById(R.id.iv_reselect).performClick();
		Run.until(() -> Run.column("SELECT reselect FROM my_select").contains("1") && Run.dialog(day) == null);
		int selectnum = Integer.parseInt(Run.column("SELECT selectnum FROM my_select").get(0));
		assertTrue(selectnum >= 0 && selectnum < 3);

		day.findViewById(R.id.iv_reselect).performClick();
		assertTrue(Run.shows(day, R.string.info_no_reselect));
		assertEquals(Arrays.asList(selectnum + "|1"), Run.column("SELECT selectnum||'|'||reselect FROM my_select"));
	}

	@Test
	public void reselectLeftDuringTheWaitStillChangesThePick() {
		DBManager.getInstance().open();
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\",\"Bread\"]", 1, AUTO);
		ActivityController<DiaryActivity> day = Robolectric.buildActivity(DiaryActivity.class,
				new Intent().putExtra("date", Run.today()).putExtra("color", 0)).setup();
		day.get().findViewById(R.id.iv_reselect).performClick();
		Run.later(16);
		Run.home(day);
		Run.realTime(3500);
		assertEquals(Arrays.asList("1"), Run.column("SELECT reselect FROM my_select"));
	}

	@Test
	public void deleteRemovesThePickAfterTheConfirm() {
		DBManager.getInstance().open();
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\"]", 1, AUTO);
		DiaryActivity day = openDay(Run.today());
		day.findViewById(R.id.iv_del).performClick();
		Run.dialog(day).findViewById(R.id.btn_cancel).performClick();
		assertEquals(1, Run.column("SELECT _id FROM my_select").size());

		day.findViewById(R.id.iv_del).performClick();
		Run.dialog(day).findViewById(R.id.btn_ok).performClick();
		assertEquals(0, Run.column("SELECT _id FROM my_select").size());
		ListView lv = (ListView) day.findViewById(R.id.lv_diary);
		Run.until(() -> lv.getChildCount() == 0);
	}
}

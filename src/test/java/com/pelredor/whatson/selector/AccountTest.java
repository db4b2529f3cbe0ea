package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.selector.activity.DiaryActivity;
import com.pelredor.whatson.selector.activity.MainActivity;
import com.pelredor.whatson.selector.dataobj.AppContext;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.utils.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static final int ACCOUNT = 1;
	AccountServer server;

	@Before
	public void startServer() throws Exception {
		server = new AccountServer(0);
		System.setProperty("selector.api", server.address());
	}

	@After
	public void stopServer() {
		System.clearProperty("selector.api");
		server.stop();
		Crouton.cancelAllCroutons();
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	static String account() {
		return app().getSpString(R.string.key_pelredor_nick) + "|" + app().getSpString(R.string.key_pelredor_uid)
				+ "|" + (app().getSpLong(R.string.key_pelredor_expire) > System.currentTimeMillis());
	}

	/** Opens the login dialog from the settings' account row and sends what is typed. */
	static Dialog login(MainActivity main, String email, String pw) {
		Run.clickRow((ListView) main.findViewById(R.id.lv_menu), 1 + MainActivity.SETTINGS);
		Run.clickRow((ListView) main.findViewById(R.id.lv), ACCOUNT);
		Dialog d = Run.dialog(main);
		((TextView) d.findViewById(R.id.et_email)).setText(email);
		((TextView) d.findViewById(R.id.et_pw)).setText(pw);
		d.findViewById(R.id.btn_ok).performClick();
		return d;
	}

	@Test
	public void loginFromSettingsStoresTheAccountAndShowsTheNick() {
		MainActivity main = Run.openMain().get();
		Dialog d = login(main, "amy@example.com", "secret");
		Run.until(() -> !d.isShowing());
		assertEquals("amy|1|true", account());
		assertTrue(app().getSpString(R.string.key_pelredor_token).length() > 0);
		ListView lv = (ListView) main.findViewById(R.id.lv);
		Run.later(16);
		assertEquals("Signed in: amy", ((TextView) lv.getChildAt(ACCOUNT).findViewById(R.id.tv_sub)).getText().toString());
		assertTrue(Run.shows(main, R.string.info_success_login));
	}

	@Test
	public void refusedOrInvalidLoginAlertsAndStoresNothingAndRegisterOpensTheBrowser() throws Exception {
		// amy's account exists with another password
		register(server, "amy@example.com", "secret");
		MainActivity main = Run.openMain().get();
		int before = server.requests();
		Dialog d = login(main, "amy@example.com", "guess");
		Run.until(() -> Run.shows(main, R.string.info_fail_in_login));
		assertEquals("||false", account());
		assertEquals(before + 1, server.requests());

		Crouton.cancelAllCroutons();
		Dialog again = login(main, "amy-at-example", "secret");
		assertTrue(Run.shows(main, R.string.info_invalid_email));
		assertEquals(before + 1, server.requests());
		assertEquals("||false", account());

		again.findViewById(R.id.tv_register).performClick();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertNotNull(browser.getData());
	}

	@Test
	public void backupWithoutATokenAsksToLogInThenUploadsTheDay() {
		DBManager.getInstance().open();
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\"]", 1, "generate from template");
		Run.pick(Run.today(), "Tea?", "[\"Green\",\"Black\"]", 0, "generate manually");
		Intent intent = new Intent().putExtra("date", Run.today()).putExtra("color", 0);
		DiaryActivity day = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
		assertNotNull(shadowOf(day).getOptionsMenu().findItem(DiaryActivity.UPLOAD));

		shadowOf(day).clickMenuItem(DiaryActivity.UPLOAD);
		Dialog d = Run.dialog(day);
		((TextView) d.findViewById(R.id.et_email)).setText("bob@example.com");
		((TextView) d.findViewById(R.id.et_pw)).setText("pw");
		d.findViewById(R.id.btn_ok).performClick();
		Run.until(() -> Run.column("SELECT isUpload FROM my_select").equals(Arrays.asList("yes", "yes")));

		assertEquals(1, server.backups().size());
		Map<String, String> backup = server.backups().get(0);
		assertEquals(app().getSpString(R.string.key_pelredor_token), backup.get("token"));
		for (String shown : new String[] { "Lunch?", "Rice", "Soup", "Tea?", "Green", "Black" }) {
			assertTrue(shown, backup.get("page").contains(shown));
		}
		assertTrue(backup.get("title"), backup.get("title").contains("Lunch?") && backup.get("title").contains("Tea?"));
		assertTrue(Run.shows(day, R.string.info_success_backup));
		assertNull(shadowOf(day).getOptionsMenu().findItem(DiaryActivity.UPLOAD));
	}

	@Test
	public void aRefusedBackupMarksNothingAndADayWithoutPicksOffersNone() {
		DBManager.getInstance().open();
		// a token the app holds as valid and the service no longer knows
		app().setSpString(R.string.key_pelredor_token, "forgotten");
		app().setSpLong(R.string.key_pelredor_expire, System.currentTimeMillis() + 3600000);
		Run.pick(Run.today(), "Lunch?", "[\"Rice\",\"Soup\"]", 1, "generate from template");
		DiaryActivity day = Robolectric.buildActivity(DiaryActivity.class,
				new Intent().putExtra("date", Run.today()).putExtra("color", 0)).setup().get();
		shadowOf(day).clickMenuItem(DiaryActivity.UPLOAD);
		Run.until(() -> server.requests() == 1);
		Run.realTime(1000);
		assertEquals(Arrays.asList("no"), Run.column("SELECT isUpload FROM my_select"));
		assertFalse(Run.shows(day, R.string.info_success_backup));
		assertNotNull(shadowOf(day).getOptionsMenu().findItem(DiaryActivity.UPLOAD));

		DiaryActivity empty = Robolectric.buildActivity(DiaryActivity.class,
				new Intent().putExtra("date", "2025-2-5").putExtra("color", 0)).setup().get();
		assertNull(shadowOf(empty).getOptionsMenu().findItem(DiaryActivity.UPLOAD));
		shadowOf(empty).clickMenuItem(DiaryActivity.UPLOAD);
		Run.realTime(1000);
		assertEquals(1, server.requests());
	}

	/** Creates an account on the stand-in as a first login does. */
	static void register(AccountServer server, String email, String pw) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/account/login").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("email=" + email + "&pw=" + Utils.makeMD5(pw) + "&uuid=x").getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}
}

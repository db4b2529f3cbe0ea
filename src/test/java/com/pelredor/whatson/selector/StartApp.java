package com.pelredor.whatson.selector;

import android.widget.ListView;

import com.pelredor.whatson.selector.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: launches the launcher activity on a fresh app, lets
 * the splash finish and prints what the main screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, StartActivityTest.launch())
				.setup().get();
		Run.until(() -> ((ListView) main.findViewById(R.id.lv_diary)).getChildCount() > 1);
		System.out.println("== " + main.getActionBar().getTitle() + " ==");
		System.out.println("Drawer: " + Run.texts(main.findViewById(R.id.lv_menu)));
		System.out.println(String.join("\n", Run.texts(main.findViewById(R.id.lv_diary))));
	}
}

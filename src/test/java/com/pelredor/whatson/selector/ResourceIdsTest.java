/*
 * Checks that every R field whose name the built resource table resolves holds the same int as
 * that resource. It also requires more than 200 names to resolve, so a run where nothing matches
 * cannot pass with an empty list.
 */
package com.pelredor.whatson.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Every resource aapt built carries the id that the checked-in R.java gives its name. */
	@Test
	public void aaptIdsEqualRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		List<String> wrong = new ArrayList<String>();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			// Styleable fields include int arrays, which getInt cannot read, so those classes are
			// skipped.
			if (type == R.styleable.class || type == R.attr.class) {
				continue;
			}
			for (Field f : type.getFields()) {
				int built = res.getIdentifier(f.getName(), type.getSimpleName(), "com.pelredor.whatson.selector");
				// getIdentifier returns 0 for a name the table lacks, so such fields are neither
				// counted nor compared.
				if (built != 0) {
					found++;
					if (built != f.getInt(null)) {
						wrong.add(type.getSimpleName() + "." + f.getName());
					}
				}
			}
		}
		assertEquals(new ArrayList<String>(), wrong);
		assertTrue("resources found: " + found, found > 200);
	}
}

/*
 * Shared app-wide values: file and directory path pieces, backup file name prefixes, yes/no
 * markers, scale factors, a five-color palette, screen size slots and a cache for animation
 * frames. Most members are compile-time constants. The screen size fields and the contents of the
 * frame array can change while the app runs.
 */
package com.pelredor.whatson.selector.dataobj;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Constant {
	public static final int EXP_0 = 0;
	public static final int EXP_1 = 1;
	public static final int EXP_2 = 2;
	public static final int EXP_3 = 3;
	public static final int EXP_4 = 4;
	public static final boolean LOG = true;
	public static final String DIR = "/pelredor/select";
	public static final String FILE_DIARY = "/diary";
	public static final String FILE_TEMP = "/template";
	public static final String WEB_PREFIX="http://image.sampleco.example/sampleco_neo/select/appdata/";
	public static final String TEMP_PREFIX = "select_template_bak_";
	public static final String DIARY_PREFIX = "select_diary_bak_";
	public static final String AUTO_GEN = "generate from template";
	public static final String MANUAL = "generate manually";
	public static final String DB_NO = "no";
	public static final String DB_YES = "yes";
	public final static float DIALOG_SCALE = 0.8f; 
	public final static float TOAST_HEIGHT_SCALE = -0.2f; 
	/**
	 * Not final and start at 0, and nothing in this class assigns them, so anything that reads
	 * them must allow for zero.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	/**
	 * Parsed once, when the class is first loaded, into packed ARGB ints.
	 */
	public static final int[] colors = new int[] {
    	Color.parseColor("#00a0e8"),
    	Color.parseColor("#c24a66"),
    	Color.parseColor("#963482"),
    	Color.parseColor("#ffb67f"),
    	Color.parseColor("#4e294f")
    };
	/**
	 * Ten slots that stay null until DialogChoosing.checkDrawable fills them; after that every
	 * choosing dialog reuses the same Drawable objects.
	 */
	public final static Drawable[] frameDrawable = new Drawable[10];
}

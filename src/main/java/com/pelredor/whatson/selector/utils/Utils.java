package com.pelredor.whatson.selector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVGParser;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Utils {

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Activity ac) {
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static void parseSvg(int rawId, ImageView iv, Context ctx) {
		iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		iv.setImageDrawable(getDrawableFromSvg(rawId, ctx));
	}

	public static Drawable getDrawableFromSvg(int rawId, Context ctx) {
		return SVGParser.getSVGFromResource(ctx.getResources(), rawId).createPictureDrawable();
	}

	/** The whole text of an asset file, or "" when it can't be read. */
	public static String getFromAssets(String name, Context ctx) {
		try {
			return FileUtils.read(ctx.getAssets().open(name));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** An id of this installation, made once and kept. */
	public static String getUUID(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String makeMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}

/*
 * Stand-in for the svg-android library's parser, which no package registry serves: it reads a raw
 * SVG resource with com.caverock:androidsvg.
 */
package com.larvalabs.svgandroid;

import android.content.res.Resources;

public class SVGParser {

	public static SVG getSVGFromResource(Resources resources, int resId) {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, resId));
		} catch (com.caverock.androidsvg.SVGParseException e) {
			throw new IllegalArgumentException("not an SVG: resource " + resId, e);
		}
	}
}

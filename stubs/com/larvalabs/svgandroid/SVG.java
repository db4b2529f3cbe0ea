/*
 * Stand-in for the svg-android library's parsed picture, which no package registry serves: it
 * renders with com.caverock:androidsvg.
 */
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

public class SVG {

	private final com.caverock.androidsvg.SVG svg;

	SVG(com.caverock.androidsvg.SVG svg) {
		this.svg = svg;
	}

	public PictureDrawable createPictureDrawable() {
		return new PictureDrawable(svg.renderToPicture());
	}
}

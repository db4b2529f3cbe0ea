/*
 * Non-cancelable dialog that plays a looping ten-frame animation while a selection is in progress.
 * The frames come from the static cache in Constant, which is filled on first use and shared by
 * later instances. The animation is stopped when the dialog is dismissed or cancelled.
 */
package com.pelredor.whatson.selector.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;

public class DialogChoosing extends DialogFragment{
	/**
	 * Frame duration in milliseconds; with ten frames, one loop lasts 10 × 100 = 1000 ms.
	 */
	final int TIME = 100;
	AnimationDrawable ad;
	
	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialogNoTitle);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choosing, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// Must run before the addFrame calls below, because the first dialog shown would otherwise
		// read null slots from the cache.
		checkDrawable();
		ad = new AnimationDrawable();

		
		ad.addFrame(Constant.frameDrawable[0], TIME);
		ad.addFrame(Constant.frameDrawable[1], TIME);
		ad.addFrame(Constant.frameDrawable[2], TIME);
		ad.addFrame(Constant.frameDrawable[3], TIME);
		ad.addFrame(Constant.frameDrawable[4], TIME);
		ad.addFrame(Constant.frameDrawable[5], TIME);
		ad.addFrame(Constant.frameDrawable[6], TIME);
		ad.addFrame(Constant.frameDrawable[7], TIME);
		ad.addFrame(Constant.frameDrawable[8], TIME);
		ad.addFrame(Constant.frameDrawable[9], TIME);
		
		ImageView v = (ImageView) view.findViewById(R.id.v);
		// Renders this view with a software layer rather than a hardware one.
		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		v.setImageDrawable(ad);
		// Looping mode, so the animation keeps running until onDismiss or onCancel stops it.
		ad.setOneShot(false);
		ad.start();
		
		return dialog;
	}
	
	// Frames are loaded once and cached in the shared static array
	private void checkDrawable(){
		// Only slot 0 is tested, because all ten slots are filled together; if slot 0 is set, the
		// rest are assumed set too.
		if (Constant.frameDrawable[0] == null) {
			Constant.frameDrawable[0] = getResources().getDrawable(R.drawable.ani_fish_selecting00);
			Constant.frameDrawable[1] = getResources().getDrawable(R.drawable.ani_fish_selecting01);
			Constant.frameDrawable[2] = getResources().getDrawable(R.drawable.ani_fish_selecting02);
			Constant.frameDrawable[3] = getResources().getDrawable(R.drawable.ani_fish_selecting03);
			Constant.frameDrawable[4] = getResources().getDrawable(R.drawable.ani_fish_selecting04);
			Constant.frameDrawable[5] = getResources().getDrawable(R.drawable.ani_fish_selecting05);
			Constant.frameDrawable[6] = getResources().getDrawable(R.drawable.ani_fish_selecting06);
			Constant.frameDrawable[7] = getResources().getDrawable(R.drawable.ani_fish_selecting07);
			Constant.frameDrawable[8] = getResources().getDrawable(R.drawable.ani_fish_selecting08);
			Constant.frameDrawable[9] = getResources().getDrawable(R.drawable.ani_fish_selecting09);
		}
	}
	
	/**
	 * Stops the shared AnimationDrawable so it does not keep cycling after the dialog closes; the
	 * null check covers a dismiss before onCreateDialog ran.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (ad != null) { ad.stop(); }
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (ad != null) { ad.stop(); }
	}

}

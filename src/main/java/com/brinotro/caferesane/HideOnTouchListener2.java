/*
 * On any touch, cancels both fade animations and hides the given layout at once, without
 * animating.
 */
package com.brinotro.caferesane;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class HideOnTouchListener2 implements View.OnTouchListener {

	private final Animation fadeIn, fadeOut;
	private final RelativeLayout layout;
	
	final DownloadsNewsViewActivity activity;
	
	HideOnTouchListener2(DownloadsNewsViewActivity activity, Animation fadeIn, Animation fadeOut, RelativeLayout layout){
		this.activity = activity;
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
		this.layout = layout;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {

		fadeIn.cancel();
		fadeOut.cancel();

		layout.setVisibility(View.GONE);

		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}

}

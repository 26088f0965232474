/*
 * On any touch, cancels both fade animations and hides the layout at once. It returns false, so
 * the touched view still handles the event.
 */
package com.brinotro.caferesane;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class TouchHideListener implements View.OnTouchListener {
	
	final NewsPaperViewActivity activity;
	private final Animation fadeInAnimation;
	private final Animation fadeOutAnimation;
	private final RelativeLayout layout;
	
	TouchHideListener(NewsPaperViewActivity activity, Animation fadeInAnimation,
			Animation fadeOutAnimation, RelativeLayout layout) {
		this.activity = activity;
		this.fadeInAnimation = fadeInAnimation;
		this.fadeOutAnimation = fadeOutAnimation;
		this.layout = layout;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Both fades are cancelled first, stopping any that is running before visibility is set to
		// GONE.
		fadeInAnimation.cancel();
		fadeOutAnimation.cancel();
		layout.setVisibility(View.GONE);
		return false;
	}
	
}

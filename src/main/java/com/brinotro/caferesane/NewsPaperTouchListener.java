/*
 * Feeds each touch event on its view into the activity's gestureDetector without consuming it.
 */
package com.brinotro.caferesane;

import android.view.MotionEvent;
import android.view.View;

final class NewsPaperTouchListener implements View.OnTouchListener {
	
    final NewsPaperViewActivity activity;
	
	NewsPaperTouchListener(NewsPaperViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		activity.gestureDetector.onTouchEvent(motionEvent);
		return false; // continue other pager listeners work
	}
	
}

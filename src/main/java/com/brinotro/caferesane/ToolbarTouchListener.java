/*
 * Passes every touch on the toolbar to the activity's gesture detector, then returns false so the
 * view still receives the event.
 */
package com.brinotro.caferesane;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener implements View.OnTouchListener {

	final DownloadsNewsViewActivity activity;
	
	ToolbarTouchListener(DownloadsNewsViewActivity activity){
		this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}

}

/*
 * Touch handler for the flip-hint overlay. The first touch stores false under the IsNoR and isDLGF
 * preferences, stops both fade animations, hides the overlay, brings back the action bar if it is
 * hidden, and shows the flip warning dialog.
 */
package com.brinotro.caferesane;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.brinotro.model.prefs.SharedPrefs;

final class HideOnTouchListener implements View.OnTouchListener {

		final MainMenuViewActivity activity;
		
		final private Animation fadeInAnimation;
		final private Animation fadeOutAnimation;
		final private RelativeLayout layout;
		
		HideOnTouchListener(MainMenuViewActivity mainMenuViewActivity, Animation fadeInAnimation,
				Animation fadeOutAnimation, RelativeLayout flipHintLayout) {
			this.activity = mainMenuViewActivity;
			this.fadeInAnimation = fadeInAnimation;
			this.fadeOutAnimation = fadeOutAnimation;
			this.layout = flipHintLayout;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			SharedPrefs sp = new SharedPrefs(MainMenuViewActivity.appContext);
			sp.putFalse("IsNoR");
			// Both animations are cancelled before hiding, so neither fade keeps running on the
			// hidden layout.
			fadeInAnimation.cancel();
			fadeOutAnimation.cancel();
			layout.setVisibility(View.GONE);
			if (!activity.getSupportActionBar().isShowing()) {
				activity.getSupportActionBar().show();
			}
			new SharedPrefs(MainMenuViewActivity.appContext).putFalse("isDLGF");
			new WarningFlipDialog(MainMenuViewActivity.appContext).show();
			// Returning false leaves the touch unconsumed, so it still reaches the rest of the
			// view chain.
			return false;
		}
		
	}

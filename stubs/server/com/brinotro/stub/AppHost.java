// A stand-in for the Android host: starts the news server stand-in, then the app's launcher
// activity under Robolectric, starts each activity the app asks for (Robolectric does not), and
// prints the name and visible texts of the screen where the app waits for the user.
package com.brinotro.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotro.caferesane.SplashViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start(18080);
		try {
			Activity screen = follow(Robolectric.buildActivity(SplashViewActivity.class).setup().get());
			System.out.println("== " + screen.getClass().getSimpleName());
			for (String text : visibleTexts(screen.getWindow().getDecorView()))
				System.out.println(text);
		} finally {
			server.stop();
		}
	}

	/** Runs background tasks at once and lets the main looper catch up, time included. */
	public static void settle() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Starts each activity the screen asks for, until one starts none; returns that one. */
	public static Activity follow(Activity screen) throws ClassNotFoundException {
		while (true) {
			settle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null || next.getComponent() == null)
				return screen;
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
	}

	/** The texts of the shown TextViews (buttons included) under view. */
	public static java.util.List<String> visibleTexts(View view) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (!view.isShown())
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}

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
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start(18080);
		try {
			Activity screen = start(SplashViewActivity.class, null);
			System.out.println("== " + screen.getClass().getSimpleName());
			for (String text : visibleTexts(screen.getWindow().getDecorView()))
				System.out.println(text);
		} finally {
			server.stop();
		}
	}

	/** AsyncTask work waiting for the next frame, and work still running on background threads. */
	private static final Queue<Runnable> queued = new ConcurrentLinkedQueue<Runnable>();
	private static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	/** Starts the activity and follows the app until it waits for the user. */
	public static Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		return follow(Robolectric.buildActivity(type, intent).setup().get());
	}

	/**
	 * Lets the app run as a device would: the main looper one message at a time, with its time and
	 * frames; each activity the screen asks for, started before the next message; and the app's
	 * background tasks, each started after the next frame (a network reply never comes before the
	 * first frame of a screen). Stops when 4 s pass with nothing left to do and returns the screen
	 * then shown.
	 */
	public static Activity follow(Activity screen) throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int quiet = 0; quiet < 40; quiet++) {
			while (true) {
				// an intent for another app (a browser, a chooser) stays for whoever reads it
				Intent next = shadowOf(screen).peekNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					shadowOf(screen).getNextStartedActivity();
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					screen = Robolectric.buildActivity(type, next).setup().get();
					quiet = 0;
				} else if (!main.isIdle()) {
					main.runOneTask();
				} else {
					break;
				}
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			if (!main.isIdle())
				quiet = 0;
			for (Runnable task; (task = queued.poll()) != null; quiet = 0) {
				final Runnable work = task;
				running.incrementAndGet();
				pool.execute(() -> {
					try {
						work.run();
					} finally {
						running.decrementAndGet();
					}
				});
			}
			while (running.get() > 0) {
				Thread.sleep(5);
				quiet = 0;
			}
		}
		return screen;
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

package com.brinotro.caferesane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.brinotro.model2.AppState;
import com.brinotro.stub.AppHost;
import com.brinotro.stub.NewsServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host does, against the news server stand-in; the app's static state is
 * emptied before each test, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	NewsServer server;

	@Before
	public void newProcess() throws Exception {
		// Every static the app reads is reset here; a new static needs a line here, or state leaks
		// between tests.
		AppState.categories.clear();
		AppState.favorites.clear();
		AppState.dates.clear();
		AppState.userEmail = "";
		AppState.active = false;
		AppState.imageLoaderReady = false;
		// ImageLoader is a single instance; destroying it lets the app's own init take effect
		// again.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		MainMenuViewActivity.selectedDateIndex = 0;
		MainMenuViewActivity.updateAvailable = false;
		MainMenuViewActivity.isDownloading = false;
		MainMenuViewActivity.loadingMore = false;
		// Each test gets a new server on port 18080, and stopServer frees the port for the next
		// test.
		server = NewsServer.start(18080);
	}

	@After
	public void stopServer() {
		// Null when start failed, so @After does not hide that error.
		if (server != null)
			server.stop();
	}

	/** Starts the activity and follows the app until it waits for the user. */
	static Activity launch(Class<? extends Activity> type) throws Exception {
		return AppHost.start(type, null);
	}

	/** Lets the app run until the condition holds, as a user waits for images (20 s at most). */
	static void await(Activity screen, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// 400 tries of 50 ms give 20 s. A timeout returns quietly, and the test's own assert
		// reports it.
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(50);
			AppHost.follow(screen);
		}
	}

	/** Takes every network away, as the system reports it. */
	static void offline() {
		// Changes only what ConnectivityManager reports; the test server keeps running.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	/** Clicks the view and follows the app until it waits again. */
	static Activity click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return AppHost.follow(screen);
	}

	/** Taps the shown action-bar (or action-mode) item with this title and follows the app. */
	static Activity tapAction(Activity screen, int titleRes) throws Exception {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Items are matched by content description, in the shaped form the app gives titles.
		screen.getWindow().getDecorView().findViewsWithText(found,
				com.brinotro.graphics.TextFormatter.format(screen.getString(titleRes)),
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// The first shown match is clicked and hidden matches are passed over.
		for (View view : found)
			if (view.isShown()) {
				view.performClick();
				return AppHost.follow(screen);
			}
		throw new AssertionError("no shown action " + screen.getString(titleRes));
	}

	static boolean shown(Activity screen, int id) {
		// INVISIBLE and GONE both count as not shown. A missing id throws NullPointerException.
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}
}

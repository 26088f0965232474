/*
 * Checks the start-up chain: the splash leads to the guide on the first launch and to the main
 * menu after that, a tap skips the splash wait, the guide buttons work, and the loader handles a
 * good load, an image failure, offline reuse of saved data, and a server that is down until retry.
 * favoriteIds lists the ids in AppState.favorites in order, and MainMenuTest compares it as well.
 */
package com.brinotro.caferesane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.brinotro.model.db.NewsDatabase;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Splash, first-run guide and loading. */
public class StartTest extends AppTest {

	/**
	 * The ids keep the order of AppState.favorites, so toString gives a bracketed list such as
	 * [139, 75, ...].
	 */
	static List<String> favoriteIds() {
		List<String> ids = new ArrayList<String>();
		for (Newspaper n : AppState.favorites)
			ids.add(n.getNewspaperId());
		return ids;
	}

	@Test
	public void splashOpensTheGuideOnFirstLaunchThenTheLoader() throws Exception {
		// The first launch ends on the guide; the second, with the first run recorded, goes
		// through loading to the main menu.
		Activity first = launch(SplashViewActivity.class);
		assertTrue(first instanceof GuideViewActivity);

		Activity second = launch(SplashViewActivity.class);
		assertTrue(second instanceof MainMenuViewActivity);
	}

	@Test
	public void aTapSkipsTheSplashAndTheNextScreenOpensOnce() throws Exception {
		// setup brings the splash to resumed; after 500 ms a touch starts the next screen at once,
		// and waiting 4 s more shows that the timed start does not start a second one.
		SplashViewActivity splash = Robolectric.buildActivity(SplashViewActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNotNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());

		// left and come back to before the wait ends
		ActivityController<SplashViewActivity> again = Robolectric.buildActivity(SplashViewActivity.class).setup();
		// Stopped for 2 s, then restarted and given 4 s, the splash starts exactly one screen, so
		// the wait does not fire twice.
		again.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		again.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNotNull(shadowOf(again.get()).getNextStartedActivity());
		assertNull(shadowOf(again.get()).getNextStartedActivity());
	}

	@Test
	public void guidePagesSkipLoginAndRegister() throws Exception {
		Activity guide = launch(GuideViewActivity.class);
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.myViewFilipper);
		// nextGuideButton1 flips to child 1; each of the other buttons is clicked on a freshly
		// launched guide, so each click is checked on its own.
		click(guide, R.id.nextGuideButton1);
		assertEquals(1, flipper.getDisplayedChild());

		assertTrue(click(launch(GuideViewActivity.class), R.id.goToLoginButton) instanceof LoginViewActivity);
		assertTrue(click(launch(GuideViewActivity.class), R.id.goToRegisterButton) instanceof RegisterViewActivity);
		assertTrue(click(launch(GuideViewActivity.class), R.id.skipGuideButton2) instanceof MainMenuViewActivity);
	}

	@Test
	public void loadingSavesTheCategoriesAndOpensTheMainMenu() throws Exception {
		// A load that succeeds ends on the main menu.
		assertTrue(launch(LoaderViewActivity.class) instanceof MainMenuViewActivity);

		// the default favourites, less paper 84, which is not out on the newest date
		assertEquals("[139, 75, 78, 80, 110, 113, 76]", favoriteIds().toString());
		assertEquals("1405/09/22", AppState.dates.get(0));
		// The three served categories are also written to the database, which the offline test
		// later relies on.
		NewsDatabase db = new NewsDatabase(MainMenuViewActivity.appContext).open();
		assertEquals(3, db.getCategories().length);
		db.close();
	}

	@Test
	public void aPageImageFailingBeforeTheGridExistsShowsTheErrorFrame() throws Exception {
		// After one full load the server is stopped, so any later fetch fails.
		launch(LoaderViewActivity.class);
		server.stop();
		server = null;
		// a new run's loader, before the main menu has built its grid
		MainMenuViewActivity.favoritesAdapter = null;
		final Newspaper paper = AppState.favorites.get(0);
		// The first favourite is pointed at an image the stopped server cannot give; with no
		// favourites adapter, the failure must still set the error frame as its bitmap.
		paper.setPhoto("unreachable.png");
		paper.loadImage(MainMenuViewActivity.appContext);
		// The wait ends on any bitmap, including the error frame, which is then checked by
		// identity.
		await((Activity) MainMenuViewActivity.appContext, () -> paper.getBitmap() != null);
		assertSame(MainMenuViewActivity.erBackground, paper.getBitmap());
	}

	@Test
	public void offlineLoadingUsesTheSavedDatesAndTheDatabase() throws Exception {
		launch(LoaderViewActivity.class);
		server.stop();
		server = null;
		// With memory cleared and the app offline, the second load can only use what the first
		// saved: ten dates, three categories and seven favourites.
		AppState.categories.clear();
		AppState.dates.clear();
		offline();

		Activity screen = launch(LoaderViewActivity.class);
		assertTrue(screen instanceof MainMenuViewActivity);
		assertFalse(AppState.active);
		assertEquals(10, AppState.dates.size());
		assertEquals(3, AppState.categories.size());
		assertEquals(7, AppState.favorites.size());
	}

	@Test
	public void failedLoadingOffersRetryAndExit() throws Exception {
		// With the server stopped before any load, the loader stays on screen with its log, retry
		// and exit views; a server restarted on 18080 lets retry reach the main menu.
		server.stop();
		Activity loader = launch(LoaderViewActivity.class);
		assertTrue(loader instanceof LoaderViewActivity);
		assertTrue(shown(loader, R.id.loaderLogTextView));
		assertTrue(shown(loader, R.id.loaderRetryButton));
		assertTrue(shown(loader, R.id.exitButton));

		server = com.brinotro.stub.NewsServer.start(18080);
		assertTrue(click(loader, R.id.loaderRetryButton) instanceof MainMenuViewActivity);
	}
}

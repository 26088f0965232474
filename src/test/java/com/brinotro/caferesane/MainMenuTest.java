/*
 * Drives the main menu through Robolectric against the stub news server, covering the favourites
 * grid, the first-run arrows and help dialog, back-to-exit, the date drawer, category stars, logo
 * clicks, long-press action mode, the side menu items and the update download. The mainMenu helper
 * launches the loader and waits until every favourite has a bitmap, so grid assertions only run
 * once the thumbnails are in. Most tests then call dismissArrows, because the action bar stays
 * hidden while the first-run arrows cover the screen. Tests read static state in AppState,
 * MainMenuViewActivity and NewsPaperViewActivity directly, so assertions depend on which screen
 * last wrote it.
 */
package com.brinotro.caferesane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model.PersianDate;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;
import com.brinotro.stub.AppHost;
import com.brinotro.widget.MultiDirectionSlidingDrawer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main menu: grid, dates, categories, action mode, menu items, update, exit. */
public class MainMenuTest extends AppTest {

	/** Loads and opens the main menu, once its thumbnails have arrived. */
	static MainMenuViewActivity mainMenu() throws Exception {
		// As in StartTest, launch yields the screen the start chain ends on; the cast assumes
		// loading succeeded and reached the main menu.
		MainMenuViewActivity menu = (MainMenuViewActivity) launch(LoaderViewActivity.class);
		// The predicate returns false at the first favourite still lacking a bitmap, so an empty
		// favourites list satisfies the wait at once.
		await(menu, () -> {
			for (Newspaper n : AppState.favorites)
				if (n.getBitmap() == null)
					return false;
			return true;
		});
		return menu;
	}

	/** Touches the first-run arrows away, as a new user does before anything else. */
	static void dismissArrows(MainMenuViewActivity menu) throws Exception {
		// One ACTION_DOWN at (1,1), with downTime and eventTime 0, is enough to dismiss the
		// overlay; no ACTION_UP is sent.
		menu.findViewById(R.id.lightGuideContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppHost.follow(menu);
	}

	/**
	 * Linear search by id; it throws an AssertionError carrying the id when the id is absent, so a
	 * failure names the paper rather than yielding index -1.
	 */
	static int indexOf(Newspaper[] papers, String id) {
		for (int i = 0; i < papers.length; i++)
			if (papers[i].getNewspaperId().equals(id))
				return i;
		throw new AssertionError(id);
	}

	/**
	 * Builds a fresh child row from the adapter, with null as convertView so no recycled row is
	 * reused; clicks on it reach the row's own listeners.
	 */
	static View child(MainMenuViewActivity menu, int category, int index) {
		ExpandableListView list = menu.menuFragment.expList;
		return menu.menuFragment.adapter.getChildView(category, index, false, null, list);
	}

	@Test
	public void theGridShowsFramedFavouritesUnderTheDateHeader() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		// Seven tiles: the default favourites less paper 84, as StartTest asserts.
		assertEquals(7, menu.favGrid.getAdapter().getCount());
		for (Newspaper n : AppState.favorites)
			assertEquals(MainMenuViewActivity.screenSize.y, n.getBitmap().getHeight());
		// The year header is the first part of today's Persian date; splitting 1405/09/22 on "/"
		// would give 1405, shown in Persian digits.
		String year = PersianDate.today().split("/")[0];
		assertEquals(TextFormatter.toPersianDigits(year), text(menu, R.id.yearTextView));
		// The selected-date label shows the newest served date, 1405/09/22, in Persian digits, not
		// today's date.
		assertEquals("۱۴۰۵/۰۹/۲۲", text(menu, R.id.cDateSelectedTextViewU));
		assertFalse(shown(menu, R.id.mainMenuEmptyImageView));

		// With favs saved as an empty string, the reload has nothing to fetch, so mainMenu's wait
		// passes at once and the empty-state image replaces the tiles.
		new SharedPrefs(menu).putString("favs", "");
		MainMenuViewActivity empty = mainMenu();
		assertEquals(0, empty.favGrid.getAdapter().getCount());
		assertTrue(shown(empty, R.id.mainMenuEmptyImageView));
	}

	@Test
	public void theFirstRunArrowsGiveWayToTheHelpDialogOnce() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		// On a first run, the guide overlay is shown and the action bar stays hidden until the
		// overlay is touched away.
		assertTrue(shown(menu, R.id.lightGuideContainer));
		assertFalse(menu.getSupportActionBar().isShowing());
		dismissArrows(menu);
		assertFalse(shown(menu, R.id.lightGuideContainer));
		assertTrue(menu.getSupportActionBar().isShowing());
		// Dismissing the arrows opens the help flip dialog; clicking ngb13, ngb1 and then ngb12,
		// in that order, closes it.
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof WarningFlipDialog);
		help.findViewById(R.id.ngb13).performClick();
		help.findViewById(R.id.ngb1).performClick();
		help.findViewById(R.id.ngb12).performClick();
		assertFalse(help.isShowing());

		// A second launch shows no arrows and opens no new dialog: the latest dialog is still the
		// same instance, so the help counts as seen.
		MainMenuViewActivity again = mainMenu();
		assertFalse(shown(again, R.id.lightGuideContainer));
		assertSame(help, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backTwiceExitsAndTheFirstPressSavesTheUsersFavourites() throws Exception {
		// With isft false, the splash skips the guide and ends on the main menu; eml gives a user
		// to save the favourites for.
		SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
		prefs.putFalse("isft");
		prefs.putString("eml", "reader@example.com");
		MainMenuViewActivity menu = (MainMenuViewActivity) launch(SplashViewActivity.class);
		dismissArrows(menu);
		// opening and closing a menu saves the favourites, 139 and 75, in the preferences
		tapAction(menu, R.string.categories);
		tapAction(menu, R.string.categories);

		// The first back press only warns with a toast and sends the favourites; the getFav query
		// for the same email then returns them from the stub server.
		menu.onBackPressed();
		AppHost.follow(menu);
		assertFalse(menu.isFinishing());
		assertTrue(toast().length() > 0);
		assertEquals("[139,75]", RemoteService.post(menu.getString(R.string.base_url),
				"json|getFav|reader@example.com"));

		// after 5 s a press counts as the first one again
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		// Once the window has passed, one press again only warns, and a second press right after
		// finishes the activity.
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theDateDrawerReloadsTheGridForThePickedDateAndPagesOlderDates() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) menu.findViewById(R.id.drawer);
		// The drawer's first child serves as its handle; clicking it toggles the drawer open or
		// shut.
		View handle = drawer.getChildAt(0);
		handle.performClick();
		AppHost.follow(menu);
		assertTrue(drawer.isOpened());
		// scrolling to the end fetches the older dates, until none are left
		android.widget.ListView dates = (android.widget.ListView) menu.findViewById(R.id.dateList);
		// Reaching row 9 fetches the second page of dates, making 20; reaching row 19 finds no
		// more, so the count stays 20 and loadingMore is left true.
		dates.setSelection(9);
		AppHost.follow(menu);
		dates.setSelection(19);
		AppHost.follow(menu);
		assertEquals(20, AppState.dates.size());
		assertTrue(MainMenuViewActivity.loadingMore);

		// A row for index 4 is built and clicked directly; the pick is checked only after the
		// handle has closed the drawer.
		View row = menu.dateAdapter.getView(4, null, (ViewGroup) menu.findViewById(R.id.dateList));
		row.findViewById(R.id.dRowC).performClick();
		handle.performClick();
		AppHost.follow(menu);
		assertFalse(drawer.isOpened());
		assertEquals(4, MainMenuViewActivity.selectedDateIndex);
		// Index 4, counting back from 1405/09/22 in the stub's list, is 1405/09/18.
		assertEquals("۱۴۰۵/۰۹/۱۸", text(menu, R.id.cDateSelectedTextViewU));
		// paper 110 is not out on that date: its tile shows the error frame and does not open
		int missing = StartTest.favoriteIds().indexOf("110");
		assertFalse(AppState.favorites.get(missing).available);
		assertSame(MainMenuViewActivity.erBackground, AppState.favorites.get(missing).getBitmap());
		// A null view is passed, with position and id both set to the tile's index; the
		// unavailable tile only shows the news_not_found toast.
		menu.favGrid.performItemClick(null, missing, missing);
		assertEquals(TextFormatter.format(menu.getString(R.string.news_not_found)), toast());
		// Tile 0, paper 139, is out on that date and opens the viewer, which receives the picked
		// index 4 through the static dateIndex.
		menu.favGrid.performItemClick(null, 0, 0);
		Activity viewer = AppHost.follow(menu);
		assertTrue(viewer instanceof NewsPaperViewActivity);
		assertEquals(4, NewsPaperViewActivity.dateIndex);
	}

	@Test
	public void theCategoryStarKeepsCategoryZeroInStepAndSavesOnClose() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		tapAction(menu, R.string.categories);
		// The categories action shows the menu_frame_two panel; pressing it again hides it.
		assertTrue(shown(menu, R.id.menu_frame_two));

		// Starring 120 from category 1 must also mark its entry in category 0, so the same id
		// stays in step across both arrays.
		Newspaper[] national = AppState.categories.get(1).getNewspapers();
		Newspaper[] all = AppState.categories.get(0).getNewspapers();
		child(menu, 1, indexOf(national, "120")).findViewById(R.id.rateItemContainer).performClick();
		assertTrue(StartTest.favoriteIds().contains("120"));
		assertTrue(all[indexOf(all, "120")].favorite);

		// Closing the panel writes the favourites joined by ";", with the newly starred 120
		// appended at the end.
		tapAction(menu, R.string.categories);
		assertFalse(shown(menu, R.id.menu_frame_two));
		assertEquals("139;75;78;80;110;113;76;120", new SharedPrefs(menu).getString("favs"));

		// Unstarring 139 from category 0 removes it from the favourites and clears its flag in
		// category 1 as well.
		child(menu, 0, indexOf(all, "139")).findViewById(R.id.rateItemContainer).performClick();
		assertFalse(StartTest.favoriteIds().contains("139"));
		assertFalse(national[indexOf(national, "139")].favorite);

		// With AppState.active false, starring 75 still adds it locally but also shows the
		// net_error toast.
		AppState.active = false;
		child(menu, 0, indexOf(all, "75")).findViewById(R.id.rateItemContainer).performClick();
		assertTrue(StartTest.favoriteIds().contains("75"));
		assertEquals(TextFormatter.format(menu.getString(R.string.net_error)), toast());
	}

	@Test
	public void aLogoOpensItsCategoryInTheViewer() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		tapAction(menu, R.string.categories);
		// The logo of the third paper in category 1 opens the viewer on that whole category, with
		// catIndex 1 in the intent and the pager on item 2.
		child(menu, 1, 2).findViewById(R.id.newsLogoItemContainer).performClick();
		Activity viewer = AppHost.follow(menu);
		assertTrue(viewer instanceof NewsPaperViewActivity);
		assertEquals(1, viewer.getIntent().getIntExtra("catIndex", -1));
		assertEquals(AppState.categories.get(1).getNewspapers().length, NewsPaperViewActivity.newsItems.length);
		assertEquals(2, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aLongPressOffersViewAndDeleteAfterConfirming() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		// Long-pressing grid child 1, paper 75, starts action mode; delete asks for confirmation,
		// and the positive button removes 75 from both the list and the saved favs string.
		menu.favGrid.getChildAt(1).performLongClick();
		AppHost.follow(menu);
		assertNotNull(menu.actionMode);
		tapAction(menu, R.string.delete);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.follow(menu);
		assertEquals("[139, 78, 80, 110, 113, 76]", StartTest.favoriteIds().toString());
		assertEquals("139;78;80;110;113;76", new SharedPrefs(menu).getString("favs"));

		// After the delete, child 1 is paper 78, so view opens the viewer paged to 78.
		menu.favGrid.getChildAt(1).performLongClick();
		AppHost.follow(menu);
		Activity viewer = tapAction(menu, R.string.view);
		assertTrue(viewer instanceof NewsPaperViewActivity);
		assertEquals("78", NewsPaperViewActivity.newsItems[((android.support.v4.view.ViewPager) viewer
				.findViewById(R.id.pager)).getCurrentItem()].getNewspaperId());
	}

	@Test
	public void theMainMenuItemsOpenTheirScreens() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		// Closes the help dialog opened by dismissing the arrows, so later getLatestDialog checks
		// only see dialogs that these clicks open.
		ShadowDialog.getLatestDialog().dismiss();
		// The home item shows the side menu; the items used here sit at odd child indexes 1 to 11
		// of itemsContainer.
		shadowOf(menu).clickMenuItem(android.R.id.home);
		assertTrue(shown(menu, R.id.content_frame));
		ViewGroup items = (ViewGroup) menu.findViewById(R.id.itemsContainer);

		// Item 5 only shows a toast, item 9 reopens the help flip dialog and item 11 opens the
		// about dialog.
		items.getChildAt(5).performClick();
		assertEquals(TextFormatter.format("به زودی"), toast());
		items.getChildAt(9).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WarningFlipDialog);
		items.getChildAt(11).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AppInfoDialog);
		// The website link starts a chooser whose wrapped EXTRA_INTENT carries website_url as its
		// data.
		about.findViewById(R.id.brinotroWebsite).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		Intent site = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(menu.getString(R.string.website_url), site.getDataString());

		// Items 7, 3 and 1 start the feedback, downloads and guide screens; follow returns each
		// started activity.
		items.getChildAt(7).performClick();
		assertTrue(AppHost.follow(menu) instanceof FeedbackView);
		items.getChildAt(3).performClick();
		assertTrue(AppHost.follow(menu) instanceof DownloadsViewActivity);
		items.getChildAt(1).performClick();
		assertTrue(AppHost.follow(menu) instanceof GuideViewActivity);
	}

	@Test
	public void aNewerVersionIsNotifiedDownloadedAndDroppedWhenItsSignatureFails() throws Exception {
		MainMenuViewActivity menu = mainMenu();
		dismissArrows(menu);
		// The stub offers a newer version, so the load posts exactly one notification and makes
		// the update item visible.
		NotificationManager notifications = (NotificationManager) menu.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertTrue(menu.updateItem.isVisible());

		// the notification's tap starts the download
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		AppHost.follow(menu);
		// Progress 100 shows the whole file arrived; the file, named 1.1.apk from
		// UpdateReceiver.lastText, is then gone from the update folder and no install activity is
		// started.
		assertEquals(100, menu.progressDialog.getProgress());
		File update = new File(CacheDirProvider.getCacheDirectory(menu),
				menu.getString(R.string.update_folder) + "/" + UpdateReceiver.lastText);
		assertEquals("1.1.apk", update.getName());
		assertFalse(update.exists());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}
}

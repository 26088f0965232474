/*
 * Tests the page viewer and the downloads archive: liking, changing the date, opening the paper's
 * site, downloading, the info dialog, sharing, and opening, sharing and deleting a saved download.
 * The viewer helper sets preferences so the splash ends on the main menu, opens the first
 * favourite and waits until its page image is on disk; tap, current, likesInDatabase, downloads
 * and shareModelIntent then drive or read that screen. A page's cache file is named by the hash
 * code of AppState.imageKeyPrefix joined to the photo path, inside today_folder or
 * download_folder. RulesTest reuses viewer and tap.
 */
package com.brinotro.caferesane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model.db.NewsDatabase;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.stub.AppHost;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The page viewer and the downloads archive. */
public class ViewerTest extends AppTest {

	/** Opens the first favourite (paper 139) in the viewer, logged in when user is given. */
	static NewsPaperViewActivity viewer(String user) throws Exception {
		// With these flags false, launching the splash ends on the main menu, which the cast below
		// requires; a non-null user is stored under eml.
		SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
		prefs.putFalse("isft");
		prefs.putFalse("IsNoR");
		prefs.putFalse("isDLGF");
		if (user != null)
			prefs.putString("eml", user);
		MainMenuViewActivity menu = (MainMenuViewActivity) launch(SplashViewActivity.class);
		// Clicks tile 0 with a null view; follow returns the viewer that the click started.
		menu.favGrid.performItemClick(null, 0, 0);
		final NewsPaperViewActivity viewer = (NewsPaperViewActivity) AppHost.follow(menu);
		// the page image is in the image cache once it has arrived
		await(viewer, () -> new File(CacheDirProvider.getCacheDirectory(viewer), viewer.getString(R.string.today_folder)
				+ "/" + (AppState.imageKeyPrefix + current(viewer).getPhoto()).hashCode()).exists());
		return viewer;
	}

	/** A tap on the page, which shows or hides the action bar. */
	static void tap(Activity screen) throws Exception {
		// A down at (10,10) and an up 50 ms later at the same point form a tap rather than a
		// swipe.
		View pager = screen.findViewById(R.id.pager);
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		AppHost.follow(screen);
	}

	/**
	 * The shown page is the entry of the static newsItems array at the pager's current position.
	 */
	static Newspaper current(NewsPaperViewActivity viewer) {
		return NewsPaperViewActivity.newsItems[viewer.pager.getCurrentItem()];
	}

	/**
	 * Searches every stored category for the id; finally closes the database even on the early
	 * return, and an absent id throws an AssertionError.
	 */
	static int likesInDatabase(Context context, String id) {
		NewsDatabase db = new NewsDatabase(context).open();
		try {
			for (Category category : db.getCategories())
				for (Newspaper n : category.getNewspapers())
					if (n.getNewspaperId().equals(id))
						return n.getLikeCount();
		} finally {
			db.close();
		}
		throw new AssertionError(id);
	}

	/**
	 * Returns the archive's saved papers; the database is closed after the read.
	 */
	static Newspaper[] downloads(Context context) {
		NewsDatabase db = new NewsDatabase(context).open();
		try {
			return db.getDownloads();
		} finally {
			db.close();
		}
	}

	@Test
	public void likingNeedsAUserAndCountsInTheDatabase() throws Exception {
		// A guest's like is refused with the register_need toast.
		NewsPaperViewActivity guest = viewer(null);
		tap(guest);
		assertTrue(guest.getSupportActionBar().isShowing());
		click(guest, R.id.rateItem);
		assertEquals(TextFormatter.format(guest.getString(R.string.register_need)), toast());

		// Logged in, a like raises the shown count from 42 to 43 and stores 43; a second click
		// unlikes, and both go back to 42.
		NewsPaperViewActivity viewer = viewer("reader@example.com");
		tap(viewer);
		assertEquals("۴۲", text(viewer, R.id.pText));
		click(viewer, R.id.rateItem);
		assertEquals("۴۳", text(viewer, R.id.pText));
		assertTrue(current(viewer).isLiked());
		assertEquals(43, likesInDatabase(viewer, "139"));
		click(viewer, R.id.rateItem);
		assertEquals("۴۲", text(viewer, R.id.pText));
		assertEquals(42, likesInDatabase(viewer, "139"));
	}

	@Test
	public void anotherDateReloadsThePagesAndTheChooserPagesOlderDates() throws Exception {
		NewsPaperViewActivity viewer = viewer(null);
		tap(viewer);
		// Reaching row 9 in the chooser loads the next page of dates, making 20; picking row 4
		// closes the chooser and reloads every page for 1405/09/18.
		tapAction(viewer, R.string.date);
		DateChooserDialog chooser = (DateChooserDialog) ShadowDialog.getLatestDialog();
		ListView dates = (ListView) chooser.findViewById(R.id.dListView);
		dates.setSelection(9);
		AppHost.follow(viewer);
		assertEquals(20, AppState.dates.size());

		View row = chooser.adapter.getView(4, null, dates);
		row.findViewById(R.id.dRowC).performClick();
		AppHost.follow(viewer);
		assertFalse(chooser.isShowing());
		assertEquals(4, NewsPaperViewActivity.dateIndex);
		for (Newspaper n : NewsPaperViewActivity.newsItems)
			// paper 110 is not out on 1405/09/18
			assertEquals(n.getNewspaperId(), !n.getNewspaperId().equals("110"), n.available);
		// Photo names end with the compact date, so 1405/09/18 gives _14050918.png.
		assertTrue(current(viewer).getPhoto().endsWith("_14050918.png"));
	}

	@Test
	public void theHomeItemOpensThePapersWebsite() throws Exception {
		NewsPaperViewActivity viewer = viewer(null);
		tap(viewer);
		// The home action starts ACTION_VIEW on the paper's site address.
		tapAction(viewer, R.string.home);
		Intent site = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Uri.parse(current(viewer).getSite()), site.getData());
	}

	@Test
	public void aDownloadIsSavedOncePerPaperAndDate() throws Exception {
		NewsPaperViewActivity viewer = viewer(null);
		Newspaper paper = current(viewer);
		tap(viewer);
		// The first download stores every field of the paper, together with the date 1405/09/22.
		tapAction(viewer, R.string.download);
		assertEquals(TextFormatter.format(viewer.getString(R.string.success_download)), toast());
		Newspaper[] saved = downloads(viewer);
		assertEquals(1, saved.length);
		assertEquals(paper.getNewspaperId(), saved[0].getNewspaperId());
		assertEquals("1405/09/22", saved[0].getNewspaperDate());
		assertEquals(paper.getTitle(), saved[0].getTitle());
		assertEquals(paper.getText(), saved[0].getText());
		assertEquals(paper.getSite(), saved[0].getSite());
		assertEquals(paper.getEmail(), saved[0].getEmail());
		assertEquals(paper.getLogo(), saved[0].getLogo());
		assertEquals(paper.getPhoto(), saved[0].getPhoto());
		assertEquals(paper.getDescription(), saved[0].getDescription());

		// A second download of the same paper and date only shows the download_exist toast.
		tapAction(viewer, R.string.download);
		assertEquals(TextFormatter.format(viewer.getString(R.string.download_exist)), toast());
		File file = new File(CacheDirProvider.getCacheDirectory(viewer), viewer.getString(R.string.download_folder)
				+ "/" + (AppState.imageKeyPrefix + paper.getPhoto()).hashCode());
		// The saved image is deleted first so the next download can show that the file is
		// rewritten.
		assertTrue(file.delete());
		// the file is written again, but the paper and date are already in the archive
		tapAction(viewer, R.string.download);
		assertTrue(file.exists());
		assertEquals(1, downloads(viewer).length);
	}

	@Test
	public void theInfoDialogAndTheShareIntentDescribeThePage() throws Exception {
		NewsPaperViewActivity viewer = viewer(null);
		Newspaper paper = current(viewer);
		tap(viewer);
		// The share intent comes from the share provider's model; its subject joins title, text
		// and date with " - ", and its stream points at a non-empty image.
		Intent share = (Intent) shareModelIntent(viewer);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(paper.getTitle() + " - " + paper.getText() + " - 1405/09/22",
				share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

		// The about action shows the shaped description and the paper's email; tapping the email
		// starts a mail chooser and closes the dialog.
		tapAction(viewer, R.string.about_newspaper);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof NewspaperInfoDialog);
		assertEquals(TextFormatter.format(paper.getDescription()), text(info, R.id.msgNewspaperTextView));
		assertEquals(paper.getEmail(), text(info, R.id.downloadsEmailTextView));
		info.findViewById(R.id.downloadsEmailTextView).performClick();
		Intent mail = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(paper.getEmail(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertFalse(info.isShowing());
	}

	/**
	 * Dialog counterpart of the text helper used here on activities.
	 */
	static String text(Dialog dialog, int id) {
		return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The intent ActionBarSherlock's share provider offers, read from its chooser model. */
	static Object shareModelIntent(Context context) throws Exception {
		// Reflection reaches the library's chooser model; get with share_history.xml returns the
		// model for that history file, and getIntent returns its current intent.
		Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		java.lang.reflect.Method get = model.getMethod("get", Context.class, String.class);
		get.setAccessible(true);
		java.lang.reflect.Method intent = model.getMethod("getIntent");
		intent.setAccessible(true);
		return intent.invoke(get.invoke(null, context, "share_history.xml"));
	}

	@Test
	public void theArchiveOpensSharesAndDeletesADownload() throws Exception {
		NewsPaperViewActivity viewer = viewer(null);
		Newspaper paper = current(viewer);
		tap(viewer);
		tapAction(viewer, R.string.download);
		// Leaves the viewer before the archive is opened.
		viewer.onBackPressed();

		// The archive lists the single download and has already loaded its bitmap.
		DownloadsViewActivity archive = (DownloadsViewActivity) launch(DownloadsViewActivity.class);
		GridView grid = (GridView) archive.findViewById(R.id.downloadGridView);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(((Newspaper) DownloadsViewActivity.downloads.get(0)).getBitmap() != null);

		// Clicking the tile opens the single-page download viewer; its description is the shaped
		// title and date, in Persian digits.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity page = AppHost.follow(archive);
		assertTrue(page instanceof DownloadsNewsViewActivity);
		assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.downloadsViewPager))
				.getAdapter().getCount());
		assertEquals(TextFormatter.toPersianDigits(TextFormatter.format(paper.getTitle()) + " - 1405/09/22"),
				text(page, R.id.downloadsViewDescription));
		click(page, R.id.downloadsAboutItem);
		assertTrue(ShadowDialog.getLatestDialog() instanceof NewspaperInfoDialog);

		// A long press starts action mode, and share starts a chooser with the same subject as the
		// viewer's share.
		grid.getChildAt(0).performLongClick();
		AppHost.follow(archive);
		tapAction(archive, R.string.share);
		Intent share = shadowOf(archive).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(paper.getTitle() + " - " + paper.getText() + " - 1405/09/22",
				share.getStringExtra(Intent.EXTRA_SUBJECT));

		// A confirmed delete empties the archive and shows the empty log text.
		grid.getChildAt(0).performLongClick();
		AppHost.follow(archive);
		tapAction(archive, R.string.delete);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.follow(archive);
		assertEquals(0, downloads(archive).length);
		assertTrue(shown(archive, R.id.downloadLogTextView));
	}
}

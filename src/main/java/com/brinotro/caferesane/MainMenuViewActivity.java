package com.brinotro.caferesane;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brinotro.graphics.ScreenMetrics;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ThumbnailFrame;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.PersianDate;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.parser.DateListFetcher;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;
import com.brinotro.widget.MultiDirectionSlidingDrawer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.slidingmenu.lib.m;
import com.slidingmenu.lib.o;

import java.io.File;
import java.util.Calendar;

/**
 * main menu activity
 */
public class MainMenuViewActivity extends SlidingFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, m, o {

	/** context of the running main menu activity */
	public static Context appContext;

	/** whether the download progress dialog may be shown */
	static boolean isDownloading = false;

	/**
	 * GridView which indicate user favorite newspapers and is used to select a
	 * newspaper to open and view
	 */
	public GridView favGrid;

	/** TextView which shows selected newspaper date */
	TextView selectedDateTextView;

	/**
	 * custom style droid list for showing the date of today newspapers
	 * (including new not downloaded yet newspapers)
	 */
	private ListView dateList;

	/** indicates screen size for loading thumbnail purposes */
	public static Point screenSize = null;

	/** framed background for favorite items */
	public Bitmap colBackground;

	/** framed error background */
	public static Bitmap erBackground = null;

	/** adapter object for favorite items and selected date newspapers */
	public static BaseAdapter favoritesAdapter = null;

	/** broadcast receiver */
	private UpdateReceiver updateReceiver;

	/** boolean flag indicating whether an update is available for application */
	public static boolean updateAvailable = false;

	/** date list adapter which uses for showing newspaper date list */
	DateListAdapter dateAdapter;

	/** main drawer */
	MultiDirectionSlidingDrawer drawer;

	/** first inner sliding menu instance */
	SlideMenuFragment menuFragment;

	/** toast instance delared */
	private Toast toast;

	/**
	 * image view object which gives some imagery feeedback for current state of
	 * news showing
	 */
	public ImageView emptyImageView;

	// LOADER COMPONENTS

	/** linear layout object of loader */
	public LinearLayout loaderContainer;

	/** rectangular progress bar indeterminate loader object */
	public ProgressBar loaderProgressBar;

	/** retry button object */
	public Button loaderRetryButton;

	/** real loading message object */
	public TextView loaderMsgView;

	/** log message text view object */
	public TextView loaderLogView;

	/** indicates that first time pressing back button pressed. */
	boolean exitPending = false;

	/** check for data loaded before or not */
	static boolean dataLoaded = false;

	/** index of selected date from date list */
	public static int selectedDateIndex = 0;

	/** vibrator object for creating vibration temporarily */
	Vibrator vibrator;

	/** action mode instance */
	ActionMode actionMode;

	/** id of the download progress dialog */
	public final int downloadDialogId = 0;

	public int currentIndex = 0;

	/** true while a LoadMoreTask fetches older dates */
	static boolean loadingMore = false;

	int lastIndex = 0;

	/** lets the next back press count as a first press again */
	static void clearExitPending(MainMenuViewActivity activity) {
		activity.exitPending = false;
	}

	/** sends the favorites of the logged in user to the server and prints the reply */
	static void sendFavorites() {
		// appContext must already be set, which onCreate does before this can be called.
		String favs = new SharedPrefs(appContext).getString("favs");
		// The request is SET_FAVORITES, then userEmail, then ";" and the favorites with commas
		// between them. For example, favs "u1;u2" appends ";u1,u2". With no favorites nothing is
		// appended.
		String reply = RemoteService.post(appContext.getString(R.string.base_url),
				RequestType.SET_FAVORITES.toString() + AppState.userEmail
						+ (!favs.equals("") ? ";" + favs.replace(";", ",") : ""));
		System.out.println(reply);
	}

	/** requests the dates after the last known date, if network is active */
	static ResultCode requestDates(MainMenuViewActivity activity) {
		// When the network is off, no request is sent and ER_NET_OFF is returned. The last entry
		// of AppState.dates is the date sent, so dates must not be empty.
		return AppState.active
				? (ResultCode) new DateListFetcher().parse(RemoteService.post(
						activity.getString(R.string.base_url),
						RequestType.GET_DATES.toString()
								+ AppState.dates.get(AppState.dates.size() - 1).replace("\\/", "/")))
				: ResultCode.ER_NET_OFF;
	}

	/** shows a error alert dialog */
	final void showMessageDialog(int msg) {

		ConfirmDialogFragment newFragment = ConfirmDialogFragment.newInstance(msg);
		newFragment.show(getSupportFragmentManager(), "dialog");

	}

	/** stores the urls of the favorite newspapers in preferences */
	@Override
	public final void a() {
		// Shared preferences
		boolean isEmpty = true;
		// fetch the SharedPrefs
		SharedPrefs prefs = new SharedPrefs(getApplicationContext());

		// Stored as URLs joined by ";" with no trailing separator. Three favorites give
		// "u1;u2;u3". A null or empty list stores "".
		if (AppState.favorites != null) {
			if (AppState.favorites.size() > 0) {
				int count = AppState.favorites.size();
				String favUrl = "";
				for (int i = 0; i < count; i++) {
					if (i < count - 1)
						favUrl += AppState.favorites.get(i).getNewspaperId() + ";";
					else
						favUrl += AppState.favorites.get(i).getNewspaperId();
				}
				prefs.putString("favs", favUrl);

				isEmpty = false;
			}
		}
		if (isEmpty)
			prefs.putString("favs", "");

	}

	/**
	 * checks if action bar is visible and then if action bar was hidden, shows
	 * that.
	 */
	@Override
	public final void b() {

		ActionBar ab = getSupportActionBar();
		// The first-run guide hides the action bar, and this brings it back.
		if (!ab.isShowing()) {
			ab.show();
		}
	}

	/**
	 * removes a favorite newspaper, clears its favorite flags and saves the
	 * remaining favorites.
	 * 
	 * @param index
	 *            of favorite item removed or being removed from list
	 */
	protected final void removeFavorite(int index) {
		// remove from newspapers category loading state
		int categoryCount = AppState.categories.size();
		// Precondition: index must be valid in AppState.favorites, since it is read inside this
		// loop. Only the first category whose name matches the favorite's newspaper is handled.
		for (int i = 0; i < categoryCount; i++) {

			Category category = AppState.categories.get(i);
			String catName = AppState.favorites.get(index).getCategory().getCategoryId();
			if (catName.equals(category.getCategoryId())) {
				Newspaper[] items = AppState.categories.get(i).getNewspapers();
				if (items != null && items.length > 0) {
					// first set favorite flag of matched newspaper in newspapers
					// to false

					for (int j = 0; j < items.length; j++) {
						// Only the first page with the favorite's URL is cleared in each category
						// searched.
						if (items[j].getNewspaperId().equals(AppState.favorites.get(index).getNewspaperId())) {
							AppState.categories.get(i).getNewspapers()[j].favorite = false;
							break;
						}
					}

					// 1 - matched category is the first one: clear the flag in
					// the other categories
					if (i == 0) {
						int categories = AppState.categories.size();
						boolean found = false;
						for (int g = 1; g < categories; g++) {
							Newspaper[] newpapers = AppState.categories.get(g).getNewspapers();
							if (newpapers != null && newpapers.length > 0) {

								for (int p = 0; p < newpapers.length; p++) {

									if (newpapers[p].getNewspaperId().equals(
											AppState.favorites.get(index).getNewspaperId())) {
										AppState.categories.get(g).getNewspapers()[p].favorite = false;
										found = true;
										break;
									}
								}
							}
							if (found)
								break;
						}
					} else if (i > 0) {
						// 2 - clear the flag in the first category

						Newspaper[] newpapers = AppState.categories.get(0).getNewspapers();
						// The matched category is not the first one, so the copy in category 0 is
						// cleared as well.
						if (newpapers != null && newpapers.length > 0) {

							for (int p = 0; p < newpapers.length; p++) {

								if (newpapers[p].getNewspaperId().equals(
										AppState.favorites.get(index).getNewspaperId())) {
									AppState.categories.get(0).getNewspapers()[p].favorite = false;
									break;
								}
							}
						}
					}
				}
				break;
			}

		}

		// end remove from newspapers category loading state

		String target = AppState.favorites.get(index).getNewspaperId();

		if (AppState.favorites != null) {
			int startCount = AppState.favorites.size();
			if (startCount > 0) {
				for (int i = 0; i < startCount; i++) {
					if (target.equals(AppState.favorites.get(i).getNewspaperId())) {
						// recycle bitmap
						AppState.favorites.get(i).recycleBitmap();
						AppState.favorites.remove(i);
						break;
					}
				}
			}
		}
		// check adapter empty status
		if (AppState.favorites.size() == 0)
			emptyImageView.setVisibility(View.VISIBLE);
		else
			emptyImageView.setVisibility(View.GONE);

		// Same stored format as a(): URLs joined by ";", or "" when no favorites remain.
		boolean isEmpty = true;
		// Shared preferences
		// fetch the SharedPrefs
		SharedPrefs prefs = new SharedPrefs(getApplicationContext());

		if (AppState.favorites != null) {
			if (AppState.favorites.size() > 0) {
				int count = AppState.favorites.size();
				String favUrl = "";
				for (int i = 0; i < count; i++) {
					if (i < count - 1)
						favUrl += AppState.favorites.get(i).getNewspaperId() + ";";
					else
						favUrl += AppState.favorites.get(i).getNewspaperId();
				}
				prefs.putString("favs", favUrl);

				isEmpty = false;
			}
		}
		if (isEmpty)
			prefs.putString("favs", "");

		// Both the side menu and the grid read AppState.favorites and must be refreshed after the
		// removal.
		menuFragment.refreshAdapter();
		favoritesAdapter.notifyDataSetChanged();
	}

	/**
	 * if pressed once in this activity Shows a toast message that pressing back
	 * button again to exit .
	 */
	@Override
	public void onBackPressed() {
		// 0 is View.VISIBLE. While the grid is hidden, back does nothing, not even
		// super.onBackPressed().
		if (favGrid.getVisibility() == 0) {
			if (drawer.isOpened()) {
				drawer.close();
			} else {
				// first press
				if (exitPending == false) {
					if (AppState.active) {
						// Favorites are only sent for a logged-in user, meaning userEmail
						// is non-empty, and not while favorites are being sent.
						if (AppState.userEmail != null && !AppState.userEmail.equals("")
								&& !sendingFavorites) {
							// start a task that sends the favorites
							new MainMenuInitTask(this).execute("");
						}
					}

					exitPending = true;
					String text = "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f";
					toast = Toast.makeText(MainMenuViewActivity.this,
							TextFormatter.format(text), Toast.LENGTH_SHORT);
					toast.show();
					// after 5 sec post a delay runnable to set exit flag to
					// false again
					new Handler().postDelayed(new MainMenuRefreshRunnable(this), 5000);
				}
				// second press
				else {
					// A second press only counts while exitPending is still true. Favorites are
					// cleared before the activity finishes.
					AppState.imageLoader.stop();
					AppState.favorites.clear();
					// cancel broadcast notification
					UpdateReceiver.cancelNotification(MainMenuViewActivity.this,
							updateReceiver.notificationId);
					if (toast != null) {
						toast.cancel();
					}
					super.onBackPressed();
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.gc();
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu_view);

		// reinitialize favorites adapter every time

		favoritesAdapter = null;
		// favoritesAdapter is static. It is dropped here so the old instance's adapter is not kept
		// while this one is built.
		System.gc();

		File cacheDir = CacheDirProvider.getCacheDirectory(this);
		// Images are cached under the cache directory plus the today_folder subfolder, for example
		// "<cache>/<today_folder>".
		String cacheDirPath = cacheDir.getAbsolutePath() + "/" + getString(R.string.today_folder);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc().build();

		// Get singleton instance of ImageLoader
		AppState.imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(10)
				.discCache(new UnlimitedDiscCache(new File(cacheDirPath), new HashCodeFileNameGenerator()))
				.defaultDisplayImageOptions(options).build();
		AppState.imageLoader.init(config);
		AppState.imageLoaderReady = true;
		// Must be set before ScreenMetrics and ThumbnailFrame below, which receive appContext.
		appContext = this;

		// LOADING AND BACKGROUND COMPONENTS

		emptyImageView = (ImageView) this.findViewById(R.id.mainMenuEmptyImageView);
		if (AppState.favorites.size() == 0)
			emptyImageView.setVisibility(View.VISIBLE);
		// DATE SECTION

		// get persian date from persian date class and store date form in today
		// object

		String temptoday = PersianDate.today();
		// The split needs three parts: year, month, day. Index 1 goes through Integer.parseInt, so
		// a non-numeric month throws.
		String[] today = temptoday.split("/");
		// [0] year, [1] month, [2] day in month

		TextView firstView = (TextView) this.findViewById(R.id.todayTV);
		firstView.setTypeface(ViewHelper.typeface);
		String text = "\u0627\u0645\u0631\u0648\u0632";
		firstView.setText(TextFormatter.format(text));

		TextView dayNameView = (TextView) this.findViewById(R.id.dayOfWeekTextView);
		dayNameView.setTypeface(ViewHelper.typeface);
		String day = "";
		// day names
		Calendar dayCalendar = Calendar.getInstance();
		int dayIndex = dayCalendar.get(Calendar.DAY_OF_WEEK);
		// All seven Calendar days are covered, so day is never left empty.
		switch (dayIndex) {
			case Calendar.FRIDAY:
				day = "\u062c\u0645\u0639\u0647";
				break;
			case Calendar.MONDAY:
				day = "\u062f\u0648\u0634\u0646\u0628\u0647";
				break;
			case Calendar.SATURDAY:
				day = "\u0634\u0646\u0628\u0647";
				break;
			case Calendar.SUNDAY:
				day = "\u06cc\u06a9\u0634\u0646\u0628\u0647";
				break;
			case Calendar.THURSDAY:
				day = "\u067e\u0646\u062c\u0634\u0646\u0628\u0647";
				break;
			case Calendar.TUESDAY:
				day = "\u0633\u0647 \u0634\u0646\u0628\u0647";
				break;
			case Calendar.WEDNESDAY:
				day = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
				break;

		}

		dayNameView.setText(TextFormatter.format(day));

		TextView dayInMonthNumberView = (TextView) this.findViewById(R.id.dayInMonthTextView);
		dayInMonthNumberView.setTypeface(ViewHelper.typeface);
		dayInMonthNumberView.setText(TextFormatter.toPersianDigits(today[2]));
		TextView monthNameView = (TextView) this.findViewById(R.id.monthTextView);
		monthNameView.setTypeface(ViewHelper.typeface);
		// month names
		int monthIndex = Integer.parseInt(today[1]);
		String month = "";
		// Months 1 to 12 are mapped. Any other value leaves month empty.
		switch (monthIndex) {
			case 1:
				month = "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646";
				break;
			case 2:
				month = "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a";
				break;
			case 3:
				month = "\u062e\u0631\u062f\u0627\u062f";
				break;
			case 4:
				month = "\u062a\u06cc\u0631";
				break;
			case 5:
				month = "\u0645\u0631\u062f\u0627\u062f";
				break;
			case 6:
				month = "\u0634\u0647\u0631\u06cc\u0648\u0631";
				break;
			case 7:
				month = "\u0645\u0647\u0631";
				break;
			case 8:
				month = "\u0622\u0628\u0627\u0646";
				break;
			case 9:
				month = "\u0622\u0630\u0631";
				break;
			case 10:
				month = "\u062f\u06cc";
				break;
			case 11:
				month = "\u0628\u0647\u0645\u0646";
				break;
			case 12:
				month = "\u0627\u0633\u0641\u0646\u062f";
				break;

		}
		monthNameView.setText(TextFormatter.format(month));

		TextView yearView = (TextView) this.findViewById(R.id.yearTextView);
		yearView.setTypeface(ViewHelper.typeface);
		yearView.setText(TextFormatter.toPersianDigits(today[0]));

		loaderContainer = (LinearLayout) this.findViewById(R.id.mainMenuLoaderContainer);

		loaderProgressBar = (ProgressBar) this.findViewById(R.id.mainMenuLoaderProgressBar);

		loaderRetryButton = ViewHelper.findStyledButton(this, R.id.mainMenuLoaderRetryButton,
				R.string.retry, ViewHelper.typeface);

		loaderMsgView = ViewHelper.findStyledTextView(this, R.id.mainMenuLoaderLoadingMsg,
				R.string.in_loading);

		// log view initialization
		loaderLogView = ViewHelper.findStyledTextView(this, R.id.mainMenuLoaderLogTextView,
				R.string.net_error);
		// END loading components

		// first initialize sliding menu
		e();
		SlidingMenu sm = f();
		sm.k();
		sm.c(R.drawable.shadow);
		sm.j();

		sm.a(0.35f);
		sm.b(1);
		sm.a(2);
		sm.a((m) this);

		sm.a((o) this);
		// END initialize sliding menu

		// initialize abar
		ActionBar ab = getSupportActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_bg));
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);

		// initialize screen size
		if (screenSize == null)
			screenSize = ScreenMetrics.getThumbSize(appContext);

		// colBackground is an instance field and is null in every new activity. Because of that,
		// both frames, including the static erBackground, are rebuilt on each onCreate.
		if (colBackground == null || erBackground == null) {
			Context c = appContext;
			ThumbnailFrame tf = new ThumbnailFrame(c);
			Bitmap tempBck = tf.getDrawableBitmap(R.drawable.col);
			colBackground = tf.createFramedBitmap(tempBck, screenSize.x, screenSize.y);
			Bitmap tempBackground = tf.getDrawableBitmap(R.drawable.erbg);
			erBackground = tf.createFramedBitmap(tempBackground, screenSize.x, screenSize.y);
		}
		e();

		// set the Behind View Fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MenuFragment())
				.commit();
		sm.c();
		// END initialize sliding menu

		// sliding menu initialize #2
		// set the Behind View Fragment
		menuFragment = new SlideMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, menuFragment)
				.commit();

		// END initialize second sliding menu

		favGrid = (GridView) findViewById(R.id.favItemsContainer);

		// change column count due to screen size
		favGrid.setNumColumns(ScreenMetrics.getSpanCount(this));

		// Assigned before setAdapter so the static field and the grid share one adapter.
		// removeFavorite notifies through this field.
		favoritesAdapter = new NewsGridAdapter(this, this);
		favGrid.setAdapter(favoritesAdapter);
		favGrid.setOnItemClickListener(this);
		favGrid.setOnItemLongClickListener(new ItemLongClickListener(this));

		// drawer initialization

		drawer = (MultiDirectionSlidingDrawer) this.findViewById(R.id.drawer);
		// register drawer listeners
		drawer.setOnDrawerCloseListener(new PageChangeListener(this));
		drawer.setOnDrawerOpenListener(new ActionModeListener(this));
		// END DRAWER INIT

		// DATE LIST
		this.dateList = (ListView) this.findViewById(R.id.dateList);
		int firstDateIndex = MainMenuViewActivity.selectedDateIndex;
		// set date list adapter and scroll listener
		dateAdapter = new DateListAdapter(this);
		dateList.setAdapter(dateAdapter);
		this.dateList.setOnScrollListener(new MainMenuScrollListener(this));
		// END DATE LIST

		// selected date
		this.selectedDateTextView = (TextView) this.findViewById(R.id.cDateSelectedTextViewU);
		selectedDateTextView.setTypeface(ViewHelper.typeface);
		// selectedDateIndex is static and survives recreation. It must be a valid index into
		// AppState.dates.
		selectedDateTextView.setText(TextFormatter.toPersianDigits(AppState.dates
				.get(MainMenuViewActivity.selectedDateIndex)));
		// END selected date

		// INIT MAIN MENU UPDATE SERVICE

		Intent i = new Intent("com.sha.ui.android.action.broadcast");
		// Delivers the same action that onResume registers for, once per creation, unless an
		// update has already been flagged.
		if (!updateAvailable)
			new UpdateReceiver().onReceive(this, i);

		// GUIDE
		RelativeLayout guide = (RelativeLayout) findViewById(R.id.lightGuideContainer);
		SharedPrefs preferences = new SharedPrefs(this);
		boolean firstTime = preferences.getBoolean("IsNoR");
		// Shown while "IsNoR" is true, and the action bar stays hidden until b() shows it again.
		if (firstTime) {
			getSupportActionBar().hide();

			Animation prevAnim = AnimationUtils.loadAnimation(this, R.anim.arr);
			Animation nextAnim = AnimationUtils.loadAnimation(this, R.anim.arr);

			ImageView prevIV = (ImageView) findViewById(R.id.prevImageView);
			ImageView nextIV = (ImageView) findViewById(R.id.nextImageView);

			prevIV.setAnimation(prevAnim);
			nextIV.setAnimation(nextAnim);

			prevAnim.start();
			nextAnim.start();
			// add touch listener to guide container which toggles it off

			guide.setOnTouchListener(new HideOnTouchListener(this, prevAnim, nextAnim, guide));
		} else {
			guide.setVisibility(View.GONE);

			// The flag is cleared before the dialog is shown, so the warning appears only once.
			if (new SharedPrefs(MainMenuViewActivity.appContext).getBoolean("isDLGF")) {
				// show dialog
				preferences.putFalse("isDLGF");
				(new WarningFlipDialog(MainMenuViewActivity.appContext)).show();
			}
		}

		// END GUIDE
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			// 0 is downloadDialogId. When isDownloading is false, this case falls through to
			// default and returns null.
			case 0:
				if (isDownloading) {
					progressDialog = new ProgressDialog(this);
					String text = getString(R.string.on_downloading_msg);
					progressDialog.setMessage(TextFormatter.format(text));
					progressDialog.setIndeterminate(false);
					progressDialog.setMax(100);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setCancelable(false);
					progressDialog.show();
					return progressDialog;
				}
			default:
				return null;
		}
	}

	public MenuItem updateItem;
	public MenuItem categoriesItem;
	public MenuItem logoutItem;
	public MenuItem settingsItem;

	public MenuItem refreshItem;

	MenuItem viewItem, deleteItem;

	/**
	 * inflates menu of this activity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		updateItem = menu.add(TextFormatter.format(getString(R.string.update)));
		updateItem.setIcon(R.drawable.ic_update);
		updateItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The update item only appears when an update has been flagged before the menu is built.
		updateItem.setVisible(updateAvailable);

		categoriesItem = menu.add(TextFormatter.format(getString(R.string.categories)));
		categoriesItem.setIcon(R.drawable.ic_action_menu);
		categoriesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		logoutItem = menu.add(TextFormatter.format(getString(R.string.log_out)));
		logoutItem.setIcon(R.drawable.ic_action_logout);
		logoutItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		logoutItem.setVisible(false);
		// Logout is only offered to a logged-in user. Logging out clears userEmail, which hides
		// it again.
		if (AppState.userEmail != null && !AppState.userEmail.equals("")) {
			logoutItem.setVisible(true);
		}

		return true;
	}

	/**
	 * if click on a newspaper in grid , it will be opened in new
	 * NewsPaperViewActivity.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item id is used as the index into AppState.favorites and is passed on as "index".
		if (AppState.favorites.get((int) id).available) {
			if (AppState.imageLoader != null) {
				AppState.imageLoader.clearMemoryCache();

			}

			Intent intent = new Intent(this, NewsPaperViewActivity.class);
			intent.putExtra("index", (int) id);
			intent.putExtra("dateIndex", MainMenuViewActivity.selectedDateIndex);
			startActivity(intent);
		} else {
			String text = getString(R.string.news_not_found);
			Toast.makeText(MainMenuViewActivity.this, TextFormatter.format(text), Toast.LENGTH_LONG).show();
		}

	}

	/** handle app logo clicked . and opens and closes main sliding menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				g();
				return true;
		}

		// updateItem and the other items are only set after onCreateOptionsMenu has run.
		if (item.equals(updateItem)) {
			UpdateReceiver.cancelNotification(MainMenuViewActivity.appContext,
					updateReceiver.notificationId);
			new UpdateDownloadTask(this, UpdateReceiver.unreadCount)
					.execute(UpdateReceiver.lastText);
		} else if (item.equals(categoriesItem)) {
			f().e();

		} else if (item.equals(logoutItem)) {
			// clear up the last update
			AppState.userEmail = "";

			// clear the saved email
			SharedPrefs pf = new SharedPrefs(this);
			pf.putString("eml", "");

			// log out and go to LoaderViewActivity
			Intent intent = new Intent(this, LoaderViewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
		}

		return super.onOptionsItemSelected(item);

	}

	ProgressDialog progressDialog;

	/**
	 * unregister receiver to prevent any unwanted memory access violation, for
	 * example when user rotate device.
	 */
	@Override
	protected void onPause() {

		// Must stay paired with registerReceiver in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(updateReceiver);

		super.onPause();
	}

	/** register broadcast receiver after view results. */
	@Override
	protected void onResume() {

		IntentFilter mainFilter = new IntentFilter("com.sha.ui.android.action.broadcast");

		// One receiver instance is reused across pause and resume cycles of this activity.
		if (updateReceiver == null)
			updateReceiver = new UpdateReceiver();

		registerReceiver(updateReceiver, mainFilter);

		super.onResume();
	}

	boolean sendingFavorites = false;
}

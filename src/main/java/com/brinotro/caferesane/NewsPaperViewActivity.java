/*
 * Shows a list of newspapers as swipeable pages in a ViewPager, with an overlay action bar that a
 * single tap shows or hides. The list is either one category's newspapers or the favorites.
 * onCreate copies each entry into the static newsItems array, and the pager position is used
 * directly as an index into that array. The action bar buttons act on the current page: toggling a
 * like through RateNewsPaperTask, picking a date, saving the cached page image with a database
 * record, sharing a temporary JPEG copy, and opening the paper's site. Cached images are found by
 * the hash of AppState.imageKeyPrefix plus the photo URL, inside the today folder of the cache
 * directory. Taps and flings are debounced by gestureEnabled, and a runnable posted 200 ms later
 * handles the next step.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model.db.NewsDatabase;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPaperViewActivity extends SherlockActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	/**
	 * Static and shared by index with the pager, adapter and helper classes; onBackPressed sets it
	 * to null, and the next onCreate rebuilds it.
	 */
	static Newspaper[] newsItems;

	/**
	 * catIndex is -1 when the activity was opened for favorites, otherwise it is an index into
	 * AppState.categories; newsIndex is the page shown first.
	 */
	private static int newsIndex, catIndex;
	ViewPager pager;

	GestureDetector gestureDetector;
	/**
	 * Set to false when a tap or fling is handled, so further gestures are ignored until the
	 * posted runnable runs after 200 ms.
	 */
	boolean gestureEnabled = true;
	PagerAdapter pageListener;

	private MenuItem homeItem, downloadItem, shareItem, dateItem,
			aboutItem;
	private ImageView likeImage;

	private ShareActionProvider shareProvider;
	private boolean actionBarShown;
	private ActionBar actionBar;
	/**
	 * Index into AppState.dates; it chooses the date sent in photo requests, stored with downloads
	 * and appended to share text.
	 */
	public static int dateIndex;

	private TextView likeCountView;

	private RateNewsPaperTask likeTask;
	private LinearLayout rateItem;
	DisplayImageOptions imageOptions;

	/**
	 * The dateIndex the current pages were loaded for; reloadNewspapers starts a reload only when
	 * dateIndex no longer matches it.
	 */
	int loadedDateIndex;

	/**
	 * Blocks on RemoteService.post and returns the first element of the JSON array reply as a
	 * string. The request is the LIKE request text followed by id;index;email, so id "12", index
	 * "1" and email "a@b" append "12;1;a@b". A null or empty reply, or one that does not parse,
	 * returns "NOK".
	 */
	final String fetchLikeCount(String id, String index) {
		String param = RequestType.LIKE.toString()
				+ id
				+ ";"
				+ index
				+ ";" + AppState.userEmail;
		String result = RemoteService.post(
				getString(R.string.base_url), param);
		if (result != null && !result.equals("") && result.length() > 0)
			try {
				JSONArray jArray = new JSONArray(result);
				return jArray.getString(0);
			} catch (Exception e) {
				Log.e("er", "can not load num like:)");
			}
		return "NOK";
	}

	/**
	 * The count is shown with Persian digits, and the icon is ic_action_dlike for a liked paper
	 * and ic_action_like otherwise; index must be a valid page.
	 */
	void refreshLikeView(int index) {

		likeCountView
				.setText(TextFormatter
						.toPersianDigits(new StringBuilder()
								.append(newsItems[index].getLikeCount())
								.toString()));

		if (newsItems[index].isLiked())
			likeImage.setImageResource(R.drawable.ic_action_dlike);
		else
			likeImage.setImageResource(R.drawable.ic_action_like);

	}

	/**
	 * The path is the cache directory, then "/", then the today folder and "/", with the hash
	 * appended and no further separator. It depends on MainMenuViewActivity.appContext already
	 * being set. BitmapFactory.decodeFile returns null for a missing or undecodable file.
	 */
	private static Bitmap loadCachedBitmap(String imageName) {
		Context context = MainMenuViewActivity.appContext;
		String path = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
		String cName = new StringBuilder().append(context.getString(R.string.today_folder)).append("/").toString();
		path = path + "/" + cName;
		// The cache file name is the hash of the image prefix plus the photo URL, so it can be
		// negative; with prefix "p" and a URL "u", the name is "pu".hashCode(), which is 3600.
		// isImageCached and saveNewspaperImage must build the same name or the lookup misses.
		int name = new StringBuilder().append(AppState.imageKeyPrefix).append(imageName).toString().hashCode();
		Bitmap b = BitmapFactory.decodeFile(path + name);
		return b;
	}

	/**
	 * Copies the cached page image into the download folder under the same hash name. If that file
	 * exists, it returns FILE_EXIST right away without touching the database. Otherwise it records
	 * the download and then writes the JPEG. An IOException from creating or writing the file
	 * reaches the caller, which catches Throwable.
	 */
	private ResultCode saveNewspaperImage(int index) throws IOException {
		Context context = MainMenuViewActivity.appContext;
		String path = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
		String cName = new StringBuilder()
				.append(this.getString(R.string.download_folder)).append("/")
				.toString();
		Bitmap b = loadCachedBitmap(newsItems[index].getPhoto());
		path = path + "/" + cName;

		// Created on the first download; later calls reuse it.
		File directory = new File(path);
		if (!directory.exists())
			directory.mkdirs();
		int name = new StringBuilder().append(AppState.imageKeyPrefix)
				.append(newsItems[index].getPhoto()).toString().hashCode();
		File image = new File(directory, new StringBuilder().append(name)
				.toString());

		if (image.exists()) {
			// fileExists :)
			return ResultCode.FILE_EXIST;
		} else {

			// The record is keyed by the current date and the newspaper id, so saving the same
			// paper for another date adds a second row.
			boolean isAlreadyReaded = false;

			NewsDatabase db = null;
			// Database errors are only logged, so the image is still written even when the row
			// could not be stored.
			try {
				db = new NewsDatabase(context);
				db.open();
				isAlreadyReaded = db.isDownloaded(AppState.dates.get(dateIndex),
						newsItems[index].getNewspaperId());
				if (!isAlreadyReaded) {// store it
					Newspaper ns = newsItems[index];
					db.insertDownload(ns.getNewspaperId(),
							(String) AppState.dates
									.get(dateIndex),
							ns.getTitle(), ns.getText(),
							ns.getSite(), ns.getEmail(),
							ns.getLogo(), ns.getPhoto(),
							ns.getDescription());
				}

			} catch (Exception e) {
				Log.e("er", "error on Database");
			} finally {
				db.close();
			}

			// save it
			image.createNewFile();
			FileOutputStream fOut = new FileOutputStream(image);
			boolean saved = false;
			try {
				// Quality 100 is the maximum JPEG quality. The bitmap comes from the cache, which
				// callers check with isImageCached first; a cached file that does not decode
				// gives null and throws here.
				b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				saved = true;
			} finally {
				fOut.close();
				// An unwritten file would count as already downloaded.
				if (!saved)
					image.delete();
			}
			return ResultCode.SUCCESS;
		}
	}

	/**
	 * Writes the current page's cached image to temp/image.jpg and wraps it in an ACTION_SEND
	 * intent. It returns null after a toast when the page has no photo, the image is not cached
	 * yet, or anything throws, and that null is passed to ShareActionProvider.setShareIntent.
	 */
	private Intent buildShareIntent() {
		Intent shareIntent = null;
		try {
			int index = pager.getCurrentItem();
			if (newsItems[index].available) {
				if (isImageCached(index)) {
					shareIntent = new Intent(Intent.ACTION_SEND);
					Context context = MainMenuViewActivity.appContext;
					String path = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
					String cName = new StringBuilder()
							.append(this.getString(R.string.temp_folder))
							.append("/").toString();
					// May be null if the cached file does not decode; compress then throws and the
					// Throwable handler shows the please-wait toast.
					Bitmap b = loadCachedBitmap(newsItems[index].getPhoto());
					path = path + "/" + cName;

					File directory = new File(path);
					if (!directory.exists())
						directory.mkdirs();

					// A single fixed name, so each share overwrites the previous temporary file
					// and only the latest one stays on disk.
					String title = "image.jpg";
					File image = new File(directory, title);
					if (image.exists())
						image.delete();

					// save it
					image.createNewFile();
					FileOutputStream fOut = new FileOutputStream(image);
					try {
						b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
					} finally {
						fOut.close();
					}

					// The same file Uri goes into both the data field and EXTRA_STREAM; title and
					// subject both read "title - text - date".
					Uri imagePath = Uri.fromFile(image);
					shareIntent.setData(imagePath);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TITLE,
									newsItems[index].getTitle()
											+ " - "
											+ newsItems[index].getText() + " - "
											+ AppState.dates.get(dateIndex));
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									newsItems[index].getTitle()
											+ " - "
											+ newsItems[index].getText() + " - "
											+ AppState.dates.get(dateIndex));
					// Fixed text that is the same for every newspaper, unlike the title and
					// subject.
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									"\n"+"جدیدترین نسخ روزنامه\u200cهای کشور هر روز در صندوق پست الکترونیکی شما"+ " \n\n" + "پیشخوان خبر"
											+ "\n\n" + "http://www.newsstand.example");

					return shareIntent;
				} else {
					Toast.makeText(
							this,
							TextFormatter
									.format(getString(R.string.please_wait_image_loading_complete)),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(
						this,
						TextFormatter
								.format(getString(R.string.news_not_found)),
						Toast.LENGTH_LONG).show();

			}

		} catch (Throwable e) {
			Log.e("er", "error on sharing");

			Toast.makeText(
					this,
					TextFormatter
							.format(getString(R.string.please_wait_image_loading_complete)),
					Toast.LENGTH_LONG).show();
		}
		return null;
	}

	/**
	 * Builds the same directory and hash name as loadCachedBitmap, but from the application
	 * context. It only checks that the file exists, not that it decodes.
	 */
	private boolean isImageCached(int index) {
		Context context = this.getApplicationContext();

		String path = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
		String cName = new StringBuilder().append(this.getString(R.string.today_folder)).append("/").toString();

		int name = new StringBuilder().append(AppState.imageKeyPrefix)
				.append(newsItems[index].getPhoto()).toString().hashCode();

		path = path + "/" + cName;

		File imageFile = new File(path + name);
		return imageFile.exists();
	}

	/**
	 * Blocks on RemoteService.post to get photo URLs for every loaded paper at the current date.
	 * For ids "3", "7" and "9", the id list is "3,7,9", and the request is the GET_NEWSPAPER_PHOTO
	 * text, then the date, ";" and that list. Returns ER_NULL_VALUE when the reply is null, empty
	 * or does not parse, and SUCCESS otherwise.
	 */
	final ResultCode fetchPhotos() {
		ResultCode result = ResultCode.ER_NULL_VALUE;

		// create string of ',' seprated id

		String params = "";
		// The comma goes after every id except the last, so no trailing separator is sent.
		for (int i = 0; i < newsItems.length; i++)
			if (i < newsItems.length - 1)
				params += newsItems[i].getNewspaperId() + ",";
			else
				params += newsItems[i].getNewspaperId();

		String param = RequestType.GET_NEWSPAPER_PHOTO.toString()
				+ AppState.dates.get(dateIndex)
				+ ";"
				+ params;
		String jbody = RemoteService.post(getString(R.string.base_url),
				param);

		if (jbody != null)
			if (jbody.length() > 0)
				try {

					JSONArray jArray = new JSONArray(jbody);

					JSONObject obj;

					// catch null value in newsItem array
					int[] existItem = new int[newsItems.length];
					for (int i = 0; i < existItem.length; i++)
						existItem[i] = -1;

					// Every non-null item is reset to no photo first, so only items the response
					// names keep available true. The first matching JSON object wins.
					for (int i = 0; i < newsItems.length; i++) {
						Newspaper np = newsItems[i];
						if (np != null) {
							np.available = false;
							for (int j = 0; j < jArray.length(); j++) {
								obj = jArray.getJSONObject(j);
								if (obj.getString("id").equals(np.getNewspaperId())) {
									newsItems[i].setPhoto(obj.getString("photo"));
									newsItems[i].available = true;
									existItem[i] = 1;
									break;
								}
							}
						}
					}

					// check for nulls :)
					for (int g = 0; g < existItem.length; g++) {
						if (existItem[g] == -1)
							newsItems[g].available = false;
					}

					result = ResultCode.SUCCESS;
				} catch (Exception e2) {
					result = ResultCode.ER_NULL_VALUE;
					Log.e("er", "Can not pars json");
				}
		return result;
	}

	/**
	 * Does nothing if the chosen date is still the loaded one. Otherwise it stops the shared image
	 * loader before DownloadNewsPaperTask starts loading the new date.
	 */
	public final void reloadNewspapers() {
		if (loadedDateIndex != dateIndex) {
			AppState.imageLoader.stop();
			new DownloadNewsPaperTask(this)
					.execute(new String[] { "" });
		}
	}

	@Override
	public void onBackPressed() {
		// cancel(true) may interrupt a like request that is still running.
		if (likeTask != null)
			if (!likeTask.isCancelled())
				likeTask.cancel(true);
		// Clears the shared array so that no stale list from this screen is left for the next
		// launch.
		newsItems = null;
		super.onBackPressed();

	}

	@Override
	public void onClick(View view) {
		// Only the like button in the custom action bar view is handled; other ids fall through
		// and do nothing.
		switch (view.getId()) {
		case R.id.rateItem:
			// Liking needs a registered email and AppState.active; each missing condition shows
			// its own toast.
			if (!AppState.userEmail.equals("")) {
				if (AppState.active) {

					int index = pager.getCurrentItem();
					// The liked flag is flipped locally before the request, and the new state is
					// sent as "1" for like or "-1" for unlike.
					newsItems[index].setLiked(!newsItems[index].isLiked());

					likeTask = new RateNewsPaperTask(this,
							index);
					likeTask.execute(new String[] {
									newsItems[index].getNewspaperId(),
									newsItems[index].isLiked() ? "1" : "-1" });

					break;
				} else {
					Toast.makeText(this,
							TextFormatter.format(getString(R.string.net_error)),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						TextFormatter.format(getString(R.string.register_need)),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The overlay feature has to be requested before the content view is set, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_news_paper_view);

		// -1 selects the favorites branch, which reads the start page from the "index" extra; the
		// category branch reads it from "newsIndex".
		catIndex = getIntent().getIntExtra("catIndex", -1);

		if (catIndex == -1) {
			Newspaper[] tmpItems = AppState.favorites
					.toArray(new Newspaper[AppState.favorites
							.size()]);

			newsItems = new Newspaper[tmpItems.length];

			// create new instance of news-items
			for (int i = 0; i < newsItems.length; i++) {
				newsItems[i] = new Newspaper();

				newsItems[i].setNewspaperId(tmpItems[i].getNewspaperId());
				newsItems[i].setId(tmpItems[i].getId());
				newsItems[i].setCategory(tmpItems[i].getCategory());
				newsItems[i].setTitle(tmpItems[i].getTitle());
				newsItems[i].setText(tmpItems[i].getText());
				newsItems[i].setSite(tmpItems[i].getSite());
				newsItems[i].setEmail(tmpItems[i].getEmail());
				newsItems[i].setLogo(tmpItems[i].getLogo());
				newsItems[i].setPhoto(tmpItems[i].getPhoto());
				newsItems[i].setDescription(tmpItems[i].getDescription());
				newsItems[i].setLikeCount(tmpItems[i].getLikeCount());
				newsItems[i].setLiked(tmpItems[i].isLiked());

				newsItems[i].available = tmpItems[i].available;

			}

			newsIndex = getIntent().getIntExtra("index", 0);
			dateIndex = getIntent().getIntExtra("dateIndex", 0);

		} else {
			newsIndex = getIntent().getIntExtra("newsIndex", 0);
			dateIndex = getIntent().getIntExtra("dateIndex", 0);

			Newspaper[] tmpItems = ((Category) AppState.categories
					.get(catIndex)).getNewspapers();
			newsItems = new Newspaper[tmpItems.length];

			// create new instance of news-items
			for (int i = 0; i < newsItems.length; i++) {
				newsItems[i] = new Newspaper();

				newsItems[i].setNewspaperId(tmpItems[i].getNewspaperId());
				newsItems[i].setId(tmpItems[i].getId());
				newsItems[i].setCategory(tmpItems[i].getCategory());
				newsItems[i].setTitle(tmpItems[i].getTitle());
				newsItems[i].setText(tmpItems[i].getText());
				newsItems[i].setSite(tmpItems[i].getSite());
				newsItems[i].setEmail(tmpItems[i].getEmail());
				newsItems[i].setLogo(tmpItems[i].getLogo());
				newsItems[i].setPhoto(tmpItems[i].getPhoto());
				newsItems[i].setDescription(tmpItems[i].getDescription());
				newsItems[i].setLikeCount(tmpItems[i].getLikeCount());
				newsItems[i].setLiked(tmpItems[i].isLiked());

				newsItems[i].available = tmpItems[i].available;

			}

		}

		actionBar = getSupportActionBar();

		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.ab_bg_dark));

		// custom action-bar :)
		LayoutInflater factory = LayoutInflater.from(this);
		// The custom view holds the like button, count and icon; the bar starts hidden, which
		// matches actionBarShown starting as false.
		View abView = factory.inflate(R.layout.rate_layout, null);
		rateItem = (LinearLayout) abView.findViewById(R.id.rateItem);
		rateItem.setOnClickListener(this);

		likeCountView = (TextView) abView.findViewById(R.id.pText);
		likeCountView.setTypeface(ViewHelper.typeface);
		likeImage = (ImageView) abView.findViewById(R.id.likeImageView);

		actionBar.setCustomView(abView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.hide();
		// end custom actiobar

		loadedDateIndex = dateIndex;

		likeCountView
				.setText(TextFormatter
						.toPersianDigits(new StringBuilder()
								.append(newsItems[newsIndex].getLikeCount())
								.toString()));
		likeCountView.setVisibility(View.VISIBLE);

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000×1500 page takes
		// about 3 MB instead of 6 MB.
		imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.a.a.b.display.FadeInDisplayer()).build();

		gestureDetector = new GestureDetector(getApplicationContext(),
				this);

		pageListener = new NewsPagerAdapter(this);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pageListener);
		// Set after the adapter is attached, so newsIndex refers to a page the adapter can
		// provide.
		pager.setCurrentItem(newsIndex);

		pager.setOnTouchListener(new NewsPaperTouchListener(this));

		refreshLikeView(newsIndex);

		// Guide overlay with two arrow animations; TouchHideListener receives both animations and
		// the layout.
		final RelativeLayout hideLayout = (RelativeLayout) findViewById(R.id.lightGuideContainer);

		final Animation downToUp = AnimationUtils.loadAnimation(this,
				R.anim.arr);

		final Animation nextAnimation = AnimationUtils.loadAnimation(this,
				R.anim.arr);

		((ImageView) findViewById(R.id.prevImageView))
				.setAnimation(downToUp);
		((ImageView) findViewById(R.id.nextImageView))
				.setAnimation(nextAnimation);
		downToUp.start();
		nextAnimation.start();

		hideLayout.setOnTouchListener(new TouchHideListener(this,
				downToUp, nextAnimation, hideLayout));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are created in code and stored in fields, because onOptionsItemSelected identifies
		// them by comparing against these references.
		homeItem = menu.add(TextFormatter.format(getString(R.string.home)));
		homeItem.setIcon(R.drawable.ic_action_home);
		homeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		dateItem = menu.add(TextFormatter.format(getString(R.string.date)));
		dateItem.setIcon(R.drawable.ic_action_arc);
		dateItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		downloadItem = menu.add(TextFormatter.format(getString(R.string.download)));
		downloadItem.setIcon(R.drawable.ic_action_download);
		downloadItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		aboutItem = menu.add(TextFormatter.format(getString(R.string.about_newspaper)));
		aboutItem.setIcon(R.drawable.ic_action_about);
		aboutItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuInflater shI = getSupportMenuInflater();
		shI.inflate(R.menu.share_action_provider, menu);

		// The share item is the only one inflated from a menu resource; its provider gets its
		// intent on each tap that shows the bar.
		shareItem = menu
				.findItem(R.id.menu_item_share_action_provider_action_bar);
		shareItem.setTitle(TextFormatter.format(getString(R.string.share)));

		shareProvider = (ShareActionProvider) shareItem.getActionProvider();
		shareProvider.setShareHistoryFileName("share_history.xml");

		return true;
	}

	/** Accepts gestures again once the 200 ms window has passed. */
	void enableGestures() {
		gestureEnabled = true;
	}

	/**
	 * Returning false reports the down event as not consumed.
	 */
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * Hides the bar if it is showing and blocks gestures; NewsPaperHideRunnable runs 200 ms later
	 * on a Handler bound to the current thread's looper.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (gestureEnabled) {
			gestureEnabled = false;

			if (actionBarShown) {
				actionBar.hide();

				actionBarShown = false;
			}
			Handler handler = new Handler();
			handler.postDelayed(new NewsPaperHideRunnable(this),
					200L);
		}
		return false;
	}

	public void onLongPress(MotionEvent arg0) {

	}

	/**
	 * Returns true for every item, including ones that match none of the stored fields.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.equals(dateItem)) {
			if (AppState.active) {
				// Marks the current date as loaded before the dialog opens, so reloadNewspapers
				// reloads only if the dialog changes dateIndex.
				loadedDateIndex = dateIndex;
				DateChooserDialog dateChooserDialog = new DateChooserDialog(
						this, this);
				dateChooserDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						TextFormatter.format(getString(R.string.net_error)),
						Toast.LENGTH_SHORT).show();
			}
		} else if (item.equals(homeItem)) {
			int index = pager.getCurrentItem();
			String url = newsItems[index].getSite();
			// Both a null and an empty site URL lead to the same no-link toast.
			if (url != null) {
				if (url.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));

					startActivity(intent);
				} else {
					Toast.makeText(
							this,
							TextFormatter.format("لینک موجود نمیباشد"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						TextFormatter.format("لینک موجود نمیباشد"),
						Toast.LENGTH_SHORT).show();
			}
		} else if (item.equals(downloadItem)) {
			// Checks run in order: photo available, then image cached, then save. Any Throwable,
			// including an IOException from saving, shows the please-wait toast.
			try {
				int index = pager.getCurrentItem();

				if (newsItems[index].available) {
					if (isImageCached(index)) {
						ResultCode result = saveNewspaperImage(index);
						if (result == ResultCode.SUCCESS)

							Toast.makeText(
									this,
									TextFormatter
											.format(getString(R.string.success_download)),
									Toast.LENGTH_LONG).show();
						else if (result == ResultCode.FILE_EXIST) { // file exist

							Toast.makeText(
									this,
									TextFormatter
											.format(getString(R.string.download_exist)),
									Toast.LENGTH_LONG).show();

						}
					} else {
						Toast.makeText(
								this,
								TextFormatter
										.format(getString(R.string.please_wait_image_loading_complete)),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(
							this,
							TextFormatter
									.format(getString(R.string.news_not_found)),
							Toast.LENGTH_LONG).show();

				}

			} catch (Throwable e) {
				Log.e("er", "error on sharing");

				Toast.makeText(
						this,
						TextFormatter
								.format(getString(R.string.please_wait_image_loading_complete)),
						Toast.LENGTH_LONG).show();
			}
		} else if (item.equals(aboutItem)) {
			// about item
			try {

				// The info dialog receives the page's Newspaper object itself, not a copy.
				int index = pager.getCurrentItem();
				if (newsItems[index] != null) {
					Newspaper np = newsItems[index];
					NewspaperInfoDialog infoDialog = new NewspaperInfoDialog(
							this, np);
					infoDialog.show();
				} else {
					Toast.makeText(
							this,
							TextFormatter
									.format(getString(R.string.please_wait_image_loading_complete)),
							Toast.LENGTH_LONG).show();
				}

			} catch (Throwable e) {
				Log.e("er", "error on sharing");

				Toast.makeText(
						this,
						TextFormatter
								.format(getString(R.string.please_wait_image_loading_complete)),
						Toast.LENGTH_LONG).show();
			}
		}
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Toggles the action bar. When showing it, the like view is refreshed and the share intent is
	 * rebuilt from the current page, so sharing uses the page that was visible at the tap.
	 */
	public boolean onSingleTapUp(MotionEvent event) {
		if (gestureEnabled) {
			gestureEnabled = false;
			if (!actionBarShown) {
				refreshLikeView(pager.getCurrentItem());
				actionBar.show();

				shareProvider = (ShareActionProvider) shareItem
						.getActionProvider();
				shareProvider.setShareHistoryFileName("share_history.xml");
				// A fresh temp file is written on every tap that shows the bar, even if the user
				// never shares.
				shareProvider.setShareIntent(buildShareIntent());

				actionBarShown = true;
			} else {

				actionBar.hide();

				actionBarShown = false;
			}
			Handler handler = new Handler();
			// NewsPaperRefreshRunnable is posted with the same 200 ms delay that onFling uses.
			handler.postDelayed(new NewsPaperRefreshRunnable(this),
					200L);
		}
		return false;
	}
}

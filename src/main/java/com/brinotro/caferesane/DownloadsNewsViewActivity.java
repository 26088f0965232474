/*
 * Shows downloaded newspapers full screen in a ViewPager. It starts at the index passed in the
 * intent and reads each paper from the static list DownloadsViewActivity.downloads, so that list
 * must be filled before this screen opens. A single tap toggles an action-bar overlay showing the
 * current paper's title and date in Persian digits, and a fling only hides it. Both handlers share
 * the gestureReady flag. It blocks further taps and flings until it is set true again, as
 * enableGestures does, after a runnable posted 200 ms later.
 */
package com.brinotro.caferesane;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.loader.DirectoryLoader;
import com.brinotro.model2.Newspaper;

public class DownloadsNewsViewActivity extends SherlockActivity implements GestureDetector.OnGestureListener, View.OnClickListener{
	
	private int downloadIndex;
	private RelativeLayout aboutItemLayout;
	private RelativeLayout actionBarOverlay;
	private TextView descriptionView;
	GestureDetector gestureDetector;
	private ViewPager pager;
	/**
	 * Despite its name, this field holds the pager's adapter, not a page listener.
	 */
	private PagerAdapter pageChangeListener;
	DirectoryLoader loader;
	
	/**
	 * Starts false, so the overlay is treated as hidden until the first tap shows it.
	 */
	private boolean overlayVisible;
	boolean gestureReady=true;

	/** Accepts gestures again once the 200 ms window has passed. */
	static void enableGestures(DownloadsNewsViewActivity activity) {
		activity.gestureReady = true;
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.downloadsAboutItem:
			// Shows the paper on the page currently on screen, which can differ from the one
			// opened via downloadIndex.
			new NewspaperInfoDialog(this, (Newspaper) DownloadsViewActivity.downloads.get(pager.getCurrentItem())).show();
			break;
			
		default:break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_downloads_news_view);
		System.gc();
		
		// Defaults to 0 when the extra is absent, and it must be a valid position in
		// DownloadsViewActivity.downloads or the lookup below fails.
		downloadIndex = getIntent().getIntExtra("downloadIndex", 0);
		
		actionBarOverlay = (RelativeLayout)findViewById(R.id.overlyDownloadsViewActionBar);
		
		aboutItemLayout = (RelativeLayout)findViewById(R.id.downloadsAboutItem);
		aboutItemLayout.setOnClickListener(this);;
		descriptionView = ViewHelper.findStyledTextView(this, R.id.downloadsViewDescription, R.string.about_us);
		
		Newspaper paper = (Newspaper) DownloadsViewActivity.downloads.get(downloadIndex);
		String desc = TextFormatter.format(paper.getTitle()) + " - " + paper.getNewspaperDate();
		desc = TextFormatter.toPersianDigits(desc);
		descriptionView.setText(desc);	
		
		
		String prefix = CacheDirProvider.getCacheDirectory(this).getAbsolutePath();
		String folderName = getString(R.string.download_folder);
		// Points the loader at the download folder under the cache directory, the same folder
		// DownloadsViewActivity writes downloaded images into.
		loader = new DirectoryLoader(this, prefix+"/"+folderName);	
		
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		pageChangeListener = new NewsPagerAdapter2(this);
		pager = (ViewPager)findViewById(R.id.downloadsViewPager);
		pager.setAdapter(pageChangeListener);
		// Jumps straight to the chosen paper, so the viewer opens on the item the user picked
		// rather than on the first one.
		pager.setCurrentItem(downloadIndex);
		
		pager.setOnTouchListener(new ToolbarTouchListener(this));
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.lightGuideContainer);
		
		// Two instances are loaded from the same resource so that each arrow runs its own
		// animation.
		final Animation arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.arr);
		final Animation arrowAnimation2 = AnimationUtils.loadAnimation(this, R.anim.arr);
		ImageView LPArrow = (ImageView)findViewById(R.id.prevImageView);
		LPArrow.setAnimation(arrowAnimation);
		ImageView RPArrow = (ImageView)findViewById(R.id.nextImageView);
		RPArrow.setAnimation(arrowAnimation2);
		
		arrowAnimation.start();
		arrowAnimation2.start();
		
		
		// The guide overlay gets its own touch listener, which receives both arrow animations and
		// the container itself.
		layout.setOnTouchListener(new HideOnTouchListener2(this, arrowAnimation,
				arrowAnimation2, layout));
		
		
		
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		
		if(gestureReady){ //avoid receiving continuous gesture
			
			gestureReady=false;
			
			// A fling only ever hides the overlay and never shows it; here it becomes INVISIBLE,
			// whereas a tap hides it with GONE.
			if(overlayVisible){
				actionBarOverlay.setVisibility(View.INVISIBLE);
				overlayVisible=false;
			}	
			
			// The Handler is created on the UI thread and runs the runnable 200 ms later. Until
			// then gestureReady stays false, so the rest of one swipe's events are ignored.
			new Handler().postDelayed(new DownloadsRefreshRunnable(this), 200);
		
		}
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		if(gestureReady){ 
			gestureReady=false;
			
			if(!overlayVisible){
				// The title is rebuilt from the current page because the user may have paged away
				// since onCreate set it. It uses the same format as onCreate: title, " - ", date,
				// then Persian digits.
				Newspaper paper = (Newspaper) DownloadsViewActivity.downloads.get(pager.getCurrentItem());
				String desc = TextFormatter.format(paper.getTitle()) + " - " + paper.getNewspaperDate();
				desc = TextFormatter.toPersianDigits(desc);
				descriptionView.setText(desc);	
				// The slide-in animation is loaded fresh on each show and attached before the
				// overlay becomes visible, so it plays on appearance.
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.ac_s);
				actionBarOverlay.setAnimation(animation);
				actionBarOverlay.setVisibility(View.VISIBLE);
				animation.start();
				overlayVisible=true;
				
			}
			else{
				actionBarOverlay.setVisibility(View.GONE);
				overlayVisible=false;
			}
			
			// Re-arms gestures after the same 200 ms window used by onFling.
			new Handler().postDelayed(new DownloadsReloadRunnable(this), 200);
			
		}
		
	
		return false;
	}

	

	 
	
	
	
	
	
}

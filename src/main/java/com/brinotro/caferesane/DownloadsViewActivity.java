/*
 * Lists saved newspapers in a grid and lets the user share or delete them. onCreate loads the list
 * from NewsDatabase into the static downloads list and fills deletedFlags with one zero byte per
 * entry. The grid adapter, item listeners and resource loader are only set up when the list is
 * non-empty; otherwise an empty-state label is shown. Each paper's image file lives in the cache
 * download folder, named by the hashCode of AppState.imageKeyPrefix plus its photo value.
 * shareDownload and deleteDownload both rebuild that name. Leaving by back or Up clears and nulls
 * the static list.
 */
package com.brinotro.caferesane;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.brinotro.graphics.ScreenMetrics;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.db.NewsDatabase;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.loader.DirectoryLoader;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;
import com.brinotro.widget.Thumbnail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadsViewActivity extends SherlockFragmentActivity {

	/**
	 * Raw list of Newspaper objects shared statically with DownloadsNewsViewActivity and its
	 * dialog. It is null after onBackPressed until onCreate reloads it.
	 */
	public static List downloads;
	private TextView emptyView;
	private GridView gridView;
	private BaseAdapter adapter;
	ActionMode actionMode;
	MenuItem shareMenuItem;
	MenuItem deleteMenuItem;
	MenuItem aboutMenuItem;
	


	String folderPath;
	/**
	 * Kept index-aligned with downloads, with one Byte per entry, so every removal from downloads
	 * must remove the same position here.
	 */
	List deletedFlags;
	private DirectoryLoader downloadLoader;
	DirectoryLoader resourceLoader;
	

	/**
	 * Only logs; it changes no state.
	 */
	public static void onNegativeClick() {
		Log.i("FragmentAlertDialog", "Negative click!");

	}

	
	final void shareDownload(int index) {
		try {
			Newspaper paper = (Newspaper) downloads.get(index);
			Intent intent = new Intent(Intent.ACTION_SEND);
			Context context = MainMenuViewActivity.appContext;
			String prefix = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
			// A fixed file name, image.jpg, is used, so each share overwrites the previous
			// temporary copy.
			String tempFolderName = getString(R.string.temp_folder) + "/";
			// downloaded images are stored under the hash code of their address
			Bitmap bitmap = BitmapFactory.decodeFile(CacheDirProvider.getCacheDirectory(context).getAbsolutePath() + "/"
					+ getString(R.string.download_folder) + "/"
					+ (AppState.imageKeyPrefix + paper.getPhoto()).hashCode());
			
			// mkdirs creates the cache and temp parents as needed, so the first share on a fresh
			// install still has a folder to write into.
			File tempFolder = new File(prefix + "/" + tempFolderName);
			if (!tempFolder.exists()) {
				tempFolder.mkdirs();
			}
			File imageFile = new File(tempFolder, "image.jpg");
			if (imageFile.exists()) {
				imageFile.delete();
			}
			imageFile.createNewFile();
			FileOutputStream stream = new FileOutputStream(imageFile);
			try {
				// The image is re-encoded as JPEG at quality 100 so the shared file matches the
				// image/jpeg type set on the intent.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
			} finally {
				stream.close();
			}
			
			Uri uri = Uri.fromFile(imageFile);
			intent.setData(uri);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT,
					paper.getTitle() + " - " + paper.getText() + " - " + paper.getNewspaperDate());
			intent.putExtra(Intent.EXTRA_TITLE,
					paper.getTitle() + " - " + paper.getText() + " - " + paper.getNewspaperDate());
			// A fixed text body is appended to the share.
			intent.putExtra(Intent.EXTRA_TEXT,
					"\n\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646 \u0646\u0633\u062e \u0631\u0648\u0632\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u06a9\u0634\u0648\u0631 \u0647\u0631 \u0631\u0648\u0632 \u062f\u0631 \u0635\u0646\u062f\u0648\u0642 \u067e\u0633\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc \u0634\u0645\u0627 \n\n\u0631\u0648\u0632\u0646\u0627\u0645\u0647 \u062e\u0648\u0627\u0646\n\nhttp://www.newsreader.example");
			startActivity(Intent.createChooser(intent, TextFormatter.format(getString(R.string.share))));
		} catch (Throwable e) {
			Log.e("er", "error on sharing");
			Toast.makeText(this,
					TextFormatter.format(getString(R.string.error_on_download_share)), Toast.LENGTH_LONG)
					.show();
		}
	}

	final void showConfirmDialog(int index) {

		// The dialog only receives the index, so the list must not change between showing it and
		// confirming the delete.
		ConfirmDeleteDialogFragment df = ConfirmDeleteDialogFragment.newInstance(index);
		df.show(getSupportFragmentManager(), "dialog");
		
	}

	public final void deleteDownload(int index) {
		
		NewsDatabase db=null;
		try {
			db = new NewsDatabase(this);
			
			db.open();
			
			db.deleteDownload(((Newspaper) downloads.get(index)).getId());

			// An int argument selects List.remove(int), which drops by position and keeps
			// deletedFlags aligned with downloads.
			deletedFlags.remove(index);
			
			
			//delete file-----------------------------------------
			String prefix = CacheDirProvider.getCacheDirectory(MainMenuViewActivity.appContext).getAbsolutePath();
			String folderName = getString(R.string.download_folder) + "/";
			// The hash must be computed before downloads.remove(index), because it needs that
			// paper's photo value. For example, a prefix "p" and photo "x.jpg" give the file name
			// ("p" + "x.jpg").hashCode().
			int hash = (AppState.imageKeyPrefix + ((Newspaper) downloads
					.get(index)).getPhoto()).hashCode();
			
			File file = new File(prefix+"/"+folderName+hash);
			if(file.exists()){
				file.delete();
				Log.i("info", "file deleted:)@@@@@@@@@@@@@@@@@@@@@@@@");
			}			
			//-------------------------------------------------------

			
			downloads.remove(index);

			if (downloads != null) {
				if (downloads.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					// Removing the final item swaps the grid for the empty label, using GONE here
					// while onCreate uses INVISIBLE.
					gridView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			
			

		} catch (Exception e) {
			Log.e("er", "error on delete newspaper");

		} finally {
			db.close();
		}

	}
	
	@Override
	public void onBackPressed() {
		if(downloads!=null){
			// Clearing and nulling the static list releases the loaded papers. Any screen still
			// reading DownloadsViewActivity.downloads must not run after this.
			downloads.clear();
			downloads=null;
					
		}
		
		deletedFlags.clear();
		deletedFlags=null;
		
		adapter = null;
		
		System.gc();
		super.onBackPressed();
		
	}
	
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Thumbnail.reset runs before the column count is recomputed, so cells rebound by
		// notifyDataSetChanged use the new screen size.
		Thumbnail.reset();
		gridView.setNumColumns(ScreenMetrics
				.getSmallSpan(this));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}
	
	

	@SuppressLint("UseValueOf")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloads_view);
		System.gc();
		
		// Has a trailing slash, unlike the loader path built just below.
		folderPath = CacheDirProvider.getCacheDirectory(this).getAbsolutePath()+"/"+new StringBuilder().append(getString(R.string.download_folder)).append("/").toString();;
		Thumbnail.reset();
		String prefix = CacheDirProvider.getCacheDirectory(this).getAbsolutePath();
		String folderName = getString(R.string.download_folder);
		downloadLoader = new DirectoryLoader(this, prefix+"/"+folderName);
		// The download loader is created but switched off on this screen.
		downloadLoader.enabled = false;

		gridView = (GridView) findViewById(R.id.downloadGridView);
		gridView
				.setNumColumns(ScreenMetrics.getSmallSpan(this));

		NewsDatabase db = null;
		try {

			db = new NewsDatabase(this);
			db.open();

			// If the database fails, downloads keeps its previous value, which is null once the
			// screen has been left by back.
			downloads = new ArrayList();
			downloads.addAll(Arrays.asList(db.getDownloads()));
		} catch (Exception e) {
			Log.e("er", "error on load from db");
		} finally {
			db.close();
		}

		// Filled after the database block, so if loading failed, the loop's null check leaves it
		// empty.
		deletedFlags= new ArrayList();

		for (int i = 0; downloads != null && i < downloads.size(); i++)
			deletedFlags.add((byte)0);

		emptyView = ViewHelper.findStyledTextView(this, R.id.downloadLogTextView, R.string.empty);

		if (downloads != null) {
			// The adapter, click listeners and resource loader exist only in this branch, which is
			// why onConfigurationChanged checks adapter for null.
			if (downloads.size() > 0) {
				
				String prefix_ = CacheDirProvider.getCacheDirectory(this).getAbsolutePath();
				String folderName_ = getString(R.string.resource_folder);
				resourceLoader = new DirectoryLoader(this, prefix_+"/"+folderName_);
				
				adapter = new DownloadsAdapter(this, this);
				gridView.setAdapter(adapter);

				gridView.setOnItemClickListener(new DownloadItemClickListener(this));
				gridView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));

			} else {
				gridView.setVisibility(View.INVISIBLE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			gridView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}

		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ab_bg));
		actionBar.setDisplayShowTitleEnabled(true);
		String title = getString(R.string.downloads);
		title = TextFormatter.format(title);
		actionBar.setTitle(title);

		// The Up button is routed through onOptionsItemSelected to onBackPressed, so it runs the
		// same cleanup as the back key.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		switch (item.getItemId()) {
		
		case android.R.id.home:
			// After the cleanup runs, the item is still passed to super.
			onBackPressed();
			break;
			
		default:break;
		}
		
		return super.onOptionsItemSelected(item);
		
	}

	

}

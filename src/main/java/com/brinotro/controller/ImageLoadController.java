package com.brinotro.controller;

import android.content.Context;

import com.brinotro.caferesane.R;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.loader.ImageLoadTask;
import com.brinotro.view.LoaderScreen;

import java.io.File;

/**
 * Presenter of the loading screen: starts ImageLoadTask and hands each of its calls on to the
 * LoaderScreen.
 */
public final class ImageLoadController {

	private final LoaderScreen screen;

	public ImageLoadController(LoaderScreen screen) {
		this.screen = screen;
	}

	/** Starts loading dates, directories, categories and favourites. */
	public void startLoadTask() {
		// A new task is made on every call, so a retry starts from the beginning.
		new ImageLoadTask(this).execute();
	}

	/**
	 * The task reaches resources through the screen's context; the controller keeps none of its
	 * own.
	 */
	public Context getContext() {
		return screen.getContext();
	}

	/**
	 * Empties the image cache of the previous list (the files in the today folder of the cache
	 * directory). Runs on the worker thread and touches no views.
	 */
	public void initLoader() {
		Context context = screen.getContext();
		File folder = new File(CacheDirProvider.getCacheDirectory(context),
				context.getString(R.string.today_folder));
		// listFiles gives null when the folder is missing or cannot be read, and then nothing is
		// deleted.
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Only plain files are removed. Subfolders and the folder itself stay.
			if (file.isFile())
				file.delete();
		}
	}

	// Called by ImageLoadTask before loading

	public void showProgressBar() {
		screen.showProgressBar();
	}

	public void showLoadingMessage() {
		screen.showLoadingMessage();
	}

	public void hideLogText() {
		screen.hideLogText();
	}

	public void hideRetryButton() {
		screen.hideRetryButton();
	}

	public void hideExitButton() {
		screen.hideExitButton();
	}

	// Called by ImageLoadTask when loading has ended

	public void hideProgressBar() {
		screen.hideProgressBar();
	}

	public void hideLoadingMessage() {
		screen.hideLoadingMessage();
	}

	/** Success. */
	public void navigateToMainMenu() {
		screen.navigateToMainMenu();
	}

	/** Failure: the error text, retry and exit. */
	public void showLogText() {
		screen.showLogText();
	}

	public void showRetryButton() {
		screen.showRetryButton();
	}

	public void showExitButton() {
		screen.showExitButton();
	}
}

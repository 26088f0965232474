/*
 * Fetches the newspaper list for the selected date in the background, then matches it against the
 * user's favourites on the UI thread. onPreExecute locks the orientation, hides the action bar and
 * the grid, and shows the loader. doInBackground posts the request and returns OK only when the
 * parser reports SUCCESS. onPostExecute unlocks the orientation and then either rebuilds the
 * favourites grid or shows the retry controls. The matching writes into the shared AppState lists.
 */
package com.brinotro.caferesane;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;

import com.brinotro.model.parser.CategoryListParser;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;

final class LoadNewsListTask extends AsyncTask<Object, Void, String> {
		
		final MainMenuViewActivity activity;

		LoadNewsListTask(MainMenuViewActivity context) {
			this.activity = context;
		}

		@Override
		protected String doInBackground(Object... Uri) {
			ResultCode result = null;
			CategoryListParser mm = new CategoryListParser();
			// The request is GET_LIST, then the current date, then ";userEmail" only when
			// userEmail is non-null and non-empty.
			result = (ResultCode) mm.parse(RemoteService.post(
					MainMenuViewActivity.appContext
							.getString(R.string.base_url),
					RequestType.GET_LIST.toString()
							+ AppState.dates
									.get(MainMenuViewActivity.selectedDateIndex)
							+ ((AppState.userEmail != null && !AppState.userEmail
									.equals("") ? ";" + AppState.userEmail
									: ""))));
			if (result == ResultCode.SUCCESS) {
				return "OK";
			} else {
				return "NOK";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Removes the orientation lock set in onPreExecute, after both success and failure.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (result.equals("OK")) {
				// The old adapter is dropped before the favourites are changed, and a new one is
				// set on the grid at the end.
				MainMenuViewActivity.favoritesAdapter = null;
				System.gc();
				// A -1 marks a newspaper that category 0 does not list. Matched entries get a new
				// image name and their cached bitmap is cleared, and unmatched ones become
				// unavailable with the error frame.
				int[] updatedItems = new int[AppState.favorites.size()];
				for (int i1 = 0; i1 < updatedItems.length; i1++) {
					updatedItems[i1] = -1;
				}
				// Only category 0 refreshes the favourites' photo and availability; every
				// favourite it lists gets its bitmap cleared, so the grid loads the new image.
				Category c = AppState.categories.get(0);
				if (c.getNewspapers() != null) {
					for (Newspaper n1 : c.getNewspapers()) {
						for (int i2 = 0; i2 < AppState.favorites
								.size(); i2++) {
							if (n1.getNewspaperId().equals(
									AppState.favorites.get(
											i2).getNewspaperId())) {
								AppState.favorites.get(i2)
										.setBitmap(null);
								AppState.favorites.get(i2)
										.setPhoto(
												n1.getPhoto());
								AppState.favorites.get(i2).available = true;
								AppState.favorites.get(i2).favorite = true;
								updatedItems[i2] = 0;
								n1.favorite = true;
							}
						}
					}
				}
				for (int i11 = 0; i11 < updatedItems.length; i11++) {
					if (updatedItems[i11] == -1) {
						AppState.favorites.get(i11).setBitmap(
								MainMenuViewActivity.erBackground);
						AppState.favorites.get(i11).available = false;
						AppState.favorites.get(i11).favorite = true;
					}
				}
				// A second pass flags newspapers in categories 1 and above that match a favourite,
				// with 1 marking a favourite found.
				int[] updatedItems2 = new int[AppState.favorites.size()];
				for (int i11 = 0; i11 < updatedItems2.length; i11++) {
					updatedItems2[i11] = -1;
				}
				// isComplete ends the scan once every favourite has been found. For example, with
				// favourites A and B: category 1 lists A, giving [1,-1]; category 2 lists B,
				// giving [1,1], and the scan stops.
				boolean isComplete = false;
				for (int i = 1; i < AppState.categories.size()
						&& !isComplete; i++) {
					Category c1 = AppState.categories.get(i);
					if (c1.getNewspapers() != null
							&& c1.getNewspapers().length > 0) {
						Newspaper[] news = c1.getNewspapers();
						for (int i2 = 0; i2 < news.length
								&& !isComplete; i2++) {
							for (int i3 = 0; i3 < AppState.favorites.size(); i3++) {
								if (news[i2].getNewspaperId().equals(
										AppState.favorites.get(i3)
												.getNewspaperId())) {
									AppState.categories.get(i)
											.getNewspapers()[i2].favorite = true;
									updatedItems2[i3] = 1;
									isComplete = true;
									// Rechecks the whole array after each match; a single -1 means
									// the scan goes on.
									for (int i4 = 0; i4 < updatedItems2.length; i4++) {
										if (updatedItems2[i4] == -1) {
											isComplete = false;
											break;
										}
									}
									// Stops at the first favourite with this id and moves on to
									// the next newspaper.
									break;
								}
							}
						}
					}
				}
				// Hides the loader, shows the grid and the action bar, and then binds a fresh
				// adapter to the grid and refreshes the menu fragment, so the updated favourites
				// are displayed.
				activity.loaderContainer.setVisibility(View.GONE);
				activity.favGrid.setVisibility(View.VISIBLE);
				activity.f().b(1);
				activity.getSupportActionBar().show();
				MainMenuViewActivity.favoritesAdapter = new NewsGridAdapter(activity, MainMenuViewActivity.appContext);
				activity.favGrid.setAdapter(MainMenuViewActivity.favoritesAdapter);
				activity.menuFragment.refreshAdapter();
			} else {
				// On failure the message and spinner are hidden and the retry button and log are
				// shown, while the grid stays hidden.
				activity.loaderMsgView.setVisibility(View.GONE);
				activity.loaderProgressBar.setVisibility(View.GONE);
				activity.loaderRetryButton.setVisibility(View.VISIBLE);
				activity.loaderLogView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			// Locks the screen to its current orientation while the task runs.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.f().b(2);
			activity.getSupportActionBar().hide();
			activity.favGrid.setVisibility(View.GONE);
			activity.loaderRetryButton.setVisibility(View.GONE);
			activity.loaderLogView.setVisibility(View.GONE);
			activity.loaderMsgView.setVisibility(View.VISIBLE);
			activity.loaderProgressBar.setVisibility(View.VISIBLE);
			activity.loaderContainer.setVisibility(View.VISIBLE);
		}
	}

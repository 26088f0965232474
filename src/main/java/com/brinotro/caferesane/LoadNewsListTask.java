package com.brinotro.caferesane;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;

import com.brinotro.data.AppState;
import com.brinotro.data.Category;
import com.brinotro.data.Newspaper;
import com.brinotro.data.RequestType;
import com.brinotro.data.ResultCode;
import com.brinotro.model.network.RemoteCaller;
import com.brinotro.model.remote.RemoteService;

final class LoadNewsListTask extends AsyncTask<Object, Void, String> {
		
		final MainMenuViewActivity activity;

		LoadNewsListTask(MainMenuViewActivity context) {
			this.activity = context;
		}

		@Override
		protected String doInBackground(Object... Uri) {
			ResultCode result = null;
			RemoteCaller mm = new RemoteCaller();
			// The request is GET_LIST, then the current date, then ";extraParams" only when
			// extraParams is non-null and non-empty.
			result = mm.send(RemoteService.post(
					MainMenuViewActivity.context
							.getString(R.string.base_url),
					RequestType.GET_LIST.toString()
							+ AppState.dates
									.get(MainMenuViewActivity.currentDateIndex)
							+ ((AppState.extraParams != null && !AppState.extraParams
									.equals("") ? ";" + AppState.extraParams
									: ""))));
			if (result == ResultCode.SUCCESS) {
				return "OK";
			} else {
				return "NOK";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Releases the orientation lock set in onPreExecute, so a rotation cannot recreate the
			// activity while the task runs.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (result.equals("OK")) {
				MainMenuViewActivity.newsAdapter = null;
				System.gc();
				// A -1 marks a newspaper that category 0 does not list. Matched entries get a new
				// image name and their cached bitmap is cleared, and unmatched ones become
				// unavailable with the default label.
				int[] updatedItems = new int[AppState.newspapers.size()];
				for (int i1 = 0; i1 < updatedItems.length; i1++) {
					updatedItems[i1] = -1;
				}
				Category c = AppState.categories.get(0);
				if (c.getNewspapers() != null) {
					for (Newspaper n1 : c.getNewspapers()) {
						for (int i2 = 0; i2 < AppState.newspapers
								.size(); i2++) {
							if (n1.getId().equals(
									AppState.newspapers.get(
											i2).getId())) {
								AppState.newspapers.get(i2)
										.setBitmap(null);
								AppState.newspapers.get(i2)
										.setImageName(
												n1.getImageName());
								AppState.newspapers.get(i2)
										.setContext(
												MainMenuViewActivity.context);
								AppState.newspapers.get(i2).available = true;
								AppState.newspapers.get(i2).updated = true;
								updatedItems[i2] = 0;
								n1.updated = true;
							}
						}
					}
				}
				for (int i11 = 0; i11 < updatedItems.length; i11++) {
					if (updatedItems[i11] == -1) {
						AppState.newspapers.get(i11).setLabel(
								MainMenuViewActivity.defaultLabel);
						AppState.newspapers.get(i11).available = false;
						AppState.newspapers.get(i11).updated = true;
					}
				}
				// Marks entries in the other categories as updated. The scan stops early once
				// every global newspaper has been seen in some category. With an empty newspaper
				// list isComplete never turns true, so all categories are walked.
				int[] updatedItems2 = new int[AppState.newspapers.size()];
				for (int i11 = 0; i11 < updatedItems2.length; i11++) {
					updatedItems2[i11] = -1;
				}
				boolean isComplete = false;
				for (int i = 1; i < AppState.categories.size()
						&& !isComplete; i++) {
					Category c1 = AppState.categories.get(i);
					if (c1.getNewspapers() != null
							&& c1.getNewspapers().length > 0) {
						Newspaper[] news = c1.getNewspapers();
						for (int i2 = 0; i2 < news.length
								&& !isComplete; i2++) {
							for (int i3 = 0; i3 < AppState.newspapers.size(); i3++) {
								if (news[i2].getId().equals(
										AppState.newspapers.get(i3)
												.getId())) {
									AppState.categories.get(i)
											.getNewspapers()[i2].updated = true;
									updatedItems2[i3] = 1;
									isComplete = true;
									for (int i4 = 0; i4 < updatedItems2.length; i4++) {
										if (updatedItems2[i4] == -1) {
											isComplete = false;
											break;
										}
									}
									break;
								}
							}
						}
					}
				}
				activity.loadingView.setVisibility(View.GONE);
				activity.newsGrid.setVisibility(View.VISIBLE);
				activity.getNavigation().setState(1);
				activity.progressHelper.hide();
				activity.getSupportActionBar().show();
				// The grid adapter is rebuilt only after the newspaper list is updated, so new
				// tiles show the new state.
				MainMenuViewActivity.newsAdapter = new NewsGridAdapter(activity, MainMenuViewActivity.context);
				activity.newsGrid.setAdapter(MainMenuViewActivity.newsAdapter);
				activity.refresher.refresh();
			} else {
				activity.progressText.setVisibility(View.GONE);
				activity.progressSpinner.setVisibility(View.GONE);
				activity.errorView.setVisibility(View.VISIBLE);
				activity.errorText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			// Locks the screen to its current orientation until onPostExecute.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.getNavigation().setState(2);
			activity.getSupportActionBar().hide();
			activity.newsGrid.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.VISIBLE);
			activity.progressSpinner.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.progressHelper.show();
		}
	}

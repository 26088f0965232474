/*
 * Fetches a newspaper's like count in the background and spreads the result. doInBackground passes
 * its first two strings to the activity's fetchLikeCount. Unless onPostExecute receives "NOK", it
 * parses the count and stores it, with the page item's liked flag, on the page item, on matching
 * newspapers in AppState's categories, and in the database. It then refreshes the like view.
 */
package com.brinotro.caferesane;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brinotro.model.db.NewsDatabase;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;

import android.database.SQLException;

final class RateNewsPaperTask extends AsyncTask<String, Object, String> {
	
	final NewsPaperViewActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * Index into the static newsItems array of the page being rated; every update in onPostExecute
	 * reads that item.
	 */
	private int index;
	
	public RateNewsPaperTask(NewsPaperViewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		// Needs at least two parameters; with fewer, the array access throws on the background
		// thread.
		return activity.fetchLikeCount(params[0], params[1]);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		progressDialog.cancel();
		if (!result.equals("NOK")) {
			try {
				// A non-numeric result throws NumberFormatException, which the outer catch only
				// logs, so no update happens.
				int like = Integer.parseInt(result);
				NewsPaperViewActivity.newsItems[index].setLikeCount(like);
    			long categoryNewsPaperId = -1;
    			Category category;
    			Newspaper[] newsPapers = null;
    			// Finds the item's own category by id and updates its entry there, then updates a
    			// second copy with the same newspaper id. For example, an item in category 2 is
    			// also updated in category 0, and that copy's row id is kept for the database.
    			categoryLoop: for (int i = 0; i < AppState.categories.size(); i++) {
    				category = AppState.categories.get(i);
    				if (category.getCategoryId().equals(NewsPaperViewActivity.newsItems[index].getCategory().getCategoryId())) {
						newsPapers = category.getNewspapers();
						if (newsPapers != null) {
							for (int j = 0; j < newsPapers.length; j++) {
								if (newsPapers[j].getNewspaperId()
										.equals(NewsPaperViewActivity.newsItems[index].getNewspaperId())) {
									AppState.categories.get(i).getNewspapers()[j].setLikeCount(like);
									AppState.categories.get(i).getNewspapers()[j].setLiked(NewsPaperViewActivity.newsItems[index].isLiked());
									break;
								}
							}
						}
						// The plain break below leaves categoryLoop, since that loop is the
						// innermost one around it.
						if (i != 0) {
							category = AppState.categories.get(0);
							newsPapers = category.getNewspapers();
							for (int j = 0; newsPapers != null && j < newsPapers.length; j++) {
								if (newsPapers[j].getNewspaperId()
										.equals(NewsPaperViewActivity.newsItems[index].getNewspaperId())) {
									AppState.categories.get(0).getNewspapers()[j].setLikeCount(like);
									AppState.categories.get(0).getNewspapers()[j].setLiked(NewsPaperViewActivity.newsItems[index].isLiked());
									categoryNewsPaperId = AppState.categories.get(0).getNewspapers()[j].getId();
									break;
								}
							}
							break;
						}
						// When the item's category is category 0, the copy is searched from
						// category 1 upward, and only the first category containing it is updated.
						boolean found = false;
						for (int k = 1; k < AppState.categories.size() && !found; k++) {
							category = AppState.categories.get(k);
							newsPapers = category.getNewspapers();
							if (newsPapers != null) {
								for (int j = 0; j < newsPapers.length; j++) {
									if (newsPapers[j].getNewspaperId()
											.equals(NewsPaperViewActivity.newsItems[index].getNewspaperId())) {
										AppState.categories.get(k).getNewspapers()[j].setLikeCount(like);
										AppState.categories.get(k).getNewspapers()[j].setLiked(NewsPaperViewActivity.newsItems[index].isLiked());
										categoryNewsPaperId = AppState.categories.get(k).getNewspapers()[j].getId();
										found = true;
										break;
									}
								}
							}
						}
						break categoryLoop;
					}
    			}
    			// categoryNewsPaperId stays -1 when no second copy was found, and then only the
    			// item's own row is written.
    			NewsDatabase db = null;
				try {
					db = new NewsDatabase(activity);
					db.open();
					db.updateLikes(NewsPaperViewActivity.newsItems[index].getId(), like);
					db.updateLiked(NewsPaperViewActivity.newsItems[index].getId(), NewsPaperViewActivity.newsItems[index].isLiked());
					if (categoryNewsPaperId != -1) {
						db.updateLikes(categoryNewsPaperId, like);
						db.updateLiked(categoryNewsPaperId, NewsPaperViewActivity.newsItems[index].isLiked());
					}
					activity.refreshLikeView(index);
				} catch (SQLException e) {
					Toast.makeText(activity, TextFormatter.format(activity.getString(R.string.saving_db_error)), Toast.LENGTH_SHORT).show();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				Log.e("er", "num like not a number");
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, TextFormatter.format(activity.getString(R.string.send)),
                TextFormatter.format(activity.getString(R.string.on_downloading_msg)), true);
	}
	
}

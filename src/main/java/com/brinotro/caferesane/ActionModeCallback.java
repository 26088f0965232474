/*
 * Drives the contextual action bar for one favourite, whose grid position is fixed when the
 * callback is built. onCreateActionMode adds the View and Delete items and stores them on the
 * activity. onActionItemClicked later compares the clicked item against those stored fields, so
 * creation must happen first. Both actions first check that the favourite at that position is
 * available: if it is, View opens the viewer and Delete asks for confirmation; if not, a not-found
 * toast is shown.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;

final class ActionModeCallback implements ActionMode.Callback {

		final MainMenuViewActivity activity;
		
		private int position;
		
		public ActionModeCallback(MainMenuViewActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if (item.equals(activity.viewItem)) {
				if (AppState.favorites.get(position).available) {
					if (AppState.imageLoader != null) {
						// Frees the loader's in-memory images before the viewer starts; the step
						// is skipped when no loader has been set up.
						AppState.imageLoader.clearMemoryCache();
					}
					Intent intent = new Intent(activity,
							NewsPaperViewActivity.class);
					intent.putExtra("index", position);
					// The viewer gets both the favourite's index and the date index currently
					// selected on the activity.
					intent.putExtra("dateIndex", MainMenuViewActivity.selectedDateIndex);
					activity.startActivity(intent);
				} else {
					Toast.makeText(
							activity,
							TextFormatter.format(activity
									.getString(R.string.news_not_found)), Toast.LENGTH_LONG)
							.show();
				}
			} else if (item.equals(activity.deleteItem)) {
				if (AppState.favorites.get(position).available) {
					activity.showMessageDialog(position);
				} else {
					Toast.makeText(
							activity,
							TextFormatter.format(activity
									.getString(R.string.news_not_found)),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Every click, including one on an unmatched item, closes the action mode, and
			// returning true marks the click as handled.
			mode.finish();
			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			activity.viewItem = menu
					.add(TextFormatter.format(activity.getString(R.string.view)));
			activity.viewItem.setIcon(R.drawable.ic_action_view)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);

			activity.deleteItem = menu
					.add(TextFormatter.format(activity.getString(R.string.delete)));
			activity.deleteItem.setIcon(R.drawable.ic_action_delete)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false reports that the menu was not changed, so the two items stay as
			// onCreateActionMode built them.
			return false;
		}

	}

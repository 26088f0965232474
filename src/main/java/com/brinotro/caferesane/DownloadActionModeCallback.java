/*
 * Action mode for one long-pressed download, with share, view and delete actions.
 * onCreateActionMode stores the three menu items on the activity. A click is then matched against
 * those stored items to choose the action for the position given at construction.
 */
package com.brinotro.caferesane;

import android.content.Intent;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brinotro.graphics.TextFormatter;

final class DownloadActionModeCallback implements ActionMode.Callback {

	final DownloadsViewActivity activity;
	
	private int position;
	
	public DownloadActionModeCallback(DownloadsViewActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		
		// Share Selected
		if (item.equals(activity.shareMenuItem))
			activity.shareDownload(position);

		// View Selected
		else if (item.equals(activity.aboutMenuItem)) {
			// View opens DownloadsNewsViewActivity with the same downloadIndex extra that a plain
			// tap sends.
			Intent aNewspaperIntent = new Intent(activity,
					DownloadsNewsViewActivity.class);
			aNewspaperIntent.putExtra("downloadIndex", position);
			activity.startActivity(aNewspaperIntent);
		}

		// Delete Selected
		else if (item.equals(activity.deleteMenuItem))
			activity.showConfirmDialog(position);
		
		// The mode ends after any click, matched or not, and true reports the click as handled.
		mode.finish();
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Each item is stored on the activity so onActionItemClicked can recognise it by equality.
		// All three are always shown in the bar with their icons.
		activity.shareMenuItem = menu.add(TextFormatter.format(activity
				.getString(R.string.share)));
		activity.shareMenuItem.setIcon(R.drawable.ic_action_share)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		activity.aboutMenuItem = menu.add(TextFormatter.format(activity
				.getString(R.string.view)));
		activity.aboutMenuItem.setIcon(R.drawable.ic_action_view)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		activity.deleteMenuItem = menu.add(TextFormatter.format(activity
				.getString(R.string.delete)));
		activity.deleteMenuItem.setIcon(R.drawable.ic_action_delete)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu needed no update.
		return false;
	}

}

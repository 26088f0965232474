/*
 * Toggles a newspaper's favorite mark when its star is tapped, but only while AppState.active is
 * set; otherwise it shows the network error toast. It updates the favorites list, the flag on the
 * tapped category entry and the star icon. It then copies the flag to the entry with the same
 * newspaper id in the other groups. A tap outside group 0 updates group 0, and a tap in group 0
 * updates the first match found in groups 1 and up. Finally it updates the main screen's empty
 * placeholder and refreshes its favorites adapter.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.Toast;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;

final class FavoriteClickListener implements View.OnClickListener {

	private final int childIndex;
	final CategoryListAdapter adapter;
	private final Newspaper item;
	private final NewsItemHolder holder;
	private final int groupIndex;

	FavoriteClickListener(CategoryListAdapter adapter, Newspaper item,
			int groupIndex, int childIndex, NewsItemHolder holder) {
		
		this.adapter = adapter;
		this.item = item;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.holder = holder;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {

		if (AppState.active) {

			if (!item.favorite) {

				// The id check keeps the same newspaper from being added to the favorites twice.
				if (!SlideMenuFragment.containsNewspaper(item.getNewspaperId()))
					AppState.favorites
							.add(item);

				((Category) AppState.categories
						.get(groupIndex)).getNewspapers()[childIndex].favorite = true;
				holder.toggleButton
						.setImageResource(R.drawable.rating_star_icon_hit);

			} else {

				SlideMenuFragment.removeNewspaper(item.getNewspaperId());
				((Category) AppState.categories
						.get(groupIndex)).getNewspapers()[childIndex].favorite = false;
				holder.toggleButton
						.setImageResource(R.drawable.rating_star_icon_off);

			}

			// The empty placeholder on MainMenuViewActivity is visible only when no favorites
			// remain.
			if (AppState.favorites.size() == 0)
				((MainMenuViewActivity) MainMenuViewActivity.appContext).emptyImageView
						.setVisibility(View.VISIBLE);
			else
				((MainMenuViewActivity) MainMenuViewActivity.appContext).emptyImageView
						.setVisibility(View.GONE);

			if (groupIndex != 0) {

				Newspaper[] fav = AppState.categories
						.get(0).getNewspapers();
				// Only the first entry in group 0 with the same id is updated. If none matches,
				// group 0 is left unchanged.
				for (int h = 0; h < fav.length; h++) {
					if (fav[h].getNewspaperId().equals(item.getNewspaperId())) {
						((Category) AppState.categories
								.get(0)).getNewspapers()[h].favorite = ((Category) AppState.categories
								.get(groupIndex)).getNewspapers()[childIndex].favorite;
						break;
					}
				}

			} else {
				boolean dun = false;
				// dun stops the outer loop after the first match, so at most one entry in groups 1
				// and up changes. Null or empty arrays are skipped.
				for (int h = 1; h < AppState.categories.size()
						&& !dun; h++) {
					Category c = (Category) AppState.categories
							.get(h);
					if (c.getNewspapers() != null && c.getNewspapers().length > 0) {
						Newspaper[] all = c.getNewspapers();
						for (int m = 0; m < all.length; m++) {
							if (all[m].getNewspaperId().equals(item.getNewspaperId())) {
								((Category) AppState.categories
										.get(h)).getNewspapers()[m].favorite = ((Category) AppState.categories
										.get(groupIndex)).getNewspapers()[childIndex].favorite;
								dun = true;
								break;
							}
						}
					}
				}
			}

			// Refreshes the favorites list on the main menu so it shows the add or remove.
			MainMenuViewActivity.favoritesAdapter.notifyDataSetChanged();
			// An empty favorites list forces the star off, whatever the flag says.
			if (AppState.favorites.size() == 0)
				holder.toggleButton.setImageResource(R.drawable.rating_star_icon_off);

		} else {
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast t = Toast.makeText(
					adapter.context,
					TextFormatter.format(adapter.context
							.getString(R.string.net_error)), 0);
			t.show();
		}
	}

}

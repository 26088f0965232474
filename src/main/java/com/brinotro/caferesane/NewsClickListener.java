/*
 * Opens a newspaper from its category row. When AppState.active is set and the item is available,
 * it starts NewsPaperViewActivity with the category, newspaper and date indexes as extras.
 * Otherwise it shows a toast: a long not-found message, or a short network error.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

final class NewsClickListener implements View.OnClickListener {

	private final int childIndex;
	final CategoryListAdapter adapter;
	private final Newspaper item;
	private final int groupIndex;

	NewsClickListener(CategoryListAdapter adapter, Newspaper item,
			int groupIndex, int childIndex) {
		
		this.adapter = adapter;
		this.item = item;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;

	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {

		if (AppState.active) {
			if (item.available) {
				Intent nIntent = new Intent(adapter.context,
						NewsPaperViewActivity.class);

				nIntent.putExtra("catIndex", groupIndex);
				nIntent.putExtra("newsIndex", childIndex);
				// The date index comes from the shared MainMenuViewActivity.selectedDateIndex, not
				// from this row.
				nIntent.putExtra("dateIndex", MainMenuViewActivity.selectedDateIndex);

				adapter.context.startActivity(nIntent);
			} else {
				Toast t = Toast.makeText(
						adapter.context,
						TextFormatter.format(adapter.context
								.getString(R.string.news_not_found)),
						Toast.LENGTH_LONG);
				t.show();
			}
		} else {
			Toast t = Toast.makeText(
					adapter.context,
					TextFormatter.format(adapter.context
							.getString(R.string.net_error)), 0);
			t.show();
		}
	}

}

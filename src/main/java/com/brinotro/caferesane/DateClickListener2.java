package com.brinotro.caferesane;

import android.view.View;

/**
 * Picks a date in the viewer's date chooser and reloads the viewer's pages for it.
 */
final class DateClickListener2 implements View.OnClickListener {

	final DateListAdapter2 adapter;

	/**
	 * This row's index in the date list; it becomes the viewer's static dateIndex.
	 */
	private final int position;

	DateClickListener2(DateListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The shared static index is set before the dialog closes and the reload starts.
		NewsPaperViewActivity.dateIndex = position;
		adapter.dialog.dismiss();
		adapter.dialog.newsActivity.reloadNewspapers();
	}
}

/*
 * Click handler for one date row: it makes that row the pending choice (currentIndex) and redraws
 * the list so the highlight moves.
 */
package com.brinotro.caferesane;

import android.view.View;

final class DateClickListener implements View.OnClickListener {
			
	final DateListAdapter adapter;
			
	private final int position;
			
	DateClickListener(DateListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
			
	@Override
	public void onClick(View v) {
		adapter.activity.currentIndex = position;
		adapter.activity.dateAdapter.notifyDataSetChanged();
	}
		}

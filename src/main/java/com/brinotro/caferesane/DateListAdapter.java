/*
 * Adapter for the list of dates in AppState.dates. Each row shows a radio icon and a label, and
 * only the row at the activity's currentIndex is shown as checked. Clicking a row changes
 * currentIndex through DateClickListener and triggers a redraw.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;

final class DateListAdapter extends ArrayAdapter<String> {
		
		final MainMenuViewActivity activity;
		
		public DateListAdapter(MainMenuViewActivity mainMenuViewActivity) {
			// The adapter is backed by AppState.dates itself, so when that list grows, a
			// notifyDataSetChanged call is enough to show the new dates.
			super(MainMenuViewActivity.appContext, R.layout.date_list_row,
					R.id.dateItemRadioButton, AppState.dates);
			this.activity = mainMenuViewActivity;
			// The pending choice starts at the committed selection, so the list first highlights
			// the date now in use.
			activity.currentIndex = MainMenuViewActivity.selectedDateIndex;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The superclass inflates or reuses the row, and the holder stored in the row's tag
			// avoids repeated view lookups when a row is recycled.
			View row = super.getView(position, convertView, parent);
			DateRowHolder holder = (DateRowHolder) row.getTag();

			if (holder == null) {
				holder = new DateRowHolder(activity, row);
				row.setTag(holder);
			}
			// The highlight follows currentIndex, the pending choice, which can differ from
			// selectedDateIndex.
			if (position == activity.currentIndex) {
				holder.radioIcon.setImageResource(R.drawable.btn_radio_on_holo_dark);
				holder.label.setTextColor(activity.getResources().getColor(
						R.color.orange_label));
			} else {
				holder.radioIcon.setImageResource(R.drawable.btn_radio_off_holo_dark);
				holder.label.setTextColor(Color.WHITE);
			}
			// Replaces the text the superclass set, showing the date with Persian digits.
			holder.label.setText(TextFormatter.format(TextFormatter
					.toPersianDigits(AppState.dates.get(position))));
			// A new listener is set on every bind, because a recycled row may now stand for a
			// different position.
			holder.rowContainer.setOnClickListener(new DateClickListener(this, position));

			return row;
		}

	}

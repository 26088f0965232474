package com.brinotro.caferesane;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brinotro.data.AppState;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.TextFormatter2;

final class DateListAdapter extends ArrayAdapter<String> {
		
		final MainMenuViewActivity activity;
		
		public DateListAdapter(MainMenuViewActivity mainMenuViewActivity) {
			super(MainMenuViewActivity.context, R.layout.date_list_row,
					R.id.dateItemRadioButton, AppState.dates);
			this.activity = mainMenuViewActivity;
			activity.checkedDateIndex = MainMenuViewActivity.currentDateIndex;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = super.getView(position, convertView, parent);
			// Rows reused from super.getView already carry a holder, so findViewById runs only
			// once per row view.
			DateRowHolder holder = (DateRowHolder) row.getTag();

			if (holder == null) {
				holder = new DateRowHolder(activity, row);
				row.setTag(holder);
			}
			// The highlight follows checkedDateIndex, the pending choice, which can differ from
			// currentDateIndex.
			if (position == activity.checkedDateIndex) {
				holder.radioIcon.setImageResource(R.drawable.btn_radio_on_holo_dark);
				holder.label.setTextColor(activity.getResources().getColor(
						R.color.orange_label));
			} else {
				holder.radioIcon.setImageResource(R.drawable.btn_radio_off_holo_dark);
				holder.label.setTextColor(Color.WHITE);
			}
			holder.label.setText(TextFormatter2.format(TextFormatter
					.formatDate(AppState.dates.get(position))));
			holder.rowContainer.setOnClickListener(new DateClickListener(this, position));

			return row;
		}

	}

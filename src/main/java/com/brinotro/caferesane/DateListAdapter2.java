/*
 * Array adapter over AppState.dates for the date chooser. The row whose position equals
 * NewsPaperViewActivity.dateIndex gets the on-state radio icon and an orange label, and every
 * other row gets the off icon and white text.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;

final class DateListAdapter2 extends ArrayAdapter {

	final DateChooserDialog dialog;

	public DateListAdapter2(DateChooserDialog dialog) {
		super(dialog.newsActivity, R.layout.date_list_row,
				R.id.dateItemRadioButton, AppState.dates);
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		// The count is read from AppState.dates on every call, so dates appended by LoadDatesTask
		// appear after notifyDataSetChanged.
		return AppState.dates.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// The base adapter returns either a recycled row or a newly inflated one. A missing tag
		// marks a fresh row that still needs its holder.
		DateRowViewHolder holder = (DateRowViewHolder) row.getTag();
		if (holder == null) {
			holder = new DateRowViewHolder(dialog, row);
			row.setTag(holder);
		}

		if (position == NewsPaperViewActivity.dateIndex) {
			holder.radio.setImageResource(R.drawable.btn_radio_on_holo_dark);
			holder.label.setTextColor(getContext().getResources().getColor(
					R.color.orange_label));
		} else {
			holder.radio.setImageResource(R.drawable.btn_radio_off_holo_dark);
			holder.label.setTextColor(Color.WHITE);
		}

		// This overwrites the text the base class set, showing the date with Persian digits,
		// passed through TextFormatter.format.
		holder.label.setText(TextFormatter.format(TextFormatter
				.toPersianDigits(AppState.dates.get(position))));
		// A new listener per bind carries the current position, because a reused row may now show
		// another date.
		holder.row.setOnClickListener(new DateClickListener2(this, position));

		return row;
	}

}

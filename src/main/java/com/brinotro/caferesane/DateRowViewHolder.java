/*
 * Holds the label, radio icon and container views of one date row, found once when the row is
 * first bound. The label gets the shared typeface, and the container is where DateListAdapter2
 * attaches the click listener.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.graphics.ViewHelper;

final class DateRowViewHolder {

	TextView label;
	ImageView radio;
	RelativeLayout row;

	final DateChooserDialog dialog;

	public DateRowViewHolder(DateChooserDialog dialog, View base) {
		this.dialog = dialog;
		label = (TextView) base.findViewById(R.id.dateItemRadioButton);
		label.setTypeface(ViewHelper.typeface);
		radio = (ImageView) base.findViewById(R.id.rIcon);
		row = (RelativeLayout) base.findViewById(R.id.dRowC);
	}
}

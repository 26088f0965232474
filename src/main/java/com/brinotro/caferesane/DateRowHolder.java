/*
 * Holds the views of one date row, found once when the row is first created and reused when the
 * row is recycled.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.graphics.ViewHelper;

final class DateRowHolder {
		
		final MainMenuViewActivity activity;
		
		TextView label;
		ImageView radioIcon;
		RelativeLayout rowContainer;

		public DateRowHolder(MainMenuViewActivity activity, View row) {
			this.activity = activity;
			label = (TextView) row.findViewById(R.id.dateItemRadioButton);
			// The custom typeface is applied only here, once per row.
			label.setTypeface(ViewHelper.typeface);
			radioIcon = (ImageView) row.findViewById(R.id.rIcon);
			rowContainer = (RelativeLayout) row.findViewById(R.id.dRowC);
		}

	}

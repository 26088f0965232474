/*
 * Caches the icon and title views of one category row so the adapter looks them up once per
 * inflated row, and applies the shared ViewHelper typeface to the title.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.graphics.ViewHelper;

final class CategoryViewHolder {

	ImageView icon;
	TextView title;

	final SlideMenuFragment host;

	public CategoryViewHolder(SlideMenuFragment host, View base) {
		this.host = host;
		icon = (ImageView) base.findViewById(R.id.cIconImageView);
		title = (TextView) base.findViewById(R.id.titleCategoryTextView);
		title.setTypeface(ViewHelper.typeface);
	}
}

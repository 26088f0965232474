/*
 * Looks up the logo image, toggle button, rate container and logo container of one row view once,
 * in the constructor. It keeps them in fields next to the owning SlideMenuFragment.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class NewsItemHolder {
	
	ImageView logoView;
	ImageView toggleButton;
	RelativeLayout rateContainer;
	RelativeLayout logoContainer;
	final SlideMenuFragment fragment;
	
	public NewsItemHolder(SlideMenuFragment fragment, View itemView) {
		this.fragment = fragment;
		toggleButton = (ImageView) itemView.findViewById(R.id.toggleButton1);
		rateContainer = (RelativeLayout) itemView.findViewById(R.id.rateItemContainer);
		logoView = (ImageView) itemView.findViewById(R.id.newsLogoImageView);
		logoContainer = (RelativeLayout) itemView.findViewById(R.id.newsLogoItemContainer);
	}
	
}

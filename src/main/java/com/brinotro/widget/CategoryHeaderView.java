/*
 * Builds a section header by inflating the title bar layout into itself. Its text comes from a
 * string resource, passed through TextFormatter and drawn in the shared typeface.
 */
package com.brinotro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.caferesane.R;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;

public final class CategoryHeaderView extends RelativeLayout
{
	private TextView titleView;

	/**
	 * titleId must name a string resource, because getString throws Resources.NotFoundException
	 * for an unknown id.
	 */
	public CategoryHeaderView(Context context, int titleId)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout titleBar = (RelativeLayout) inflater.inflate(R.layout.title_bar, null);
		this.addView(titleBar);

		titleView = (TextView) titleBar.findViewById(R.id.titleTextView);
		titleView.setTypeface(ViewHelper.typeface);
		titleView.setText(TextFormatter.format(context.getString(titleId)));
	}
}

/*
 * A plain separator row that inflates the separator layout and adds it as its only child, with no
 * other state or behaviour.
 */
package com.brinotro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brinotro.caferesane.R;

public final class DividerView extends RelativeLayout
{
	public DividerView(Context context)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addView((RelativeLayout) inflater.inflate(R.layout.seprator_view, null));
	}
}

/*
 * Builds a selectable menu row by inflating the row layout into itself. It sets a title from a
 * string resource in the shared typeface and an icon decoded from a drawable resource. Clicks
 * report the row's position to a listener that is supplied afterwards through setListener.
 */
package com.brinotro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.caferesane.R;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;

@SuppressLint("ViewConstructor")
public final class ItemView extends RelativeLayout
{
	ItemSelectedListener listener;
	/**
	 * Fixed at construction and passed unchanged to onItemSelected, so one listener can tell rows
	 * apart by it.
	 */
	int position;

	public ItemView(Context context, int position, int titleId, int iconId)
	{
		super(context);

		this.position = position;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_view_row, null);
		this.addView(itemView);

		TextView titleTextView = (TextView) itemView.findViewById(R.id.titleItemTextView);
		titleTextView.setTypeface(ViewHelper.typeface);
		titleTextView.setText(TextFormatter.format(context.getString(titleId)));

		ImageView iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);
		// Each row decodes its own bitmap, and decodeResource returns null for a resource it
		// cannot decode, which leaves the icon empty.
		iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), iconId));

		this.setBackgroundResource(R.drawable.item_states);
		this.setOnClickListener(new ItemClickListener(this));
	}

	public final void setListener(ItemSelectedListener listener)
	{
		this.listener = listener;
	}
}

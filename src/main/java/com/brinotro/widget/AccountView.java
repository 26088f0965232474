/*
 * Builds one account row by inflating a row layout into itself and adding a cover bitmap. The row
 * shows the stored user email if there is one, and otherwise the given name in the shared
 * typeface. Taps go to AccountClickListener.
 */
package com.brinotro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.model2.AppState;
import com.brinotro.caferesane.R;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;

@SuppressLint("ViewConstructor")
public final class AccountView extends RelativeLayout
{
	private ImageView coverImageView;
	/**
	 * Static, so each new AccountView overwrites it; it refers to the name view of the most
	 * recently built row.
	 */
	public static TextView accountNameView;

	public AccountView(Context context, String accountName, Bitmap coverImage)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means layout parameters declared on the XML root are not
		// applied to the added child.
		RelativeLayout accountView = (RelativeLayout) inflater.inflate(R.layout.account_view_row, null);
		this.addView(accountView);

		accountNameView = (TextView) accountView.findViewById(R.id.accountNameTextView);

		// The email branch leaves the layout's own typeface, while only the fallback name gets the
		// shared one.
		if(!AppState.userEmail.equals(""))
			accountNameView.setText(TextFormatter.format(AppState.userEmail));
		else
		{
			accountNameView.setTypeface(ViewHelper.typeface);
			accountNameView.setText(TextFormatter.format(accountName));
		}

		coverImageView = (ImageView) accountView.findViewById(R.id.accountCoverImageView);
		coverImageView.setImageBitmap(coverImage);

		this.setBackgroundResource(R.drawable.item_states);
		this.setOnClickListener(new AccountClickListener(this));
	}
}

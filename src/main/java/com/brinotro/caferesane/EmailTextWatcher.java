/*
 * Validates the login email field on each edit by colouring it red or black. It enables the layout
 * only when both this check and the passwordValid flag on LoginViewActivity pass.
 * PasswordTextWatcher mirrors this, so whichever field changes last decides the layout's state.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class EmailTextWatcher implements TextWatcher
{
	final LoginViewActivity activity;
	private final RelativeLayout layout;
	
	
	EmailTextWatcher (
			final LoginViewActivity activity,
			final RelativeLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}
	
	
	@Override
	public final void afterTextChanged (
			final Editable s)
	{
		if (s.toString ().matches ("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$"))
		{
			this.activity.emailEditText.setTextColor (Color.BLACK);
			this.activity.emailValid = true;
			if (this.activity.passwordValid)
			{
				this.layout.setEnabled (true);
			}
			else
			{
				this.layout.setEnabled (false);
			}
		}
		else
		{
			this.activity.emailEditText.setTextColor (Color.RED);
			this.activity.emailValid = false;
			this.layout.setEnabled (false);
		}
	}
	
	
	@Override
	public final void beforeTextChanged (
			final CharSequence s,
			final int start,
			final int count,
			final int after)
	{
	}
	
	
	@Override
	public final void onTextChanged (
			final CharSequence s,
			final int start,
			final int before,
			final int count)
	{
	}
	
}

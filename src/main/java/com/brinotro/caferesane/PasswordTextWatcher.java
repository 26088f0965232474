/*
 * Validates the password field on each edit the same way EmailTextWatcher handles the email. On
 * failure the text turns red and passwordValid is cleared; on success it turns black. The layout
 * is enabled only when emailValid is also true.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class PasswordTextWatcher implements TextWatcher
{
	final LoginViewActivity activity;
	private final RelativeLayout layout;
	
	
	PasswordTextWatcher (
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
		// Needs 6 to 20 characters, the first of them not whitespace, and once a whitespace
		// character appears every later one must be whitespace too: "secret1" passes, "ab cdef"
		// fails, and "abcdef  " passes.
		if (s.toString ().matches ("((?!\\s)\\A)(\\s|(?<!\\s)\\S){6,20}\\Z"))
		{
			this.activity.passwordEditText.setTextColor (Color.BLACK);
			this.activity.passwordValid = true;
			if (this.activity.emailValid)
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
			this.activity.passwordEditText.setTextColor (Color.RED);
			this.activity.passwordValid = false;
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

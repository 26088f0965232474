/*
 * Checks the registration password after each edit, as the email watcher does for its own field. A
 * match turns the text black and sets passwordValid; a mismatch turns it red and clears it. The
 * layout is enabled only if emailValid is also true.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class PasswordTextWatcher2 implements TextWatcher {
	
	final RegisterViewActivity activity;
	private final RelativeLayout layout;
	
	PasswordTextWatcher2(RegisterViewActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Needs 6 to 20 characters, with a first character that is not whitespace and no
		// non-whitespace character after a whitespace one, so spaces may only trail. "secret "
		// passes; "my pass", " secret" and "12345" fail.
		if (s.toString().matches("((?!\\s)\\A)(\\s|(?<!\\s)\\S){6,20}\\Z")) {
			activity.passwordEdit.setTextColor(Color.BLACK);
			activity.passwordValid = true;
			if (activity.emailValid) {
				layout.setEnabled(true);
			} else {
				layout.setEnabled(false);
			}
		} else {
			activity.passwordEdit.setTextColor(Color.RED);
			activity.passwordValid = false;
			layout.setEnabled(false);
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	
}

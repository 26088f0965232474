/*
 * Checks the registration email after each edit. A match turns the text black and sets emailValid;
 * a mismatch turns it red and clears it. The layout is enabled only while both emailValid and
 * passwordValid are true.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class EmailTextWatcher2 implements TextWatcher {
	
	final RegisterViewActivity activity;
	private final RelativeLayout layout;
	
	EmailTextWatcher2(RegisterViewActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString()
				.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$")) {
			activity.emailEdit.setTextColor(Color.BLACK);
			activity.emailValid = true;
			if (activity.passwordValid) {
				layout.setEnabled(true);
			} else {
				layout.setEnabled(false);
			}
		} else {
			activity.emailEdit.setTextColor(Color.RED);
			activity.emailValid = false;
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

/*
 * Checks the e-mail field after every edit and enables the given layout only when the text matches
 * an address pattern, colouring the text black when it matches and red when it does not.
 */
package com.brinotro.caferesane;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class EmailTextWatcher3 implements TextWatcher {
  final ForgetViewActivity activity;

  private final RelativeLayout layout;

  EmailTextWatcher3(ForgetViewActivity activity, RelativeLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  public final void afterTextChanged(Editable s) {
    String email = s.toString();
    String pattern = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$";
    if (email.matches(pattern)) {
      activity.emailEditText.setTextColor(Color.BLACK);
      layout.setEnabled(true);
    } else {
      activity.emailEditText.setTextColor(Color.RED);
      layout.setEnabled(false);
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}

/*
 * Handles a tap on the dialog's email text. Unless the text is the "..." placeholder, it sends an
 * ACTION_SEND intent for that address through a chooser. In both cases it then closes the dialog.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class EmailClickListener implements View.OnClickListener {
	
    final NewspaperInfoDialog dialog;
	private final TextView emailView;
	
	EmailClickListener(NewspaperInfoDialog dialog, TextView emailView) {
		this.dialog = dialog;
		this.emailView = emailView;
	}
	
    @Override
	public final void onClick(View v) {
		// "..." is the text NewspaperInfoDialog shows when the newspaper has no email.
		if (!emailView.getText().equals("..."))  {
		    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[] { emailView.getText().toString() });
            intent.setType("message/rfc822");
            dialog.getContext().startActivity(Intent.createChooser(intent, ""));
		}
		dialog.dismiss();
	}
	
}

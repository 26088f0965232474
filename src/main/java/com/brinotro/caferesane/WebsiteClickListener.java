/*
 * Handles a tap on the dialog's website text. Unless the text is the "..." placeholder, it opens
 * the text as a URI with ACTION_VIEW through a titled chooser. In both cases it then dismisses the
 * dialog.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brinotro.graphics.TextFormatter;

final class WebsiteClickListener implements View.OnClickListener {
	
    final NewspaperInfoDialog dialog;
	private final TextView websiteView;
	
	WebsiteClickListener(NewspaperInfoDialog dialog, TextView websiteView) {
		this.dialog = dialog;
		this.websiteView = websiteView;
	}
	
    @Override
	public final void onClick(View v) {
		if (!websiteView.getText().equals("..."))  {
			// The displayed text is parsed unchanged as the URI to view.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteView.getText().toString()));
			dialog.getContext().startActivity(Intent.createChooser(
	                browserIntent, TextFormatter.format(dialog.getContext().getString(R.string.complete_action_using))));
		}
		dialog.dismiss();
	}
	
}

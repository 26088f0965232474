/*
 * Opens the website URL from resources through an app chooser whose title is the formatted
 * complete-action-using text.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinotro.graphics.TextFormatter;

final class WebsiteOpenClickListener implements View.OnClickListener {

	final AppInfoDialog host;
	
	WebsiteOpenClickListener(AppInfoDialog host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(host.getContext()
				.getString(R.string.website_url)));
		// The chooser lets the user pick which app opens the link, using the dialog's context to
		// start it.
		host.getContext().startActivity(
				Intent.createChooser(
						browserIntent,
						TextFormatter.format(host.getContext().getString(R.string.complete_action_using))));
	}

}

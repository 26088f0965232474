package com.brinotro.caferesane;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

/**
 * Dialog that shows one newspaper's logo, description, email and website, each with its click
 * action.
 */
public final class NewspaperInfoDialog extends Dialog {
	
	private Newspaper newspaper;
	
	public NewspaperInfoDialog(Context context, Newspaper newspaper) {
		super(context);
		this.newspaper = newspaper;
	}
	
    @Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newspaper_info_dialog);

		// setting logo
		ImageView newsPaperLogoImageView = (ImageView) findViewById(R.id.newsPaperLogoImageView);
		// The logo is read from the resource folder in the cache directory, with a file name
		// derived from the image prefix and the logo name.
		String logoName = newspaper.getLogo();
		Context appContext = MainMenuViewActivity.appContext;
		// The file name is the decimal hashCode of the image prefix + logo, so it matches only if the
		// same string produced it. decodeFile returns null when the file is absent, which leaves
		// the view empty.
		Bitmap newsPaperBitmap = BitmapFactory.decodeFile(CacheDirProvider.getCacheDirectory(appContext).getAbsolutePath() 
				+ "/" + appContext.getString(R.string.resource_folder) + "/"
				+ (AppState.imageKeyPrefix + logoName).hashCode());
		newsPaperLogoImageView.setImageBitmap(newsPaperBitmap);

		// setting newspaper description
		TextView newspaperMsgTextView = (TextView) findViewById(R.id.msgNewspaperTextView);
		newspaperMsgTextView.setTypeface(ViewHelper.typeface);
		newspaperMsgTextView.setText(TextFormatter.format(newspaper.getDescription()));

		// setting newspaper email title and email
		TextView downloadsEmailTitleTextView = (TextView) findViewById(R.id.downloadsEmailTitleTextView);
		downloadsEmailTitleTextView.setTypeface(ViewHelper.typeface);
		downloadsEmailTitleTextView.setText(TextFormatter.format(getContext().getString(R.string.email)));
		TextView downloadsEmailTextView = (TextView) findViewById(R.id.downloadsEmailTextView);
		downloadsEmailTextView.setTypeface(ViewHelper.typeface);
		String newsPaperEmailText = newspaper.getEmail();
		// A null or empty email becomes "...", the text EmailClickListener treats as "no address".
		if (newsPaperEmailText == null || newsPaperEmailText.length() == 0) {
			newsPaperEmailText = "...";
		}
		downloadsEmailTextView.setText(TextFormatter.format(newsPaperEmailText));
		// The listener reads the text shown in the view, so the "..." placeholder must stay
		// identical in both places.
		downloadsEmailTextView.setOnClickListener(new EmailClickListener(this, downloadsEmailTextView));

		// setting newspaper website title and website
		TextView downloadsWebsiteTitleTextView = (TextView) findViewById(R.id.downloadsWebsiteTitleTextView);
		downloadsWebsiteTitleTextView.setTypeface(ViewHelper.typeface);
		downloadsWebsiteTitleTextView.setText(TextFormatter.format(getContext().getString(R.string.website)));
		TextView downloadsWebsiteTextView = (TextView) findViewById(R.id.downloadsWebsiteTextView);
		downloadsWebsiteTextView.setTypeface(ViewHelper.typeface);
		String downloadsWebsiteText = newspaper.getSite();
		// Same "..." placeholder as for the email; WebsiteClickListener compares against it.
		if (downloadsWebsiteText == null || downloadsWebsiteText.length() == 0) {
			downloadsWebsiteText = "...";
		}
		downloadsWebsiteTextView.setText(TextFormatter.format(downloadsWebsiteText));
		downloadsWebsiteTextView.setOnClickListener(new WebsiteClickListener(this, downloadsWebsiteTextView));
	}
	
}

package com.brinotro.caferesane;

import android.os.Handler;
import android.widget.Toast;

import com.brinotro.core.AppState;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.TextFormatter2;
import com.brinotro.widget.ActionListener;

final class PageChangeListener implements ActionListener
{
	final MainMenuViewActivity activity;
	
	
	PageChangeListener (
			final MainMenuViewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public final void onAction ()
	{
		new Handler ().postDelayed (new PageChangeVibrator (this), 50);
		this.activity.getSwitcher ().switchTo (1);
		if (AppState.networkAvailable)
		{
			if (this.activity.selectedIndex != MainMenuViewActivity.currentIndex)
			{
				MainMenuViewActivity.currentIndex = this.activity.selectedIndex;
				this.activity.titleTextView.setText (TextFormatter.format ((String) AppState.titles.get (MainMenuViewActivity.currentIndex)));
				AppState.newsCache.clear ();
				new LoadNewsListTask (this.activity).execute (new String[] { "" });
			}
		}
		else
		{
			this.activity.selectedIndex = MainMenuViewActivity.currentIndex;
			this.activity.selectionAdapter.notifyDataSetChanged ();
			Toast.makeText (MainMenuViewActivity.appContext, TextFormatter2
					.reshape (this.activity.getString (R.string.net_error)),
					Toast.LENGTH_SHORT)
					.show ();
		}
	}
	
}

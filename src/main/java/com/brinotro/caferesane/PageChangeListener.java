/*
 * Reacts to a date page change on the main menu by first queuing a short vibration. When
 * AppState.active is set, it commits the new page as the selected date and reloads the news.
 * Otherwise it restores the previous date index and shows the net_error toast.
 */
package com.brinotro.caferesane;

import android.os.Handler;
import android.widget.Toast;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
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
		this.activity.f ().b (1);
		if (AppState.active)
		{
			// Landing again on the date already selected triggers no reload.
			if (this.activity.currentIndex != MainMenuViewActivity.selectedDateIndex)
			{
				MainMenuViewActivity.selectedDateIndex = this.activity.currentIndex;
				this.activity.selectedDateTextView.setText (TextFormatter.toPersianDigits (AppState.dates.get (MainMenuViewActivity.selectedDateIndex)));
				AppState.categories.clear ();
				// Categories are cleared first, so the task starts from an empty list, and it gets
				// a single empty-string parameter.
				new LoadNewsListTask (this.activity).execute (new String[] { "" });
			}
		}
		else
		{
			// selectedDateIndex was left unchanged, so copying it back and notifying the adapter
			// redraws the date views at the previous selection.
			this.activity.currentIndex = MainMenuViewActivity.selectedDateIndex;
			this.activity.dateAdapter.notifyDataSetChanged ();
			Toast.makeText (MainMenuViewActivity.appContext, TextFormatter
					.format (this.activity.getString (R.string.net_error)),
					Toast.LENGTH_SHORT)
					.show ();
		}
	}
	
}

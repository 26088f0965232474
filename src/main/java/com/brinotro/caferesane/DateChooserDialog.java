/*
 * Dialog that lists AppState.dates and fetches more when the user scrolls to the bottom. Each
 * fetch runs in a LoadDatesTask, which sets and clears the two flags kept here.
 */
package com.brinotro.caferesane;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

public final class DateChooserDialog extends Dialog implements
		AbsListView.OnScrollListener {

	NewsPaperViewActivity newsActivity;
	private ListView listView;
	DateListAdapter2 adapter;
	/**
	 * loading is true while a LoadDatesTask runs. requesting stays true after a fetch until one
	 * actually adds dates, so a fetch that returns nothing is not repeated on every scroll.
	 */
	boolean loading = false, requesting = false;

	public DateChooserDialog(Context context,
			NewsPaperViewActivity newsActivity) {
		super(context, R.style.Theme_Sherlock_Dialog);
		this.newsActivity = newsActivity;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_chooser_dialog);

		listView = (ListView) findViewById(R.id.dListView);
		adapter = new DateListAdapter2(DateChooserDialog.this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom is reached when first visible plus visible count equals the total, for
		// example 12 + 8 == 20. onScroll fires many times, so the flags limit this to one request.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !loading
				&& !requesting) {
			requesting = true;
			new LoadDatesTask(DateChooserDialog.this).execute(new String[0]);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}

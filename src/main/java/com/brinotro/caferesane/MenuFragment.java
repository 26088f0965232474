/*
 * Builds the side menu by hand inside itemsContainer: two category headers with an account view
 * between them, then five item rows separated by dividers. Each row gets this fragment as its
 * listener, so a tap comes back to onItemSelected with the row's id. That method then opens an
 * activity or a dialog, or shows a toast. The ids are not in screen order, since the rows appear
 * as 1, 3, 2, 4, 5.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.widget.AccountView;
import com.brinotro.widget.CategoryHeaderView;
import com.brinotro.widget.DividerView;
import com.brinotro.widget.ItemSelectedListener;
import com.brinotro.widget.ItemView;

public final class MenuFragment extends SherlockFragment implements ItemSelectedListener
{
	public LinearLayout itemsContainer;
	private View rootView;
	
	
	/**
	 * Registers this fragment as the row's listener, so a selection of the row arrives in
	 * onItemSelected with the given id.
	 */
	private ItemView createMenuItem (
			final Context context,
			final int id,
			final int textRes,
			final int iconRes)
	{
		final ItemView item = new ItemView (context, id, textRes, iconRes);
		item.setListener (this);
		return (item);
	}
	
	
	@Override
	public final void onItemSelected (
			final int id)
	{
		// The cases match the ids passed to createMenuItem in onCreateView, and an id with no case
		// does nothing.
		switch (id)
		{
			case 1:
				this.startActivity (new Intent (this.getActivity (), DownloadsViewActivity.class));
				break;
			
			case 2:
				this.startActivity (new Intent (this.getActivity (), FeedbackView.class));
				break;
			
			case 3:
				// The toast uses the static application context from MainMenuViewActivity rather
				// than this fragment's activity, and shows the escaped text after
				// TextFormatter.format.
				Toast.makeText (MainMenuViewActivity.appContext, TextFormatter
						.format ("\u0628\u0647 \u0632\u0648\u062f\u06cc"),
						Toast.LENGTH_SHORT)
						.show ();
				break;
			
			case 4:
				// A new dialog is built from the hosting activity on each selection of the help
				// row.
				WarningFlipDialog wfd = new WarningFlipDialog (this.getActivity ());
				wfd.show ();
				break;
			
			case 5:
				final AppInfoDialog dialog = new AppInfoDialog (this.getActivity ());
				dialog.show ();
				break;
		}
	}
	
	
	@Override
	public final View onCreateView (
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState)
	{
		// Inflating without a parent returns the layout unattached, which lets the fragment
		// manager add it to the container itself.
		this.rootView = inflater.inflate (R.layout.slm, null);
		// Every view below is appended to this container in turn, so the order of the addView
		// calls is the on-screen order.
		this.itemsContainer = (LinearLayout) this.rootView.findViewById (R.id.itemsContainer);
		
		/* Account Header View */
		final CategoryHeaderView welcomeMsgView = new CategoryHeaderView (this.rootView.getContext (), R.string.account);
		this.itemsContainer.addView (welcomeMsgView);
		
		/* Account View */
		final AccountView accountView = new AccountView (this.rootView.getContext (), this.getString (R.string.register_or_login),
				BitmapFactory.decodeResource (this.rootView.getContext ().getResources (),
						R.drawable.ic_contact_picture));
		this.itemsContainer.addView (accountView);
		
		/* Category Header View */
		final CategoryHeaderView categoryHeaderView = new CategoryHeaderView (this.rootView.getContext (), R.string.facilities);
		this.itemsContainer.addView (categoryHeaderView);
		
		/* Downloads View */
		final ItemView downloadsItemView = this.createMenuItem (this.rootView.getContext (), 1, R.string.downloads,
				R.drawable.ic_downloads);
		this.itemsContainer.addView (downloadsItemView);
		
		/* Divider View */
		final DividerView dividerView1 = new DividerView (this.rootView.getContext ());
		this.itemsContainer.addView (dividerView1);
		
		/* Settings View */
		final ItemView settingItemView = this.createMenuItem (this.rootView.getContext (), 3, R.string.settings,
				R.drawable.ic_settings);
		this.itemsContainer.addView (settingItemView);
		
		/* Divider View */
		final DividerView dividerView2 = new DividerView (this.rootView.getContext ());
		this.itemsContainer.addView (dividerView2);
		
		/* Feedback View */
		final ItemView feedbackItemView = this.createMenuItem (this.rootView.getContext (), 2, R.string.feedback,
				R.drawable.ic_feedback);
		this.itemsContainer.addView (feedbackItemView);
		
		/* Divider View */
		final DividerView dividerView3 = new DividerView (this.rootView.getContext ());
		this.itemsContainer.addView (dividerView3);
		
		/* Help View */
		final ItemView helpItemView = this.createMenuItem (this.rootView.getContext (), 4, R.string.help, R.drawable.ic_help);
		this.itemsContainer.addView (helpItemView);
		
		/* Divider View */
		final DividerView dividerView4 = new DividerView (this.rootView.getContext ());
		this.itemsContainer.addView (dividerView4);
		
		/* About Us View */
		final ItemView aboutUsItemView = this.createMenuItem (this.rootView.getContext (), 5, R.string.about_us,
				R.drawable.ic_about);
		this.itemsContainer.addView (aboutUsItemView);
		
		return (this.rootView);
	}
	
	
}

/*
 * Handles taps on an account row: when the stored user email is empty it starts the guide screen
 * with a fade transition and finishes the current activity, and otherwise the tap does nothing.
 */
package com.brinotro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinotro.model2.AppState;
import com.brinotro.caferesane.GuideViewActivity;
import com.brinotro.caferesane.R;

final class AccountClickListener implements View.OnClickListener
{
	final AccountView accountView;

	AccountClickListener(AccountView accountView)
	{
		this.accountView = accountView;
	}

	@Override
	public final void onClick(View v)
	{
		// Without a stored account name, switch to the guide screen
		if(AppState.userEmail.equals(""))
		{
			// The casts below assume the row was built with an Activity context, as any other
			// context would throw ClassCastException.
			Context context = accountView.getContext();

			context.startActivity(new Intent(context, GuideViewActivity.class));
			((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			((Activity)context).finish();
		}
	}
}

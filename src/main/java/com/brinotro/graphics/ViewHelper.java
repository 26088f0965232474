package com.brinotro.graphics;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Finds views and gives them the app typeface and shaped Persian text.
 */
public final class ViewHelper {

	/** The app font, set by SplashViewActivity and LoaderViewActivity before any styled view. */
	public static Typeface typeface;

	private ViewHelper() {
	}

	/**
	 * Finds the TextView id in activity, sets the app typeface and the shaped text of stringRes,
	 * and returns it (null when the layout has no such view).
	 */
	public static TextView findStyledTextView(Activity activity, int id, int stringRes) {
		// A missing id gives null. An id naming a view that is not a TextView throws
		// ClassCastException.
		TextView view = (TextView) activity.findViewById(id);
		if (view != null) {
			view.setTypeface(typeface);
			view.setText(TextFormatter.format(activity.getString(stringRes)));
		}
		return view;
	}

	/**
	 * Finds the Button id in activity, sets the given typeface and the shaped text of stringRes,
	 * and makes the activity its click listener when the activity is one.
	 */
	public static Button findStyledButton(Activity activity, int id, int stringRes, Typeface face) {
		// The same cast rule applies: the id must name a Button or be absent.
		Button button = (Button) activity.findViewById(id);
		if (button != null) {
			button.setTypeface(face);
			button.setText(TextFormatter.format(activity.getString(stringRes)));
			// A screen that is not a listener has to wire the click itself through the returned
			// button.
			if (activity instanceof View.OnClickListener)
				button.setOnClickListener((View.OnClickListener) activity);
		}
		return button;
	}
}

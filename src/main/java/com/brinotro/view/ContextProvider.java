package com.brinotro.view;

import android.content.Context;

/**
 * Provides a {@link Context}.
 */
public interface ContextProvider {
	/**
	 * Lets callers obtain a Context without depending on a concrete view class.
	 */
	Context getContext();
}

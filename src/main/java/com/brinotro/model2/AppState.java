/*
 * Process-wide static state for the app. It holds the image loader singleton, the loaded
 * categories, dates and favorites, the user's email, the image key prefix and two URLs, plus
 * status flags.
 */
package com.brinotro.model2;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class AppState
{
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static List<Category> categories;
    public static List<String> dates;
    public static List<Newspaper> favorites;
    public static String userEmail;
    public static String imageKeyPrefix;
    /**
     * Newspaper.loadImage sets this to true once it has configured imageLoader.
     */
    public static boolean imageLoaderReady = false;
    public static boolean active;
    public static ResultCode status;
    public static String updateUrl;
    public static String categoryImageUrl;

    /**
     * Runs once at class initialization and leaves each list empty and each string empty rather
     * than null. Early concatenations such as imageKeyPrefix + photo therefore do not insert the
     * text "null".
     */
    static
    {
	if (AppState.categories == null)
	{
	    AppState.categories = new ArrayList();
	}
	else
	    if (AppState.categories.size() > 0)
	    {
		AppState.categories.clear();
	    }
	if (AppState.favorites == null)
	{
	    AppState.favorites = new ArrayList();
	}
	else
	    if (AppState.favorites.size() > 0)
	    {
		AppState.favorites.clear();
	    }
	if (AppState.dates != null)
	{
	    if (AppState.dates.size() > 0)
		AppState.dates.clear();
	}
	else
	    AppState.dates = new ArrayList();
	AppState.userEmail = "";
	AppState.imageKeyPrefix = "";
	AppState.updateUrl = "";
	AppState.categoryImageUrl = "";
    }
}

package com.brinotro.model2;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state held in static fields and shared by every screen.
 */
public final class AppState
{
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static List<Category> newspapers;
    public static List<String> pages;
    public static List<Newspaper> favorites;
    public static String lastUpdate;
    public static String imageKeyPrefix;
    public static boolean imageLoaderReady = false;
    public static boolean active;
    public static ResultCode status;
    public static String sessionUser;
    public static String sessionToken;

    /**
     * Runs once at class load, when every field is still null, so the lists are created and the
     * strings start empty instead of null.
     */
    static
    {
	if (AppState.newspapers == null)
	{
	    AppState.newspapers = new ArrayList();
	}
	else
	    if (AppState.newspapers.size() > 0)
	    {
		AppState.newspapers.clear();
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
	if (AppState.pages != null)
	{
	    if (AppState.pages.size() > 0)
		AppState.pages.clear();
	}
	else
	    AppState.pages = new ArrayList();
	AppState.lastUpdate = "";
	AppState.imageKeyPrefix = "";
	AppState.sessionUser = "";
	AppState.sessionToken = "";
    }
}

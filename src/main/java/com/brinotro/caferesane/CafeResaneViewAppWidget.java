/*
 * Registers a home-screen widget provider whose update callback is empty, so this code puts no
 * content into widget instances when they update.
 */
package com.brinotro.caferesane;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Implementation of App Widget functionality.
 */
public class CafeResaneViewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    }
}

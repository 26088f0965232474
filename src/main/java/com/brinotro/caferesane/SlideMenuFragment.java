/*
 * Builds the slide menu. onCreateView inflates the layout, creates a DirectoryLoader over the
 * resource folder in the cache directory, attaches a new CategoryListAdapter to the expandable
 * list, and adds a categories header. refreshAdapter swaps in a fresh adapter. The static helpers
 * find or remove newspapers by id in AppState's shared favorites list.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model.loader.DirectoryLoader;
import com.brinotro.model2.AppState;
import com.brinotro.widget.CategoryHeaderView;

public final class SlideMenuFragment extends SherlockFragment {
	/**
	 * Reads from the same cache resource folder that NewspaperInfoDialog reads its logo files
	 * from.
	 */
	com.brinotro.model.loader.DirectoryLoader imageLoader;
	public CategoryListAdapter adapter;
	ExpandableListView expList;
	private View view;
	
	// true if the newspaper list holds an entry with this id
	static boolean containsNewspaper(String id) {
		// A null or empty favorites list gives false; a null id throws, because equals is called
		// on it.
		if (AppState.favorites != null) {
			int size = AppState.favorites.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (id.equals(AppState.favorites.get(i).getNewspaperId())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// releases and removes the entry with this id; true if one was found
	static boolean removeNewspaper(String id) {
		if (AppState.favorites != null) {
			int size = AppState.favorites.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (id.equals(AppState.favorites.get(i).getNewspaperId())) {
						// The bitmap is recycled before the entry leaves the list. Only the first
						// match is removed, and the method returns at once, so the index shift
						// caused by remove never affects the loop.
						AppState.favorites.get(i).recycleBitmap();
						AppState.favorites.remove(i);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public final void refreshAdapter() {
		// Requires that onCreateView has already run, since expList is assigned there.
		adapter = new CategoryListAdapter(this, getActivity());
		expList.setAdapter(adapter);
	}
	
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		view = inflater.inflate(R.layout.slide_menu, null);
		Context appContext = MainMenuViewActivity.appContext;
		imageLoader = new DirectoryLoader(appContext, CacheDirProvider.getCacheDirectory(appContext).getAbsolutePath() + "/" +
				appContext.getString(R.string.resource_folder));
		expList = (ExpandableListView)view.findViewById(R.id.ExpList);
		adapter = new CategoryListAdapter(this, getActivity());
		expList.setAdapter(adapter);
		LinearLayout dateContainer = ((LinearLayout)view.findViewById(R.id.containetDate));
		dateContainer.addView(new CategoryHeaderView(getActivity(), R.string.categories));
		return view;
	}
	
}

/*
 * Feeds an expandable list from the shared AppState.categories list. Each Category is a group row,
 * and each entry of its newspaper array is a child row. Rows are inflated once and reused through
 * a holder kept in the view tag, and images are fetched through the host fragment's image loader.
 * Each child row gets a favorite toggle and an open listener, both carrying the group and child
 * positions. Expanding a group collapses the group expanded before it.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;

public final class CategoryListAdapter extends BaseExpandableListAdapter {

	final SlideMenuFragment host;

	Context context;

	/**
	 * Index of the most recently expanded group. It starts at 0, so group 0 is treated as already
	 * open.
	 */
	private int lastExpandedGroup = 0;

	public CategoryListAdapter(SlideMenuFragment host, Context context) {
		this.host = host;
		this.context = context;
	}

	@Override
	public final Object getChild(int group, int child) {
		return (Newspaper) AppState.categories
				.get(group).getNewspapers()[child];
	}

	@Override
	public final long getChildId(int group, int child) {
		// The id is just the child's position inside its group, so the same id repeats across
		// groups.
		return child;
	}

	@Override
	public final View getChildView(final int group, final int child,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final Newspaper item = (Newspaper) AppState.categories
				.get(group).getNewspapers()[child];
		final NewsItemHolder holder;

		// A null convertView means no recycled row is available. A new row is inflated and its
		// holder is stored in the tag, so later reuse skips the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sub_item, null);
			holder = new NewsItemHolder(host, convertView);
			convertView.setTag(holder);
		} else
			holder = (NewsItemHolder) convertView.getTag();

		// Logo
		String logo = AppState.imageKeyPrefix + item.getLogo();
		// The key is AppState.imageKeyPrefix followed by the logo name, passed together with
		// R.drawable.logo.
		host.imageLoader.display(logo, R.drawable.logo, holder.logoView);

		// Favorite Flag
		if (item.favorite)
			holder.toggleButton.setImageResource(R.drawable.rating_star_icon_hit);
		else
			holder.toggleButton.setImageResource(R.drawable.rating_star_icon_off);

		// Both listeners are replaced on every bind, because a recycled row may have shown a
		// different newspaper before.
		holder.rateContainer.setOnClickListener(new FavoriteClickListener(this,
				item, group, child, holder));

		holder.logoContainer.setOnClickListener(new NewsClickListener(this,
				item, group, child));

		return convertView;
	}

	@Override
	public final int getChildrenCount(int group) {
		// A category whose newspaper array is null counts as having zero children.
		if (AppState.categories
				.get(group).getNewspapers() != null)
			return AppState.categories
					.get(group).getNewspapers().length;
		return 0;
	}

	@Override
	public final Object getGroup(int group) {
		return (Category) AppState.categories.get(group);
	}

	@Override
	public final int getGroupCount() {
		return AppState.categories.size();
	}

	@Override
	public final long getGroupId(int arg0) {
		return arg0;
	}

	@Override
	public final View getGroupView(int group, boolean arg1, View convertView,
			ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Category item = (Category) AppState.categories
				.get(group);
		CategoryViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_item_row, null);
			holder = new CategoryViewHolder(host, convertView);
			convertView.setTag(holder);
		} else
			holder = (CategoryViewHolder) convertView.getTag();

		String cImage = AppState.categoryImageUrl + item.getIconFileName();
		host.imageLoader.display(cImage, R.drawable.logo, holder.icon);
		holder.title.setText(TextFormatter.format(item.getTitle()));

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public final void onGroupExpanded(int groupPosition) {
		// Re-expanding the same group collapses nothing. Otherwise the previous group closes
		// before the new index is recorded.
		if (groupPosition != lastExpandedGroup)
			host.expList.collapseGroup(lastExpandedGroup);
		super.onGroupExpanded(groupPosition);
		lastExpandedGroup = groupPosition;
	}

}

/*
 * Holds one category, namely its ids, title, icon file name and the newspapers it contains.
 * toString renders them as one string joined by "<-->" and "-&-".
 */
package com.brinotro.model2;

public final class Category {

	private long id;
	private String categoryId;
	private String title;
	private String iconFileName;
	/**
	 * Holds the very array passed to setNewspapers, so later changes to that array show here and
	 * in toString.
	 */
	private Newspaper[] newspapers;

	public String getCategoryId() {
		return categoryId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setNewspapers(Newspaper[] newspapers) {
		this.newspapers = newspapers;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public Newspaper[] getNewspapers() {
		return newspapers;
	}

	/**
	 * Two papers give "n<-->d<-->x<-->p1-&-p2"; null papers end with "none", an empty array ends at
	 * the last "<-->", and a null entry throws.
	 */
	@Override
	public String toString() {
		String info = categoryId + "<-->" + title + "<-->" + iconFileName + "<-->";
		if (newspapers != null) {
			if (newspapers.length > 0) {
				// Each paper except the last is followed by "-&-", so the separator never trails
				// the list.
				for (int i = 0; i < newspapers.length; i++) {
					if (i < newspapers.length - 1)
						info += newspapers[i].toString() + "-&-";
					else
						info += newspapers[i].toString();
				}
			}
		} else
			info += "none";
		return info;
	}
}

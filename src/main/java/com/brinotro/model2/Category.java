package com.brinotro.model2;

public final class Category {

	private long id;
	private String name;
	private String date;
	private String description;
	private Newspaper[] pages;

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPages(Newspaper[] pages) {
		this.pages = pages;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Newspaper[] getPages() {
		return pages;
	}

	/**
	 * Two pages give "n<-->d<-->x<-->p1-&-p2"; null pages end with "none", an empty array ends at
	 * the last "<-->", and a null entry throws.
	 */
	@Override
	public String toString() {
		String info = name + "<-->" + date + "<-->" + description + "<-->";
		if (pages != null) {
			if (pages.length > 0) {
				for (int i = 0; i < pages.length; i++) {
					if (i < pages.length - 1)
						info += pages[i].toString() + "-&-";
					else
						info += pages[i].toString();
				}
			}
		} else
			info += "none";
		return info;
	}
}

/*
 * Maps each URL to a file in one directory, named by the URL's hashCode in decimal. The directory
 * is created on construction if it is absent.
 */
package com.brinotro.model.loader;

import java.io.File;

public final class DiskCache {

	private File dir;

	public DiskCache(String dirPath) {
		this.dir = new File(dirPath);
		if (dir.exists() == false)
			dir.mkdirs();
	}

	public File getFile(String url) {
		String name = String.valueOf(url.hashCode());
		return new File(this.dir, name);
	}
	
}

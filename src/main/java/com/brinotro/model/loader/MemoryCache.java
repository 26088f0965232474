/*
 * Keeps bitmaps by URL behind SoftReferences, so the VM may free them when memory runs low. get2
 * then returns null, as it does for unknown ids, and the caller loads the image again.
 */
package com.brinotro.model.loader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {

	private Map cache = Collections.synchronizedMap(new HashMap());

	public Bitmap get2(String id) {
		if (!this.cache.containsKey(id))
			return null;
		SoftReference ref = (SoftReference) this.cache.get(id);
		return (Bitmap) ref.get();
	}
	
	public void put(String id, Bitmap bitmap) {
		this.cache.put(id, new SoftReference(bitmap));
	}

}

package com.brinotro.model2;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.b.listener.LoadingListenerAdapter;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinotro.caferesane.R;
import com.brinotro.model.loader.CacheDirProvider;

import java.io.File;

/**
 * One page image with its URLs and a thumbnail bitmap that PageLoadListener fills in
 * asynchronously.
 */
public final class Newspaper
{
    private long id;
    private String label;
    private String key;
    private String name;
    private String caption;
    private String description;
    private String url;
    private String thumbUrl;
    private String previewUrl;
    private int number;
    private boolean selected;
    private Category newspaper;
    private String folder;
    private String path;
    public boolean loaded;
    public boolean visible = true;
    Bitmap bitmap;

    public String getPath()
    {
	return this.path;
    }

    public void setNumber(int number)
    {
	this.number = number;
    }

    public void setId(long id)
    {
	this.id = id;
    }

    public void loadImage (Context context)
    {
	// Frees the previous thumbnail before a reload; nothing may still draw it, since a recycled
	// bitmap cannot be drawn.
	if (bitmap != null)
	{
	    bitmap.recycle();
	    bitmap = null;
	}
	// the shared image loader is configured only once
	if (!AppState.imageLoaderReady)
	{
	    // PageLoadListener rebuilds this same folder, cache directory plus today_folder, to read
	    // the file back, so both paths must stay identical.
	    String ExternalStorage = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
	    String name = context.getString(R.string.today_folder) + "/";
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();

	    File cacheFiles =
		    new File(ExternalStorage + "/" + name);
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	    .threadPoolSize(5)
	    .discCache(new UnlimitedDiscCache(cacheFiles, new HashCodeFileNameGenerator()))
	    .defaultDisplayImageOptions(defaultOptions).build();
	    AppState.imageLoader.init(config);
	    // Later calls skip setup and reuse this first configuration.
	    AppState.imageLoaderReady = true;
	}
	// The loader key is prefix plus key, e.g. prefix "img/" and key "12" give "img/12";
	// PageLoadListener hashes the same string.
	String imageUrl = AppState.imageKeyPrefix + this.key;
	AppState.imageLoader.loadImage(imageUrl,
		new LoadingListenerAdapter(new PageLoadListener(this, context)));
    }

    public void setBitmap(Bitmap bitmap)
    {
	this.bitmap = bitmap;
    }

    public void setNewspaper(Category category)
    {
	this.newspaper = category;
    }

    public void setPath(String path)
    {
	this.path = path;
    }

    public void setSelected(boolean selected)
    {
	this.selected = selected;
    }

    public void setCaption(String caption)
    {
	this.caption = caption;
    }

    public boolean isSelected()
    {
	return this.selected;
    }

    public Category getNewspaper()
    {
	return this.newspaper;
    }

    public void setFolder(String folder)
    {
	this.folder = folder;
    }

    public int getNumber()
    {
	return this.number;
    }

    public void setUrl(String url)
    {
	this.url = url;
    }

    public String getCaption()
    {
	return this.caption;
    }

    public void setThumbUrl(String thumbUrl)
    {
	this.thumbUrl = thumbUrl;
    }

    public Bitmap getBitmap() {return this.bitmap;}

    public void setPreviewUrl(String previewUrl) {this.previewUrl = previewUrl;}

    public long getId() {return this.id;}

    public void setName(String name)
    {
	this.name = name;
    }

    public String getFolder() {return this.folder;}

    public void setLabel(String label)
    {
	this.label = label;
    }

    public String getUrl() {return this.url;}

    public void setDescription(String description)
    {
	this.description = description;
    }

    public String getThumbUrl() {return this.thumbUrl;}

    public void setKey(String key) {this.key = key;}

    public String getPreviewUrl() {return this.previewUrl;}

    public String getName() {return this.name;}

    public String getLabel() {return this.label;}

    public String getDescription() {return this.description;}

    public String getKey() {return this.key;}

    /**
     * Releases the pixel memory now; System.gc() is only a request.
     */
    public void recycleBitmap() {
	if (bitmap != null) {
	    bitmap.recycle();
	    bitmap = null;
	    System.gc();
	}
    }
}

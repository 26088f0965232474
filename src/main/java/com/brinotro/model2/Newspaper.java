/*
 * Holds one newspaper entry's data and the thumbnail bitmap shown for it. loadImage frees any
 * earlier bitmap and configures the shared image loader on first use, with a disc cache under the
 * app's cache directory. It then starts a load whose PageLoadListener later stores a framed
 * thumbnail through setBitmap. recycleBitmap frees that thumbnail when it is no longer needed.
 */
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

public final class Newspaper
{
    private long id;
    private String email;
    private String photo;
    private String site;
    private String newspaperDate;
    private String logo;
    private String newspaperId;
    private String title;
    private String text;
    private int likeCount;
    private boolean liked;
    private Category category;
    private String folder;
    private String description;
    /**
     * Public flags read and written directly; available starts true and favorite starts false.
     */
    public boolean favorite;
    public boolean available = true;
    /**
     * Package-private; it is null before any setBitmap call and after recycling.
     */
    Bitmap bitmap;

    public String getDescription()
    {
	return this.description;
    }

    public void setLikeCount(int likeCount)
    {
	this.likeCount = likeCount;
    }

    public void setId(long id)
    {
	this.id = id;
    }

    public void loadImage (Context context)
    {
	// Frees the old thumbnail before asking for a new one. Any view still drawing it must drop it
	// first, since drawing a recycled bitmap throws.
	if (bitmap != null)
	{
	    bitmap.recycle();
	    bitmap = null;
	}
	// the shared image loader is configured only once
	if (!AppState.imageLoaderReady)
	{
	    // Files go to <cache dir>/<today_folder>/, the same directory PageLoadListener reads when
	    // a load completes.
	    String ExternalStorage = CacheDirProvider.getCacheDirectory(context).getAbsolutePath();
	    String name = context.getString(R.string.today_folder) + "/";
	    // cacheOnDisc makes loads that use these default options write their file into that
	    // directory, which PageLoadListener relies on.
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();

	    File cacheFiles =
		    new File(ExternalStorage + "/" + name);
	    // Five worker threads and a disc cache with no size limit. HashCodeFileNameGenerator names
	    // each file by the hash code of its URL.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	    .threadPoolSize(5)
	    .discCache(new UnlimitedDiscCache(cacheFiles, new HashCodeFileNameGenerator()))
	    .defaultDisplayImageOptions(defaultOptions).build();
	    AppState.imageLoader.init(config);
	    AppState.imageLoaderReady = true;
	}
	// The loader key is prefix plus photo, e.g. prefix "img/" and photo "12" give "img/12";
	// PageLoadListener hashes the same string.
	String imageUrl = AppState.imageKeyPrefix + this.photo;
	// The call returns at once, and the listener's callbacks run when the load ends.
	AppState.imageLoader.loadImage(imageUrl,
		new LoadingListenerAdapter(new PageLoadListener(this, context)));
    }

    public void setBitmap(Bitmap bitmap)
    {
	this.bitmap = bitmap;
    }

    public void setCategory(Category category)
    {
	this.category = category;
    }

    public void setDescription(String description)
    {
	this.description = description;
    }

    public void setLiked(boolean liked)
    {
	this.liked = liked;
    }

    public void setNewspaperDate(String newspaperDate)
    {
	this.newspaperDate = newspaperDate;
    }

    public boolean isLiked()
    {
	return this.liked;
    }

    public Category getCategory()
    {
	return this.category;
    }

    public void setFolder(String folder)
    {
	this.folder = folder;
    }

    public int getLikeCount()
    {
	return this.likeCount;
    }

    public void setNewspaperId(String newspaperId)
    {
	this.newspaperId = newspaperId;
    }

    public String getNewspaperDate()
    {
	return this.newspaperDate;
    }

    public void setTitle(String title)
    {
	this.title = title;
    }

    public Bitmap getBitmap() {return this.bitmap;}

    public void setText(String text) {this.text = text;}

    public long getId() {return this.id;}

    public void setSite(String site)
    {
	this.site = site;
    }

    public String getFolder() {return this.folder;}

    public void setEmail(String email)
    {
	this.email = email;
    }

    public String getNewspaperId() {return this.newspaperId;}

    public void setLogo(String logo)
    {
	this.logo = logo;
    }

    public String getTitle() {return this.title;}

    public void setPhoto(String photo) {this.photo = photo;}

    public String getText() {return this.text;}

    public String getSite() {return this.site;}

    public String getEmail() {return this.email;}

    public String getLogo() {return this.logo;}

    public String getPhoto() {return this.photo;}

    public void recycleBitmap() {
	// Nulls the field after recycling, so getBitmap returns null rather than a recycled bitmap,
	// then asks the runtime for a garbage collection.
	if (bitmap != null) {
	    bitmap.recycle();
	    bitmap = null;
	    System.gc();
	}
    }
}

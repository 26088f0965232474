/*
 * Stores and reads categories, their newspapers and downloaded items in the SQLite tables that
 * DbHelper creates. open() must run first, because it creates the helper and the writable database
 * that every other method uses; close() releases it. The insert, update and delete methods each
 * write single rows. getCategories and getDownloads read whole tables into arrays, nesting each
 * newspaper under the category whose cId equals its foreign-key column.
 */
package com.brinotro.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes categories, newspapers and downloads in the local database.
 */
public final class NewsDatabase {
	/**
	 * This context is handed to DbHelper when open() runs.
	 */
	private final Context context;
	private DbHelper dbHelper;
	/**
	 * The field stays null until open() runs, and every query, insert, update and delete below
	 * goes through it.
	 */
	private SQLiteDatabase database;
	public NewsDatabase(Context context) {
		this.context = context;
	}
	public final long insertCategory(String categoryId, String title, String iconFileName) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("cId", categoryId);
		contentValues.put("cTitle", title);
		contentValues.put("cIconFileName", iconFileName);
		// SQLiteDatabase.insert returns the new row id, or -1 on error. That auto-increment id,
		// not cId, is what getCategories later stores through Category.setId.
		return database.insert("categoryTable", null, contentValues);
	}
	public final long insertNewspaper(String newspaperId, String foreignKeyCategoryId, String title, String text, String site, String email,
	                                  String logo, String photo,
	                                  int numLike, String description, boolean isLiked) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("nId", newspaperId);
		contentValues.put("nForignKeyCategoryId", foreignKeyCategoryId);
		contentValues.put("nTitle", title);
		contentValues.put("nText", text);
		contentValues.put("nSite", site);
		contentValues.put("nEmail", email);
		contentValues.put("nLogo", logo);
		contentValues.put("nPhoto", photo);
		contentValues.put("nNumLike", numLike);
		// A null or empty description is stored as "Not Found", so rows written here never hold an
		// empty description.
		contentValues.put("nDescription", description == null || description.length() == 0 ? "Not Found" : description);
		// ContentValues keeps a Boolean, which SQLite stores as 1 or 0. getCategories turns it
		// back into a boolean with getInt != 0.
		contentValues.put("nIsLiked", isLiked);
		return database.insert("newspaperTable", null, contentValues);
	}
	public final long insertDownload(String id, String newspaperDate, String title, String text, String site, String email,
	                                 String logo, String photo,
	                                 String description) {
		final ContentValues contentValues = new ContentValues();
		// Download rows carry a newspaper date in place of a category link and have no like
		// columns.
		contentValues.put("dId", id);
		contentValues.put("dNewspaperDate", newspaperDate);
		contentValues.put("dTitle", title);
		contentValues.put("dText", text);
		contentValues.put("dSite", site);
		contentValues.put("dEmail", email);
		contentValues.put("dLogo", logo);
		contentValues.put("dPhoto", photo);
		contentValues.put("dDescription", description);
		return database.insert("downloadsTable", null, contentValues);
	}
	public final NewsDatabase open() {
		dbHelper = new DbHelper(this, context);
		// Creating the helper here means onCreate or onUpgrade runs during this
		// getWritableDatabase call if the database is new or its version is older.
		database = dbHelper.getWritableDatabase();
		return this;
	}
	public final void close() {
		// Closes the database through the helper, so open() must run again before any further
		// call.
		dbHelper.close();
	}
	public final void deleteDownload(long id) {
		// Deletes by the auto-increment kDownloadsId, which is the value getDownloads stores
		// through setId, not by dId. The long is appended to the where clause as a plain number.
		database.delete("downloadsTable", "kDownloadsId=" + id, null);
	}
	public final void updateLikes(long key, int numLike) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("nNumLike", numLike);
		// Rows are keyed by kNewspaperId, which is the value getCategories stores through
		// Newspaper.setId; updateLiked below uses the same key.
		database.update("newspaperTable", contentValues, "kNewspaperId=" + key, null);
	}
	public final void updateLiked(long key, boolean isLiked) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("nIsLiked", isLiked);
		database.update("newspaperTable", contentValues, "kNewspaperId=" + key, null);
	}
	public final boolean isDownloaded(String fileName, String newspaperNumber) {
		// Loads every download and scans them in order. A match needs newspaperNumber equal to dId
		// and fileName equal to dNewspaperDate. Both arguments must be non-null, because equals is
		// called on them.
		final Newspaper[] newspapers = getDownloads();
		if (newspapers != null && newspapers.length > 0) {
			for (Newspaper newspaper : newspapers) {
				final String id = newspaper.getNewspaperId();
				final String tag = newspaper.getNewspaperDate();
				if (newspaperNumber.equals(id) && fileName.equals(tag)) {
					return true;
				}
			}
		}
		return false;
	}
	public final Category[] getCategories() {
		final String[] columnCategory = new String[]{"kCategoryId", "cId", "cTitle", "cIconFileName"};
		// The query has no selection and no ORDER BY, so every category comes back in whatever
		// order the query yields rows. An empty table gives an empty array.
		final Cursor categoryCursor = database.query("categoryTable", columnCategory, null, null, null, null, null);
		// The array is sized from the row count and filled at index count, which advances with the
		// cursor so each row gets exactly one slot.
		final Category[] tempCategories = new Category[categoryCursor.getCount()];
		final int kCategoryIndexColumn = categoryCursor.getColumnIndex("kCategoryId");
		final int cIdIndexColumn = categoryCursor.getColumnIndex("cId");
		final int cTitleIndexColumn = categoryCursor.getColumnIndex("cTitle");
		final int cIconFileNameIndexColumn = categoryCursor.getColumnIndex("cIconFileName");
		int count = 0;
		for (categoryCursor.moveToFirst(); !categoryCursor.isAfterLast(); categoryCursor.moveToNext(), count++) {
			final String cId = categoryCursor.getString(cIdIndexColumn);
			final Category currentCategory = new Category();
			currentCategory.setId(categoryCursor.getLong(kCategoryIndexColumn));
			currentCategory.setCategoryId(cId);
			currentCategory.setTitle(categoryCursor.getString(cTitleIndexColumn));
			currentCategory.setIconFileName(categoryCursor.getString(cIconFileNameIndexColumn));
			final String[] columnNewspaper = new String[]{"kNewspaperId", "nId", "nForignKeyCategoryId", "nTitle", "nText", "nNumLike", 
			"nSite", "nEmail", "nLogo",
					"nPhoto", "nNumLike", "nDescription", "nIsLiked"};
			// The whole newspaper table is queried again for each category and filtered in Java
			// below, so the work grows with categories times newspapers.
			final Cursor newspaperCursor = database.query("newspaperTable", columnNewspaper, null, null, null, null, null);
			final List<Newspaper> tempNewspaperContainer = new ArrayList<Newspaper>();
			final int kNewspaperIndexColumn = newspaperCursor.getColumnIndex("kNewspaperId");
			final int nIdIndexColumn = newspaperCursor.getColumnIndex("nId");
			final int nForignKeyCategoryIdIndexColumn = newspaperCursor.getColumnIndex("nForignKeyCategoryId");
			final int nTitleIndexColumn = newspaperCursor.getColumnIndex("nTitle");
			final int nTextIndexColumn = newspaperCursor.getColumnIndex("nText");
			final int nSiteIndexColumn = newspaperCursor.getColumnIndex("nSite");
			final int nEmailIndexColumn = newspaperCursor.getColumnIndex("nEmail");
			final int nLogoIndexColumn = newspaperCursor.getColumnIndex("nLogo");
			final int nPhotoIndexColumn = newspaperCursor.getColumnIndex("nPhoto");
			final int nNumLikeIndexColumn = newspaperCursor.getColumnIndex("nNumLike");
			final int nDescriptionIndexColumn = newspaperCursor.getColumnIndex("nDescription");
			final int nIsLikedIndexColumn = newspaperCursor.getColumnIndex("nIsLiked");
			for (newspaperCursor.moveToFirst(); !newspaperCursor.isAfterLast(); newspaperCursor.moveToNext()) {
				final String nForignKeyCategoryId = newspaperCursor.getString(nForignKeyCategoryIdIndexColumn);
				// A newspaper whose nForignKeyCategoryId matches no cId is never attached to any
				// category.
				if (currentCategory.getCategoryId().equals(nForignKeyCategoryId)) {
					final Newspaper tempCurrentNewspaper = new Newspaper();
					tempCurrentNewspaper.setId(newspaperCursor.getLong(kNewspaperIndexColumn));
					tempCurrentNewspaper.setNewspaperId(newspaperCursor.getString(nIdIndexColumn));
					tempCurrentNewspaper.setTitle(newspaperCursor.getString(nTitleIndexColumn));
					tempCurrentNewspaper.setText(newspaperCursor.getString(nTextIndexColumn));
					tempCurrentNewspaper.setSite(newspaperCursor.getString(nSiteIndexColumn));
					tempCurrentNewspaper.setEmail(newspaperCursor.getString(nEmailIndexColumn));
					tempCurrentNewspaper.setLogo(newspaperCursor.getString(nLogoIndexColumn));
					tempCurrentNewspaper.setPhoto(newspaperCursor.getString(nPhotoIndexColumn));
					tempCurrentNewspaper.setLikeCount(newspaperCursor.getInt(nNumLikeIndexColumn));
					tempCurrentNewspaper.setDescription(newspaperCursor.getString(nDescriptionIndexColumn));
					tempCurrentNewspaper.setLiked(newspaperCursor.getInt(nIsLikedIndexColumn) != 0);
					// Each newspaper keeps a back-reference to the category it is nested under.
					tempCurrentNewspaper.setCategory(currentCategory);
					tempNewspaperContainer.add(tempCurrentNewspaper);
				}
			}
			// Each newspaper cursor is closed once it is read, before the next category row is
			// handled.
			if (!newspaperCursor.isClosed()) {
				newspaperCursor.close();
			}
			currentCategory.setNewspapers(tempNewspaperContainer.toArray(new Newspaper[tempNewspaperContainer.size()]));
			tempCategories[count] = currentCategory;
		}
		if (!categoryCursor.isClosed()) {
			categoryCursor.close();
		}
		return tempCategories;
	}
	public final Newspaper[] getDownloads() {
		final String[] column = new String[]{"kDownloadsId", "dId", "dNewspaperDate", "dTitle", "dText", "dSite", "dEmail",
				"dLogo", "dPhoto", "dDescription"};
		final Cursor cursor = database.query("downloadsTable", column, null, null, null, null, null);
		// The download table has no like columns, so these Newspaper objects never get a like
		// count or liked flag. Their setId carries kDownloadsId, which is the key deleteDownload
		// expects.
		final Newspaper[] newspapers = new Newspaper[cursor.getCount()];
		int count = 0;
		final int kDownloadsIdIndexColumn = cursor.getColumnIndex("kDownloadsId");
		final int dIdIndexColumn = cursor.getColumnIndex("dId");
		final int dNewspaperDateIndexColumn = cursor.getColumnIndex("dNewspaperDate");
		final int dTitleIndexColumn = cursor.getColumnIndex("dTitle");
		final int dTextIndexColumn = cursor.getColumnIndex("dText");
		final int dSiteIndexColumn = cursor.getColumnIndex("dSite");
		final int dEmailIndexColumn = cursor.getColumnIndex("dEmail");
		final int dLogoIndexColumn = cursor.getColumnIndex("dLogo");
		final int dPhotoIndexColumn = cursor.getColumnIndex("dPhoto");
		final int dDescriptionIndexColumn = cursor.getColumnIndex("dDescription");
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), count++) {
			final Newspaper newspaper = new Newspaper();
			newspaper.setId(cursor.getLong(kDownloadsIdIndexColumn));
			newspaper.setNewspaperId(cursor.getString(dIdIndexColumn));
			newspaper.setNewspaperDate(cursor.getString(dNewspaperDateIndexColumn));
			newspaper.setTitle(cursor.getString(dTitleIndexColumn));
			newspaper.setText(cursor.getString(dTextIndexColumn));
			newspaper.setSite(cursor.getString(dSiteIndexColumn));
			newspaper.setEmail(cursor.getString(dEmailIndexColumn));
			newspaper.setLogo(cursor.getString(dLogoIndexColumn));
			newspaper.setPhoto(cursor.getString(dPhotoIndexColumn));
			newspaper.setDescription(cursor.getString(dDescriptionIndexColumn));
			newspapers[count] = newspaper;
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return newspapers;
	}
	public final void clearCategories() {
		// Removes every category row but leaves newspaperTable untouched until clearNewspapers
		// runs.
		database.delete("categoryTable", null, null);
	}
	public final void clearNewspapers() {
		// After this call, getCategories gives each category an empty newspaper array.
		database.delete("newspaperTable", null, null);
	}
}

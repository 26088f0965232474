/*
 * Opens the local SQLite database through SQLiteOpenHelper and creates three tables on first use.
 * When the stored version is older, it drops all three tables and creates them again, which
 * discards every stored row.
 */
package com.brinotro.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database tables and recreates them on upgrade.
 */
final class DbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes onUpgrade run on existing databases.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "ShCafeResaneDb";
	DbHelper(NewsDatabase newsDatabase, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Categories and newspapers are linked only by matching the text columns cId and
		// nForignKeyCategoryId, with no foreign-key constraint. Boolean values are kept in INTEGER
		// columns.
		sqLiteDatabase.execSQL("CREATE TABLE categoryTable (kCategoryId INTEGER PRIMARY KEY AUTOINCREMENT, cId TEXT NOT NULL, cTitle TEXT NOT NULL, cIconFileName TEXT); ");
		sqLiteDatabase.execSQL("CREATE TABLE newspaperTable (kNewspaperId INTEGER PRIMARY KEY AUTOINCREMENT, nId TEXT NOT NULL, nForignKeyCategoryId TEXT NOT NULL, nTitle TEXT NOT NULL, nText TEXT, nSite TEXT, nEmail TEXT, nLogo TEXT, nPhoto TEXT, nNumLike INTEGER, nDescription TEXT, nIsLiked INTEGER);");
		sqLiteDatabase.execSQL("CREATE TABLE downloadsTable (kDownloadsId INTEGER PRIMARY KEY AUTOINCREMENT, dId TEXT NOT NULL, dNewspaperDate TEXT NOT NULL, dTitle TEXT NOT NULL, dText TEXT, dSite TEXT, dEmail TEXT, dLogo TEXT, dPhoto TEXT, dDescription TEXT); ");
	}
	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS categoryTable");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS newspaperTable");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS downloadsTable");
		onCreate(sqLiteDatabase);
	}
}

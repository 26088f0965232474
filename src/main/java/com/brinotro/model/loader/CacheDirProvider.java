/*
 * Picks a directory for cached files: the app's folder under Android/data on external storage,
 * when that storage is mounted and the folder exists or can be created. Otherwise it uses the
 * app's internal cache directory from the Context. The external folder gets an empty ".nomedia"
 * file only when this code first creates it.
 */
package com.brinotro.model.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class CacheDirProvider {

    public static File getCacheDirectory (Context context) {
        File appCacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static File getExternalCacheDirectory (Context context) {
        File dataDirectory = new File( (new File(Environment.getExternalStorageDirectory(), "Android")), "data");
        File appCacheDirectory = new File( new File(dataDirectory, context.getPackageName()), "cache");
        if ( !appCacheDirectory.exists() ) {
            if ( !appCacheDirectory.mkdirs() ) {
            	Log.i("SU", "Unable to create external cache directory");
                return null;
            }
            try {
                // Android's media scanner skips folders that hold a .nomedia file. A failure to
                // create it is only logged, and the directory is still returned.
                new File(appCacheDirectory, ".nomedia").createNewFile();
            } catch (IOException e) {
            	Log.i("SU", "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDirectory;
    }
}

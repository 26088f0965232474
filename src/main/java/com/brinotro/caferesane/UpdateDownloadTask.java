/*
 * Downloads an update package into the update folder of the cache and hands it to the package
 * installer. onPreExecute checks whether the file is already there: if not, it locks the
 * orientation, sets isDownloading and shows dialog 0; if so, it skips the download. doInBackground
 * writes the file and reports progress as a percentage of totalBytes. onPostExecute dismisses the
 * dialog, then either launches the installer when the package's signatures match the installed
 * app's, or deletes the file. The pre and post steps find the file by UpdateReceiver.lastText,
 * while the download names it from its first parameter, so the two must be the same.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model2.AppState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

final class UpdateDownloadTask extends AsyncTask<String, String, String> {

		final MainMenuViewActivity activity;
		
		/**
		 * Set only in onPreExecute and read on the background thread, which AsyncTask starts after
		 * onPreExecute has returned.
		 */
		private boolean alreadyDownloaded = false;
		/**
		 * The expected size, used only as the divisor for the progress percentage.
		 */
		private int totalBytes;

		public UpdateDownloadTask(MainMenuViewActivity context, int totalBytes) {
			super();
			this.activity = context;
			this.totalBytes = totalBytes;
		}

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			String fileName = UpdateReceiver.lastText;
			File cacheDir = CacheDirProvider.getCacheDirectory(MainMenuViewActivity.appContext);
			String filePath = cacheDir.getAbsolutePath() + "/"
					+ MainMenuViewActivity.appContext.getString(R.string.update_folder) + "/" + fileName;
			File f = new File(filePath);
			// An existing file is not downloaded again and goes straight to the signature check.
			if (!f.exists()) {
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// isDownloading stays true until onPostExecute.
				MainMenuViewActivity.isDownloading = true;
				activity.showDialog(0);
			} else {
				alreadyDownloaded = true;
			}
		}

		/**
		 * Downloading file in background thread
		 * */
		private String downloadFile(String... f) {
			String fileName = f[0];
			if (!alreadyDownloaded) {
				InputStream input = null;
				OutputStream output = null;
				try {
					URL url = new URL(AppState.updateUrl + f[0]);
					URLConnection conection = url.openConnection();
					conection.connect();
					// If totalBytes is 0, the first division throws, the catch returns NOK, and
					// the partial file is then deleted.
					int lenghtOfFile = totalBytes;
					input = new BufferedInputStream(
							url.openStream(), 8192);
					File cacheDir = CacheDirProvider.getCacheDirectory(MainMenuViewActivity.appContext);
					String appFolderPath = cacheDir.getAbsolutePath() + "/"
							+ MainMenuViewActivity.appContext.getString(R.string.update_folder);
					File appFolder = new File(appFolderPath);
					if (!appFolder.exists()) {
						// Creates any missing parent folders of the update folder too.
						appFolder.mkdirs();
					}
					String filePath = appFolderPath + "/" + fileName;
					File f1 = new File(filePath);
					// A leftover file is replaced rather than appended to.
					if (f1.exists()) {
						f1.delete();
					}
					f1.createNewFile();
					output = new FileOutputStream(f1);
					byte data[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						total += count;
						// For example, 2048 bytes read out of 8192 publishes "25"; the value goes
						// above 100 if the stream is longer than totalBytes.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
						output.write(data, 0, count);
					}
					output.flush();
				} catch (Exception e) {
					Log.e("Error: ", e.getMessage());
					// Any failure while connecting, creating the file or copying returns NOK, and
					// onPostExecute then deletes the file.
					return "NOK";
				} finally {
					// Both streams are closed on every path, and errors while closing are ignored.
					try {
						if (output != null)
							output.close();
						if (input != null)
							input.close();
					} catch (IOException ignored) {
					}
				}
			}
			// Returned both after a completed download and when the file already existed.
			return "OK";
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			// The dialog is dismissed only if it is showing, since it is never shown when the file
			// already existed.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.dismissDialog(0);
			}
			MainMenuViewActivity.isDownloading = false;
			File cacheDir = CacheDirProvider.getCacheDirectory(MainMenuViewActivity.appContext);
			String oldFilePath = cacheDir.getAbsolutePath() + "/"
					+ MainMenuViewActivity.appContext.getString(R.string.update_folder) + "/" + UpdateReceiver.lastText;
			File oldF = new File(oldFilePath);
			// The installer is launched only for a successful result whose package passes the
			// signature check; in every other case the file is removed.
			if (result.equals("OK") && hasSameSignature(oldF)) {
				try {
					String packName = MainMenuViewActivity.appContext.getPackageName();
					String version = MainMenuViewActivity.appContext.getPackageManager()
							.getPackageInfo(packName, 0).versionName;
					// Removes a cached package named after the installed version, before the new
					// one is installed.
					String toDeletePath = cacheDir.getAbsolutePath() + "/"
							+ MainMenuViewActivity.appContext.getString(R.string.update_folder) + "/" + version + ".apk";
					File fToDelete = new File(toDeletePath);
					if (fToDelete.exists()) {
						fToDelete.delete();
					}
				} catch (Exception er) {
					Log.e("er", "can not delete old file:)");
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Opens the package with the system viewer for the package-archive type, which
				// starts installation.
				i.setDataAndType(Uri.fromFile(oldF),
						"application/vnd.android.package-archive");
				activity.startActivity(i);
			} else {
				if (oldF.exists()) {
					oldF.delete();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadFile(params);
		}

		/**
		 * Returns true only when the archive parses, declares this app's package name, has
		 * signatures, and its set of signatures equals the installed app's; any exception counts
		 * as a mismatch.
		 */
		private boolean hasSameSignature(File apk) {
			try {
				PackageManager pm = MainMenuViewActivity.appContext.getPackageManager();
				String packName = MainMenuViewActivity.appContext.getPackageName();
				PackageInfo archive = pm.getPackageArchiveInfo(
						apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
				if (archive == null || !packName.equals(archive.packageName)
						|| archive.signatures == null || archive.signatures.length == 0) {
					return false;
				}
				PackageInfo installed = pm.getPackageInfo(packName,
						PackageManager.GET_SIGNATURES);
				if (installed.signatures == null) {
					return false;
				}
				// Comparing sets ignores both order and duplicates, so two lists of the same
				// signatures in a different order still match.
				return new HashSet<Signature>(Arrays.asList(archive.signatures))
						.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
			} catch (Exception e) {
				return false;
			}
		}

	}

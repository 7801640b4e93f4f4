/*
 * Fetches an image by URL and keeps a PNG copy in a LoadImage folder under the app's internal
 * files directory, named after the last path segment of the URL. downloadimage decides whether to
 * fetch, shows a progress dialog and starts DownloadImageTask. The task downloads and decodes off
 * the main thread, then saves the bitmap and calls the IDownloadComplete callback. Every path
 * through downloadimage except a malformed URL ends in that callback, so callers go on whether or
 * not a new image was stored. The state of the current download lives in instance fields, so each
 * instance handles one download at a time.
 */
package com.fensaro.vanguard.whitelabel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadUtility extends Activity{
	
	private String directory;
	private static final String TAG = "CSI_DownloadUtility";
	private String imageLink;
	private IDownloadComplete mIDownloadComplete;
	private Activity mCallingActivity;
	public void  downloadimage(String ImageUrl, IDownloadComplete iDownloadComplete, Activity callingActivity)
	{
		mIDownloadComplete = iDownloadComplete;

		mCallingActivity = callingActivity;

		directory = "LoadImage";
		imageLink = ImageUrl;
		// Gives the stored file name as the text after the last '/': "a/b/logo.png" gives
		// "logo.png". With no '/' the index is -1 + 1 = 0, so the whole link is used.
		String param =imageLink.substring(imageLink.lastIndexOf("/")+1);
		try {
			URL reviewImageURL = new URL(imageLink);
			// A stored copy is kept; it is refreshed while the network is available and replaced
			// only when a new download succeeds.
			if(hasExternalStoragePublicPicture(param)==false || Util.checkNetworkStatus(mCallingActivity))
			{
				// Network is down here only when no stored copy exists; nothing is fetched and the
				// caller is told the download is complete with no file present.
				if(Util.checkNetworkStatus(mCallingActivity)){
					App.getInstance().showProgressDialog("Loading..", callingActivity,false);
					DownloadImageTask initializeImages = new DownloadImageTask();
					initializeImages.execute(reviewImageURL);
				}
				else{
					Toast.makeText(mCallingActivity, "Network is Slow or Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
					mIDownloadComplete.onDownloadComplete();
				}
				Log.v("log_tag", "if");
				// The folder is created after the task has started; saveFile also calls mkdirs
				// before writing, so the save does not depend on this step finishing first.
				File sdImageMainDirectory = new File(App.context.getFilesDir(),directory);
				sdImageMainDirectory.mkdirs();
				Log.v("log_tag", "Directory created");
			}
			else
			{
				// A stored copy exists and there is no network, so the cached file is used
				// unchanged.
				mIDownloadComplete.onDownloadComplete();
			}
	
		} catch (MalformedURLException e) {
			Log.v(TAG, e.toString());
		}
	
	}

	public void saveToSDCard(Bitmap bitmap, String filename) throws IOException {

		saveFile(bitmap, filename);
	}

	/**
	 * Writes under the internal files directory, not external storage, and mkdirs makes sure the
	 * parent folder exists. PNG is lossless, so the quality value 90 is ignored by compress. Write
	 * errors are caught and printed, so a failed save still leads to the completion callback.
	 */
	private void saveFile(Bitmap bitmap, String param) throws IOException {

		File sdImageMainDirectory = new File(App.context.getFilesDir(), directory);
		if (sdImageMainDirectory.isDirectory()) {
			sdImageMainDirectory.delete();
		}
		sdImageMainDirectory.mkdirs();

		File outputFile = new File(sdImageMainDirectory, param);
		try {
			FileOutputStream outStream;
			outStream = new FileOutputStream(outputFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only if a stored file of this name exists.
	 */
	private boolean hasExternalStoragePublicPicture(String param) {
		File sdImageMainDirectory = new File(App.context.getFilesDir(), directory);
		File file = new File(sdImageMainDirectory, param);

		return file.exists();
	}


	/**
	 * Reads the whole response into memory in 8 KB chunks and decodes it into one Bitmap, off the
	 * main thread.
	 */
	private class DownloadImageTask extends AsyncTask<URL, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(URL... urls) {
			URL url = null;
			try {

				url = urls[0];
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				// Is -1 when the server sends no length, and then no progress is published.
				int lenghtOfFile = urlConnection.getContentLength();

				InputStream stream = (InputStream) url.getContent();

				ByteArrayOutputStream imageData = new ByteArrayOutputStream();

				byte[] buffer = new byte[8192];
				long totalbytesread = 0;
				int incrementalread = 0;

				while ((incrementalread = stream.read(buffer, 0, buffer.length)) != -1) {
					imageData.write(buffer, 0, incrementalread);
					totalbytesread += incrementalread;
					// Progress percentage, capped at 100 when more bytes arrive than announced.
					// For example, 8192 of 20000 bytes gives 819200 / 20000 = 40.
					if (lenghtOfFile > 0)
						publishProgress((int) (Math.min(totalbytesread,
								lenghtOfFile) * 100 / lenghtOfFile));
				}

				byte[] imageBytes = imageData.toByteArray();
				// Returns null for data that is not a decodable image, and onPostExecute then
				// skips the save.
				Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);

				if (bm != null)
					Log.i(TAG, "Bitmap created");
				else
					Log.i(TAG, "Bitmap not created");

				stream.close();

				return bm;

			} catch (MalformedURLException e) {
				Log.e(TAG, "Malformed exception" + e.toString());
			} catch (IOException e) {
				Log.e(TAG, "IOException" + e.toString());
			} catch (Exception e) {
				Log.e(TAG, "Exception" + e.toString());
			}

			// Any exception gives null, so onPostExecute saves nothing but still signals
			// completion.
			return null;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the main thread and dismisses the dialog shown in downloadimage, whether or
			// not a bitmap arrived.
			App.getInstance().dismissProgressDialog();
			
			// Recomputed from the imageLink field, so it matches the name used in the cache check
			// only if downloadimage was not called again in the meantime.
			String param = imageLink.substring(imageLink.lastIndexOf("/") + 1);

			if (bitmap != null) {
				try {
					saveToSDCard(bitmap, param);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mIDownloadComplete.onDownloadComplete();
		}
	}

}

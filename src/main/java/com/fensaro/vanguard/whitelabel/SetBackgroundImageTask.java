package com.fensaro.vanguard.whitelabel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.app.App;

import java.io.File;
import java.net.URL;

/**
 * Sets the brand's background image, which DownloadUtility saved in the LoadImage folder, as the
 * background of a screen's main layout. Without a saved image the layout keeps its own.
 */
public class SetBackgroundImageTask extends AsyncTask<URL, Void, Bitmap> {

	private final View layout;

	public SetBackgroundImageTask(RelativeLayout layout) {
		this.layout = layout;
	}

	protected SetBackgroundImageTask(View layout) {
		this.layout = layout;
	}

	@Override
	protected Bitmap doInBackground(URL... urls) {
		// The URLs are not used; the image always comes from the saved folder.
		return loadSavedBackground();
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// No saved image, or a missing layout, leaves the background as it is.
		if (bitmap != null && layout != null) {
			// This runs on the main thread, where the view may be changed.
			layout.setBackgroundDrawable(new BitmapDrawable(layout.getResources(), bitmap));
		}
	}

	/** The newest image in the folder that DownloadUtility writes to. */
	static Bitmap loadSavedBackground() {
		// listFiles gives null when the folder does not exist.
		File[] files = new File(App.context.getFilesDir(), "LoadImage").listFiles();
		File newest = null;
		if (files != null) {
			for (File file : files) {
				// Folders are skipped; of the files, the one changed last wins.
				if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
					newest = file;
				}
			}
		}
		// decodeFile gives null for a file that is not an image.
		return newest == null ? null : BitmapFactory.decodeFile(newest.getAbsolutePath());
	}
}

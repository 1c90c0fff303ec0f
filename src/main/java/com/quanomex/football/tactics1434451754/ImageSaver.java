/*
 * Copies the file at a URL into the public Pictures folder on a new thread, then reports the
 * outcome in a toast posted to the main looper. Each call to save starts its own thread, and the
 * stored context is used only for that toast.
 */
package com.quanomex.football.tactics1434451754;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image of the web page in the public Pictures folder.
 */
public class ImageSaver {

	private Context context;

	public ImageSaver(Context context) {
		this.context = context;
	}

	// Downloads the image off the UI thread and tells the user how it went
	public void save(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				try {
					File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					folder.mkdirs();
					// The file name is the URL's last path segment, so ".../tactics/board.png" is
					// saved as board.png and replaces any file of that name. A URL with no path
					// gives a null segment; File rejects it and the catch turns that into the
					// failure message.
					File image = new File(folder, Uri.parse(url).getLastPathSegment());
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(image);
					try {
						byte[] buffer = new byte[8192];
						// Copies in 8 KB chunks until read returns -1 at the end of the stream.
						for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
							out.write(buffer, 0, read);
						}
					} finally {
						// Both streams are closed even when the copy throws partway.
						in.close();
						out.close();
					}
					message = "Image saved: " + image.getName();
				} catch (Exception e) {
					// Every failure gives the same message. The input stream is opened before the
					// output file is created, so a URL that fails to open leaves no file behind.
					message = "Saving the image failed";
				}
				final String toast = message;
				// Toasts must be shown from the UI thread, so the message goes through a Handler
				// on the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	} // end save
}

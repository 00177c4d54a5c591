package com.quatavik.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * ImageView that shows the image at a URL. The image is downloaded once into the app's cache
 * folder and decoded off the main thread; a URL already in the cache is not downloaded again. A
 * URL that fails leaves the view as it was.
 */
public class UrlImageView extends ImageView {

	/**
	 * Posts to the main thread, because views may only be changed there.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	// The decoded image, shown on the main thread by the request's Runnable.
	private Bitmap mBitmap = null;

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		final Request request = new Request(url, getContext().getCacheDir(), new Runnable() {
			@Override
			public void run() {
				setImageBitmap(mBitmap);
			}
		});
		// One thread per call keeps the network and the decoding off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				load(request);
			}
		}).start();
	}

	private void load(Request request) {
		request.setStatus(Request.Status.LOADING);
		try {
			File file = new File(request.getCacheDir(), URLEncoder.encode(request.getUrl(), "UTF-8"));
			if (!file.exists())
				download(request.getUrl(), file);
			// Returns null for a file that isn't an image. The view then stays as it was, the file
			// stays cached, and the status still ends as LOADED.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				mBitmap = bitmap;
				mHandler.post(request.getRunnable());
			}
			request.setStatus(Request.Status.LOADED);
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure puts the request back to WAIT.
			request.setStatus(Request.Status.WAIT);
		}
	}

	/**
	 * Downloads into a temporary file first, so that a broken download never stands in the cache.
	 */
	private static void download(String url, File file) throws IOException {
		File tmp = new File(file.getPath() + ".tmp");
		// An HTTP error status makes getInputStream throw, so nothing is cached for that URL.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
			out.close();
			in.close();
			// After the rename, file either exists complete or not at all.
			if (!tmp.renameTo(file))
				throw new IOException("cannot cache " + url);
		} finally {
			conn.disconnect();
			// After a good rename, tmp is already gone and this does nothing. After a failure, it
			// drops the partial download.
			tmp.delete();
		}
	}
}

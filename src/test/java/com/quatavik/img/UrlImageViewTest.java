/*
 * Robolectric tests for UrlImageView against a local HTTP server that serves the bytes of
 * pico1.png at /icon.png, answers 404 to any other path and counts every request. show() sets a
 * URL, then alternately sleeps and drains the main looper so the background download can reach the
 * view. One test checks that the image is shown, written to the cache directory and reused without
 * a second request; the other checks that a 404 leaves the view empty.
 */
package com.quatavik.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UrlImageViewTest {

	private final byte[] png = read("src/main/res/drawable-nodpi/pico1.png");
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * Declared after png and requests because the handler uses both; base must follow server to
	 * read its port.
	 */
	private final HttpServer server = serve();
	private final String base = "http://localhost:" + server.getAddress().getPort();

	private static byte[] read(String path) {
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private HttpServer serve() {
		try {
			// Port 0 lets the system choose a free loopback port; backlog 0 takes the default.
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			s.createContext("/", exchange -> {
				requests.incrementAndGet();
				boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
				if (found)
					exchange.getResponseBody().write(png);
				exchange.close();
			});
			s.start();
			return s;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stop() {
		// Stops at once so the port is freed between tests.
		server.stop(0);
	}

	/** Sets the URL and lets the download and the main thread run. */
	private UrlImageView show(String url, boolean waitForImage) throws Exception {
		UrlImageView view = new UrlImageView(RuntimeEnvironment.getApplication(), null);
		view.setImageUrl(url);
		// Polls in 20 ms rounds until a drawable appears: up to 100 rounds when waiting for an
		// image, else only 20.
		for (int i = 0; i < 100 && (i < 20 || waitForImage) && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void downloadsOnceIntoTheCacheAndShows() throws Exception {
		UrlImageView view = show(base + "/icon.png", true);
		assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		File[] cached = RuntimeEnvironment.getApplication().getCacheDir().listFiles();
		assertTrue(Arrays.stream(cached).anyMatch(f -> Arrays.equals(png, read(f.getPath()))));

		UrlImageView again = show(base + "/icon.png", true);
		assertEquals(120, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());
		// One request across both views proves the second one was served from the cache.
		assertEquals(1, requests.get());
	}

	@Test
	public void failedUrlLeavesTheViewAsItWas() throws Exception {
		assertNull(show(base + "/missing.png", false).getDrawable());
		assertEquals(1, requests.get());
	}
}

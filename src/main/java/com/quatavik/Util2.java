package com.quatavik;

import android.app.Activity;

/**
 * Util for the second ad web view, R.id.webview2.
 */
public class Util2 extends Util {

	/**
	 * This method is static, so it hides Util's version rather than overriding it. Only calls made
	 * through Util2 reach webview2.
	 */
	public static void setupWebView(Activity activity, int urlStringId, int width) {
		setupWebView(activity, "webview2", urlStringId, width);
	}
}

package com.quatavik.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * The one shared preferences file that the app's settings live in.
 */
public class PrefBase {

	/**
	 * Renaming this starts every setting from its default. The saved values stay behind in the
	 * file under the old name.
	 */
	private static final String PREF_NAME = "pref";

	public static SharedPreferences getSettings(final Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each call gives a new Editor. Changes take effect only once that same editor is committed or
	 * applied.
	 */
	public static Editor getEditor(final Context context) {
		return getSettings(context).edit();
	}
}

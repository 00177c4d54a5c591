/*
 * Static accessors over the SharedPreferences and Editor that PrefBase supplies. Each getter reads
 * one key with a fixed default, and each setter writes one key and commits at once. Two key pairs
 * are per item: the item number is appended to a prefix, so "GetPico" with 3 becomes the key
 * "GetPico3". One setter reads the current value through its getter and writes it back plus one,
 * so repeated calls accumulate. The other per-item setter only raises a flag to 1.
 */
package com.caltadex.haikyu.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quatavik.db.PrefBase;

public class PrefDAO extends PrefBase {

	private static final String BOOT_COUNT 		= "BootCount";
	private static final String PICO_COUNT 		= "PicoCount";
	private static final String GET_PICO 		= "GetPico";
	private static final String NEW_PICO 		= "NewPico";
	private static final String NOTIFY_SWITCH 	= "NotifySwitch";
	private static final String HOME_TIME 		= "HomeTime";
	private static final String SOUND_VOLUME 	= "SoundVolume";
	private static final String SOUND_ENABLED 	= "SoundEnabled";
	private static final String ASK_REVIEW 		= "AskReview";

	public static int getBootCount(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Reads 0 until setBootCount has stored a value.
		int lastCount = settings.getInt(BOOT_COUNT, 0);

		return lastCount;
	}

	public static void setBootCount(final Context context, final int count) {

		Editor editor = PrefBase.getEditor(context);

		editor.putInt(BOOT_COUNT, count);

		// commit writes synchronously before returning. Its boolean success result is ignored.
		editor.commit();

	}

	public static int getPicoCount(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Unlike the other counters, this one defaults to 1 when it was never stored.
		int lastCount = settings.getInt(PICO_COUNT, 1);

		return lastCount;
	}

	public static void setPicoCount(final Context context, final int count) {

		Editor editor = PrefBase.getEditor(context);

		editor.putInt(PICO_COUNT, count);

		editor.commit();

	}

	public static int getGetPico(final Context context, final int no) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Each item number has its own key, so an item that was never counted reads 0.
		int num = settings.getInt(GET_PICO + no, 0);

		return num;
	}

	public static void setGetPico(final Context context, final int no) {

		Editor editor = PrefBase.getEditor(context);

		// Increments by reading the stored count first: the first call for an item stores 1, the
		// next stores 2.
		int num = getGetPico(context, no);
		editor.putInt(GET_PICO + no, ++num);

		editor.commit();

	}

	public static int getNewPico(final Context context, final int no) {

		SharedPreferences settings = PrefBase.getSettings(context);
		int num = settings.getInt(NEW_PICO + no, 0);

		return num;
	}

	public static void setNewPico(final Context context, final int no) {

		Editor editor = PrefBase.getEditor(context);

		// Always stores 1, so calling it again changes nothing. The only reads are 0 (unset) and
		// 1.
		editor.putInt(NEW_PICO + no, 1);

		editor.commit();

	}

	public static boolean getNotify(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Notifications count as on until they are explicitly turned off.
		boolean notify = settings.getBoolean(NOTIFY_SWITCH, true);

		return notify;
	}

	public static void setNotify(final Context context, final boolean notify) {

		Editor editor = PrefBase.getEditor(context);

		editor.putBoolean(NOTIFY_SWITCH, notify);

		editor.commit();

	}

	public static long getHomeTime(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Returns 0 when no time has been stored.
		long num = settings.getLong(HOME_TIME, 0);

		return num;
	}

	public static void setHomeTime(final Context context, final long time) {

		Editor editor = PrefBase.getEditor(context);

		editor.putLong(HOME_TIME, time);

		editor.commit();

	}

	public static float getSoundVolume(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Defaults to 20.0f. The setter takes an int and stores it as a float, so storing 7 reads
		// back as 7.0f.
		float num = settings.getFloat(SOUND_VOLUME, 20.0f);

		return num;
	}

	public static void setSoundVolume(final Context context, final int vol) {

		Editor editor = PrefBase.getEditor(context);

		editor.putFloat(SOUND_VOLUME, vol);

		editor.commit();

	}

	public static boolean getSoundEnabled(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Sound counts as enabled by default. Sound's wrappers read this flag before each playback
		// call.
		boolean enabled = settings.getBoolean(SOUND_ENABLED, true);

		return enabled;
	}

	public static void setSoundEnabled(final Context context, final boolean enabled) {

		Editor editor = PrefBase.getEditor(context);

		editor.putBoolean(SOUND_ENABLED, enabled);

		editor.commit();

	}

	public static boolean getAskReview(final Context context) {

		SharedPreferences settings = PrefBase.getSettings(context);
		// Stays true until setAskReview(false) is stored.
		boolean ask = settings.getBoolean(ASK_REVIEW, true);

		return ask;
	}

	public static void setAskReview(final Context context, final boolean ask) {

		Editor editor = PrefBase.getEditor(context);

		editor.putBoolean(ASK_REVIEW, ask);

		editor.commit();

	}

}

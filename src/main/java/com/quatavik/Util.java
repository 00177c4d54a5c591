package com.quatavik;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.services.NotifyService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Screen scaling and placing in design units, the ad web view, the chick data and the reminder
 * alarm.
 */
public class Util {

	/**
	 * Design size of every screen; screens are laid out in these units and scaled to the display.
	 */
	public static int SUPPORTSIZEX = 640;
	public static int SUPPORTSIZEY = 960;

	/**
	 * Chick data by index 0..15, read from assets/pico.json by setPicoInfo.
	 */
	public static ArrayList<HashMap<String, Object>> mPicoInfo = new ArrayList<HashMap<String, Object>>();

	/** Reminder: the field is full again 100 s after the home time. */
	private static final long TIMER_DELAY = 100000L;

	/**
	 * Design pixels to screen pixels: the screen width over the design width.
	 */
	public static float getScaleSize(Context context) {
		// Cast before dividing: 1080 / 640 in int math would give 1, as float it gives 1.6875. A
		// 960 px wide screen gives 1.5.
		return (float) context.getResources().getDisplayMetrics().widthPixels / SUPPORTSIZEX;
	}

	public static void setImageSize(Activity activity, int id, int w, int h) {
		setImageSize(activity, activity.findViewById(id), w, h);
	}

	/**
	 * Sizes the view in design units; a size of 0 keeps the one the layout gives.
	 */
	public static void setImageSize(Activity activity, View view, int w, int h) {
		float scale = getScaleSize(activity);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The casts truncate: 260 design units at 1.5 give 390 px, and 695 give 1042 from 1042.5.
		if (w > 0)
			lp.width = (int) (w * scale);
		if (h > 0)
			lp.height = (int) (h * scale);
		view.setLayoutParams(lp);
	}

	/** Places the view x from the left and y from the top of its parent. */
	public static void setPosition(Activity activity, View view, int x, int y) {
		setMargins(activity, view, x, y, 0, 0);
	}

	/** Places the view x from the right and y from the top of its parent. */
	public static void setPositionR(Activity activity, View view, int x, int y) {
		setMargins(activity, view, 0, y, x, 0);
	}

	/** Places the view x from the left and y from the bottom of its parent. */
	public static void setPositionB(Activity activity, View view, int x, int y) {
		setMargins(activity, view, x, 0, 0, y);
	}

	/**
	 * Every call sets all four margins, so a new placing clears the margins an earlier one set.
	 * The view's layout params must be MarginLayoutParams, or the cast throws.
	 */
	private static void setMargins(Activity activity, View view, int left, int top, int right, int bottom) {
		float scale = getScaleSize(activity);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
		view.setLayoutParams(lp);
	}

	/**
	 * Returns 0 when the package has no resource of that name and type.
	 */
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The ad web view R.id.webview loads the URL of the string urlStringId; with a width above 0, a
	 * page that wide fills the screen width.
	 */
	public static void setupWebView(Activity activity, int urlStringId, int width) {
		setupWebView(activity, "webview", urlStringId, width);
	}

	/**
	 * viewName is an id name looked up at run time, so it must match the layout. An unknown name
	 * gives id 0.
	 */
	protected static void setupWebView(Activity activity, String viewName, int urlStringId, int width) {
		WebView wv = (WebView) activity.findViewById(getId(activity, viewName, "id"));
		wv.getSettings().setJavaScriptEnabled(true);
		if (width > 0)
			wv.setInitialScale(activity.getResources().getDisplayMetrics().widthPixels * 100 / width);
		wv.loadUrl(activity.getString(urlStringId));
	}

	/**
	 * Reads the chick data from assets/pico.json. Runs off the main thread; the list is replaced
	 * whole once it is read.
	 */
	public static void setPicoInfo(Context context) {
		try {
			InputStream in = context.getAssets().open("pico.json");
			// \\A matches only at the start of the input, so next() returns the whole file as one
			// token. An empty file throws, and the list keeps what it held.
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			ArrayList<HashMap<String, Object>> info = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				HashMap<String, Object> pico = new HashMap<String, Object>();
				pico.put("name", o.getString("name"));
				pico.put("desc", o.getString("desc"));
				// speed is stored as a Float and the other values as Integers, so readers must
				// cast to these types.
				pico.put("speed", (float) o.getDouble("speed"));
				for (String key : new String[] {"pattern", "pico1", "pico2", "picoCnt1", "picoCnt2"})
					pico.put(key, o.getInt(key));
				info.add(pico);
			}
			// The list is swapped in only after every entry has parsed. A reader sees either the
			// old list or the full new one, never part of one, and any bad entry leaves the old
			// list in place.
			mPicoInfo = info;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the reminder is on, NotifyService starts once the field is full again.
	 */
	public static void setTimer(Context context) {
		// With the reminder off, no alarm is set, but an alarm that is already set stays.
		if (!PrefDAO.getNotify(context))
			return;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Setting an alarm with an equal PendingIntent replaces the earlier one, so there is at
		// most one reminder.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TIMER_DELAY, getTimerIntent(context));
	}

	public static void cancelTimer(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getTimerIntent(context));
	}

	/**
	 * The same service, data "0" and request code 0 as HelpActivity's cancel.
	 */
	private static PendingIntent getTimerIntent(Context context) {
		// Cancel finds the alarm only if the class, data and request code match. Extras play no
		// part in that match.
		Intent intent = new Intent(context, NotifyService.class);
		intent.setData(Uri.parse("0"));
		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent, so setTimer and cancelTimer hand
		// AlarmManager the same one.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}

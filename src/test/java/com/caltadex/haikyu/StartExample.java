/*
 * Prints the top screen instead of asserting on it: whether the loading dialog went, how many
 * chick entries were read, what fills R.id.pikkomu with its size and the chicks drawn, and the
 * size and place of four buttons in screen pixels.
 */
package com.caltadex.haikyu;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.caltadex.haikyu.activities.MainActivity;
import com.quatavik.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, run under Robolectric (see README): launches MainActivity and prints the top screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		MainActivity top = Host.start();
		Host.frames(4000); // the first chick comes 3 s after a fresh start
		// The loading dialog that MainActivity shows while it starts.
		Dialog loading = ShadowDialog.getLatestDialog();
		System.out.println("Top screen of " + top.getString(R.string.app_name));
		System.out.println("  loading dialog: " + (loading.isShowing() ? "showing" : "dismissed"));
		System.out.println("  chick data: " + Util.mPicoInfo.size() + " entries");
		ViewGroup field = (ViewGroup) top.findViewById(R.id.pikkomu);
		// Its first child is the chick surface, mPikkomu, as MainActivityTest checks.
		System.out.println("  R.id.pikkomu holds: " + field.getChildAt(0).getClass().getSimpleName() + ", "
				+ field.getWidth() + "x" + field.getHeight() + " px, "
				+ Host.screen(top).drawn.size() + " chick(s) drawn");
		for (int id : new int[] {R.id.harvest_button, R.id.zukan_button, R.id.help_button, R.id.gf_button}) {
			View button = top.findViewById(id);
			// Left and top are relative to each button's parent, in pixels after design-unit
			// scaling.
			System.out.println("  " + top.getResources().getResourceEntryName(id) + ": " + button.getWidth() + "x"
					+ button.getHeight() + " px at (" + button.getLeft() + ", " + button.getTop() + ")");
		}
	}
}

/*
 * Checks MoreActivity, the detail of the chick entry given by the "no" extra. It covers how design
 * units scale at a set screen size, the texts and catch count, where the views are placed, the two
 * share links, and back.
 */
package com.caltadex.haikyu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltadex.haikyu.Host;
import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	private static String text(MoreActivity more, int id) {
		return ((TextView) more.findViewById(id)).getText().toString();
	}

	/**
	 * Host.start comes first so that the chick data, read on a thread, is there for the entry.
	 */
	private static MoreActivity open(int no) throws Exception {
		Host.start();
		Intent intent = new Intent(Host.context(), MoreActivity.class).putExtra("no", no);
		return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-xhdpi")
	public void designUnitsScaleWithTheScreenWidth() throws Exception {
		// 960 px wide: 1.5 screen pixels a design unit
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) open(0).findViewById(R.id.back).getLayoutParams();
		// A screen of 480 dp at xhdpi is 960 px wide, so the scale is 960 / 640 = 1.5. The 260 x
		// 72 button becomes 390 x 108, and 695 from the top becomes 1042.5, cut to 1042.
		assertEquals(390, lp.width);
		assertEquals(108, lp.height);
		assertEquals(1042, lp.topMargin);
	}

	@Test
	public void detailShowsTheEntryAndShares() throws Exception {
		PrefDAO.setGetPico(Host.context(), 2);
		// Each call adds one catch of chick 2, so its count reads 2.
		PrefDAO.setGetPico(Host.context(), 2);
		MoreActivity more = open(2);
		// Index 2 is shown as number 3.
		assertEquals("No.3", text(more, R.id.no));
		assertEquals("雏鸟3号", text(more, R.id.name));
		assertEquals("第3号雏鸟，摇摇晃晃地漫游。", text(more, R.id.desc));
		assertEquals("2", text(more, R.id.count));
		View back = more.findViewById(R.id.back);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
		assertEquals(Host.px(260), lp.width);
		assertEquals(Host.px(72), lp.height);
		assertEquals(0, lp.leftMargin);
		assertEquals(Host.px(695), lp.topMargin);
		assertEquals(Host.px(89), ((ViewGroup.MarginLayoutParams) more.findViewById(R.id.webview).getLayoutParams()).bottomMargin);

		String link = more.getString(R.string.google_play_link_http);
		// Both share links carry the http store link and a text that holds the entry's name.
		more.findViewById(R.id.facebook).performClick();
		Uri facebook = shadowOf(more).getNextStartedActivity().getData();
		assertEquals(link, facebook.getQueryParameter("u"));
		assertTrue(facebook.getQueryParameter("t").contains("雏鸟3号"));
		more.findViewById(R.id.twitter).performClick();
		Uri twitter = shadowOf(more).getNextStartedActivity().getData();
		assertEquals(link, twitter.getQueryParameter("url"));
		assertTrue(twitter.getQueryParameter("text").contains("雏鸟3号"));

		// Back finishes the detail screen.
		back.performClick();
		assertTrue(more.isFinishing());
	}
}

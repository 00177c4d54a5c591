/*
 * Checks EndingActivity in two stages. After create alone, the main music still plays and the
 * finish page and back button are set up. Once the activity is started, resumed and visible, the
 * music gives way to the dictionary sound and 200 sparkle views join the container. Host.start
 * runs first so that the sounds and chick data exist.
 */
package com.caltadex.haikyu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltadex.haikyu.Host;
import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EndingActivityTest {

	@Test
	public void fadesInThenSwitchesMusicAndSparklesAndBackCloses() throws Exception {
		Host.start();
		// The activity is only created here, so the listener below is in place before later
		// lifecycle steps add any sparkle.
		ActivityController<EndingActivity> controller = Robolectric.buildActivity(EndingActivity.class).create();
		EndingActivity end = controller.get();
		ViewGroup container = (ViewGroup) end.findViewById(R.id.container);
		// A mutable counter that the anonymous listener can update from inside.
		AtomicInteger sparkles = new AtomicInteger();
		container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				sparkles.incrementAndGet();
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		assertTrue(Sound.bgm.getMP().isPlaying());
		assertEquals(end.getString(R.string.url_finish), shadowOf((WebView) end.findViewById(R.id.web)).getLastLoadedUrl());
		View back = end.findViewById(R.id.back);
		// 260 design units wide and 792 from the top, scaled as Util scales them.
		assertEquals(Host.px(260), back.getLayoutParams().width);
		assertEquals(Host.px(792), ((ViewGroup.MarginLayoutParams) back.getLayoutParams()).topMargin);

		controller.start().resume().visible();
		Host.frames(100);
		assertFalse(Sound.bgm.getMP().isPlaying());
		assertTrue(Sound.dictionary.getMP().isPlaying());
		assertEquals(200, sparkles.get());

		back.performClick();
		assertTrue(end.isFinishing());
	}
}

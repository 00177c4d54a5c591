/*
 * Opens HelpActivity through MainActivity's help button and checks the help page, the reminder
 * switch, the volume bar and the back button. The switch is toggled by switch_back2, which flips
 * the stored setting and swaps the on and off views; turning it off also cancels the alarm.
 */
package com.caltadex.haikyu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.caltadex.haikyu.Host;
import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.quatavik.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void reminderSwitchVolumeHelpPageAndBack() throws Exception {
		MainActivity top = Host.start();
		top.findViewById(R.id.help_button).performClick();
		HelpActivity help = Host.next(top, HelpActivity.class);
		assertEquals(help.getString(R.string.url_help), shadowOf((WebView) help.findViewById(R.id.desc_web)).getLastLoadedUrl());
		View on = help.findViewById(R.id.switch_on);
		View off = help.findViewById(R.id.switch_off);
		// Fresh preferences have the reminder on, so only the on view shows.
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(View.GONE, off.getVisibility());

		// Schedules an alarm to cancel. Util builds the same PendingIntent as HelpActivity's
		// cancel, so turning the reminder off must remove this one.
		Util.setTimer(help);
		help.findViewById(R.id.switch_back2).performClick();
		assertFalse(PrefDAO.getNotify(help));
		assertEquals(View.INVISIBLE, on.getVisibility());
		assertEquals(View.VISIBLE, off.getVisibility());
		assertNull(shadowOf((AlarmManager) help.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		help.findViewById(R.id.switch_back2).performClick();
		assertTrue(PrefDAO.getNotify(help));
		assertEquals(View.VISIBLE, on.getVisibility());

		SeekBar bar = (SeekBar) help.findViewById(R.id.seekbar);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
		// The bar is 250 units wide and sits 332 from the left and 168 from the top, in design
		// units.
		assertEquals(Host.px(250), lp.width);
		assertEquals(Host.px(332), lp.leftMargin);
		assertEquals(Host.px(168), lp.topMargin);
		bar.setProgress(60);
		assertEquals(60f, PrefDAO.getSoundVolume(help), 0f);
		AudioManager audio = (AudioManager) help.getSystemService(Context.AUDIO_SERVICE);
		// The bar's 60 becomes 0.6 of the music stream's maximum, truncated. With a maximum of 8,
		// 4.8 gives 4, where MainActivity's start rounds the same value to 5.
		assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		help.findViewById(R.id.back).performClick();
		// Back finishes with RESULT_OK for the activity that opened help.
		assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
		assertTrue(help.isFinishing());
	}
}

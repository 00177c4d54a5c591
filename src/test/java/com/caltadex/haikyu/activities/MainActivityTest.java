/*
 * Checks MainActivity from the start: loading, layout, sounds, the saved volume, the leftover
 * alarm and the back key. It also checks the prompt to rate the app, which shows from the third
 * start until a button stops it, and the ads and buttons of the top screen. Each test starts
 * through Host, which waits for the chick surface.
 */
package com.caltadex.haikyu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltadex.haikyu.Host;
import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.quatavik.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = Host.context();

	@Test
	public void startShowsTheFieldAfterLoading() throws Exception {
		// Volume 60 is saved before start, for start to apply to the music stream.
		PrefDAO.setSoundVolume(context, 60);
		// An alarm from an earlier visit, which starting the game must cancel.
		Util.setTimer(context); // left from the last visit
		MainActivity top = Host.start();

		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Now Loading...", shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		// All 16 entries of assets/pico.json, read on a thread.
		assertEquals(16, Util.mPicoInfo.size());
		assertSame(top.mPikkomu, ((ViewGroup) top.findViewById(R.id.pikkomu)).getChildAt(0));
		// Both sides use the width-based scale, so the container is the full 640 x 960 design size
		// in screen pixels.
		assertEquals(Host.px(640), top.findViewById(R.id.container).getLayoutParams().width);
		assertEquals(Host.px(960), top.findViewById(R.id.container).getLayoutParams().height);
		assertTrue(Sound.bgm.getMP().isPlaying());
		MediaPlayer music = Sound.bgm.getMP();
		top.onPause();
		top.onResume(); // back to the top screen: the sounds are loaded again, the old ones freed
		// END is the state of a released MediaPlayer, so the old music was freed, not only paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(Sound.bgm.getMP().isPlaying());
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Start rounds to the nearest value here: a maximum of 8 gives 4.8 + 0.5, which truncates
		// to 5.
		assertEquals((int) (max * 0.6f + 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The first start with fresh preferences counts 1.
		assertEquals(1, PrefDAO.getBootCount(context));
		assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(top.isFinishing());
	}

	/** The last review prompt shown, beside the loading dialog. */
	private static AlertDialog review() {
		// Walks every dialog shown so far and keeps the last one that is not the loading dialog,
		// or null if there is none.
		AlertDialog review = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (!(dialog instanceof ProgressDialog))
				review = (AlertDialog) dialog;
		return review;
	}

	@Test
	public void reviewPromptFromTheThirdStartUntilStopped() throws Exception {
		// A count of 1 is already stored, so this start makes 2 and shows nothing, and the next
		// start makes 3 and shows the prompt.
		PrefDAO.setBootCount(context, 1);
		Host.start();
		assertNull(review());

		MainActivity top = Host.start();
		assertEquals(top.getString(R.string.review_request), shadowOf(review()).getMessage());
		review().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the button's handler run on the main looper before the setting is read.
		Host.frames(10);
		// The negative button keeps the prompt for later starts.
		assertTrue(PrefDAO.getAskReview(context));

		top = Host.start();
		assertTrue(review().isShowing());
		assertEquals("去评价", review().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		review().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.frames(10);
		assertFalse(PrefDAO.getAskReview(context));
		// The positive button opens the store link from the resources.
		assertEquals(Uri.parse(top.getString(R.string.google_play_link)), shadowOf(top).getNextStartedActivity().getData());

		// Clears the dialogs recorded so far, so the check below sees only what the next start
		// shows.
		ShadowDialog.reset();
		Host.start();
		assertNull(review());
	}

	@Test
	public void neutralButtonStopsTheReviewPrompt() throws Exception {
		// A count of 4 is stored, so this start is the fifth and shows the prompt.
		PrefDAO.setBootCount(context, 4);
		Host.start();
		review().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.frames(10);
		assertFalse(PrefDAO.getAskReview(context));
	}

	@Test
	public void buttonsAndAds() throws Exception {
		MainActivity top = Host.start();
		// Each ad view loads its own string: webview through Util and webview2 through Util2.
		assertEquals(top.getString(R.string.ad_home), shadowOf((WebView) top.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(top.getString(R.string.ad_home2), shadowOf((WebView) top.findViewById(R.id.webview2)).getLastLoadedUrl());

		top.findViewById(R.id.ad_icon2_2).performClick();
		// ad_icon2_2 opens the base2 address with 2.html appended.
		assertEquals(Uri.parse(top.getString(R.string.ad_icon_url_base2) + "2.html"), shadowOf(top).getNextStartedActivity().getData());

		top.findViewById(R.id.gf_button).performClick();
		// The gf button pauses the music, plays the tap sound through the sound pool and shows a
		// toast.
		assertFalse(Sound.bgm.getMP().isPlaying());
		assertTrue(shadowOf(Sound.SP).wasResourcePlayed(R.raw.tab_btn_touch));
		assertEquals("GameFeat offer wall (stand-in)", ShadowToast.getTextOfLatestToast());

		top.findViewById(R.id.zukan_button).performClick();
		// Host.next fails unless the started activity is of that class.
		Host.next(top, ZukanActivity.class);
		top.findViewById(R.id.help_button).performClick();
		Host.next(top, HelpActivity.class);
	}
}

/*
 * Builds the settings and help screen on the 640 by 960 design grid: a notification switch, a
 * music volume slider, a WebView showing the help page and a back image. The switch toggles the
 * notify flag in PrefDAO. Switching off also cancels any NotifyService alarm matching its
 * PendingIntent, while switching on only stores the flag. The slider maps 0 to 100 onto the
 * device's music stream range and saves the percentage in PrefDAO. The hardware back key is
 * swallowed, so leaving goes through the back image, which sets RESULT_OK before finishing.
 */
package com.caltadex.haikyu.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.caltadex.haikyu.services.NotifyService;
import com.quatavik.Util;

public class HelpActivity extends Activity implements View.OnTouchListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/**
		 * サポートのX軸、Y軸
		 */
		Util.SUPPORTSIZEX = 640;
		Util.SUPPORTSIZEY = 960;

		/**
		 * コンテナ画像サイズ設定
		 */
		Util.setImageSize(this, R.id.container, Util.SUPPORTSIZEX,
				Util.SUPPORTSIZEY);

		/**
		 * 背景設定
		 */
		ImageView background = (ImageView) this.findViewById(R.id.background);
		Util.setImageSize(this, background, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);

		/**
		 * 通知設定
		 */
		final ImageView switchBack = (ImageView) this
				.findViewById(R.id.switch_back);
		Util.setImageSize(this, switchBack, 194, 58);
		Util.setPosition(this, switchBack, 384, 82);

		final ImageView switchBack2 = (ImageView) this
				.findViewById(R.id.switch_back2);
		Util.setImageSize(this, switchBack2, 194, 58);
		// switchBack2 sits exactly over switchBack and is the one that takes touches; its touch
		// listener sets the pressed or normal background on both.
		Util.setPosition(this, switchBack2, 384, 82);
		final TextView switchOn = (TextView) this.findViewById(R.id.switch_on);
		Util.setImageSize(this, switchOn, 150, 58);
		Util.setPosition(this, switchOn, 449, 82);
		final TextView switchOff = (TextView) this
				.findViewById(R.id.switch_off);
		Util.setImageSize(this, switchOff, 150, 58);
		Util.setPosition(this, switchOff, 364, 82);
		// Shows whichever label matches the stored notify flag.
		if (PrefDAO.getNotify(this)) {
			switchOn.setVisibility(View.VISIBLE);
			switchOff.setVisibility(View.GONE);
		} else {
			switchOn.setVisibility(View.GONE);
			switchOff.setVisibility(View.VISIBLE);
		}

		switchBack2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				View back = HelpActivity.this.findViewById(R.id.switch_back);
				View back2 = HelpActivity.this.findViewById(R.id.switch_back2);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					back.setBackgroundResource(R.drawable.switch_bg_focused_holo_light);
					back2.setBackgroundResource(R.drawable.switch_bg_focused_holo_light);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					back.setBackgroundResource(R.drawable.switch_bg_holo_dark);
					back2.setBackgroundResource(R.drawable.switch_bg_holo_dark);
					break;
				default:
					break;
				}
				// Returns false so the click listener below still receives the tap.
				return false;
			}
		});
		switchBack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.button.play();
				final TextView switchOn = (TextView) HelpActivity.this
						.findViewById(R.id.switch_on);
				final TextView switchOff = (TextView) HelpActivity.this
						.findViewById(R.id.switch_off);
				if (PrefDAO.getNotify(HelpActivity.this)) {
					PrefDAO.setNotify(HelpActivity.this, false);
					switchOn.setVisibility(View.INVISIBLE);
					switchOff.setVisibility(View.VISIBLE);

					// Stop
					AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					Intent intent = new Intent(HelpActivity.this,
							NotifyService.class);
					// cancel only matches a PendingIntent with the same component, data Uri "0"
					// and request code 0, so these must match whatever scheduled the alarm.
					intent.setData(Uri.parse("0"));
					PendingIntent pendingIntent = PendingIntent.getService(
							HelpActivity.this, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					am.cancel(pendingIntent);
				} else {
					// Turning the switch on only stores the flag; no alarm is scheduled here.
					PrefDAO.setNotify(HelpActivity.this, true);
					switchOn.setVisibility(View.VISIBLE);
					switchOff.setVisibility(View.INVISIBLE);
				}
			}
		});

		// volume
		final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Converts the stream volume to a truncated percentage: for example, 7 of 15 gives 46.67,
		// stored as 46. This overwrites the stored volume each time the screen opens.
		int v = (int) (((float) cur / max) * 100);
		PrefDAO.setSoundVolume(this, v);
		SeekBar seekbar = (SeekBar) this.findViewById(R.id.seekbar);
		seekbar.setMax(100);
		seekbar.setProgress(v);
		// The listener is attached after setProgress(v), so the initial value does not write the
		// volume back.
		seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						PrefDAO.setSoundVolume(HelpActivity.this, progress);
						// Maps the percentage back with truncation, so landing on 46 with max 15
						// gives 6.9 and sets 6. Flag 0 asks for no volume panel or sound.
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC,
								(int) (max * ((float) progress / 100)), 0);
					}
				});
		Util.setImageSize(this, seekbar, 250, 46);
		Util.setPosition(this, seekbar, 332, 168);

		WebView wv = (WebView) this.findViewById(R.id.desc_web);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.loadUrl(getString(R.string.url_help));

		Util.setImageSize(this, wv, 554, 522);
		Util.setPosition(this, wv, 44, 315);

		TextView notifyDesc = (TextView) this
				.findViewById(R.id.notify_desc);
		Util.setPosition(this, notifyDesc, 150, 124);

		TextView volumeDesc = (TextView) this
				.findViewById(R.id.volume_desc);
		Util.setPosition(this, volumeDesc, 150, 210);

		/**
		 * 戻るボタン設定
		 */
		ImageView back = (ImageView) this.findViewById(R.id.back);
		Util.setImageSize(this, back, 260, 72);
		Util.setPosition(this, back, 0, 872);
		back.setOnTouchListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.button.play();
				// RESULT_OK is reported to a caller that started this screen for a result.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every back key event, down and up, so the system back action never runs and the
		// back image is the way out.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Same press tint as the back image in EndingActivity: dark while down, cleared on up or
	 * cancel. It returns false so the click still fires.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((ImageView) v).setColorFilter(0x77000000);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((ImageView) v).setColorFilter(null);
			break;
		default:
			break;
		}
		return false;
	}
}

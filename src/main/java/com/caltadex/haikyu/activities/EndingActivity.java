/*
 * Shows the end screen, scaled to a 640 by 960 design grid through Util: a WebView with the finish
 * page, a container that fades in over two seconds, and a back image that finishes the activity.
 * When the fade ends, the music stops, the completion sound starts and startKirakira scatters 200
 * self-removing sparkle images.
 */
package com.caltadex.haikyu.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.Sound;
import com.quatavik.Util;

import java.util.Random;

public class EndingActivity extends Activity implements View.OnTouchListener {

	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.end);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/**
		 * サポートのX軸、Y軸
		 */
		Util.SUPPORTSIZEX = 640;
		// The design size lives in static Util fields that HelpActivity also sets, so it is
		// assigned here before any setImageSize or setPosition call scales against it.
		Util.SUPPORTSIZEY = 960;

		/**
		 * コンテナ画像サイズ設定
		 */
		Util.setImageSize(this, R.id.container, Util.SUPPORTSIZEX,
				Util.SUPPORTSIZEY);

		ImageView background = (ImageView) this.findViewById(R.id.background);
		Util.setImageSize(this, background, 620, 734);
		Util.setPosition(this, background, 0, 60);

		WebView wv = (WebView) this.findViewById(R.id.web);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.loadUrl(getString(R.string.url_finish));

		Util.setImageSize(this, wv, 580, 690);
		Util.setPosition(this, wv, 0, 76);

		final View container = this.findViewById(R.id.container);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setFillAfter(false);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs once when the 2000 ms fade finishes, so the music switch and the sparkles
				// start only after the screen is fully shown.
				Sound.bgm.stop();
				Sound.dictionary.start();
				startKirakira();
			}
		});
		container.startAnimation(alphaAnimation);

		ImageView back = (ImageView) this.findViewById(R.id.back);
		Util.setImageSize(this, back, 260, 72);
		Util.setPosition(this, back, 0, 792);
		back.setOnTouchListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Sound.button.play();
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

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// A translucent black filter darkens the pressed image; ACTION_UP or ACTION_CANCEL clears
		// it. Returning false leaves the event unconsumed, so the click listener still fires.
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

	private void startKirakira() {
		// キラキラ
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.kirakira);
		// All 200 images share the one decoded bitmap and start at design point (320, 350), then
		// each flies to its own random offset.
		for (int i = 0; i < 200; i++) {
			final ImageView image = new ImageView(this);
			image.setImageBitmap(bmp);
			final RelativeLayout container = (RelativeLayout) this
					.findViewById(R.id.container);
			container.addView(image);
			Util.setImageSize(this, image, 100, 100);
			Util.setPosition(this, image, 320, 350);

			Random random = new Random();
			// Offsets are in pixels from separate draws r in [0, 1). x = (sin r - 0.5) * 2000 runs
			// from -1000 to about +683. y = (cos r - 0.75) * 2000 runs from +500 down to about
			// -419. For example, r = 0.5 gives x of about -41.
			TranslateAnimation trans = new TranslateAnimation(
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
					(float) (Math.sin(random.nextDouble()) - 0.5f) * 2000,
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
					(float) (Math.cos(random.nextDouble()) - 0.75f) * 2000);
			// Durations are 700 ms times 1 to 10, giving 700 to 7000 ms.
			trans.setDuration((random.nextInt(10) + 1) * 700);
			trans.setInterpolator(new DecelerateInterpolator());
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// The removal is posted to mHandler, so it runs after the end callback returns
					// rather than inside it; GONE and clearing the drawable drop the image before
					// it leaves the container.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							image.setVisibility(View.GONE);
							image.setImageDrawable(null);
							container.removeView(image);
						}
					});
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});

			image.startAnimation(trans);
		}
	}
}

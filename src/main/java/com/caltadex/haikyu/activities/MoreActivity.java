/*
 * Shows the detail page for one entry chosen by the zero-based no extra: its picture, number, name
 * and description from Util.mPicoInfo, and a stored count from PrefDAO. Every view is placed and
 * sized through Util after the 640x960 design size is set. The back and share buttons play a
 * sound, and an ad web view sits at the bottom. Util.mPicoInfo must already hold an entry at index
 * no.
 */
package com.caltadex.haikyu.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.quatavik.Util;

public class MoreActivity extends Activity implements View.OnTouchListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Resources res = getResources();
		// The index is zero-based and shown as no + 1: no = 0 gives No.1, drawable pico1 and entry
		// 0, and without the extra no is 1, so the page shows No.2.
		final int no = getIntent().getIntExtra("no", 1);

		//背景
    	// The static design size is reset to 640x960 here because Util is shared with the other
    	// screens.
    	Util.SUPPORTSIZEX = 640;
    	Util.SUPPORTSIZEY = 960;
    	Util.setImageSize(this, R.id.container, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);

    	ImageView v_bg = (ImageView)findViewById(R.id.background);
    	Util.setImageSize(this, v_bg, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);

		// The drawable is looked up by name at run time, so a picoN resource has to exist for
		// every number that can be shown.
		int _pico = res.getIdentifier("pico" + (no + 1), "drawable", getPackageName());
		Bitmap pico = BitmapFactory.decodeResource(res, _pico);
		ImageView v_pico = (ImageView)findViewById(R.id.pico);
		v_pico.setImageBitmap(pico);
		Util.setPosition(this, v_pico, 72, 305);
		Util.setImageSize(this, v_pico, 180, 180);

		TextView tv_no = (TextView)findViewById(R.id.no);
		tv_no.setText("No." + (no + 1));
		Util.setPosition(this, tv_no, 64, 200);
		Util.setImageSize(this, tv_no, 190, 70);

		TextView tv_name = (TextView)findViewById(R.id.name);
		tv_name.setText(Util.mPicoInfo.get(no).get("name").toString());
		Util.setPosition(this, tv_name, 268, 195);
		Util.setImageSize(this, tv_name, 288, 70);

		TextView tv_desc = (TextView)findViewById(R.id.desc);
		tv_desc.setText(Util.mPicoInfo.get(no).get("desc").toString());
		Util.setPosition(this, tv_desc, 276, 265);
		Util.setImageSize(this, tv_desc, 286, 252);

		TextView tv_count = (TextView)findViewById(R.id.count);
		// Adding an empty string turns the stored count into text.
		tv_count.setText(PrefDAO.getGetPico(this, no) + "");
		Util.setPosition(this, tv_count, 380, 523);
		Util.setImageSize(this, tv_count, 160, 70);

		//もどるボタン
		ImageView v_back = (ImageView)findViewById(R.id.back);
		Util.setImageSize(this, v_back, 260, 72);
		Util.setPosition(this, v_back, 0, 695);
		v_back.setOnTouchListener(this);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.button.play();
				// finish is the way out of this screen, since the back key is swallowed below.
				finish();
			}
		});

		//fbボタン
		ImageView v_fb = (ImageView)findViewById(R.id.facebook);
		Util.setImageSize(this, v_fb, 160, 45);
		Util.setPosition(this, v_fb, 84, 502);
		v_fb.setOnTouchListener(this);
		v_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.button.play();
				String base = getString(R.string.facebook_url);
				String link = getString(R.string.google_play_link_http);
				// The message is the entry's name in corner brackets followed by a fixed phrase,
				// and then the app name.
				String message1 = "「" + Util.mPicoInfo.get(no).get("name").toString() + "」已捕获！";
				String message2 = getString(R.string.app_name);

				String message = message1 + message2;
				// The facebook_url template takes the store link first and the message second.
				String url = String.format(base, link, message);
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		//twボタン
		ImageView v_tw = (ImageView)findViewById(R.id.twitter);
		Util.setImageSize(this, v_tw, 160, 45);
		Util.setPosition(this, v_tw, 84, 552);
		v_tw.setOnTouchListener(this);
		v_tw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.button.play();
				String base = getString(R.string.twitter_url);
				String link = getString(R.string.google_play_link_http);
				String message1 = "「" + Util.mPicoInfo.get(no).get("name").toString() + "」已捕获！";
				String message2 = "【" + getString(R.string.app_name) + "】";

				String message = message1 + message2;
				// Unlike the Facebook template, twitter_url takes the message first and the link
				// second, and here the app name is wrapped in lenticular brackets.
				String url = String.format(base, message, link);
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		//広告
		View v_ad = findViewById(R.id.webview);
		Util.setPositionB(this, v_ad, 0, 89);
		Util.setImageSize(this, v_ad, 640, 0);
		// The ad view gets the full 640 design width, and the same width is passed to
		// setupWebView.
		Util.setupWebView(this, R.string.ad_home, 640);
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
	public boolean dispatchKeyEvent(KeyEvent event){ 
		//戻るボタン無効に 
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;

		return super.dispatchKeyEvent(event); 
	}

	/**
	 * ボタンエフェクト
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Same press tint as MainActivity, and returning false keeps the click listeners working.
		switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		((ImageView)v).setColorFilter(0x77000000);
        		break;
        	case MotionEvent.ACTION_CANCEL:
        	case MotionEvent.ACTION_UP:
        		((ImageView)v).setColorFilter(null);
            default:
            	break;
        }

		return false;
	}
}

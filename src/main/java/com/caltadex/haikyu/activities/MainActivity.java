/*
 * Builds the top screen: it sets the volume from a stored percentage, scales the button images by
 * a device factor and wires them to sounds and other screens, sets up ad web views and an icon,
 * and may show a review prompt. onCreate then shows a loading dialog and starts a thread that
 * calls Util.setPicoInfo and posts an empty message to PikkomuLoadHandler, which runs on the main
 * thread, dismisses the dialog and adds the PikkomuSurface. Background music starts in onResume
 * and stops in onPause and before another screen opens; the back key is swallowed.
 */
package com.caltadex.haikyu.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Window;
import android.widget.ImageView;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.caltadex.haikyu.view.PikkomuSurface;
import com.quatavik.Util;
import com.quatavik.Util2;
import com.quatavik.img.UrlImageView;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class MainActivity extends Activity implements View.OnTouchListener {

	public static int ZUKAN_PAGE = 1;

	/**
	 * Set by PikkomuLoadHandler once loading finishes, so it stays null until then.
	 */
	public PikkomuSurface mPikkomu = null;
	/**
	 * Kept as a field so PikkomuLoadHandler can dismiss the dialog that onCreate shows last.
	 */
	ProgressDialog mPd = null;
	/**
	 * Device scale factor from Util.getScaleSize, used to multiply each button bitmap's pixel
	 * size.
	 */
	float mScale = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//タイトルバーを消す
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// レイアウトを設定
		setContentView(R.layout.top);

		//gameFeat
		gfAppController = new GameFeatAppController();
		// The controller is kept in a field because the gf button's click handler later calls show
		// on this same instance.
		gfAppController.activateGF(this, false, false, false);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float percent = PrefDAO.getSoundVolume(this);
		// percent is a float, so percent / 100 keeps its fraction, and adding 0.5 before the int
		// cast rounds to the nearest step: a max of 15 at 50 percent gives 7.5 + 0.5 = 8.
		int tar = (int) (max * (percent / 100) + 0.5F);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tar, 0);

		Resources res = getResources();
		mScale = Util.getScaleSize(this);

		//レビュー依頼
		askReview();

		// The design size goes into Util's static fields before the setImageSize calls below,
		// which pass these values as the target size.
		Util.SUPPORTSIZEX = 640;
		Util.SUPPORTSIZEY = 960;
		Util.setImageSize(this, R.id.container, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
		Util.cancelTimer(this);

		Util.setImageSize(this, R.id.background, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);


		//ピッコムなでなでボタン
		Bitmap harvest_button = BitmapFactory.decodeResource(res, R.drawable.bt_01);
		// Width and height are multiplied by mScale and truncated by the int cast, so a 200 by 80
		// image at scale 1.5 becomes 300 by 120; each button below repeats this step.
		Bitmap harvest_button2 = Bitmap.createScaledBitmap(
				harvest_button,
				(int)(harvest_button.getWidth() * mScale),
				(int)(harvest_button.getHeight() * mScale),
				true);
		ImageView v_harvest_button = (ImageView)findViewById(R.id.harvest_button);
		v_harvest_button.setImageBitmap(harvest_button2);
		// The touch listener only tints the image; the click listener still fires because onTouch
		// returns false.
		v_harvest_button.setOnTouchListener(this);
		v_harvest_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.tab_button.play();
			}
		});

		//図鑑ボタン
		Bitmap zukan_button = BitmapFactory.decodeResource(res, R.drawable.bt_02);
		Bitmap zukan_button2 = Bitmap.createScaledBitmap(
				zukan_button,
				(int)(zukan_button.getWidth() * mScale),
				(int)(zukan_button.getHeight() * mScale),
				true);
		ImageView v_zukan_button = (ImageView)findViewById(R.id.zukan_button);
		v_zukan_button.setImageBitmap(zukan_button2);
		v_zukan_button.setOnTouchListener(this);
		v_zukan_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Music stops before another screen opens, and onResume starts it again when this
				// screen returns.
				Sound.bgm.stop();
				Sound.tab_button.play();
				Intent i = new Intent(MainActivity.this, ZukanActivity.class);
				startActivity(i);
			}
		});

		//ヘルプボタン
		Bitmap help_button = BitmapFactory.decodeResource(res, R.drawable.bt_03);
		Bitmap help_button2 = Bitmap.createScaledBitmap(
				help_button,
				(int)(help_button.getWidth() * mScale),
				(int)(help_button.getHeight() * mScale),
				true);
		ImageView v_help_button = (ImageView)findViewById(R.id.help_button);
		v_help_button.setImageBitmap(help_button2);
		v_help_button.setOnTouchListener(this);
		v_help_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.bgm.stop();
				Sound.tab_button.play();
				Intent i = new Intent(MainActivity.this, HelpActivity.class);
				startActivity(i);
			}
		});

		//gfボタン
		Bitmap gf_button = BitmapFactory.decodeResource(res, R.drawable.bt_04);
		Bitmap gf_button2 = Bitmap.createScaledBitmap(
				gf_button,
				(int)(gf_button.getWidth() * mScale),
				(int)(gf_button.getHeight() * mScale),
				true);
		ImageView v_gf_button = (ImageView)findViewById(R.id.gf_button);
		v_gf_button.setImageBitmap(gf_button2);
		v_gf_button.setOnTouchListener(this);
		v_gf_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.bgm.stop();
				Sound.tab_button.play();
				gfAppController.show(MainActivity.this);
			}
		});

		//Webviewセットアップ
		Util.setImageSize(this, R.id.webview, 0, 0);
		Util.setupWebView(this, R.string.ad_home, 0);

		Util2.setImageSize(this, R.id.webview2, 0, 0);
		Util2.setupWebView(this, R.string.ad_home2, 0);

		// 広告アイコンのURLベースを取得
        String strIconUrlBase = getResources().getString(R.string.ad_icon_img_base);
        String strUrlUrlBase = getResources().getString(R.string.ad_icon_url_base);

        String strIconUrlBase2 = getResources().getString(R.string.ad_icon_img_base2);
        String strUrlUrlBase2 = getResources().getString(R.string.ad_icon_url_base2);

        // The loop runs once, for i = 2, building the icon address from the second base plus
        // 2.png, the link from the second base plus 2.html, and the view id name ad_icon2_2.
        for(int i = 2; i <= 2; i++)
        {
            String strIconUrl = strIconUrlBase2 + String.valueOf(i) + ".png";
            // Declared final so the click listener below can capture it.
            final String strUrl = strUrlUrlBase2 + String.valueOf(i) + ".html";

            int id = Util.getId(this, "ad_icon2_" + String.valueOf(i), "id");
            Util.setImageSize(this, id, 0, 0);

            UrlImageView img = (UrlImageView)findViewById(id);
            img.setImageUrl(strIconUrl);
            img.setOnClickListener(
            		new ImageView.OnClickListener() {
            			public void onClick(View v) {
            				Uri uri = Uri.parse(strUrl);
            				Intent it = new Intent(Intent.ACTION_VIEW, uri);
            				startActivity(it);
            			}
            		}
            	);
        }

		mPd = new ProgressDialog(this);
		mPd.setMessage("Now Loading...");
		mPd.setIndeterminate(false);
		mPd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mPd.show();

		// setPicoInfo runs off the main thread, and sendEmptyMessage hands control to the handler,
		// whose handleMessage runs on the main thread where views may be changed.
		new Thread(new Runnable() {
			public void run() {
				Util.setPicoInfo(MainActivity.this);
				handler.sendEmptyMessage(0);
			}
	    }).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's looper and already exists when the loader thread posts to it.
	 */
	PikkomuLoadHandler handler = new PikkomuLoadHandler(this);
	GameFeatAppController gfAppController;

	@Override
	public void onResume() {
		super.onResume();
		try{
			// Sounds are loaded before bgm.start; a NullPointerException from either call is
			// printed instead of crashing the resume.
			Sound.preloadAll(getApplicationContext());
			Sound.bgm.start();
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try{
			// Music stops whenever the screen leaves the foreground, and a NullPointerException is
			// only printed.
			Sound.bgm.stop();
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Sound resources are freed here, and by each reload that onResume starts when the screen
		// comes back.
		Sound.releaseAll();
		System.gc();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		//戻るボタン無効に
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * ボタンエフェクト
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// A press darkens the image with a semi-transparent black filter, and lifting or
		// cancelling removes it; ACTION_UP falls through into default, which only breaks.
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

		// Returning false lets the view go on to handle the event itself, so click listeners still
		// run.
		return false;
	}

	/** レビューランチャーを表示する */
	private void askReview() {

		// The launch count is the stored count plus one: on the third launch the stored value is
		// 2, nCount becomes 3, and the prompt shows if asking is still allowed.
		int nCount = PrefDAO.getBootCount(this) + 1;
		boolean bAsk = PrefDAO.getAskReview(this);

		if( nCount>=3 && bAsk )
		{
			final MainActivity activity = this;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.review_request));
			// This button has no listener, so it only closes the dialog, and the prompt comes back
			// on a later launch.
			builder.setNegativeButton("稍后", null);
			builder.setNeutralButton("以后不显示", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both this choice and the review choice clear the flag, which stops the
						// prompt for good.
						PrefDAO.setAskReview(activity, false);
					}
				});
			builder.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PrefDAO.setAskReview(activity, false);
						Uri uri = Uri.parse(activity.getString(R.string.google_play_link));
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			AlertDialog alert = builder.create();
			alert.show();
		}

		// 起動回数をセット
		PrefDAO.setBootCount(this, nCount);
	}
}

/*
 * Shows a collection screen of sixteen entries, split over four pages of four cards each. Each
 * card is either unlocked, with its picture, name and description, or locked, with a placeholder
 * and an unlock hint. onCreate sizes and positions every view through Util, wires the page, tab
 * and help buttons, then calls setValues. setValues reads the current page from the static
 * MainActivity.ZUKAN_PAGE and the progress from PrefDAO to fill the cards. The mPush flag ignores
 * further page changes from the moment one is handled until the last card animation ends.
 */
package com.caltadex.haikyu.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.quatavik.Util;

public class ZukanActivity extends Activity implements View.OnTouchListener
	{	
		/**
		 * Scale factor from Util, used for decoded bitmaps and animation pivots; at 1.5, for
		 * example, a 120-pixel-wide bitmap becomes 180 pixels wide.
		 */
		private float mScale=0;
		private ScaleAnimation mScaleAnim = null;
		/**
		 * 0 means idle; set to 1 when a page change or reload starts and reset by the fourth
		 * card's animation end, so taps during the animation are dropped.
		 */
		private int mPush = 0;
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);

				setContentView(R.layout.zukan);
				
				setVolumeControlStream(AudioManager.STREAM_MUSIC);

				final Resources res = getResources();

				mScale = Util.getScaleSize(this);
				
				mPush = 0;
				
				// Stored in Util's static fields before the container is sized with them; the
				// sizes and positions passed below are numbers on the same 640-wide scale.
				Util.SUPPORTSIZEX = 640;
				Util.SUPPORTSIZEY = 960;
				Util.setImageSize(this, R.id.container, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
				Util.setImageSize(this, R.id.header, 640, 97);
				
				View v = findViewById(R.id.background);
				Util.setImageSize(this, v, 640, 860);
				
				TextView txt = (TextView)findViewById(R.id.percent);
				Util.setImageSize(this, txt, 140, 80);
				Util.setPositionR(this, txt, 40, 6);
				
				mScaleAnim = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, 317*mScale, 75*mScale);
				mScaleAnim.setDuration(200);
				
				// The cards are found by the resource names c1 to c4 through getIdentifier, so the
				// layout must define exactly those ids.
				for (int number=0; number<4; ++number)
					{
						final int resId = res.getIdentifier("c" + (number+1), "id", getPackageName());
						v = findViewById(resId);
						Util.setImageSize(this, v, 634, 149);
						
						final ImageView bg = (ImageView)v.findViewById(R.id.collection);
						Util.setImageSize(this, bg, 634, 149);
						
						final ImageView image = (ImageView)v.findViewById(R.id.image);
						Util.setImageSize(this, image, 120, 120);
						Util.setPosition(this, image, 50, 18);		
						
						txt = (TextView)v.findViewById(R.id.name);
						Util.setPosition(this, txt, 186, 20);
						
						txt = (TextView)v.findViewById(R.id.desc);
						Util.setImageSize(this, txt, 340, 58);
						// desc and desc2 share one position; setValues keeps only one of them
						// visible, depending on whether the entry is unlocked.
						Util.setPosition(this, txt, 186, 71);
						
						txt = (TextView)v.findViewById(R.id.desc2);
						Util.setImageSize(this, txt, 340, 58);
						Util.setPosition(this, txt, 186, 71);
						
						// Hidden here so that the cards first appear through setValues' staggered
						// scale animation.
						v.setVisibility(View.INVISIBLE);
					}
				
				final ImageView button = (ImageView)findViewById(R.id.back);
				Util.setImageSize(this, button, 72, 73);
				Util.setPosition(this, button, 146, 700);
				button.setOnTouchListener(this);
				button.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The guard drops repeated taps until the running animation clears mPush.
						if( mPush == 0 ){
							Sound.button.play();
							mPush = 1;
							// Wraps from page 1 to 4: decrementing 1 gives 0, which is replaced by
							// 4.
							MainActivity.ZUKAN_PAGE --;
							if( MainActivity.ZUKAN_PAGE == 0 )
								MainActivity.ZUKAN_PAGE = 4;
							setValues();
						}
					}});
				
				View next = findViewById(R.id.next);
				Util.setImageSize(this, next, 72, 73);
				Util.setPosition(this, next, 422, 700);
				next.setOnTouchListener(this);
				next.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if( mPush == 0 ){
							Sound.button.play();
							mPush = 1;
							// Wraps from page 4 to 1: incrementing 4 gives 5, which is replaced by
							// 1.
							MainActivity.ZUKAN_PAGE ++;
							if( MainActivity.ZUKAN_PAGE == 5 )
								MainActivity.ZUKAN_PAGE = 1;
							setValues();
						}
					}});
				
				v = findViewById(R.id.center);
				Util.setImageSize(this, v, 125, 72);
				Util.setPosition(this, v, 0, 696);
				
				txt = (TextView)findViewById(R.id.pages);
				Util.setPosition(this, txt, 0, 700);
			    
			    Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.bt_01);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * mScale), (int)(bitmap.getHeight() * mScale), true);
				ImageView tab = (ImageView)findViewById(R.id.harvest_button);
				tab.setImageBitmap(bitmap);
				tab.setOnTouchListener(this);
				// Returns RESULT_OK to the caller and closes this screen, which is one of the ways
				// out since the back key is swallowed.
				tab.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Sound.tab_button.play();
						setResult(Activity.RESULT_OK);
						finish();
					}});
				
				bitmap = BitmapFactory.decodeResource(res, R.drawable.bt_02);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * mScale), (int)(bitmap.getHeight() * mScale), true);
				tab = (ImageView)findViewById(R.id.zukan_button);
				tab.setImageBitmap(bitmap);
				tab.setOnTouchListener(this);
				tab.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Sound.tab_button.play();
						// The sound plays on every tap, but the page is only redrawn and
						// re-animated when no animation is running.
						if( mPush == 0 ){
							mPush = 1;
							setValues();
						}
					}});
				
				bitmap = BitmapFactory.decodeResource(res, R.drawable.bt_03);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * mScale), (int)(bitmap.getHeight() * mScale), true);
				tab = (ImageView)findViewById(R.id.help_button);
				tab.setImageBitmap(bitmap);
				tab.setOnTouchListener(this);
				tab.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Sound.tab_button.play();
						Intent intent = new Intent(ZukanActivity.this, HelpActivity.class);
						// Request code 1 is matched in onActivityResult, so a RESULT_OK from the
						// help screen also closes this one.
						startActivityForResult(intent, 1);              
					}});

				setValues();
				
				Util.setImageSize(this, R.id.webview, 0, 0);
		        Util.setupWebView(this, R.string.ad_home, 640);
			}
		
		@Override
		public void onStart()
			{
				super.onStart();
			}
		
		@Override
		public void onPause()
			{
				super.onPause();
			}
		
		@Override
		public void onDestroy()
			{
				super.onDestroy();
			}
		
		@Override
		public boolean dispatchKeyEvent(KeyEvent event)
			{
				// The back key is consumed for both press and release, so the system never
				// finishes the activity through it.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
					return true;
	
				return super.dispatchKeyEvent(event);
			}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				switch(requestCode)
					{
						case 1:
							// Any other result from the help screen leaves this screen open and
							// unchanged.
							if (resultCode == Activity.RESULT_OK){
								setResult(RESULT_OK);
								ZukanActivity.this.finish();
							}
							break;
					}
			}
		
		@Override
		public boolean onTouch(View v, MotionEvent ev) 
		{
			// Darkens the touched image with a translucent black filter while pressed and clears
			// it on release or cancel; returning false lets the click listener still fire.
			switch (ev.getAction()) 
			{
				case MotionEvent.ACTION_DOWN :
					((ImageView) v).setColorFilter(0x77000000);
					break;
				case MotionEvent.ACTION_CANCEL :
				case MotionEvent.ACTION_UP :
					((ImageView) v).setColorFilter(null);
					break;
			}
			return false;
		}
		
		/**
		 * Fills the four cards for the current page, updates the page label and completion
		 * percentage, then animates the cards in.
		 */
		private void setValues(){
			final Resources res = getResources();

			TextView txt = (TextView)findViewById(R.id.pages);
			txt.setText(MainActivity.ZUKAN_PAGE + "/" + 4);
			
			int pico_no = 0;
			// Page to first entry index: page 3 gives 8, so the cards show entries 8 to 11, drawn
			// from drawables pico9 to pico12.
			if( MainActivity.ZUKAN_PAGE == 1 )
				pico_no = 0;
			else if( MainActivity.ZUKAN_PAGE == 2 )
				pico_no = 4;
			else if( MainActivity.ZUKAN_PAGE == 3 )
				pico_no = 8;
			else if( MainActivity.ZUKAN_PAGE == 4 )
				pico_no = 12;
			
			int pico_cnt = PrefDAO.getPicoCount(this);
			
			for(int u = 0; u < 4; u++){
				
				final int resId = res.getIdentifier("c" + (u+1), "id", getPackageName());
				View v = findViewById(resId);
				
				final ImageView collection = (ImageView)v.findViewById(R.id.collection);
				// The entry number is kept in the tag so that the click listener, which cannot
				// capture the changing loop counter, can read it back.
				collection.setTag(pico_no);
				
				// Unlocked only if the entry is within the stored count and its flag is 1; with a
				// count of 5, entry 5 needs a count of at least 6.
				if( pico_cnt >= pico_no + 1 && PrefDAO.getNewPico(this, pico_no) == 1 ){
				
					final int imageId = res.getIdentifier("pico" + (pico_no+1), "drawable", getPackageName());
				    Bitmap bitmap = BitmapFactory.decodeResource(res, imageId);
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * mScale), (int)(bitmap.getHeight() * mScale), true);
					final ImageView image = (ImageView)v.findViewById(R.id.image);
					image.setImageBitmap(bitmap);
					image.setColorFilter(null);
					
					txt = (TextView)v.findViewById(R.id.name);
					txt.setText(Util.mPicoInfo.get(pico_no).get("name").toString());
					
					txt = (TextView)v.findViewById(R.id.desc);
					txt.setVisibility(View.VISIBLE);
					txt.setText(Util.mPicoInfo.get(pico_no).get("desc").toString());
					
					txt = (TextView)v.findViewById(R.id.desc2);
					txt.setVisibility(View.INVISIBLE);
					
					collection.setOnTouchListener(new View.OnTouchListener(){
						@Override
						public boolean onTouch(View v, MotionEvent ev)
						{
							switch (ev.getAction()) 
							{
								case MotionEvent.ACTION_DOWN :
									// The same press shade is applied to both the card background
									// and its picture, so the whole card darkens together.
									image.setColorFilter(0x77000000);
									((ImageView) v).setColorFilter(0x77000000);
									break;
								case MotionEvent.ACTION_CANCEL :
								case MotionEvent.ACTION_UP :
									image.setColorFilter(null);
									((ImageView) v).setColorFilter(null);
									break;
							}
							return false;
						}});
					collection.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							Sound.button.play();
							Intent intent = new Intent(ZukanActivity.this, MoreActivity.class);
							// Passes the card's own entry number to MoreActivity under the key
							// "no".
							intent.putExtra("no", Integer.valueOf(v.getTag().toString()));
							startActivity(intent);              
						}});
				}else{
					final ImageView image = (ImageView)v.findViewById(R.id.image);
					// The placeholder is decoded without scaling by mScale, unlike unlocked
					// images.
					Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.pico0);
					image.setImageBitmap(bitmap);
					
					txt = (TextView)v.findViewById(R.id.name);
					txt.setText("???");
					
					txt = (TextView)v.findViewById(R.id.desc2);
					txt.setVisibility(View.VISIBLE);
					
					// pico1 and pico2 are 1-based prerequisite entry numbers, with 0 meaning none;
					// picoCnt1 and picoCnt2 are the catches each one needs.
					int p1 = (Integer) Util.mPicoInfo.get(pico_no).get("pico1");
					int p2 = (Integer) Util.mPicoInfo.get(pico_no).get("pico2");
					int p1cnt = (Integer) Util.mPicoInfo.get(pico_no).get("picoCnt1");
					int p2cnt = (Integer) Util.mPicoInfo.get(pico_no).get("picoCnt2");
					
					// Build the hint naming the picos (and remaining counts) needed to unlock this one
					String text = "";
					
					if( p1 != 0 ){
						// Remaining catches, floored at zero: a need of 5 with 3 caught gives 2,
						// and 7 caught gives 0.
						int get = p1cnt - PrefDAO.getGetPico(this, p1 - 1);
						if( get < 0 )
							get = 0;
						// A prerequisite's name is revealed only if that entry is itself unlocked;
						// otherwise "???" is used.
						if( p1 <= pico_cnt && PrefDAO.getNewPico(this, p1 - 1) == 1 )
							text += Util.mPicoInfo.get(p1 - 1).get("name").toString();
						else
							text += "???";
						text += "　" + get + "个";
					}
					if( p2 != 0 ){
						int get = p2cnt - PrefDAO.getGetPico(this, p2 - 1);
						if( get < 0 )
							get = 0;
						if( p2 <= pico_cnt && PrefDAO.getNewPico(this, p2 - 1) == 1 )
							text += "、" + Util.mPicoInfo.get(p2 - 1).get("name").toString();
						else
							text += "、???";
						text += "　" + get + "个";
					}
					
					// The first entry never shows a hint, so its text is cleared.
					if( pico_no != 0 )
						txt.setText("再捕获、" + text + "后才会出现!");
					else
						txt.setText("");
					
					txt = (TextView)v.findViewById(R.id.desc);
					txt.setVisibility(View.INVISIBLE);
					
					collection.setOnTouchListener(new View.OnTouchListener(){
						@Override
						public boolean onTouch(View v, MotionEvent ev)
						{
							switch (ev.getAction()) 
							{
								case MotionEvent.ACTION_DOWN :
									((ImageView) v).setColorFilter(0x77000000);
									break;
								case MotionEvent.ACTION_CANCEL :
								case MotionEvent.ACTION_UP :
									((ImageView) v).setColorFilter(null);
									break;
							}
							return false;
						}});
					collection.setOnClickListener(null);
				}
				
				// Hidden again so that the staggered animation below reveals every card, including
				// cards that were already visible.
				v.setVisibility(View.INVISIBLE);
				
				pico_no ++;
			}
			
			// The count is reduced by one when the newest entry's flag is 0; this is the number
			// the percentage is based on.
			pico_cnt = PrefDAO.getPicoCount(this);
			if( PrefDAO.getNewPico(this, pico_cnt-1) == 0 )
				-- pico_cnt;
			// Integer percentage of sixteen: a count of 6 gives 6/16 = 0.375, shown as 37%.
			int p = (int)(((float)pico_cnt/16)*100);
			
			final TextView txtPer = (TextView)findViewById(R.id.percent);
			txtPer.setText(p + "%");
			
			// The pivot 317, 75 scaled by mScale is about the centre of a 634 by 149 card, so each
			// card grows from its middle.
			ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 317*mScale, 75*mScale);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(220);
			ScaleAnimation anim2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 317*mScale, 75*mScale);
			anim2.setInterpolator(new DecelerateInterpolator());
			anim2.setDuration(220);
			// The starts are staggered by 120 ms, so the fourth card starts at 360 ms and ends at
			// 580 ms.
			anim2.setStartOffset(120);
			ScaleAnimation anim3 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 317*mScale, 75*mScale);
			anim3.setInterpolator(new DecelerateInterpolator());
			anim3.setDuration(220);
			anim3.setStartOffset(240);
			ScaleAnimation anim4 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 317*mScale, 75*mScale);
			anim4.setInterpolator(new DecelerateInterpolator());
			anim4.setDuration(220);
			anim4.setStartOffset(360);
			// Only the last animation resets mPush, so page changes stay blocked until every card
			// has finished growing.
			anim4.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation arg0) {
					mPush = 0;
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {	}
				@Override
				public void onAnimationStart(Animation arg0) { }});
			
			View v = findViewById(R.id.c1);
			v.setVisibility(View.VISIBLE);
			v.startAnimation(anim);
			
			v = findViewById(R.id.c2);
			v.setVisibility(View.VISIBLE);
			v.startAnimation(anim2);
			
			v = findViewById(R.id.c3);
			v.setVisibility(View.VISIBLE);
			v.startAnimation(anim3);
			
			v = findViewById(R.id.c4);
			v.setVisibility(View.VISIBLE);
			v.startAnimation(anim4);
		}
	}

/*
 * Animates up to 14 sprite characters on a translucent surface placed above other views, using a
 * frame loop the Handler re-posts about every 35 ms. When the surface is created it restores saved
 * characters from the database, adds more based on the time since the home time stored in
 * preferences, and then starts the loop. Each frame may spawn characters on a timer, moves each
 * one, drops those that have ended, reorders them by vertical position every fifth frame, and
 * draws them. A NullPointerException in a frame stores the characters whose _get is 0 and the
 * current home time, and the loop is not posted again.
 */
package com.caltadex.haikyu.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caltadex.haikyu.db.DB;
import com.caltadex.haikyu.db.PrefDAO;
import com.quatavik.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PikkomuSurface extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Static, so every instance shares it, and each constructor overwrites it; entries are indexed
	 * by a character's _bitmapNo.
	 */
	public static Bitmap[] mPicoBitmaps = new Bitmap[16];
	
	private SurfaceHolder mHolder = null;
	private Runnable mRunnable = null;
	private Handler mHandler = new Handler();
	private Canvas mCanvas = null;
	private Context mContext = null;
	private int mCnt = 1;
	// Run per 0.035sec
	private final long FRAME = 35L;
	private float mScale = 0;
	private long mStart = 0;
	private long mWaitTime = 0;
	private ArrayList<PikkomuCharacter> mPC = null;
	private int mW = 0;
	private int mH = 0;
	private int mAddTime = 0;
	private int mAddTimeCnt = 0;
	private int mAddPico = 0;
	private int mEnding = 0;

	public PikkomuSurface(Context context) {
		super(context);

		setZOrderOnTop(true);
		mHolder = getHolder();
		mHolder.setFormat(PixelFormat.TRANSLUCENT);
		mHolder.addCallback(this);
		mContext = context;

		mCnt = 1;
		mAddTimeCnt = 0;
		mScale = Util.getScaleSize(mContext);
		
		mPC = new ArrayList<PikkomuCharacter>();
		
		// Slot i holds drawable "pico"+(i+1), scaled by the factor from Util.getScaleSize.
		for(int i = 0; i < 16; i++){
			int id = getResources().getIdentifier("pico"+(i+1), "drawable", context.getPackageName());
			mPicoBitmaps[i] = BitmapFactory.decodeResource(getResources(), id);
			mPicoBitmaps[i] = Bitmap.createScaledBitmap(mPicoBitmaps[i], (int)(mPicoBitmaps[i].getWidth() * mScale), (int)(mPicoBitmaps[i].getHeight() * mScale), true);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mPC.clear();
		// Each new loop takes its own time base.
		mStart = 0;
		mCnt = 1;
		mW = getWidth();
		mH = getHeight();
		
		DB db = new DB(mContext);
		Cursor c = db.select_pikkomu_list00();
		int cnt = c.getCount();
		c.moveToFirst();
		for(int i = 0; i < cnt; i++){
			mPC.add(new PikkomuCharacter(mContext, mW, mH, 1, c.getInt(c.getColumnIndex("bitmap_no")), c.getFloat(c.getColumnIndex("px")), c.getFloat(c.getColumnIndex("py"))));
			c.moveToNext();
		}
		c.close();
		db.close();
		
		// With no stored time, diff is 0, so nothing extra is added.
		long time_old = PrefDAO.getHomeTime(mContext);
		if(time_old == 0)
			time_old = System.currentTimeMillis();
		long time_now = System.currentTimeMillis();
		long diff = time_now - time_old;
		
		// Maps the elapsed milliseconds to a target count; for example 45000 ms falls to the 40000
		// step and gives 7.
		if(diff >= 100000)
			mAddPico = 14;
		else if(diff >= 90000)
			mAddPico = 13;
		else if(diff >= 80000)
			mAddPico = 12;
		else if(diff >= 70000)
			mAddPico = 11;
		else if(diff >= 60000)
			mAddPico = 10;
		else if(diff >= 50000)
			mAddPico = 8;
		else if(diff >= 40000)
			mAddPico = 7;
		else if(diff >= 30000)
			mAddPico = 6;
		else if(diff >= 20000)
			mAddPico = 4;
		else if(diff >= 10000)
			mAddPico = 3;
		else if(diff >= 3000)
			mAddPico = 1;
		else
			mAddPico = 0;
		
		// Any restored characters count toward the target, less one. For example, with 3 restored
		// and a target of 6, the loop runs 6 - 2 = 4 times, giving 7; at most 14 are kept.
		int minus = 0;
		if(mPC.size() > 0)
			minus = 1;
		int size = mPC.size();
		for(int i = 0; i < mAddPico - (size - minus); i++){
			if(mPC.size() < 14)
				mPC.add(new PikkomuCharacter(mContext, mW, mH, 0, 0, 0, 0));
		}
		
		setAddTime();
		
		mRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (mStart == 0L)
						mStart = System.currentTimeMillis();

					
					// The list is only empty with mAddTime at 3000 when setAddTime saw no
					// characters; once it empties later, one is added at once and the next wait is
					// 7000 ms.
					if(mPC.size() < 14){
						if(mPC.size() == 0){
							if (mAddTime != 3000) {
								mPC.add(new PikkomuCharacter(mContext, mW, mH, 0, 0, 0, 0));
								mAddTime = 7000;
								mAddTimeCnt = 0;
							}
						}
						
						// The interval is turned into frames by integer division; 10000 / 35 gives
						// 285 frames.
						if (mAddTimeCnt >= mAddTime / FRAME) {
							// At sizes 1, 4 and 8 two are added at once, so the count steps
							// through 3, 6 and 10 and still stops at 14.
							if(mPC.size() != 1 && mPC.size() != 4 && mPC.size() != 8){
								mPC.add(new PikkomuCharacter(mContext, mW, mH, 0, 0, 0, 0));
							}else{
								mPC.add(new PikkomuCharacter(mContext, mW, mH, 0, 0, 0, 0));
								mPC.add(new PikkomuCharacter(mContext, mW, mH, 0, 0, 0, 0));
							}
							setAddTime();
						}
					}
					mAddTimeCnt++;

					for (int i = 0; i < mPC.size(); i++) {
						mPC.get(i).setMoving();
						if (mPC.get(i)._end == 1){
							// Stepping i back keeps the element that shifted into slot i from
							// being skipped.
							mPC.remove(i--);
						}
					}
					
					if(mCnt % 5 == 0){
						// Ascending integer _py draws higher characters first, so lower ones
						// overlap them.
						Collections.sort(mPC, new Comparator<PikkomuCharacter>() {
							@Override
							public int compare(PikkomuCharacter obj1, PikkomuCharacter obj2) {
								int val1 = (int)obj1._py;
								int val2 = (int)obj2._py;
								return val1 - val2;
							}
						});
					}

					if(mEnding == 0){
						mCanvas = mHolder.lockCanvas();
						mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
						for (int i = 0; i < mPC.size(); i++) {
							mCanvas.drawBitmap(mPicoBitmaps[mPC.get(i)._bitmapNo], mPC.get(i)._mx, mPC.get(i)._paint);
						}
						mHolder.unlockCanvasAndPost(mCanvas);
					}
					// Calculate the time of next frame
					mWaitTime = FRAME * mCnt - (System.currentTimeMillis() - mStart);
					mCnt++;

					if (mWaitTime > 0)
						mHandler.postDelayed(this, mWaitTime);
					else
						mHandler.postDelayed(this, 0);
				}catch (NullPointerException e){
					// Surface is gone: save the remaining characters and stop the loop
					e.printStackTrace();
					DB db = new DB(mContext);
					db.delete_pikkomu_list00();
					for(int i = 0; i < mPC.size(); i++){
						if(mPC.get(i)._get == 0)
							db.insert_pikkomu_list(mPC.get(i)._bitmapNo, mPC.get(i)._px, mPC.get(i)._py);
					}
					db.close();
					Util.setTimer(mContext);
					PrefDAO.setHomeTime(mContext, System.currentTimeMillis());
				}
			}
		};
		mHandler.post(mRunnable);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Drawing again, the next frame finds no canvas, saves the characters and stops the loop.
		mEnding = 0;
		Util.setTimer(mContext);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Indices 2 and 5 of a Matrix value array are its x and y translation; the hit box uses
		// the bitmap's own size from there.
		float[] values = new float[9];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < mPC.size(); i++) {
				mPC.get(i)._mx.getValues(values);
				int no = mPC.get(i)._bitmapNo;
				if ((event.getX() > values[2]) && (event.getX() < values[2] + mPicoBitmaps[no].getWidth())) {
					if ((event.getY() > values[5]) && (event.getY() < values[5] + mPicoBitmaps[no].getHeight()))
						mPC.get(i).getPico();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true keeps the move events coming after the first touch.
		return true;
	}

	/**
	 * Sets the spawn interval from the current count (3000 ms for none, 7000 for one, 10000
	 * otherwise) and restarts the frame counter.
	 */
	private void setAddTime() {
		switch (mPC.size()) {
		case 0:
			mAddTime = 3000;
			break;
		case 1:
			mAddTime = 7000;
			break;
		default:
			mAddTime = 10000;
			break;
		}
		mAddTimeCnt = 0;
	}
	
	/**
	 * Stops drawing only, until the surface goes; the loop keeps running.
	 */
	public void setEnding() {
		mEnding = 1;
	}
}

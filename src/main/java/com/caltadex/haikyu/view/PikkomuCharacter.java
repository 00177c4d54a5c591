/*
 * Drives one floating character on screen through a per-frame state machine: appear (scale and
 * fade in), free movement by one of three patterns, a squash-and-stretch on capture, a flight
 * toward a goal point, and a shrinking suck-in that ends with _end set to 1. The caller invokes
 * setMoving once per frame and draws bitmap _bitmapNo from PikkomuSurface.mPicoBitmaps using _mx
 * and _paint. getPico starts the capture sequence, records it in preferences, may raise the
 * unlocked count, and marks first-time captures. A first-time capture of bitmap 15 starts
 * EndingActivity once the suck-in finishes.
 */
package com.caltadex.haikyu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.caltadex.haikyu.activities.EndingActivity;
import com.caltadex.haikyu.activities.MainActivity;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.db.Sound;
import com.quatavik.Util;

import java.util.Random;

public class PikkomuCharacter {

	/**
	 * Rebuilt from scratch on every setMoving call, so it holds only the current frame's
	 * transform.
	 */
	public Matrix _mx = null;							// マトリックス
	public int _bitmapNo = 0;							// ビットマップ番号
	public Paint _paint = null;							// ペイント
	public float _px = 0, _py = 0;						// 現在座標
	public double _vx = 0, _vy = 0;						// 移動ベクトル
	public int _pattern = 0;						// 動きパターン
	public int _end = 0;
	public int _get = 0;

	// -----------------------------
	private Context 	mContext = null;				// コンテキスト
	private int 		mW = 0, mH = 0;					// 画面幅・高さ
	private int 		mAdd = 1; 						// 出現アニメ用
	private int 		mCnt = 0; 						// アニメ用カウンタ
	private float 		mAng = 0;						// 回転角
	private int 		mReverse = 0;					// 反転フラグ
	private int			mStatus = 0;

	private float 		mScale = 0;						// 画像スケール
	private float       mMoveX = 0, mMoveY = 0;			// 移動パターン2・3 目的座標
	private int 		mMoveNext = 0;					// 移動パターン3 次の移動時間
	private int 		mMoveTime = 0;					// 移動パターン3 経過時間
	private double		mMoveAng = 0;					// 移動パターン2・3 移動角
	private float		mMoveDis = 0;					// 移動パターン2・3 目的まで距離
	private float 		mMoveVX = 0;					// 移動パターン3 移動距離
	private int 		mMoveCnt = 0;					// 移動パターン2・3 カウンタ
	private float       mMoveSpeed = 0; 				// 移動パターン2 移動速度
	/**
	 * Scaled in the constructor; with mScale 0.5, GOAL_X is 284 and GOAL_Y is 330.
	 */
	private int       	GOAL_X = 0, GOAL_Y = 0;			// 入手後の目的座標
	private int       	GOAL_Y2 = 0;					// 入手後の目的座標Y2
	/**
	 * Once the character is past both values after 25 move frames, the suck-in starts early.
	 */
	private int			STOP_X = 0, STOP_Y = 0;			// 入手後の最大移動距離
	private final int   MOVE_SPEED = 36;				// 移動パターン3 移動速度

	private final int   STATUS_ADD  = 0;				// 状態・出現
	private final int   STATUS_FREE = 1;				// 状態・移動
	private final int   STATUS_GET  = 2;				// 状態・入手
	private final int   STATUS_MOVE = 3;				// 状態・移動2
	private final int   STATUS_SUCK = 4;				// 状態・吸引

	/**
	 * Multiplied by mScale in the constructor, and the compound assignment truncates back to int:
	 * 230 × 0.5 gives 115.
	 */
	private int TOP_MARGIN 	= 230;						// 上部マージン
	private int BOTTOM_MARGIN 	= 156;					// 下部マージン
	private int BITMAP_W = 0, BITMAP_H = 0;				// 画像幅と高さ

	/**
	 * When 1, bitmap and position come from mDbBitmap, mDbX and mDbY, and the appear animation is
	 * skipped.
	 */
	private int   mDbFlg = 0; 						// デバッグフラグ
	private int   mDbBitmap = 0; 					// デバッグ画像
	private float mDbX = 0, mDbY = 0; 				// デバッグ位置X・デバッグ位置Y

	private Random mRand = null; 					// Random オブジェクト
	private int mEnding = 0;
	private int mNew = 0;

	// --------------------
	// コンストラクタ
	// --------------------
	public PikkomuCharacter(Context c, int w, int h, int db, int b, float x, float y) {
		mContext = c;
		mW = w;
		mH = h;
		mAdd 	 = 1;
		mDbFlg   = db;
		mDbBitmap = b;
		mDbX     = x;
		mDbY     = y;
		mRand	 = new Random();
		mStatus  = STATUS_ADD;

		// Must come before the goal and margin values, which all derive from the scale.
		mScale = Util.getScaleSize(c);
		GOAL_X = (int)(568f * mScale);
		GOAL_Y = (int)(660f * mScale);
		GOAL_Y2 = (int)(620f * mScale);
		STOP_X = GOAL_X - (int)(214f * mScale);
		STOP_Y = GOAL_Y - (int)(214f * mScale);
		TOP_MARGIN *=  mScale;
		BOTTOM_MARGIN *= mScale;

		// pico初期化
		_mx = new Matrix();
		// 透明度処理
		_paint = new Paint();
		_paint.setAntiAlias(true);
    	_paint.setFilterBitmap(true);
		// addChara
		addChara();
	}
	// --------------------
	// キャラ追加
	// --------------------
	public void addChara() {

		// ピコ画像をランダムに決定
		if (mDbFlg == 1) {
			_bitmapNo = mDbBitmap;
		} else {
			// Picks only among the unlocked count, so that count must be positive or nextInt
			// throws.
			_bitmapNo = mRand.nextInt(PrefDAO.getPicoCount(mContext));
		}
		// The size is needed before positioning, because both random ranges subtract it.
		BITMAP_W = PikkomuSurface.mPicoBitmaps[_bitmapNo].getWidth();
		BITMAP_H = PikkomuSurface.mPicoBitmaps[_bitmapNo].getHeight();

		// ピコ初期座標をランダムに決定
		if (mDbFlg == 1) {
			_px = mDbX;
			_py = mDbY;
		} else {
			int add = 0;
			// On about half of spawns this pushes the upper spawn bound 200 scaled pixels further
			// down.
			if (mRand.nextInt(2) == 1) add = (int)(200 * mScale); // 上下いくつか決める
			_px = mRand.nextInt(mW-BITMAP_W);
			// Gives the bitmap's top edge, so the image bottom lands between TOP_MARGIN + add and
			// mH − BOTTOM_MARGIN; the nextInt bound must stay positive.
			_py = mRand.nextInt(mH-(TOP_MARGIN + add)-BOTTOM_MARGIN) + (TOP_MARGIN + add) - BITMAP_H;
		}

		// 浮遊パターン取得
		_pattern = (Integer)Util.mPicoInfo.get(_bitmapNo).get("pattern");
		if (_pattern == 1) {			// 斜め移動
			int angle = mRand.nextInt(360);
			float speed = (Float)Util.mPicoInfo.get(_bitmapNo).get("speed");
			_vx = Math.cos(angle*Math.PI/180) * speed;
			_vy = Math.sin(angle*Math.PI/180) * speed;
		} else if (_pattern == 2) {		// 直線移動
			setNextPattern2();
		} else if (_pattern == 3) {		// 全体移動
			setNextPattern3();
		}

	}
	// --------------------
	// 移動処理
	// --------------------
	public void setMoving() {

		// 出現アニメーション
		if (mStatus == STATUS_ADD) {
			if (mDbFlg == 1) {
				mStatus = STATUS_FREE;
			} else {
				_mx.reset();
				// Scales from 0.6 at mAdd 1 to 1.0 at mAdd 5, pivoting on the bottom centre, while
				// alpha rises 51, 102, …, 255.
				_mx.postScale((0.5f+((float)mAdd/10)), (0.5f+((float)mAdd/10)), BITMAP_W/2, BITMAP_H);
				_mx.postTranslate(_px, _py);
				_paint.setAlpha(mAdd * 51);
				mAdd ++;
				if (mAdd > 5) mStatus = STATUS_FREE;
			}
		}

		// モード毎の処理
		else if (mStatus == STATUS_FREE) {

			_mx.reset();
			if (_pattern == 1) { // 斜め移動
				// mCnt swings 0→4→0, so the x scale runs 0.95–1.09 and the y scale 1.05–0.85,
				// giving a bouncing squash.
				if (mReverse == 0 && mCnt == 4) mReverse = 1 ;
				else if (mReverse == 1 && mCnt == 0) mReverse = 0;
				_mx.postScale(0.95f+(0.035f*mCnt), 1.05f-(0.05f*mCnt), BITMAP_W/2, BITMAP_H);
				if (mReverse == 0) mCnt++;
				else mCnt--;

				// 移動方向変更
				if (_px < 0 || _px > mW - BITMAP_W) {
					_vx *= (-1);
				}
				if (_py < TOP_MARGIN + 0 - BITMAP_H || _py > mH - BOTTOM_MARGIN - BITMAP_H ) {
					_vy *= (-1);
				}
				// 座標加算
				_px += _vx;
				_py += _vy;

			} else if (_pattern == 2) { // 直線移動

				// 座標加算
				_px += _vx;
				_py += _vy;
				mMoveCnt++;
				// mMoveCnt × mMoveSpeed approximates the distance travelled; a new target is
				// chosen once it reaches mMoveDis.
				if (mMoveCnt * mMoveSpeed >= mMoveDis) {
					setNextPattern2();
				}

			} else if (_pattern == 3) {  // 全体移動

				// mCnt swings −6..6 and the angle step shrinks toward the ends (2.4° at 0, about
				// 0.34° at ±6), giving a pendulum sway.
				if (mReverse == 0 && mCnt == 6) mReverse = 1 ;
				else if (mReverse == 1 && mCnt == -6) mReverse = 0;
				_mx.postRotate(mAng, BITMAP_W/2, BITMAP_H);
				if (mReverse == 0) {
					mCnt++;
					mAng += 2.4f - (Math.abs(mCnt) / 7f * 2.4f);
				} else {
					mCnt--;
					mAng -= 2.4f - (Math.abs(mCnt) / 7f * 2.4f);
				}

				// No translation happens until mMoveTime reaches mMoveNext. Then the character
				// moves fast until the accumulated |_vx| covers mMoveDis and drops to 1 × mScale
				// per frame. After 10 slow frames, setNextPattern3 picks a new target.
				if (mMoveTime >= mMoveNext) {
					mMoveVX += Math.abs(_vx);
					if (mMoveVX >= mMoveDis) {
						_vx = Math.cos(mMoveAng*Math.PI/180) * 1 * mScale;
						_vy = Math.sin(mMoveAng*Math.PI/180) * 1 * mScale;
						mMoveCnt++;
					}
					// 座標加算
					_px += _vx;
					_py += _vy;
				}
				if (mMoveCnt == 10) setNextPattern3();
				mMoveTime += (Float)Util.mPicoInfo.get(_bitmapNo).get("speed");
			}
			_mx.postTranslate(_px, _py);

		} else if (mStatus == STATUS_GET) {

			// 伸縮処理
			if (mReverse == 0 && mCnt == 3) mReverse = 1 ;
			else if (mReverse == 1 && mCnt == 2) {
				int w = BITMAP_W/2;
				int h = BITMAP_H;
				double radian = Math.atan2(GOAL_Y2-(_py+h), GOAL_X-(10*mScale)-(_px+w));
	        	double angle = radian * 180 /Math.PI;
	        	// Dividing by 60 makes the base velocity cover the distance in 60 frames before
	        	// MOVE's multipliers apply. The target is 10 scaled pixels left of GOAL_X at
	        	// GOAL_Y2.
	        	float speed = (float)(getDistance((int)_px+w, (int)_py+h, (int)(GOAL_X-(10*mScale)), GOAL_Y2) / 60);
				_vx = Math.cos(angle*Math.PI/180) * speed;
				_vy = Math.sin(angle*Math.PI/180) * speed;
				mCnt = 0;
				mStatus = STATUS_MOVE;
			}
			_mx.reset();
			if (mReverse == 0) {
				_mx.postScale(1.0f-(0.033333335f*mCnt), 1.0f+(0.166666667f*mCnt), BITMAP_W/2, BITMAP_H);
				_mx.postTranslate(_px, _py);
				mCnt++;
			} else {
				_mx.postScale(1.0f-(0.025f*mCnt), 1.0f+(0.125f*mCnt), BITMAP_W/2, BITMAP_H);
				_py -= BITMAP_H/5f;
				_mx.postTranslate(_px, _py);
				mCnt--;
			}

		} else if (mStatus == STATUS_MOVE) {

			_mx.reset();

			double vx,vy;
			// The multiplier falls as frames pass, so the flight starts fast and decelerates.
			if (mCnt < 20) {
				vx = _vx * 2.0; vy = _vy * 2.0;	// 20
			} else if (mCnt < 30) {
				vx = _vx * 1.8; vy = _vy * 1.8;	// 10
			} else if (mCnt < 40) {
				vx = _vx * 1.6; vy = _vy * 1.6;	// 10
			} else if (mCnt < 45) {
				vx = _vx * 1.3; vy = _vy * 1.3;	// 5
			} else if (mCnt < 55) {
				vx = _vx * 1.0; vy = _vy * 1.0;	// 10
			} else { 
				vx = _vx * 0.4; vy = _vy * 0.4;	// 以降
			}
			mCnt++;

			_px += vx;
			_py += vy;
			_mx.postTranslate(_px, _py);

			// Leaves after 30 frames at most. Dividing the remaining distance by 10 makes the
			// character reach the goal over SUCK's 10 frames.
			if ((mCnt > 25 && _px > STOP_X && _py > STOP_Y) || mCnt > 30) {
				// 角度計算
				int w = BITMAP_W/2;
				int h = BITMAP_H;
				double radian = Math.atan2(GOAL_Y-(_py+h), GOAL_X-(_px+w));
	        	double angle = radian * 180 /Math.PI;
	        	float speed = (float)(getDistance((int)_px+w, (int)_py+h, GOAL_X, GOAL_Y) / 10);
				_vx = Math.cos(angle*Math.PI/180) * speed;
				_vy = Math.sin(angle*Math.PI/180) * speed;
				mCnt = 0;
				mStatus = STATUS_SUCK;
				Sound.get2.play();
				// 新ピコ音再生 & エンディング判定
				if (mNew == 1) {
					Sound.new_get.start();
					if (_bitmapNo == 15) {
						mEnding = 1;
					}
				}
			}

		} else if (mStatus == STATUS_SUCK) {

			_mx.reset();
			// Shrinks from 1.0 to 0.1 across mCnt 0–9.
			_mx.postScale(1.0f - 0.1f*mCnt, 1.0f - 0.1f*mCnt, BITMAP_W/2, BITMAP_H);
			_px += _vx;
			_py += _vy;
			_mx.postTranslate(_px, _py);
			mCnt++;

			// The cast requires the Context passed in to be a MainActivity whenever the ending
			// fires.
			if (mCnt == 10) {
				_end = 1;
				if (mEnding == 1) {
					Intent i = new Intent(mContext, EndingActivity.class);
					((MainActivity)mContext).startActivityForResult(i, 0);
				}
			}

		}

	}
	// --------------------
	// キャラを獲得した
	// --------------------
	public void getPico() {
		// Ignored outside FREE, so taps during appear or later states neither re-record nor replay
		// the sound.
		if (mStatus == STATUS_FREE) {
			mStatus = STATUS_GET;
			mCnt = 0;
			mReverse = 0;
			_get = 1;
			Sound.get1.play();

			// 次に出現するpico設定
			PrefDAO.setGetPico(mContext, _bitmapNo);
			// The info entry at the current unlocked count names two required bitmaps (1-based,
			// hence −1) with capture counts. When both are met, one more bitmap unlocks. For
			// example, pico1 = 2 and picoCnt1 = 5 require bitmap index 1 to have been captured 5
			// times.
			int picoCnt = PrefDAO.getPicoCount(mContext);
			// Stops lookups past the last info entry once every bitmap is unlocked.
			if (picoCnt < Util.mPicoInfo.size()) {
				int pico1 = (Integer)Util.mPicoInfo.get(picoCnt).get("pico1");
				int pico2 = (Integer)Util.mPicoInfo.get(picoCnt).get("pico2");
				int picoCnt1 = (Integer)Util.mPicoInfo.get(picoCnt).get("picoCnt1");
				int picoCnt2 = (Integer)Util.mPicoInfo.get(picoCnt).get("picoCnt2");
				if (PrefDAO.getGetPico(mContext, pico1-1) >= picoCnt1 &&
					PrefDAO.getGetPico(mContext, pico2-1) >= picoCnt2 ) {
					PrefDAO.setPicoCount(mContext, picoCnt+1);
				}
			}

			// はじめて出会ったピコ？新ピコ処理を行う
			if (PrefDAO.getNewPico(mContext, _bitmapNo) == 0) {
				PrefDAO.setNewPico(mContext, _bitmapNo);
				mNew = 1;
			}
		}
	}
	// --------------------
	// 距離計算
	// --------------------
	private double getDistance(int x1, int y1, int x2, int y2) {
        // Works on truncated int coordinates, so the distance is approximate to the pixel.
        int x = x1 - x2;
        int y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }
	// --------------------
	// 移動パターン2：次の移動先
	// --------------------
	private void setNextPattern2() {

		// 移動先取得
		mMoveX = mRand.nextInt(mW-BITMAP_W);
		mMoveY = mRand.nextInt(mH-TOP_MARGIN-BOTTOM_MARGIN) + TOP_MARGIN - BITMAP_H;

		// 移動角
		double radian = Math.atan2(mMoveY-_py, mMoveX-_px);
		mMoveAng = radian * 180 / Math.PI;

		// 移動速度・距離
		mMoveDis = (float)getDistance((int)_px, (int)_py, (int)mMoveX, (int)mMoveY);
		// Frames = (100–699) ÷ speed. For example, distance 300, random 200 and speed 2 give 150
		// frames, so mMoveSpeed is 2 px per frame.
		mMoveSpeed = mMoveDis / ((100+mRand.nextInt(600)) /
				(Float)Util.mPicoInfo.get(_bitmapNo).get("speed"));

		// ベクトル取得
		_vx = Math.cos(mMoveAng*Math.PI/180) * mMoveSpeed;
		_vy = Math.sin(mMoveAng*Math.PI/180) * mMoveSpeed;
		mMoveCnt = 0;
	}
	// --------------------
	// 移動パターン3：次の移動先
	// --------------------
	private void setNextPattern3() {

		// 直進の次の移動までの時間
		mMoveNext = 200 + mRand.nextInt(400);

		// 移動先取得
		mMoveX = mRand.nextInt(mW-BITMAP_W);
		mMoveY = mRand.nextInt(mH-TOP_MARGIN-BOTTOM_MARGIN) + TOP_MARGIN - BITMAP_H;

		// 移動角
		double radian = Math.atan2(mMoveY-_py, mMoveX-_px);
		mMoveAng = radian * 180 / Math.PI;

		// 移動距離
		mMoveDis = Math.abs(mMoveX - _px) - (MOVE_SPEED * mScale);
		_vx = Math.cos(mMoveAng*Math.PI/180) * MOVE_SPEED * mScale;
		_vy = Math.sin(mMoveAng*Math.PI/180) * MOVE_SPEED * mScale;
		mMoveCnt = 0;
		mMoveVX = 0;
		mMoveTime = 0;
	}

}

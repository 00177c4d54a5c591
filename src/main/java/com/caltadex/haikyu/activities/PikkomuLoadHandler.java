/*
 * Receives the loader thread's message on the thread that created it, dismisses MainActivity's
 * loading dialog, then builds a PikkomuSurface that fills the R.id.pikkomu container and stores it
 * in activity.mPikkomu. Any exception is printed, which leaves the screen without the surface
 * instead of crashing.
 */
package com.caltadex.haikyu.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.view.PikkomuSurface;

class PikkomuLoadHandler extends Handler {
	final MainActivity activity;

	PikkomuLoadHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			activity.mPd.dismiss();

			//ピッコムセットアップ
			LinearLayout container = (LinearLayout)activity.findViewById(R.id.pikkomu);
		    activity.mPikkomu = new PikkomuSurface(activity);
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		    		LinearLayout.LayoutParams.FILL_PARENT,
		    		LinearLayout.LayoutParams.FILL_PARENT);
		    activity.mPikkomu.setLayoutParams(lp);
		    container.addView(activity.mPikkomu);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

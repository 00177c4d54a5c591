package com.caltadex.haikyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.caltadex.haikyu.activities.MainActivity;
import com.quatavik.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that a device does and Robolectric doesn't: media info for the sounds, a surface
 * whose canvas records where each chick is drawn, the surface callbacks, and the wait for the chick
 * data that MainActivity loads on a thread.
 */
public final class Host {

	/** A SurfaceView's surface; registered in robolectric.properties. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		/** x, y of each chick drawn in the last frame. */
		public final List<float[]> drawn = new ArrayList<>();
		/** Once gone, lockCanvas gives null, as a device's does. */
		public boolean gone;
		/** Frames drawn, one per canvas locked. */
		public int frames;
		/**
		 * A fake holder, so the app draws into recording canvases and the test fires the surface
		 * callbacks itself.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				if (gone)
					return null;
				// Cleared on every lock, so drawn holds only the last frame.
				drawn.clear();
				frames++;
				return new Canvas() {
					// Only this drawBitmap overload is recorded. A chick drawn through another
					// overload leaves no entry.
					@Override
					public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
						float[] v = new float[9];
						matrix.getValues(v);
						// The matrix translation gives the chick's top-left on screen.
						drawn.add(new float[] {v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]});
					}
				};
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity of the manifest, as a device does, and shows the field. */
	public static MainActivity start() throws Exception {
		// Each sound reports a length of 60 s and prepares at once. ShadowMediaPlayer needs this
		// media info before it can play a source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity activity = (MainActivity) Robolectric.buildActivity(main, launch).setup().get();
		// Waits up to 10 s of real time. The chick data loads on a thread, and idling the main
		// looper runs the work that thread posts.
		long end = System.nanoTime() + 10_000_000_000L;
		while (activity.mPikkomu == null && System.nanoTime() < end) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		frames(50); // layout
		// The fake holder never creates a surface by itself, so the test fires surfaceCreated
		// here.
		back(activity);
		return activity;
	}

	/** The surface comes, as when the app is shown. */
	public static void back(MainActivity activity) {
		Screen screen = screen(activity);
		screen.gone = false;
		for (SurfaceHolder.Callback callback : screen.holder.getCallbacks())
			callback.surfaceCreated(screen.holder);
	}

	/** Opens the activity that the last one started, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the queue, so each call checks the next start in turn.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Screen screen(MainActivity activity) {
		return Shadow.extract(activity.mPikkomu);
	}

	/** Lets the main thread run for that many milliseconds of the app's clock. */
	public static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The surface goes, as when the app goes to the background. */
	public static void leave(MainActivity activity) {
		Screen screen = screen(activity);
		screen.gone = true;
		for (SurfaceHolder.Callback callback : screen.holder.getCallbacks())
			callback.surfaceDestroyed(screen.holder);
		frames(100);
	}

	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same time and point, in the view's own pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Design units to screen pixels, as the app scales them. */
	public static int px(int design) {
		// Truncates the same way Util does, so tests can compare exact pixels.
		return (int) (design * Util.getScaleSize(context()));
	}
}

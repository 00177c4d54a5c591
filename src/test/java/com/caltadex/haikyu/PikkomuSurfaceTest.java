/*
 * Drives the chick field through Host. The chicks left in the database's list table and the time
 * passed since the saved home time decide what is drawn. Host.Screen's recording canvas reports
 * the chicks of the last frame, and Host.leave and Host.back stand for the surface going and
 * coming. Catches are read back through PrefDAO's counters.
 */
package com.caltadex.haikyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;

import com.caltadex.haikyu.activities.EndingActivity;
import com.caltadex.haikyu.activities.MainActivity;
import com.caltadex.haikyu.db.DB;
import com.caltadex.haikyu.db.PrefDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/** The chick field as MainActivity adds it. */
@RunWith(RobolectricTestRunner.class)
public class PikkomuSurfaceTest {

	private final Context context = Host.context();

	/**
	 * Opens and closes its own DB, so it reads what the surface wrote when it went.
	 */
	private int savedChicks() {
		DB db = new DB(context);
		Cursor c = db.select_pikkomu_list00();
		int count = c.getCount();
		c.close();
		db.close();
		return count;
	}

	/** Starts with chick no saved from the last visit, and taps it where it is drawn. */
	private MainActivity startAndCatch(int no) throws Exception {
		DB db = new DB(context);
		// A chick left from the last visit, so the field shows chick no once it starts.
		db.insert_pikkomu_list(no, 100f, 150f);
		db.close();
		MainActivity top = Host.start();
		Host.frames(100);
		float[] at = Host.screen(top).drawn.get(0);
		// The tap lands 5 px inside the drawn bitmap's top-left corner, which is read from the
		// translate of its matrix.
		Host.tap(top.mPikkomu, at[0] + 5, at[1] + 5);
		return top;
	}

	@Test
	public void chicksComeByTimeAwayAndAreSavedWhenTheSurfaceGoes() throws Exception {
		// The home time is set 50 s back; that time away brings the 8 chicks asserted below.
		PrefDAO.setHomeTime(context, ShadowSystem.currentTimeMillis() - 50000);
		MainActivity top = Host.start();
		Host.frames(200);
		assertEquals(8, Host.screen(top).drawn.size());

		Host.leave(top);
		assertEquals(8, savedChicks());
		// The home time moves to when the surface went, and a reminder alarm is scheduled.
		assertEquals(ShadowSystem.currentTimeMillis(), PrefDAO.getHomeTime(context), 1000);
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// On the second start the 8 chicks come back from the database.
		MainActivity again = Host.start();
		Host.frames(100);
		assertEquals(8, Host.screen(again).drawn.size());
	}

	@Test
	public void surfaceGoneInTheEndingSavesAndAComingOneKeepsTheFrameRate() throws Exception {
		PrefDAO.setHomeTime(context, ShadowSystem.currentTimeMillis() - 50000);
		MainActivity top = Host.start();
		Host.frames(200);
		top.mPikkomu.setEnding();
		// Even during the ending, losing the surface saves the chicks.
		Host.leave(top);
		assertEquals(8, savedChicks());

		Host.frames(10000);
		Host.Screen screen = Host.screen(top);
		// Frames are counted from here. Over 350 ms at one frame each 35 ms, frames fall at 0, 35,
		// …, 350, which makes 11 in all.
		screen.frames = 0;
		Host.back(top);
		Host.frames(350);
		assertEquals(11, screen.frames); // one each 35 ms, not back to back
		assertEquals(8, screen.drawn.size());
	}

	@Test
	public void tapCatchesAChickAndUnlocksTheNextEntry() throws Exception {
		// Each setGetPico call adds one catch, so chick 0 stands at 1 before the tap and at 2
		// after it.
		PrefDAO.setGetPico(context, 0);
		MainActivity top = startAndCatch(0);
		assertEquals(2, PrefDAO.getGetPico(context, 0));
		assertEquals(1, PrefDAO.getNewPico(context, 0));
		assertEquals(1, PrefDAO.getPicoCount(context)); // entry 2 needs three of chick 1

		Host.leave(top);
		assertEquals(0, savedChicks()); // a caught chick is not saved
		startAndCatch(0);
		assertEquals(3, PrefDAO.getGetPico(context, 0));
		assertEquals(2, PrefDAO.getPicoCount(context));
	}

	@Test
	public void firstCatchOfTheLastChickOpensTheEnding() throws Exception {
		// With all 16 entries unlocked, the first catch of chick 15, the last index of the
		// 16-entry data, opens the ending.
		PrefDAO.setPicoCount(context, 16);
		MainActivity top = startAndCatch(15);
		// Gives the ending up to 3 s to be started.
		Host.frames(3000);
		assertEquals(EndingActivity.class.getName(),
				shadowOf(top).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// A second catch of chick 15 is no longer a first catch, so nothing is started.
		top = startAndCatch(15);
		Host.frames(3000);
		assertNull(shadowOf(top).getNextStartedActivityForResult());
	}
}

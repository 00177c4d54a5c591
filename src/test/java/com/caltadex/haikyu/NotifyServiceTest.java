/*
 * Checks both ends of the reminder. Util.setTimer schedules a wake-up alarm whose PendingIntent
 * starts NotifyService, cancelTimer removes that alarm, and setTimer does nothing once the setting
 * is off. The service, started by hand, posts one notification that opens MainActivity and then
 * stops itself.
 */
package com.caltadex.haikyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltadex.haikyu.activities.MainActivity;
import com.caltadex.haikyu.db.PrefDAO;
import com.caltadex.haikyu.services.NotifyService;
import com.quatavik.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The reminder: Util's alarm for NotifyService, and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

	private final Context context = Host.context();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void timerStartsNotifyServiceWhenTheFieldIsFull() {
		long now = System.currentTimeMillis();
		// Nothing is written to the preferences first, so this relies on the reminder being on in
		// fresh preferences.
		Util.setTimer(context);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 100000 ms is Util's TIMER_DELAY; the 1000 ms tolerance covers the clock moving between
		// the read above and setTimer's own read.
		assertEquals(now + 100000, alarm.getTriggerAtMs(), 1000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
		assertEquals("0", intent.getDataString());

		// cancelTimer builds an equal PendingIntent (same service, data "0", request code 0), so
		// the alarm scheduled above is the one matched and removed.
		Util.cancelTimer(context);
		assertNull(alarms.getNextScheduledAlarm());
		PrefDAO.setNotify(context, false);
		// With the setting off, setTimer returns before it reaches the alarm service.
		Util.setTimer(context);
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void servicePostsOneNotificationThatOpensTheGameAndStops() {
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals("烏野の雛達が収穫を待ってます!!", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// This is set because the service called stopSelf after posting, within its one start
		// command.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}

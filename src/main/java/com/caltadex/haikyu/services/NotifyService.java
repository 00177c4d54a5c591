/*
 * A started-only service that posts one status-bar notification and then stops itself. Tapping the
 * notification opens MainActivity. onBind returns null, so the service cannot be bound.
 */
package com.caltadex.haikyu.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caltadex.haikyu.R;
import com.caltadex.haikyu.activities.MainActivity;

public class NotifyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // MainActivity起動Intent
        Intent i = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every start
        // instead of creating new ones.
        PendingIntent pi =
                PendingIntent.getActivity(
                        this,
                        0,
                        i,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // ステータスバーに表示する為の設定
        Notification nt = new Notification();
        // The notification is dismissed automatically when tapped.
        nt.flags = Notification.FLAG_AUTO_CANCEL;
        nt.icon = R.drawable.notify;
        nt.tickerText = "烏野の雛達が収穫を待ってます!!";
        nt.setLatestEventInfo(
                this,
                getString(R.string.app_name),
                "烏野の雛達が収穫を待ってます!!",
                pi);
        // NotificationManagerで作成したステータスを表示
        NotificationManager nm =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The id is fixed at 0, so a repeat start replaces the shown notification instead of
        // adding a second one.
        nm.notify(0, nt);
        // The service ends as soon as the notification is posted, so nothing stays running.
        stopSelf();
    }

}

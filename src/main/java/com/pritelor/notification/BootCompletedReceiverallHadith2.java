/*
 * Posts a reminder notification once a day. setAlarm registers a repeating wake-up alarm whose
 * broadcast targets this same receiver with no action, so onReceive tells the cases apart by
 * action. A boot broadcast only re-arms the alarm, because alarms are cleared on reboot. Any other
 * delivery creates the channel where needed and posts the notification.
 */
package com.pritelor.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melnodor.muslim.hadithcollection.R;
import com.melnodor.muslim.hadithcollection.SplashScreenActivity;

/**
 * Daily hadith reminder: setAlarm arms a daily alarm aimed at this receiver, a boot arms it again,
 * and the alarm itself posts a notification that opens the app.
 */
public class BootCompletedReceiverallHadith2 extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_hadith";
    /**
     * A fixed id makes each day's notification replace the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each call uses the same request code and intent, so setRepeating replaces any earlier
        // alarm for this PendingIntent rather than adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, BootCompletedReceiverallHadith2.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first firing is one day after arming: armed at 09:00, it first fires at 09:00 the
        // next day and then every 24 h.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            setAlarm(context);
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Read today's hadith")
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}

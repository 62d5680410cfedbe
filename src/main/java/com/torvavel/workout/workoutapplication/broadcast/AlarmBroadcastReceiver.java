/*
 * Posts a reminder notification whenever the alarm fires, and keeps a daily alarm chain going.
 * setAlarmToTrigger arms the first broadcast for the next 12:25 local time. Each onReceive then
 * shows a notification and re-arms the receiver one day later. On Android O and later the
 * notification uses a channel; before that it uses a custom RemoteViews layout. The alarmID extra
 * and the PendingIntent request code carry the same number from one firing to the next, so each
 * reschedule targets the alarm that has just fired.
 */
package com.torvavel.workout.workoutapplication.broadcast;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.MainActivity;
import com.torvavel.workout.workoutapplication.activities.WakeLocker;

import java.util.Calendar;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private PowerManager.WakeLock wakeLock;
    public static final String TAG = "AlarmBroadcastReceiver";
    Notification notification;
    private static SharedPreferences sharedpreferences;
    RemoteViews contentView;
    NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "alarm trigered");
        WakeLocker.acquire(context);
        // One day, counted from when this broadcast is handled rather than from the previous
        // trigger time.
        long miliSeconds = AlarmManager.INTERVAL_DAY;
        // The id is passed on as both the extra and the request code. With FLAG_UPDATE_CURRENT,
        // the new alarm matches the PendingIntent that just fired, so AlarmManager replaces that
        // alarm rather than adding a parallel one.
        int remNotificationId = intent.getIntExtra("alarmID", 0);
        // Android O and later require a notification channel, so from API 26 the channel-based
        // builder is used and older releases get the custom layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotificationForOreo(context);
        } else {
            createNotification(context);
        }
        // reschedule the same alarm one day later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, setExactAndAllowWhileIdle fires at the exact time even while the device
            // is idle. The plain set used on older releases may let the system shift the delivery
            // time.
            startAlarmBroadcastReceiverForM(context, miliSeconds, remNotificationId);
        } else {
            startAlarmBroadcastReceiver(context, miliSeconds, remNotificationId);
        }


    }

    /**
     * Targets the next 12:25:00 local time. Milliseconds are not cleared, so the current
     * millisecond-of-second carries over. The intent has no alarmID extra, so onReceive
     * reschedules with id 0, which is the same request code used here.
     */
    public void setAlarmToTrigger(Context mContext) {

        WakeLocker.acquire(mContext);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.set(Calendar.HOUR_OF_DAY, 12);
        mCalendar.set(Calendar.MINUTE, 25);
        mCalendar.set(Calendar.SECOND, 0);
        // Once 12:25 has passed today, the next one is tomorrow's.
        if (mCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm is due.
            am.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    mCalendar.getTimeInMillis(),
                    PendingIntent.getBroadcast(mContext,
                            0,
                            new Intent(mContext, AlarmBroadcastReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        } else {

            am.set(AlarmManager.RTC_WAKEUP,
                    mCalendar.getTimeInMillis(),
                    PendingIntent.getBroadcast(mContext,
                            0,
                            new Intent(mContext, AlarmBroadcastReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }

    }

    /**
     * Schedules a single broadcast _milliSec after this call, with id as both extra and request
     * code. For example, id 3 with INTERVAL_DAY fires 24 hours after the call, and calling it
     * again with id 3 replaces that pending alarm.
     */
    public static void startAlarmBroadcastReceiver(Context context, long _milliSec, int id) {
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("alarmID", id);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _milliSec, pendingIntent);
    }

    /**
     * Same scheduling as startAlarmBroadcastReceiver, but exact and allowed while idle. Below API
     * 23 the inner check makes it do nothing, so callers pick between the two by SDK level, as
     * onReceive does.
     */
    public static void startAlarmBroadcastReceiverForM(Context context, long _milliSec, int id) {

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("alarmID", id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _milliSec,
                    PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Posts a notification with empty title and text under id 0 that opens MainActivity when
     * tapped. It shares id 0 with createNotification, so whichever is posted later replaces the
     * other.
     */
    public void showNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("");
        builder.setContentText("");

        Intent controlMainScreen = new Intent(context, MainActivity.class);

        PendingIntent pendingIntentScreen = PendingIntent.getActivity(context, 0, controlMainScreen, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntentScreen);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

    public void createNotification(Context context) {
        try {

            final Bitmap notificationLargeIconBitmapTransparent = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            contentView = new RemoteViews(context.getPackageName(), R.layout.wo_costom_nofication_layout);

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // setSmallIcon is called twice, and the later call with icon_noti is the one the
            // builder keeps.
            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.transparent, 0)
                    .setLargeIcon(notificationLargeIconBitmapTransparent)
                    .setSmallIcon(R.drawable.icon_noti)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContent(contentView);
            builder1.setSound(alarmSound);

            Intent controlMainScreen = new Intent(context, MainActivity.class);
            controlMainScreen.putExtra("single_id", 0);
            // If MainActivity is already in the task, the activities above it are finished and
            // this intent is delivered there instead of stacking a new copy on top.
            controlMainScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            controlMainScreen.putExtra("fromNotification", true);
            // Request code 1 keeps this PendingIntent distinct from the request-code-0 one below.
            // This is the one attached to the layout's click handler.
            PendingIntent nextPendingIntent = PendingIntent.getActivity(context, 1, controlMainScreen, 0);
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, controlMainScreen, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // Text and the click intent are applied after build(). They still show because
            // notification.contentView is set to this same RemoteViews object, and it is edited
            // before notify.
            notification = builder1.build();

            builder1.setAutoCancel(true);


            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.contentView = contentView;

            notification.contentView.setTextViewText(R.id.title, context.getResources().getString(R.string.notification_title));
            notification.contentView.setTextViewText(R.id.subTitle, context.getResources().getString(R.string.notification_subtitle));

            contentView.setOnClickPendingIntent(R.id.notificationLayout, nextPendingIntent);

            // A fixed id of 0 means each new reminder replaces one still showing.
            mNotificationManager.notify(0, notification);
        } catch (Exception e) {

        }
    }

    /**
     * Creates channel-01 with high importance, then posts the title and subtitle strings under id
     * 1. Re-creating a channel that already exists is allowed, so running this on every alarm is
     * fine.
     */
    public void showNotificationForOreo(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.notification_title))
                .setContentText(context.getResources().getString(R.string.notification_subtitle));
        Uri alarmSound = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);

        builder.setSound(alarmSound);

        Intent intent = new Intent(context, MainActivity.class);
        // Only MainActivity is added, so the task stack built here holds that single activity.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(1, builder.build());


    }

}

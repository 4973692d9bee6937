/*
 * Builds the ongoing notification for the captain service, titled with the app name and showing
 * the captain_state text, and clears a notification posted under a fixed tag. notify(Context) and
 * notifyForAndroidO return a built Notification without posting it; the caller posts it, for
 * example through startForeground. The Android O variant first registers a channel through
 * getChannelId, because from API 26 a notification is only shown on a channel. cancel removes what
 * was posted under NOTIFICATION_TAG.
 */
package com.galtalio.carmasrclub.myServices;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.sections.SettingActivity;

public class CaptainNotification {
    /**
     * The unique identifier for this type of notification.
     */
    private static final String NOTIFICATION_TAG = "pedometerRunning";



    /**
     * Tapping opens SettingActivity through a PendingIntent with request code 0 and
     * FLAG_UPDATE_CURRENT, so repeated builds reuse and refresh one PendingIntent.
     * setAutoCancel(false) keeps the notification after a tap. This builder gets no channel id, so
     * callers use it below API 26.
     */
    public static Notification notify(final Context context) {
        final Resources res = context.getResources();
        // Decodes the launcher icon into a new bitmap on every call, for the large icon.
        final Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        final String ticker = res.getString(R.string.app_name);
        final String text = res.getString(R.string.captain_state);


        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(ticker)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(picture)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SettingActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text)
                        .setBigContentTitle(ticker))
                .setAutoCancel(false)
                .build();

    }
    /**
     * Same title, text, icon and tap target as notify(Context); the only difference is the channel
     * id given to the builder, which registers the channel first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static Notification notifyForAndroidO(final Context context) {
        final Resources res = context.getResources();
        final Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        final String ticker = res.getString(R.string.app_name);
        final String text = res.getString(R.string.captain_state);
        return new NotificationCompat.Builder(context,getChannelId(context))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(ticker)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(picture)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SettingActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text)
                        .setBigContentTitle(ticker))
                .setAutoCancel(false)
                .build();

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }


    /**
     * Matches the tag-based posting: from API 5 the tag plus id 0 identify the notification,
     * before that the tag's hashCode serves as the plain integer id.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
    /**
     * Creates channel ChannelId with high importance and private lock-screen visibility, then
     * returns the id even when no NotificationManager was available. It runs on every
     * notifyForAndroidO call; registering an existing channel again does not change its
     * importance.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String getChannelId(Context context) {
        CharSequence name = "ChannelName";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String CHANNEL_ID = "ChannelId";
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return CHANNEL_ID;
    }

}

/*
 * Reacts to alarm broadcasts by posting a notification that opens Main2Activity when tapped.
 * onReceive accepts two action strings, daily and weekly, and both lead to the same
 * showNotification call, so the two schedules differ only in when their alarms fire. Each
 * notification is posted under the fixed id 0, so a newer one replaces an older one that is still
 * showing.
 */
package com.renritix.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.junaidjamshaid.naats.R;

//
//  responsable for receiving and handling new Broadcasts regarding alarms
//

public class AlarmReceiver extends BroadcastReceiver {

    public static final String Daily_ACTION = "com.guidedkeys.dailyAlarm";
    public static final String Weekly_ACTION = "com.guidedkeys.weeklyAlarm";
    public static final String EXTRA_VID_ACTION = "Play_Video";
    public static final String EXTRA_VID_TITLE = "videoTitle";
    public static final String EXTRA_VID_ID = "videoId";


    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions other than the daily and weekly constants fall through both branches and post
        // nothing.
        if (intent.getAction().equals(Daily_ACTION)) {

            showNotification(context);

        } else if (intent.getAction().equals(Weekly_ACTION)) {
            showNotification(context);
        }

    }

    //
    // initializes the notification
    //
    private void showNotification(Context context) {
        // The user's default notification sound is looked up on every call, so a change to that
        // setting applies to the next alarm.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // clicking the notification opens the main activity
        Intent resultIntent = new Intent(context, Main2Activity.class);


        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent and
        // update it in place instead of adding a new one each time.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // The title is taken from a string resource, so it can be translated, while the body text
        // is fixed in code.
        Notification mNotification = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_msg))
                .setContentText("Listen to Naats of Junaid Jamshed")
                .setContentIntent(resultPendingIntent)
                .setSound(sound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();


        // Get an instance of the NotificationManager service
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);

        // Issues the notification with the notification manager.
        mNotificationManager.notify(0, mNotification);
    }

}

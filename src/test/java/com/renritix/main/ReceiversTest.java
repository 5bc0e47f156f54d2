/*
 * Robolectric tests of the download-complete and alarm receivers. finish enqueues a request with
 * the shadow DownloadManager, sets its status, broadcasts DOWNLOAD_COMPLETE with its id, and idles
 * so that the receiver runs. The tests then check the started activity, toasts, notifications, and
 * the preferences downloading, PLAYER and no, which the receiver and MpPlayerforPath share.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void downloading() {
        // Every test starts with Naat_6 marked as in progress, as a tap on a row not on disk
        // leaves it.
        preferences.edit().putString("downloading", "Naat_6").commit();
    }

    /** Sends DOWNLOAD_COMPLETE for a download that DownloadManager holds with the given status. */
    private void finish(int status) {
        // Matches the request that a tap enqueues: its destination is the Download folder of the
        // app's external files dir, under Junaid_Jamshed_Naat/Naat_6.mp3.
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://www.naat-downloads.example/mobile-apps/junaid-jamshed/audios/Naat_6.mp3"))
                .setTitle("Naat_6").setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "/Junaid_Jamshed_Naat/Naat_6.mp3"));
        // The receiver's outcome depends on this status, as the successful and failed tests show.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHost.idle();
    }

    @Test
    public void finishedDownloadOpensThePlayerWhichUnsetsPlayerWhenClosed() {
        // Default media info for any source lets the player start, although the downloaded file is
        // never written.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        finish(DownloadManager.STATUS_SUCCESSFUL);
        // Read from the application, since the receiver starts the player with no activity open.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MpPlayerforPath.class.getName(), intent.getComponent().getClassName());
        assertEquals("JD", intent.getStringExtra("TAG"));
        assertEquals(1, preferences.getInt("no", 0));
        assertNull(preferences.getString("downloading", null));

        // setup runs create through resume, playing Naat_6.mp3 from the download folder as TAG JD
        // directs.
        ActivityController<MpPlayerforPath> player = Robolectric.buildActivity(MpPlayerforPath.class, intent).setup();
        File file = new File(AppHost.downloadFolder(app), "Naat_6.mp3");
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(file)), shadowOf(player.get().mediaPlayer).getDataSource());
        assertTrue(player.get().mediaPlayer.isPlaying());
        // Walking the lifecycle down to destroy runs onDestroy, which removes PLAYER.
        player.pause().stop().destroy();
        assertFalse(preferences.contains("PLAYER"));
    }

    @Test
    public void finishedDownloadWhilePlayingOnlyToasts() {
        // PLAYER marks an open player; the receiver then starts no second one.
        preferences.edit().putString("PLAYER", "ACTIVE").commit();
        finish(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("downloading", null));
    }

    @Test
    public void failedDownloadToastsAndClearsDownloading() {
        // downloading is cleared on failure too, so the row can be downloaded again.
        finish(DownloadManager.STATUS_FAILED);
        assertEquals("Download Failed, Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("downloading", null));
    }

    @Test
    public void dailyAndWeeklyAlarmsPostTheReminderOtherActionsNone() {
        for (String action : new String[] {AlarmReceiver.Daily_ACTION, AlarmReceiver.Weekly_ACTION}) {
            // Notifications are cleared before each action so that get(0) is that action's
            // notification.
            notifications.cancelAll();
            app.sendBroadcast(new Intent(action));
            AppHost.idle();
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(app.getString(com.junaidjamshaid.naats.R.string.notification_msg), shadowOf(notification).getContentTitle());
            assertEquals("Listen to Naats of Junaid Jamshed", shadowOf(notification).getContentText());
            // The notification's PendingIntent opens Main2Activity.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Main2Activity.class.getName(), tap.getComponent().getClassName());
        }
        notifications.cancelAll();
        // Called directly with an unknown action, which must post nothing.
        new AlarmReceiver().onReceive(app, new Intent("com.guidedkeys.otherAlarm"));
        assertEquals(0, shadowOf(notifications).size());
    }
}

/*
 * Robolectric tests of the list screen against the local web service over stubs/audios, which is
 * started before and stopped after each test. They cover the checked drawer item and the banner,
 * and a first start that fetches and stores the list against a later start that reuses it. They
 * also cover the weak-network toast, taps that play a bundled track or a file on disk, taps that
 * start one download or show an error offline, and the snackbar for a denied permission.
 * Preferences go through the same default SharedPreferences that the app reads.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.junaidjamshaid.naats.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioFragmentTest {
    /**
     * The served folder must list exactly these six .mp3 names, which sort into this order.
     * Position 0 has bundled track_0, and position 5, Naat_6, is the row used for a file on disk
     * or a download.
     */
    private static final List<String> NAMES = Arrays.asList("Naat_1", "Naat_2", "Naat_3", "Naat_4", "Naat_5", "Naat_6");
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = AppHost.serve(new File("stubs/audios"));
        // Robolectric's media player rejects a data source it has no media info for. Giving
        // default info for every source lets MediaPlayer.create succeed on any URI, even a file
        // with no audio in it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Main2Activity launchWithStoredList() {
        // Stored as an earlier fetch would leave them, so Main2Activity's onStart broadcasts
        // isDataLoaded 1 and the fragment reloads rather than fetches.
        preferences.edit().putString("FILENAMES", new JSONArray(NAMES).toString()).putInt("NO_OF_FILES", NAMES.size()).commit();
        return AppHost.launch();
    }

    private MpPlayerforPath play(Main2Activity activity) {
        // Robolectric records the started intent instead of starting it, so the player is built
        // here from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MpPlayerforPath.class.getName(), intent.getComponent().getClassName());
        // The tap has already set PLAYER by the time the player is opened.
        assertEquals("ACTIVE", preferences.getString("PLAYER", ""));
        return Robolectric.buildActivity(MpPlayerforPath.class, intent).setup().get();
    }

    @Test
    public void startShowsTheListScreenWithItsBanner() {
        Main2Activity activity = AppHost.launch();
        AudioFragment fragment = AppHost.fragment(activity);
        assertEquals(R.id.nav_audios, Main2Activity.navigationView.getCheckedItem().getItemId());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(fragment.isVisible());
    }

    @Test
    public void firstStartFetchesStoresAndShowsTheList() throws Exception {
        Main2Activity activity = AppHost.launch();
        // Rows appear only after the background fetch returns and the looper runs.
        AppHost.waitFor(() -> !AppHost.rows(activity).isEmpty());
        assertEquals(NAMES, AppHost.rows(activity));
        assertEquals(NAMES.size(), preferences.getInt("NO_OF_FILES", 0));
        assertEquals(View.GONE, AppHost.fragment(activity).progressWheel.getVisibility());
    }

    @Test
    public void laterStartShowsTheStoredListWithoutFetching() throws Exception {
        preferences.edit().putString("FILENAMES", "[\"Stored\"]").putInt("NO_OF_FILES", 1).commit();
        Main2Activity activity = AppHost.launch();
        // This leaves time for a fetch to land, had one started; the six served names would then
        // replace the stored row.
        Thread.sleep(500);
        AppHost.idle();
        assertEquals(Arrays.asList("Stored"), AppHost.rows(activity));
    }

    @Test
    public void unreachableOrEmptyServiceShowsWeakNetworkToast() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing it leaves nothing listening, so the fetch
        // fails to connect. The next line overrides the proxy port that the Before method set.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        com.example.naatdownloads.WebService.proxy(closedPort);
        AppHost.launch();
        AppHost.waitFor(() -> ShadowToast.showedToast("Weak Network Connection"));

        // Clears the first toast so that the second wait needs a new one.
        ShadowToast.reset();
        // An empty folder makes the service answer an empty array, which must give the same toast
        // and no rows; serve also moves the proxy to this server.
        File empty = Files.createTempDirectory("empty").toFile();
        HttpServer emptyServer = AppHost.serve(empty);
        try {
            Main2Activity activity = AppHost.launch();
            AppHost.waitFor(() -> ShadowToast.showedToast("Weak Network Connection"));
            assertTrue(AppHost.rows(activity).isEmpty());
        } finally {
            emptyServer.stop(0);
        }
    }

    @Test
    public void tapOnABundledRowPlaysItsTrack() {
        Main2Activity activity = launchWithStoredList();
        AppHost.tap(activity, 0);
        MpPlayerforPath player = play(activity);
        Uri track = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.track_0);
        assertEquals(DataSource.toDataSource(app, track), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());

        Button playPause = player.findViewById(R.id.play_pause);
        playPause.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void tapOnADownloadedRowPlaysTheFile() throws Exception {
        // Created before launch so that it exists at tap time. An empty file is enough, because
        // the player reads no audio here.
        File file = new File(AppHost.downloadFolder(app), "Naat_6.mp3");
        assertTrue(file.createNewFile());
        Main2Activity activity = launchWithStoredList();
        AppHost.tap(activity, 5);
        MpPlayerforPath player = play(activity);
        // A file already on disk is played by its path with TAG DA rather than downloaded.
        assertEquals("DA", player.getIntent().getStringExtra("TAG"));
        assertEquals("Naat_6", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(file)), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void tapOnARowNotOnDiskDownloadsItOnceAndOnlyOnline() {
        Main2Activity activity = launchWithStoredList();
        AppHost.tap(activity, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor cursor = dm.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        // An unfiltered query lists every download. Its first row is the only one, and that row's
        // id gives back the enqueued request.
        DownloadManager.Request request = shadowOf(dm).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals("http://www.naat-downloads.example/mobile-apps/junaid-jamshed/audios/Naat_6.mp3", shadowOf(request).getUri().toString());
        // This is the same file that AppHost.downloadFolder and MpPlayerforPath's JD branch use.
        assertEquals(new File(AppHost.downloadFolder(app), "Naat_6.mp3"), new File(shadowOf(request).getDestination().getPath()));
        assertEquals("Naat_6", preferences.getString("downloading", ""));

        // A second tap while downloading only toasts, and the request count stays 1.
        AppHost.tap(activity, 5);
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(dm).getRequestCount());

        // With no active network, the next tap shows the Internet Error dialog instead of starting
        // a download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHost.tap(activity, 5);
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Internet Error", title.getText().toString());
    }

    @Test
    public void deniedStoragePermissionShowsSnackbar() {
        Main2Activity activity = AppHost.launch();
        // Launch had Permiso request permissions. Answering every one as denied through the
        // activity lets Permiso run its denied path.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppHost.idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Permission Denied", text.getText().toString());
    }
}

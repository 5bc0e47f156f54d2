/*
 * Helpers that act as the host for the Robolectric tests and Start. serve starts the local web
 * service and routes http to it, and launch resets Permiso and brings Main2Activity up. The rest
 * run the main looper and read or tap the fragment's list.
 */
package com.renritix.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.naatdownloads.WebService;
import com.greysonparrelli.permiso.Permiso;
import com.junaidjamshaid.naats.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Does the host's part: the stand-in web service behind the proxy settings, and the screen. */
class AppHost {
    static HttpServer serve(File folder) throws IOException {
        HttpServer server = WebService.start(folder);
        // The app's URLs keep the public host name, so only the proxy settings lead its requests
        // to this server's port.
        WebService.proxy(server.getAddress().getPort());
        return server;
    }

    static Main2Activity launch() {
        // A new process starts with no permission request pending.
        ReflectionHelpers.setStaticField(Permiso.class, "sInstance", ReflectionHelpers.callConstructor(Permiso.class));
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        return activity;
    }

    /** The folder that AudioFragment downloads into and lists. */
    static File downloadFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + "Junaid_Jamshed_Naat");
    }

    static AudioFragment fragment(Main2Activity activity) {
        return (AudioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper and the list's background fetch run until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s. Each round sleeps 20 ms for the background fetch, then idles so
        // that the results it posted reach the screen.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    static List<String> rows(Main2Activity activity) {
        RecyclerView list = fragment(activity).mRecyclerView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.audio_subtitle)).getText().toString());
        }
        return rows;
    }

    static void tap(Main2Activity activity, int position) {
        // The row must be laid out, since findViewHolderForAdapterPosition gives null otherwise.
        fragment(activity).mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}

/*
 * Runs the app as its host would: it serves stubs/audios, launches Main2Activity, waits up to 10 s
 * for the fetched rows, and prints the checked drawer item and each row. The server stops in
 * finally, which frees its port even when the wait times out.
 */
package com.renritix.main;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would, against the stand-in web service over stubs/audios, and prints
 * what the screen shows. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = AppHost.serve(new File("stubs/audios"));
        try {
            Main2Activity activity = AppHost.launch();
            AppHost.waitFor(() -> !AppHost.rows(activity).isEmpty());
            System.out.println("Drawer: " + Main2Activity.navigationView.getCheckedItem().getTitle());
            for (String row : AppHost.rows(activity)) {
                System.out.println("Row: " + row);
            }
        } finally {
            server.stop(0);
        }
    }
}

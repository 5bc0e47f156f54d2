/*
 * Picks a source URI from the launching intent's TAG, shows the intent's title, and starts a
 * MediaPlayer on that URI at once. A single button then toggles between pause and play. onDestroy
 * releases the player and removes the PLAYER preference.
 */
package com.renritix.main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.junaidjamshaid.naats.R;

import java.io.File;

/**
 * Plays one track. TAG "raw": the bundled track at "position". TAG "DA": the file at "path".
 * TAG "JD": the downloaded "<title>.mp3" in the folder that AudioFragment downloads into.
 */
public class MpPlayerforPath extends AppCompatActivity
{
    /**
     * Indexed by the "position" extra: only 0 to 4 have a bundled track, and any other value makes
     * the lookup throw.
     */
    private static final int[] TRACKS = {R.raw.track_0, R.raw.track_1, R.raw.track_2, R.raw.track_3, R.raw.track_4};
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_playerfor_path);
        String tag = getIntent().getStringExtra("TAG");
        String title = getIntent().getStringExtra("title");
        Uri uri;
        // Comparing from the literal lets a missing TAG (null) fall through to the else branch
        // without a NullPointerException.
        if ("raw".equals(tag))
        {
            // A missing position extra reads as 0, so it plays track_0.
            uri = Uri.parse("android.resource://" + getPackageName() + "/" + TRACKS[getIntent().getIntExtra("position", 0)]);
        } else if ("DA".equals(tag))
        {
            uri = Uri.fromFile(new File(getIntent().getStringExtra("path")));
        } else
        {
            // This is the same folder that AudioFragment downloads into. A title of Naat_6 gives
            // Naat_6.mp3 there, and a null title gives null.mp3.
            File folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + "Junaid_Jamshed_Naat");
            uri = Uri.fromFile(new File(folder, title + ".mp3"));
        }
        ((TextView) findViewById(R.id.player_title)).setText(title);
        // create prepares the player synchronously, so start can follow directly.
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();

        final Button playPause = findViewById(R.id.play_pause);
        playPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    playPause.setText(R.string.play);
                } else
                {
                    mediaPlayer.start();
                    playPause.setText(R.string.pause);
                }
            }
        });
    }

    /**
     * Unsets PLAYER, so that AudioReceiver opens the player again for the next finished download.
     */
    @Override
    protected void onDestroy()
    {
        mediaPlayer.release();
        // commit writes at once rather than in the background, so a download that finishes right
        // after already sees PLAYER unset.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("PLAYER").commit();
        super.onDestroy();
    }
}

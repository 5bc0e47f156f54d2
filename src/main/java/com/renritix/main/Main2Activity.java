/*
 * Shows the drawer and a container, and on first creation adds AudioFragment for the audios item.
 * At every start it tells that fragment by broadcast whether to fetch the list or reload the
 * stored one. Permission results go on to Permiso, which made the requests.
 */
package com.renritix.main;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;

import com.greysonparrelli.permiso.Permiso;
import com.junaidjamshaid.naats.R;

import org.json.JSONException;

/**
 * The launcher: a navigation drawer beside the container that holds AudioFragment.
 */
public class Main2Activity extends AppCompatActivity
{
    public static int idDrawerSelected;
    public static NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Set before the fragment resumes, which checks its drawer item here.
        navigationView = findViewById(R.id.nav_view);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second one in the container.
        if (savedInstanceState == null)
        {
            try
            {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, AudioFragment.newInstance(R.id.nav_audios)).commit();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * AudioFragment registers its receiver in its onStart, which super.onStart() runs. The
     * broadcast then asks it to fetch the list (isDataLoaded 0) or to reload the stored one (1).
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        AudioFragment fragment = (AudioFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // With no network nothing is broadcast, so neither a fetch nor a reload starts here.
        if (fragment.isNetworkConnected())
        {
            // NO_OF_FILES is the count stored by an earlier fetch. For example, 6 stored titles
            // send isDataLoaded 1, while a first start finds 0 and sends 0.
            int no = PreferenceManager.getDefaultSharedPreferences(this).getInt("NO_OF_FILES", 0);
            sendBroadcast(new Intent("com.example.NetworkConnectivity").putExtra("isDataLoaded", no > 0 ? 1 : 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permiso must see the result to run the callback of the request it made.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}

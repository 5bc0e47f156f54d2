/*
 * Shows a list of audio titles, plays bundled or downloaded items, and queues downloads of missing
 * items through the system DownloadManager. The list is read from shared preferences: onCreateView
 * sizes it from NO_OF_FILES and fills it from FILENAMES. A receiver, registered between onStart
 * and onStop, either starts JSONParse to fetch the list from a web service or reloads it from
 * preferences. JSONParse stores URLS_ARRAY, FILENAMES and NO_OF_FILES through saveArray and
 * saveFileArray, then replaces the adapter. A tap on one of the first five rows opens the player
 * by position. Later rows are matched by name against the download folder, and titles not found
 * there go through a confirm dialog to DownloadData, while the "downloading" key records the title
 * in progress.
 */
package com.renritix.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.greysonparrelli.permiso.Permiso;
import com.junaidjamshaid.naats.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.renritix.main.models.AudioRecycleViewAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AudioFragment extends Fragment
{
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static String TAG = "mayAPp";
    FloatingActionButton button;
    String[] titles;
    String[] downloadedfiles;
    ProgressWheel progressWheel;
    RelativeLayout r_layout;
    TextView empty_view, txtHeader;
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AudioRecycleViewAdapter mAdapter;
    SharedPreferences preferences;
    SharedPreferences.Editor spEditor;
    /**
     * Key that both saveArray and saveFileArray set to true on every save.
     */
    final String welcomeScreenShownPref = "welcomeScreenShown";
    private static final String ARG_USER = "userLoggedIn";
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Drawer item that onResume marks as checked. It starts as the audio item and is replaced in
     * onCreate by the "menuId" argument when one was passed.
     */
    int menuId;
    /**
     * Set by the tap handler for rows at position 5 and beyond. The download dialog's OK handler
     * reads it later, so it must hold the tapped title before DownloadAudioFile runs.
     */
    String selectedTitle;
    private DownloadManager dm;
    Context context;
    View view;
    private long enqueue;

    /**
     * The body cannot throw, but the declared JSONException still forces newInstance and any other
     * caller to declare or catch it.
     */
    public AudioFragment() throws JSONException
    {
        menuId = R.id.nav_audios;
    }


    /**
     * The id travels in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment. onCreate copies it back into menuId.
     */
    public static AudioFragment newInstance(int menuId) throws JSONException
    {
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();
        args.putInt("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The banner is added to the banner_container layout inside v, so v must already be the
     * inflated fragment view. loadAd then fetches the ad asynchronously into the view that is
     * already in place.
     */
    public void showFBbanner(View v)
    {
        adView = new AdView(getActivity(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = v.findViewById(R.id.banner_container);
        // Add the ad view to the layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            menuId = getArguments().getInt("menuId");
        }
        // This preferences object is replaced in onCreateView from the inflater's context.
        // spEditor is later swapped out by saveArray, saveFileArray and loadFileArray, each of
        // which takes a fresh editor.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        spEditor = preferences.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because the download dialog's OK handler later passes this view to
        // DownloadData.
        view = inflater.inflate(R.layout.fragment_videoslist_list, container, false);
        // The ad SDK is initialised before the interstitial is built and the banner is requested.
        AudienceNetworkAds.initialize(getActivity());
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");

        showFBbanner(view);
        // Binding has to come before progressWheel, mRecyclerView and r_layout are used below. The
        // Snackbar in the permission callback also depends on r_layout.
        ButterKnife.bind(this, view);

        txtHeader = view.findViewById(R.id.audio_subtitle);
        // This context is used later by isNetworkConnected, the save methods and the
        // download-folder lookup in the tap handler.
        context = inflater.getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Permiso needs its activity set before requestPermissions. A denial only shows a
        // Snackbar, and the list and tap handling are still set up.
        Permiso.getInstance().setActivity(getActivity());
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult()
        {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet)
            {
                if (!resultSet.areAllPermissionsGranted())
                {
                    Snackbar.make(r_layout, "Permission Denied", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions)
            {
                Permiso.getInstance().showRationaleInDialog("Read & Write Audio", "Permission is Needed for Audio Downloading", null, callback);
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // NO_OF_FILES is written by saveFileArray. With a count of 0, titles is null and the
        // adapter gets a null array and a count of 0.
        int no = preferences.getInt("NO_OF_FILES", 0);
        if (no > 0)
        {
            // This array is overwritten by loadFileArray's result. If parsing throws, it stays in
            // place: for example, a count of 3 with a broken FILENAMES value leaves three null
            // entries.
            titles = new String[no];
            try
            {
                titles = loadFileArray();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else
        {
            titles = null;
        }
        // Hidden at first. JSONParse shows it only while a fetch is running.
        progressWheel.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        try
        {
            // If the constructor throws, mAdapter stays null and no adapter is attached to the
            // list.
            mAdapter = new AudioRecycleViewAdapter(R.layout.audio_row_layout, view.getContext(), titles, no);
            mRecyclerView.setAdapter(mAdapter);
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v)
            {

                // Rows 0 to 4 skip the file lookup and pass only the row position with TAG "raw".
                // Rows from 5 on are looked up by title in the download folder.
                if (position < 5)
                {
                    // The listener is replaced on every tap. onAdLoaded calls show itself, so the
                    // ad appears as soon as loading finishes.
                    interstitialAd.setAdListener(new InterstitialAdListener()
                    {
                        @Override
                        public void onInterstitialDisplayed(Ad ad)
                        {
                            // Interstitial ad displayed callback
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad)
                        {
                            // Interstitial dismissed callback
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError)
                        {
                            // Ad error callback
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad)
                        {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad)
                        {
                            // Ad clicked callback
                            Log.d(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad)
                        {
                            // Ad impression logged callback
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    });


                    interstitialAd.loadAd();


                    // PLAYER is committed as ACTIVE before the player starts. AudioReceiver checks
                    // this key to decide whether to open the player when a download completes.
                    spEditor.putString("PLAYER", "ACTIVE");
                    spEditor.commit();
                    Intent playerIntent = new Intent(getContext(), MpPlayerforPath.class);
                    playerIntent.putExtra("position", position);
                    playerIntent.putExtra("TAG", "raw");
                    startActivity(playerIntent);
                } else
                {

                    interstitialAd.setAdListener(new InterstitialAdListener()
                    {
                        @Override
                        public void onInterstitialDisplayed(Ad ad)
                        {
                            // Interstitial ad displayed callback
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad)
                        {
                            // Interstitial dismissed callback
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError)
                        {
                            // Ad error callback
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad)
                        {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad)
                        {
                            // Ad clicked callback
                            Log.d(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad)
                        {
                            // Ad impression logged callback
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    });


                    interstitialAd.loadAd();

                    // The title is read from the tapped row's audio_subtitle text rather than from
                    // titles, so the file lookup uses whatever the adapter displays.
                    TextView t = v.findViewById(R.id.audio_subtitle);
                    selectedTitle = t.getText().toString();

                    // This is the same app-specific folder that DownloadData passes to
                    // setDestinationInExternalFilesDir, so a finished download is found here on
                    // the next tap.
                    String targetPath = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + "Junaid_Jamshed_Naat" + File.separator));
                    Log.d("Files", "Path: " + targetPath);
                    File f = new File(targetPath);
                    File file[] = f.listFiles();
                    Log.d("Files", "Size: " + file.length);
                    // Rebuilt from the folder listing on every tap, so files that finished
                    // downloading since the last tap are included.
                    downloadedfiles = new String[file.length];
                    for (int i = 0; i < file.length; i++)
                    {
                        Log.d("Files", "FileName:" + file[i].getName());
                        downloadedfiles[i] = file[i].getName();
                        Log.d("downloaded", "FileName:" + downloadedfiles[i]);
                    }

                    // The match needs the exact name: title "Song" matches only "Song.mp3". The
                    // index passed as "no" is the file's place in this listing, not the row
                    // position.
                    if (Arrays.asList(downloadedfiles).contains(selectedTitle + ".mp3"))
                    {
                        spEditor.putString("PLAYER", "ACTIVE");
                        spEditor.commit();
                        Intent playerIntent = new Intent(getContext(), MpPlayerforPath.class);
                        playerIntent.putExtra("path", targetPath + "/" + selectedTitle + ".mp3");
                        playerIntent.putExtra("title", selectedTitle);
                        playerIntent.putExtra("no", (Arrays.asList(downloadedfiles).indexOf(selectedTitle + ".mp3")));
                        playerIntent.putExtra("TAG", "DA");
                        startActivity(playerIntent);
                    } else if (!isNetworkConnected())
                    {
                        new AlertDialog.Builder(getContext())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Internet Error")
                                .setMessage("Your device is not connected to Internet.\nPlease Connect to Internet to download the file...")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int whichButton)
                                            {
                                                dialog.dismiss();
                                            }
                                        }
                                ).create().show();
                    } else if (preferences.getString("downloading", "").equals(selectedTitle))
                    {
                        Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT).show();
                    } else

                    {
                        DownloadAudioFile();
                    }

                }
            }
        });
        return view;
    }

    /**
     * Only asks for confirmation. The URL is built and the download queued inside the OK handler,
     * using selectedTitle as it stands when OK is pressed.
     */
    private void DownloadAudioFile()
    {
        String AlertMessage = "Do you want to download ." + "\n" + selectedTitle;
        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.arrow_down_float)
                .setTitle("Download")
                .setMessage(AlertMessage)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // The same title plus ".mp3" also names the saved file, which is
                                // what lets the tap handler's lookup find it later.
                                Uri url = Uri.parse("http://www.naat-downloads.example/mobile-apps/junaid-jamshed/audios/" + selectedTitle + ".mp3");
                                DownloadData(url, view, selectedTitle);
                                Snackbar.make(r_layout, "   Downloading... ", Snackbar.LENGTH_LONG).show();
                                // Stored right after the request is queued. AudioReceiver sets it
                                // back to null when the download fails or succeeds.
                                spEditor.putString("downloading", selectedTitle);
                                spEditor.commit();
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }

    /**
     * Replaces only URLS_ARRAY. FILENAMES, NO_OF_FILES, PLAYER and downloading are kept.
     */
    public boolean  saveArray(String[] urls)
    {
        // The StringBuilder is used only for the log line. For example, urls {"a/x.mp3","b/y.mp3"}
        // are stored as the JSON array text ["a/x.mp3","b/y.mp3"]. commit writes synchronously and
        // its result is returned.
        spEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        StringBuilder b = new StringBuilder();

        JSONArray a = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            a.put(urls[i]);
            b.append(urls[i]);
            b.append(",");
        }

        spEditor.putString("URLS_ARRAY", a.toString());
        Log.e("arararara",b.toString());
        spEditor.putBoolean(welcomeScreenShownPref, true);
        return spEditor.commit();
    }

    /**
     * Replaces only FILENAMES and NO_OF_FILES, so URLS_ARRAY from saveArray stays. Both are written
     * in the same commit so onCreateView can size and load the list.
     */
    public boolean saveFileArray(String[] filenames)
    {
        // For example, filenames {"x","y"} store FILENAMES as ["x","y"] and NO_OF_FILES as 2,
        // which onCreateView and loadFileArray later read back.
        spEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        StringBuilder b = new StringBuilder();

        JSONArray a = new JSONArray();
        for (int i = 0; i < filenames.length; i++) {
            a.put(filenames[i]);
            b.append(filenames[i]);
            b.append(",");
        }

        spEditor.putString("FILENAMES", a.toString());
        spEditor.putInt("NO_OF_FILES", filenames.length);
        Log.e("filonaaa",b.toString());
        spEditor.putBoolean(welcomeScreenShownPref, true);
        return spEditor.commit();
    }

    @Override
    public void onResume()
    {
        // Relies on static fields of Main2Activity, so that activity's navigationView must be set
        // before this fragment resumes. The drawer highlight is restored each time the fragment
        // returns.
        super.onResume();
        Main2Activity.idDrawerSelected = menuId;
        Main2Activity.navigationView.setCheckedItem(Main2Activity.idDrawerSelected);
    }


    public boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which is reported as not connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null)
        {
            return ni.isConnected();
        } else
        {
            return false;
        }
    }

    /**
     * Fetches the title list from the web service off the main thread and hands bare filenames to
     * onPostExecute. onPreExecute and onPostExecute run on the main thread, where they show and
     * hide the wheel and swap the adapter.
     */
    private class JSONParse extends AsyncTask<Object, Object, String[]>
    {
        @Override
        protected void onPreExecute()
        {
            progressWheel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Object... params)
        {


            JSONArray jsonarray = null;
            HttpURLConnection httpConnection = null;
            try
            {

                URL url = new URL("http://www.naat-downloads.example/mobile-apps/junaid-jamshed/webservice.php");
                httpConnection = (HttpURLConnection) url.openConnection();

                BufferedInputStream inputStream = new BufferedInputStream(httpConnection.getInputStream());
                // BufferedInputStream provides an internal buffer array. As it is used, it fill the buffer with as many bytes as possible from one invocation of read() method on the underlying stream object.

                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuild = new StringBuilder();
                String output;

                // Lines are joined without newline characters and then parsed as one JSON array.
                while ((output = bufferReader.readLine()) != null)
                {
                    stringBuild.append(output);
                }
                jsonarray = new JSONArray(stringBuild.toString());
            } catch (IOException | JSONException e)
            {
                e.printStackTrace();
            } finally
            {
                // Also on a failed read or parse, so no connection is left open.
                if (httpConnection != null)
                {
                    httpConnection.disconnect();
                }
            }


            // jsonarray stays null when the service is unreachable or answers no JSON array.
            if (jsonarray != null && jsonarray.length() > 0)
            {

                String urls[] = new String[jsonarray.length()];
                String filenames[] = new String[jsonarray.length()];
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    String temp = null;
                    try
                    {
                        temp = jsonarray.getString(i);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }


                    // Strips the path and then the extension. For example, "x/audios/Song.mp3"
                    // becomes "Song.mp3" and then "Song", which is the name the tap lookup later
                    // adds ".mp3" to.
                    String sub = temp.substring(temp.lastIndexOf('/') + 1);
                    filenames[i] = sub.substring(0, sub.lastIndexOf('.'));
                    urls[i] = temp;

                    Log.e("json", i + "=" + temp);
                    Log.e("array", filenames[i]);

                    // After the last pass, the stored URLS_ARRAY, FILENAMES and NO_OF_FILES hold
                    // the full lists in server order.
                    saveArray(urls);
                    saveFileArray(filenames);

                }

                // The filenames, without extensions, become the titles of the new adapter in
                // onPostExecute.
                return filenames;
            } else
            {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String[] result)
        {

            // Hidden before any result check, so the wheel also goes away after a failed fetch.
            progressWheel.setVisibility(View.GONE);

            try {
                // A new adapter is built only for a non-empty result. Otherwise the existing
                // adapter is set again below. A null result means no list came from the server.
                if (result == null) {
                    Toast.makeText(getContext(), "Weak Network Connection", Toast.LENGTH_SHORT).show();
                } else if (result.length > 0) {
                    mAdapter = new AudioRecycleViewAdapter(R.layout.audio_row_layout, getContext(), result, result.length);
                    mRecyclerView.setAdapter(mAdapter);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRecyclerView.setAdapter(mAdapter);
            super.onPostExecute(result);
        }
    }


    /**
     * Queues the file with the system DownloadManager in the app's external downloads subfolder,
     * named text plus ".mp3". Completion is reported by broadcast to AudioReceiver rather than
     * back to this method. The returned string only describes that path.
     */
    private String DownloadData(Uri uri, View v, String text)
    {
        dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(text);
        request.setDescription("Downloading the " + text + " audio file");
        // The relative path here, joined to DIRECTORY_DOWNLOADS, gives the same folder the tap
        // handler lists with getExternalFilesDir.
        request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, File.separator + "Junaid_Jamshed_Naat" + File.separator + text + ".mp3");
        dm.enqueue(request);

        String msg = " DIRECTORY_DOWNLOADS, File.separator + \"Junaid_Jamshed_Naat\" + File.separator" + text + ".mp3";
        return msg;
    }


    /**
     * Returns null when FILENAMES is absent. A value that is not a JSON array throws JSONException
     * to the caller. The list is filled only for logging.
     */
    public String[] loadFileArray() throws JSONException
    {
        spEditor = preferences.edit();
        String json = preferences.getString("FILENAMES", null);
        if (json != null)
        {
            JSONArray a = new JSONArray(json);
            List<String> urls = new ArrayList<String>();
            String[] filearray = new String[a.length()];
            for (int i = 0; i < a.length(); i++)
            {
                filearray[i] = a.optString(i);
                urls.add(a.optString(i));
                Log.e("AudioFragment", urls.get(i).toString());
            }
            return filearray;
        } else
        {
            spEditor.commit();
            return null;
        }
    }

    /**
     * Reacts to the app-defined action registered in onStart. An isDataLoaded value of 0 starts a
     * new fetch, and any other value, including -1 when the extra is missing, reloads titles from
     * preferences.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int data;
            data = intent.getIntExtra("isDataLoaded", -1);
            if (data == 0)
            {
                JSONParse parse = new JSONParse();
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                parse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else
            {
                try
                {
                    titles = loadFileArray();
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered on the application context, so onStop must unregister from that same context.
        // Broadcasts arrive only while the fragment is started.
        getActivity().getApplicationContext().registerReceiver(receiver, new IntentFilter("com.example.NetworkConnectivity"));

    }

    @Override
    public void onStop()
    {
        super.onStop();
        getActivity().getApplicationContext().unregisterReceiver(receiver);

    }
}

/*
 * Handles the download manager's completion broadcasts by looking up the download by id and
 * updating the "downloading", "PLAYER" and "no" preference keys that AudioFragment also uses. A
 * failure or success clears "downloading". On success, the player opens only when PLAYER reads as
 * the empty default, and otherwise a toast is shown.
 */
package com.renritix.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AudioReceiver extends BroadcastReceiver {
    SharedPreferences preferences;
    SharedPreferences.Editor spEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        spEditor = preferences.edit();

        // Broadcasts with any other action are ignored.
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            DownloadManager.Query query = new DownloadManager.Query();
            // A missing id extra falls back to 0, and the query then looks for a download with
            // that id.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            DownloadManager manager =(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(query);
            // No matching row skips straight to close.
            if (cursor.moveToFirst()){
                if (cursor.getCount()>0){
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String downloadedPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    switch(status){
                        case DownloadManager.STATUS_FAILED:
                            // Clearing the key lets AudioFragment offer the same title again,
                            // since its "Downloading" toast appears only while the key equals the
                            // tapped title.
                            spEditor.putString("downloading",null);
                            spEditor.commit();
                            Toast.makeText(context,"Download Failed, Try Again",Toast.LENGTH_SHORT).show();
                            break;
                        // Paused and running states only show a toast and leave "downloading" set.
                        case DownloadManager.STATUS_PAUSED:
                            Toast.makeText(context,"Download Paused. Slow Network ",Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Toast.makeText(context,"Downloading...",Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            spEditor.putString("downloading",null);
                            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            if (preferences.getString("PLAYER","")=="") {
                                spEditor.putString("PLAYER", "ACTIVE");
                                // The counter goes up by one, for example 2 to 3, and is committed
                                // along with PLAYER after the player starts.
                                int i=preferences.getInt("no",0);
                                spEditor.putInt("no",i+1);

                                Intent playerIntent = new Intent(context,MpPlayerforPath.class);
                                playerIntent.putExtra("title",title);
                                playerIntent.putExtra("position",1);
                                playerIntent.putExtra("TAG","JD");
                                // Needed because the receiver's context is not an activity, and
                                // starting an activity from such a context requires a new task.
                                playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(playerIntent);
                                spEditor.commit();
                            } else {
                                spEditor.putString("downloading",null);
                                spEditor.commit();
                                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                            }
                            break;

                    }
                }
            }
            // Closed after every path that got a cursor, whether or not a row matched.
            cursor.close();
        }
    }
}

/*
 * Shows titles in a RecyclerView: each row is inflated from layoutId and gets titles[position] in
 * its audio_subtitle view. The row count comes from count rather than from the array length.
 */
package com.renritix.main.models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.junaidjamshaid.naats.R;

import org.json.JSONException;

import java.io.IOException;

/**
 * One row per title, inflated from layoutId, with the title in audio_subtitle. The list has count
 * rows, so titles may be null when count is 0.
 */
public class AudioRecycleViewAdapter extends RecyclerView.Adapter<AudioRecycleViewAdapter.ViewHolder>
{
    private final int layoutId;
    private final Context context;
    private final String[] titles;
    /**
     * Must not exceed titles.length, because binding indexes titles with every position below
     * count; for example, 6 titles and count 6 give rows 0 to 5.
     */
    private final int count;

    public AudioRecycleViewAdapter(int layoutId, Context context, String[] titles, int count) throws IOException, JSONException
    {
        this.layoutId = layoutId;
        this.context = context;
        this.titles = titles;
        this.count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so that the layout's parameters apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.subtitle.setText(titles[position]);
    }

    @Override
    public int getItemCount()
    {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView subtitle;

        ViewHolder(View itemView)
        {
            super(itemView);
            subtitle = itemView.findViewById(R.id.audio_subtitle);
        }
    }
}

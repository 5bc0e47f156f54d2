/*
 * Forwards taps on a RecyclerView's rows to one OnItemClickListener. Each row view gets a shared
 * click listener when it is attached, and a tap is turned into that row's adapter position. Build
 * it with addTo, then chain setOnItemClickListener; taps before that are ignored.
 */
package com.renritix.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on the rows of a RecyclerView with the row's adapter position.
 */
public class ItemClickSupport
{
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mOnItemClickListener != null)
            {
                // Taken from the row's view holder rather than its child index, so it stays
                // correct for recycled views. It may be NO_POSITION (-1) while adapter changes
                // await layout, and it is passed on unchanged.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
        // Rows are attached as they scroll in, so each one gets the listener then.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {
            @Override
            public void onChildViewAttachedToWindow(View view)
            {
                view.setOnClickListener(mOnClickListener);
            }

            // Detaching removes nothing; the listener is simply set again on the next attach.
            @Override
            public void onChildViewDetachedFromWindow(View view)
            {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView)
    {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener
    {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

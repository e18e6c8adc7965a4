/*
 * Sets one shared click listener on each row as it attaches. That listener maps the clicked view
 * back to its adapter position before calling the item listener.
 */
package com.weldemex.kuozhi.clean.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click listening for the rows of a RecyclerView, which has none of its own.
 */
public class ItemClickSupport {

    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = v -> {
        if (mOnItemClickListener != null) {
            // The cast relies on the clicked view being a direct child of the RecyclerView, which
            // holds for the row roots this listener is set on.
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            // getAdapterPosition can be -1 while the adapter is updating, so listeners must check
            // it; MyThreadAdapter.getItem returns null for it.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            mOnItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    /**
     * The attach listener holds this helper, so it lives as long as the RecyclerView even if the
     * returned object is dropped.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on every attach also covers recycled rows, whose views
                // attach again.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

package com.example.dildar.myapplication.Files;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one row of a RecyclerAdapterWithInterface; the holder is a Files.ViewHolder.
 */
public interface FillAdapter {
    /**
     * Called once per row bind. The holder is always a Files.ViewHolder made by
     * onCreateViewHolder.
     */
    void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position);
}

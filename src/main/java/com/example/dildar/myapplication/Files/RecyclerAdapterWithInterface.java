/*
 * Turns a list of JSON objects into RecyclerView rows. Each row is inflated from the one layout
 * into a Files.ViewHolder, which indexes the row's tagged views. Every bind passes only the holder
 * and position to the FillAdapter, so the FillAdapter looks up the entry itself. The row count is
 * the size of the caller's list, which the adapter holds without copying.
 */
package com.example.dildar.myapplication.Files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows a list of JSON objects, one row layout each, and leaves the binding of every row to a
 * FillAdapter.
 */
public class RecyclerAdapterWithInterface extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<JSONObject> listData;
    private final int layout;
    private final FillAdapter fillAdapter;

    public RecyclerAdapterWithInterface(Context context, ArrayList<JSONObject> listData, int layout, FillAdapter fillAdapter) {
        this.context = context;
        this.listData = listData;
        this.layout = layout;
        this.fillAdapter = fillAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillAdapter.setonBindRecyclerView(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}

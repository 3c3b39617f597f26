package com.example.dildar.myapplication.Files;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * A row of RecyclerAdapterWithInterface. Every ImageView and TextView of the row that has a tag
 * is kept in vhImageViews or vhTextViews under that tag.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public HashMap<String, ImageView> vhImageViews = new HashMap<>();
    public HashMap<String, TextView> vhTextViews = new HashMap<>();

    public ViewHolder(View view) {
        super(view);
        this.view = view;
        // The maps are filled once, at creation, so views added to the row later are not in them.
        collect(view);
    }

    private void collect(View child) {
        // Keys are the tag's toString. With two views under the same tag, the last one in
        // depth-first order wins.
        if (child.getTag() != null) {
            if (child instanceof ImageView) {
                vhImageViews.put(child.getTag().toString(), (ImageView) child);
            } else if (child instanceof TextView) {
                vhTextViews.put(child.getTag().toString(), (TextView) child);
            }
        }
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }
}

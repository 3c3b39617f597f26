/*
 * Shows wallpapers from MainActivity in a grid, loaded one page at a time. On the first
 * onCreateView it copies the activity's two wallpaper lists into listDataWallpapers.
 * selectWallpapers then appends the next pageSize entries to listData, which the grid adapter
 * binds from. Reaching the last item while scrolling advances pageNo and loads the next page after
 * a short delay. isLoaded keeps loads from overlapping, and isEndData stops paging after a short
 * page. Tapping a tile stores its url and position on MainActivity and calls showInterstitial.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentWallpapersList extends ParentFragment {

    /**
     * Entries shown so far, grown page by page by selectWallpapers; the bind callback reads it by
     * position.
     */
    public ArrayList<JSONObject> listData = new ArrayList<>();

    /**
     * True only until the first onCreateView finishes setup. Later calls return the same mFragView
     * and repeat only the toolbar setup.
     */
    boolean viewCreated = true;

    @view
    public RecyclerView recyclerView;
    public RecyclerAdapterWithInterface adapter;

    @view
    public AppCompatTextView tvEmpty;

    @view
    public ProgressBar sideProgress;

    @view
    public RelativeLayout centerProgressCard;
    @view
    public LinearLayout centerProgressCard2;

    /**
     * Set to 100dp in pixels; Picasso resizes every tile to widthPic by widthPic.
     */
    int widthPic = 0;
    int heightPic = 0;

    /**
     * Full source list from which listData takes its pages: the activity's new wallpapers first,
     * then the other list.
     */
    public ArrayList<JSONObject> listDataWallpapers = new ArrayList<>();

    /**
     * pageNo is zero-based, and pageSize is replaced with the activity's value in onCreateView.
     */
    int pageNo = 0;
    int pageSize = 10;

    int startIndex = 0;
    int endIndex = 0;
    /**
     * isEndData turns true once a page returns fewer than pageSize entries. isLoaded is false
     * while a delayed page load is pending.
     */
    boolean isEndData = false;
    boolean isLoaded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.splash1, container, false);
            // The view fields marked with @view are null until this call, so nothing may touch
            // them before it.
            initAnnotation(this);

            setHasOptionsMenu(true);

            // This copies the activity's lists. If they are still empty, the retry card below
            // copies them again.
            listDataWallpapers.addAll(((MainActivity) getLifecycleActivity()).listDataNewWallpapers1);
            listDataWallpapers.addAll(((MainActivity) getLifecycleActivity()).listDataForWallpapers1);

            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);

            tvEmpty.setVisibility(View.GONE);

            tvEmpty.setText(((MainActivity) getLifecycleActivity()).mobileText);

            listData = new ArrayList<>();

            // Overrides the default of 10 before any page is loaded.
            pageSize = ((MainActivity) getLifecycleActivity()).pageSize;

            // This acts as a retry. If fullData is still empty the card stays showing; otherwise
            // the lists and page size are taken again and the first page loads.
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                        centerProgressCard.setVisibility(View.GONE);
                        centerProgressCard2.setVisibility(View.VISIBLE);
                    } else {
                        centerProgressCard.setVisibility(View.VISIBLE);
                        centerProgressCard2.setVisibility(View.GONE);
                        // Clearing first keeps a second tap from appending the activity's lists
                        // again as duplicates.
                        listDataWallpapers.clear();
                        listDataWallpapers.addAll(((MainActivity) getLifecycleActivity()).listDataNewWallpapers1);
                        listDataWallpapers.addAll(((MainActivity) getLifecycleActivity()).listDataForWallpapers1);
                        pageSize = ((MainActivity) getLifecycleActivity()).pageSize;
                        selectWallpapers();
                    }
                }
            });

            pageNo = 0;
            // With no data in the activity yet, the retry card shows instead of the grid;
            // otherwise page 0 loads now and builds the adapter.
            if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else {
                selectWallpapers();
            }

            viewCreated = false;
        }
        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getLifecycleActivity()).drawer.openDrawer(Gravity.START);
            }
        });
        ((MainActivity) getLifecycleActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).toolbarTitle.setText("App Wallpapers");
        return mFragView;
    }

    /**
     * Appends one page from listDataWallpapers to listData. Example with pageSize 10 and 25 items:
     * page 0 copies 0–9, page 1 copies 10–19, and page 2 copies 20–24, where 5 < 10 sets
     * isEndData. With exactly 20 items, page 2 copies nothing and only then sets isEndData.
     */
    public void selectWallpapers() {
        // Re-arms the scroll listener so the next time the end is reached it can request another
        // page.
        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        centerProgressCard.setVisibility(View.GONE);
        startIndex = pageNo * pageSize;

        endIndex = (pageNo * pageSize) + pageSize;

        // Clamps the last page to the list size; startIndex needs no clamp because paging stops
        // once isEndData is set.
        if (endIndex > listDataWallpapers.size()) {
            endIndex = listDataWallpapers.size();
        }

        for (int start = startIndex; start < endIndex; start++) {
            listData.add(listDataWallpapers.get(start));
        }

        if ((endIndex - startIndex) < pageSize) {
            isEndData = true;
        }

        // Page 0 creates the adapter and scroll listener; later pages only refresh the existing
        // adapter after listData has grown.
        if (pageNo == 0) {
            FillList();
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    public void FillList() {

        // Each bind loads the tile image and attaches its click handler; the layout is
        // custom_wallpapers.
        adapter = new RecyclerAdapterWithInterface(getLifecycleActivity(), listData, R.layout.custom_wallpapers, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(final RecyclerView.ViewHolder holder, final int position) {

                final ViewHolder vHolder = (ViewHolder) holder;

                try {

                    final JSONObject obj = listData.get(position);
                    if (obj.optString("url").contains("https://")) {
                        if (obj.optString("url") != null && obj.optString("url").length() > 10) {
                            String replaceSpace = obj.optString("url").replace(" ", "+");
                            // The image goes into the holder view registered under the ivLabel
                            // string key.
                            Picasso.with(getLifecycleActivity()).load(replaceSpace).resize(widthPic, widthPic).into(vHolder.vhImageViews.get(getString(R.string.ivLabel)));
                        }
                    } else {
                        if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + obj.optString("url") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + obj.optString("url")).length() > 10) {
                            String imageUrl = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + obj.optString("url");
                            Picasso.with(getLifecycleActivity()).load(imageUrl).resize(widthPic, widthPic).into(vHolder.vhImageViews.get(getString(R.string.ivLabel)));
                        }
                    }

                    // The click stores the raw url (without imagesBaseUrl) and the adapter
                    // position on MainActivity and sets interstitialType to 1; showInterstitial
                    // continues from there.
                    vHolder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (obj.optString("url").contains("https://")) {
                                if (obj.optString("url") != null && obj.optString("url").length() > 10) {
                                    ((MainActivity) getLifecycleActivity()).selectedWallpaper = obj.optString("url");
                                    ((MainActivity) getLifecycleActivity()).position = position;
                                    ((MainActivity) getLifecycleActivity()).interstitialType = 1;
                                    ((MainActivity) getLifecycleActivity()).showInterstitial();
                                }
                            } else {
                                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + obj.optString("url") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + obj.optString("url")).length() > 10) {
                                    ((MainActivity) getLifecycleActivity()).selectedWallpaper = obj.optString("url");
                                    ((MainActivity) getLifecycleActivity()).position = position;
                                    ((MainActivity) getLifecycleActivity()).interstitialType = 1;
                                    ((MainActivity) getLifecycleActivity()).showInterstitial();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure while binding is only logged, leaving that tile without its
                    // image or click handler.
                    e.printStackTrace();
                }
            }
        });

        // The column count comes from the activity's gridSize.
        final GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), ((MainActivity) getLifecycleActivity()).gridSize);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible item is the last entry; for example, with 10 entries
                // that happens when index 9 is visible.
                if (listData.size() == layoutManager.findLastVisibleItemPosition() + 1) {
                    if (!isEndData && isLoaded) {
                        // Cleared at once so further scroll events during the 500 ms delay cannot
                        // start a second load; selectWallpapers sets it back.
                        isLoaded = false;
                        sideProgress.setVisibility(View.VISIBLE);
                        layoutManager.scrollToPosition(listData.size() - 1);
                        pageNo++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the load if the fragment has lost its activity by the time
                                // the delay ends.
                                if (getLifecycleActivity() != null) {
                                    selectWallpapers();
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

}

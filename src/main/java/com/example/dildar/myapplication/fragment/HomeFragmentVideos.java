/*
 * Lists the videos from MainActivity.listDataVideos in a vertical RecyclerView and opens each one
 * in the YouTube app or, failing that, a browser. onCreateView builds the view only once; when
 * MainActivity.fullData is empty it shows centerProgressCard2 as a retry card instead of loading,
 * and on every call it resets the activity's toolbar, drawer button and header. selectWallpapers
 * copies one page of items into listData and then either builds the adapter (page 0) or notifies
 * it. The scroll listener set up in FillList asks for the next page when the last row is fully
 * visible. read_more, sharelink and moreapps launch store, share and more-apps intents through
 * startActivitySafely.
 */
package com.example.dildar.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragmentVideos extends ParentFragment {


    @view
    public RecyclerView recyclerView;
    /**
     * Created in FillList when the first page loads; later pages only notify it.
     */
    public RecyclerAdapterWithInterface adapter;
    /**
     * Rows on screen; it grows page by page, and the bind callback reads it by position.
     */
    public ArrayList<JSONObject> listData = new ArrayList<>();
    @view
    public ProgressBar sideProgress;
    boolean viewCreated = true;
    int widthPic = 0;
    int heightPic = 0;
    @view
    public AppCompatTextView tvEmpty;
    @view
    public LinearLayout centerProgressCard;
    @view
    public LinearLayout centerProgressCard2;


    /**
     * pageNo is the current page, and startIndex to endIndex is the half-open slice of
     * listDataVideos copied for that page.
     */
    int pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
    /**
     * isEndData is set once a page comes back shorter than pageSize; isLoaded is false while a
     * delayed page load is pending, so scrolling cannot trigger it twice.
     */
    boolean isEndData = false, isLoaded = true;
    @view
    public ImageView read_more;
    @view
    public ImageView sharelink;
    @view
    public ImageView moreapps;

    @view
    public LinearLayout applyLayout;
    @view
    public LinearLayout previewLayout;
    @view
    public LinearLayout iconLayout;
    @view
    public LinearLayout requestIconLayout;
    @view
    public LinearLayout wallpaperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.home_fragment, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(100);
            recyclerView.setNestedScrollingEnabled(false);
            tvEmpty.setText("Top Trending Videos");
            listData = new ArrayList<>();
            // selectWallpapers overwrites this with the size of listDataVideos before using it.
            pageSize = ((MainActivity) getLifecycleActivity()).pageSize;
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the retry card checks fullData again; while it is still empty the
                    // card stays, and otherwise the spinner card replaces it and the list loads.
                    if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                        centerProgressCard.setVisibility(View.GONE);
                        centerProgressCard2.setVisibility(View.VISIBLE);
                    } else {
                        centerProgressCard.setVisibility(View.VISIBLE);
                        centerProgressCard2.setVisibility(View.GONE);
                        selectWallpapers();
                    }
                }
            });
            // Starting at page 0 makes selectWallpapers build the adapter rather than notify one.
            pageNo = 0;
            if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else {
                selectWallpapers();
            }
            // The code after this block runs on every call, so the activity's toolbar and header
            // are restored each time this fragment's view is requested.
            viewCreated = false;
        }
        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getLifecycleActivity()).drawer.openDrawer(Gravity.START);
            }
        });
        ((MainActivity) getLifecycleActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).app_bar.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).topLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).topLayout.getLayoutParams().height = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._50sdp);
        ((MainActivity) getLifecycleActivity()).adLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).toolbarTitle.setText("Top Videos");
        return mFragView;
    }

    public void selectWallpapers() {

        // Because pageSize becomes the whole list size, page 0 copies every item: with 25 videos,
        // page 0 takes indices 0 to 25, and page 1 starts at 25, clamps endIndex to 25, copies
        // nothing and, since 0 < 25, sets isEndData.
        pageSize = ((MainActivity) getLifecycleActivity()).listDataVideos.size();
        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        centerProgressCard.setVisibility(View.GONE);
        startIndex = pageNo * pageSize;
        endIndex = startIndex + pageSize;
        // Clamping keeps the last page from reading past the end of listDataVideos.
        if (endIndex > ((MainActivity) getLifecycleActivity()).listDataVideos.size()) {
            endIndex = ((MainActivity) getLifecycleActivity()).listDataVideos.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            listData.add(((MainActivity) getLifecycleActivity()).listDataVideos.get(i));
        }
        if ((endIndex - startIndex) < pageSize) {
            isEndData = true;
        }
        // Only page 0 creates the adapter and scroll listener; later pages reuse them.
        if (pageNo == 0) {
            FillList();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void FillList() {

        // Each row uses R.layout.custom_apps, and the holder's views are found by keys taken from
        // string resources.
        adapter = new RecyclerAdapterWithInterface(getLifecycleActivity(), listData, R.layout.custom_apps, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                try {
                    final JSONObject obj = listData.get(position);
                    viewHolder.vhTextViews.get(getString(R.string.tvRating1)).setText(obj.optString("name"));
                    viewHolder.vhTextViews.get(getString(R.string.tvRating2)).setText(obj.optString("description"));
                    // A missing key gives an empty string from optString, which fails the length
                    // check and takes the else branch.
                    if (obj.optString("imageUrl") != null && obj.optString("imageUrl").length() > 10) {
                        // Spaces in the image URL become '+' before Picasso loads it.
                        final String s = obj.optString("imageUrl").replace(" ", "+");
                        Picasso.with(getLifecycleActivity()).load(s).
                                resize(widthPic, widthPic).
                                into(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
                    } else {
                        // A recycled row must not keep the image of the video it showed before.
                        Picasso.with(getLifecycleActivity()).cancelRequest(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
                        viewHolder.vhImageViews.get(getString(R.string.ivLabel)).setImageDrawable(null);
                    }
                    viewHolder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // appUrl holds a video id appended to both URIs, so "abc123" gives
                            // "vnd.youtube:abc123" and ".../watch?v=abc123".
                            if (obj.optString("appUrl") != null && obj.optString("appUrl").length() > 10) {
                                Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + obj.optString("appUrl")));
                                Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + obj.optString("appUrl")));
                                // If no app handles the vnd.youtube scheme, startActivity throws
                                // ActivityNotFoundException and the browser intent is tried.
                                try {
                                    startActivitySafely(HomeFragmentVideos.this, intentApp);
                                } catch (ActivityNotFoundException ex) {
                                    startActivitySafely(HomeFragmentVideos.this, intentBrowser);
                                }
                            }
                        }

                        public void startActivitySafely(HomeFragmentVideos intentContext, Intent intent) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/example/dildar/myapplication/fragment/HomeFragmentVideos;->startActivity(Landroid/content/Intent;)V");
                            if (intent == null)
                                return;
                            intentContext.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the last item is fully visible
                Log.i("response3", layoutManager.findLastVisibleItemPosition() + " " + layoutManager.findLastCompletelyVisibleItemPosition());
                // Fires when the last row is fully visible: with 25 rows,
                // findLastCompletelyVisibleItemPosition must return 24, no end of data may be
                // recorded, and no load may be pending.
                if (listData.size() == (layoutManager.findLastCompletelyVisibleItemPosition() + 1) && !isEndData && isLoaded) {
                    // Clearing isLoaded blocks further triggers until selectWallpapers sets it
                    // true again.
                    isLoaded = false;
                    sideProgress.setVisibility(View.VISIBLE);
                    layoutManager.scrollToPosition(listData.size() - 1);
                    pageNo++;
                    // The next page loads 500 ms later, and only if the fragment still has an
                    // activity by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getLifecycleActivity() != null) {
                                selectWallpapers();
                            }
                        }
                    }, 500);
                }


            }
        });
    }

    @onClick
    public void read_more() {
        final String appPackageName = getLifecycleActivity().getPackageName();
        try {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @onClick
    public void sharelink() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the store link for this app's own package name.
        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing " + ((MainActivity) getLifecycleActivity()).appName);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getLifecycleActivity().getPackageName());
        startActivitySafely(this, Intent.createChooser(share, "Share " + ((MainActivity) getLifecycleActivity()).appName));

    }

    @onClick
    public void moreapps() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // Opens the more_apps address held by MainActivity as a browsable view intent.
        i.setData(Uri.parse(((MainActivity) getLifecycleActivity()).more_apps));
        startActivitySafely(this, i);
    }

    /**
     * Returns quietly on a null intent; otherwise exceptions from startActivity reach the caller,
     * which is what lets the callers' ActivityNotFoundException catches try a fallback.
     */
    public static void startActivitySafely(HomeFragmentVideos intentContext, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/example/dildar/myapplication/fragment/HomeFragmentVideos;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        intentContext.startActivity(intent);
    }


}

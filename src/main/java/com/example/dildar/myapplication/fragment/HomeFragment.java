/*
 * Drives the home screen: a fixed set of eleven app cards filled from JSON entries held by the
 * MainActivity host, plus two ad containers and store-page, share and more-apps buttons.
 * onCreateView inflates the layout once, binds the @view fields and hides every card. It then
 * either calls selectWallpapers, when the host's fullData is non-empty, or shows a retry card.
 * selectWallpapers rebuilds listData from two host lists and hands it to FillList, which writes
 * text and starts Picasso image loads slot by slot and, partway through, may request two AppLovin
 * native ads into layoutMERC1 and layoutMERC2. Every method reaches the host through a
 * MainActivity cast.
 */
package com.example.dildar.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The host must be a MainActivity: every method casts getLifecycleActivity() to it, so attaching
 * this fragment to another activity fails with a ClassCastException at the first cast.
 */
public class HomeFragment extends ParentFragment {

    @view
    public LinearLayout applyLayout;

    /**
     * Cards 1 to 11 form a fixed slot table: card N, with its imageN, nameN and descriptionN,
     * shows listData entry N-1. Adding a slot means adding a new group of four fields, a GONE line
     * in onCreateView and a matching block in FillList.
     */
    @view
    public CardView cardView1;
    @view
    public AppCompatImageView image1;
    @view
    public AppCompatTextView name1;
    @view
    public AppCompatTextView description1;


    @view
    public CardView cardView2;
    @view
    public AppCompatImageView image2;
    @view
    public AppCompatTextView name2;
    @view
    public AppCompatTextView description2;

    @view
    public CardView cardView3;
    @view
    public AppCompatImageView image3;
    @view
    public AppCompatTextView name3;
    @view
    public AppCompatTextView description3;

    @view
    public CardView cardView4;
    @view
    public AppCompatImageView image4;
    @view
    public AppCompatTextView name4;
    @view
    public AppCompatTextView description4;

    @view
    public CardView cardView5;
    @view
    public AppCompatImageView image5;
    @view
    public AppCompatTextView name5;
    @view
    public AppCompatTextView description5;

    @view
    public CardView cardView6;
    @view
    public AppCompatImageView image6;
    @view
    public AppCompatTextView name6;
    @view
    public AppCompatTextView description6;

    @view
    public CardView cardView7;
    @view
    public AppCompatImageView image7;
    @view
    public AppCompatTextView name7;
    @view
    public AppCompatTextView description7;

    @view
    public CardView cardView8;
    @view
    public AppCompatImageView image8;
    @view
    public AppCompatTextView name8;
    @view
    public AppCompatTextView description8;

    @view
    public CardView cardView9;
    @view
    public AppCompatImageView image9;
    @view
    public AppCompatTextView name9;
    @view
    public AppCompatTextView description9;


    @view
    public CardView cardView10;
    @view
    public AppCompatImageView image10;
    @view
    public AppCompatTextView name10;
    @view
    public AppCompatTextView description10;

    @view
    public CardView cardView11;
    @view
    public AppCompatImageView image11;
    @view
    public AppCompatTextView name11;
    @view
    public AppCompatTextView description11;


    @view
    public ImageView sharelink;

    @view
    public ImageView moreapps;

    @view
    public ImageView read_more;

    /**
     * centerProgressCard is visible while entries are being placed and is hidden at the end of
     * selectWallpapers. centerProgressCard2 is shown instead when the host has no data, and
     * tapping it retries.
     */
    @view
    public LinearLayout centerProgressCard;

    @view
    public LinearLayout centerProgressCard2;

    @view
    public LinearLayout requestIconLayout;

    @view
    public LinearLayout iconLayout;

    @view
    public LinearLayout wallpaperLayout;

    @view
    public LinearLayout previewLayout;

    public RecyclerAdapterWithInterface adapter;
    /**
     * Replaced, not appended to, by each selectWallpapers call; FillList reads it by index, so its
     * order decides which card shows which entry.
     */
    public ArrayList<JSONObject> listData = new ArrayList<>();
    /**
     * True until the first inflate finishes; afterwards onCreateView skips inflation and binding
     * and returns the same mFragView, so card state and loaded images are kept when the fragment
     * is shown again.
     */
    boolean viewCreated = true;
    /**
     * Pixel sizes set in onCreateView; FillList passes widthPic for both sides, so each card image
     * is resized to a square 200 dp wide.
     */
    int widthPic = 0, heightPic = 0;

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Set by loadMRECAd each time it runs; the listener and layout parameters are attached to this
     * instance.
     */
    private MaxAdView adView;
    /**
     * The last native ad shown in layoutMERC1 and in layoutMERC2 respectively; each is kept so the
     * next successful load in that slot can destroy it before swapping in the new view.
     */
    private MaxAd nativeAd, nativeAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs before the one-time inflate; its return value is ignored, and
        // mFragView is what this method returns.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        if (viewCreated) {
            // The view must be inflated before initAnnotation, because the @view fields and
            // @onClick methods are resolved from mFragView and stay null until then.
            mFragView = inflater.inflate(R.layout.home_fragment_apps, container, false);
            // After this call every @view field used below, including layoutMERC1 and
            // layoutMERC2 declared further down, must be bound; a missing id in home_fragment_apps
            // would make the next setVisibility calls throw.
            initAnnotation(this);
            // Lets the fragment contribute to the activity's options menu; this is done once,
            // together with the inflate.
            setHasOptionsMenu(true);

            // Every card starts hidden. FillList only ever turns cards visible, so a slot with no
            // matching entry stays GONE; with 7 entries, cards 8 to 11 keep this state.
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
            cardView7.setVisibility(View.GONE);
            cardView8.setVisibility(View.GONE);
            cardView9.setVisibility(View.GONE);
            cardView10.setVisibility(View.GONE);
            cardView11.setVisibility(View.GONE);
            // layoutMERC1 stays hidden until a native or MREC ad reports a load, and the listener
            // then makes it visible; layoutMERC2 is not hidden here.
            layoutMERC1.setVisibility(View.GONE);

            // Clears any fullscreen flag on the host window, so the status bar shows on this
            // screen.
            getLifecycleActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Converted once, together with the view, so later FillList calls reuse the same pixel
            // sizes.
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(100);

            // Retry handler for the no-data card. It re-reads fullData at tap time, because the
            // host may have filled it after this view was created.
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                        centerProgressCard.setVisibility(View.GONE);
                        centerProgressCard2.setVisibility(View.VISIBLE);
                    } else {
                        centerProgressCard.setVisibility(View.VISIBLE);
                        centerProgressCard2.setVisibility(View.GONE);
                        // centerProgressCard is turned on just before this call, and
                        // selectWallpapers turns it off again when it ends.
                        selectWallpapers();
                    }
                }
            });

            // First-time decision. With no data, only the retry card shows; otherwise the cards
            // are filled at once, and centerProgressCard keeps its layout visibility until
            // selectWallpapers hides it.
            if (((MainActivity) getLifecycleActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else {
                selectWallpapers();
            }

            // Cleared only after all the setup above has run, so an exception during the first
            // pass leaves it true and the next onCreateView inflates again.
            viewCreated = false;
        }

        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
        ((MainActivity) getLifecycleActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // The navigation icon opens the host's drawer from the start edge. This toolbar, app
            // bar and title setup runs on every onCreateView, unlike the block above, so returning
            // to this fragment restores the menu icon, the listener, the 50sdp top bar height and
            // the app name title.
            @Override
            public void onClick(View v) {
                ((MainActivity) getLifecycleActivity()).drawer.openDrawer(Gravity.START);
            }
        });
        ((MainActivity) getLifecycleActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).app_bar.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).topLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).topLayout.getLayoutParams().height = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._50sdp);
        ((MainActivity) getLifecycleActivity()).adLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getLifecycleActivity()).toolbarTitle.setText(((MainActivity) getLifecycleActivity()).appName);

        // On every call after the first, this is the view created the first time, with its cards
        // and images as they were last filled.
        return mFragView;
    }

    /**
     * Joins listDataNewApps1 and then listDataForApps into a new ArrayList, so entries from the
     * first list take the top cards. With 2 and 12 entries the result holds 14, and FillList shows
     * the first 11. The host's own lists are not modified; listData holds references to the same
     * JSONObject entries.
     */
    public void selectWallpapers() {
        listData = new ArrayList<>();

        listData.addAll(((MainActivity) getLifecycleActivity()).listDataNewApps1);

        listData.addAll(((MainActivity) getLifecycleActivity()).listDataForApps);

        FillList();
        // Hidden as soon as FillList returns. Picasso loads run asynchronously, so the indicator
        // disappears before the card images arrive.
        centerProgressCard.setVisibility(View.GONE);
    }

    /**
     * Fills card slots in index order up to min(listData.size(), 11); entries past index 10 are
     * ignored. With an empty listData no card changes, but the native ad requests between slots 4
     * and 5 still run if their conditions hold.
     */
    public void FillList() {

        if (listData.size() >= 1) {
            cardView1.setVisibility(View.VISIBLE);

            // optString returns an empty string for a missing key, so name and description are
            // never set to null; an entry with no name shows a blank title.
            JSONObject jso = listData.get(0);
            name1.setText(jso.optString("name"));
            description1.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                // The load is skipped when the joined string is 10 characters or shorter. A
                // missing imageUrl is an empty string, so this branch then runs with imagesBaseUrl
                // alone and loads it if that string is longer than 10 characters.
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    // Only slot 1 logs its resolved URL, under the tag 'response'.
                    Log.i("response", url_new);
                    // Picasso resizes the image to widthPic by widthPic before setting it into
                    // image1. When the URL checks fail, the view keeps whatever image it already
                    // had.
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image1);
                }
            } else {
                // Here the length test applies to the raw value, so an absolute URL of 10
                // characters or fewer loads nothing.
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image1);
                }
            }
        }

        // Slots 2 to 11 repeat slot 1 with index N-1 and the matching view fields. A change to the
        // URL handling must be made in all eleven blocks.
        if (listData.size() >= 2) {
            cardView2.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(1);
            name2.setText(jso.optString("name"));
            description2.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image2);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image2);
                }
            }
        }

        if (listData.size() >= 3) {
            cardView3.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(2);
            name3.setText(jso.optString("name"));
            description3.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image3);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image3);
                }
            }
        }

        if (listData.size() >= 4) {
            cardView4.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(3);
            name4.setText(jso.optString("name"));
            description4.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image4);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image4);
                }
            }
        }

        // Native ads are requested once per FillList call, after slot 4 is filled, and only when
        // the host reports a live build and both ad SDKs initialized. isNativeCalled is set on the
        // host before the requests start, whether or not an ad later loads.
        if (((MainActivity) getLifecycleActivity()).isLiveAPK() && ((MainActivity) getLifecycleActivity()).isFacebookInitialized && ((MainActivity) getLifecycleActivity()).isApplovinInitialized) {
            ((MainActivity) getLifecycleActivity()).isNativeCalled = true;
            // Each call builds a new loader, so another FillList call sends new requests. Each
            // loader method returns early when its ad unit id is empty.
            loadAppLovinNative();
            loadAppLovinNative2();
        }

        if (listData.size() >= 5) {
            cardView5.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(4);
            name5.setText(jso.optString("name"));
            description5.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");

                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image5);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");

                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image5);
                }
            }
        }

        if (listData.size() >= 6) {
            cardView6.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(5);
            name6.setText(jso.optString("name"));
            description6.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image6);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image6);
                }
            }
        }

        if (listData.size() >= 7) {
            cardView7.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(6);
            name7.setText(jso.optString("name"));
            description7.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image7);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image7);
                }
            }
        }

        if (listData.size() >= 8) {
            cardView8.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(7);
            name8.setText(jso.optString("name"));
            description8.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image8);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image8);
                }
            }
        }

        if (listData.size() >= 9) {
            cardView9.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(8);
            name9.setText(jso.optString("name"));
            description9.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image9);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image9);
                }
            }
        }

        if (listData.size() >= 10) {
            cardView10.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(9);
            name10.setText(jso.optString("name"));
            description10.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image10);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image10);
                }
            }
        }

        // Index 10 is the highest listData entry that any card shows.
        if (listData.size() >= 11) {
            cardView11.setVisibility(View.VISIBLE);
            JSONObject jso = listData.get(10);
            name11.setText(jso.optString("name"));
            description11.setText(jso.optString("description"));

            if (!jso.optString("imageUrl").contains("https://")) {
                if (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl") != null && (((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl")).length() > 10) {
                    String url_new = ((MainActivity) getLifecycleActivity()).imagesBaseUrl + jso.optString("imageUrl");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image11);
                }
            } else {
                if (jso.optString("imageUrl") != null && jso.optString("imageUrl").length() > 10) {
                    String url_new = jso.optString("imageUrl").replace(" ", "+");
                    Picasso.with(getLifecycleActivity()).load(url_new).resize(widthPic, widthPic).into(image11);
                }
            }
        }
    }

    /**
     * Ad containers. layoutMERC1 receives the view from loadAppLovinNative or loadMRECAd, and
     * layoutMERC2 the view from loadAppLovinNative2 or loadFacebookMedium. These fields are bound
     * by initAnnotation like the ones above, even though they are declared after the methods.
     */
    @view
    public LinearLayout layoutMERC1, layoutMERC2;

    /**
     * Builds a 250 dp tall rectangle banner for the host's mediumRectangleAdFacebook id, adds it
     * to layoutMERC2 and then starts the load. An empty id returns before anything is built. Each
     * call adds another view without removing earlier ones.
     */
    public void loadFacebookMedium() {
        if (((MainActivity) getLifecycleActivity()).mediumRectangleAdFacebook.length() == 0) {
            return;
        }
        AdView adView = new AdView(getLifecycleActivity(), ((MainActivity) getLifecycleActivity()).mediumRectangleAdFacebook, AdSize.RECTANGLE_HEIGHT_250);
        layoutMERC2.addView(adView);
        AdSettings.addTestDevice("4OdIzP0O1Q335QsjBYpd09pQfl4=");
        adView.loadAd();
    }

    /**
     * Creates an AppLovin MREC banner for the host's mercAppLovin id, sized 300 by 250 dp, adds it
     * to layoutMERC1 and starts the load. An empty id returns before anything is built.
     */
    public void loadMRECAd() {
        if (((MainActivity) getLifecycleActivity()).mercAppLovin.length() == 0) {
            return;
        }

        adView = new MaxAdView(((MainActivity) getLifecycleActivity()).mercAppLovin, MaxAdFormat.MREC, getLifecycleActivity());

        // Only onAdLoaded changes the UI; a failed load leaves layoutMERC1 as it was, which is
        // hidden after onCreateView.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                layoutMERC1.setVisibility(View.VISIBLE);
                Log.i("response66", "onAdLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.i("response66", "onAdDisplayed");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        // AppLovinSdkUtils converts the 300 by 250 dp MREC size to pixels for this device.
        int width = AppLovinSdkUtils.dpToPx(getLifecycleActivity(), 300);
        int height = AppLovinSdkUtils.dpToPx(getLifecycleActivity(), 250);

        // The fixed size and the white background are set before the view is attached, so the
        // container lays it out at that size from the start.
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        adView.setBackgroundColor(getLifecycleActivity().getResources().getColor(R.color.whiteColor));

        layoutMERC1.addView(adView);

        adView.loadAd();
    }

    /**
     * Requests one AppLovin native ad for the host's mercAppLovin id and shows it in layoutMERC1
     * when it arrives. An empty id returns at once.
     */
    public void loadAppLovinNative() {
        if (((MainActivity) getLifecycleActivity()).mercAppLovin.length() == 0) {
            return;
        }
        // Captured by the anonymous listener below, which uses it to destroy the ad it replaces.
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(((MainActivity) getLifecycleActivity()).mercAppLovin, getLifecycleActivity());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Visibility is set before the view swap below, so the container is shown as soon
                // as any native ad arrives.
                layoutMERC1.setVisibility(View.VISIBLE);

                Log.i("response6", "AppLovin onNativeAdLoaded");
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                layoutMERC1.removeAllViews();
                // removeAllViews before addView keeps exactly one ad view in the container,
                // whatever it held before, including a banner from loadMRECAd.
                layoutMERC1.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // A failed load is only logged; layoutMERC1 keeps its current state and no retry
                // is scheduled.
                Log.i("response6", "AppLovin onNativeAdLoadFailed " + error.toString());
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback.
                Log.i("response6", "AppLovin onNativeAdClicked");
            }
        });

        nativeAdLoader.loadAd();
    }

    /**
     * Follows the same flow as loadAppLovinNative for the second slot. The ad unit id is read from
     * the host's mediumRectangleAdFacebook field, the result goes to layoutMERC2, and nativeAd2 is
     * the cleanup slot.
     */
    public void loadAppLovinNative2() {
        if (((MainActivity) getLifecycleActivity()).mediumRectangleAdFacebook.length() == 0) {
            return;
        }

        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(((MainActivity) getLifecycleActivity()).mediumRectangleAdFacebook, getLifecycleActivity());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                layoutMERC2.setVisibility(View.VISIBLE);
                Log.i("response6", "AppLovin onNativeAdLoaded 2");

                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd2 != null) {
                    nativeAdLoader.destroy(nativeAd2);
                }

                // Save ad for cleanup.
                nativeAd2 = ad;

                // Add ad view to view.
                layoutMERC2.removeAllViews();
                // Keeps a single ad view in layoutMERC2, as the first slot does for layoutMERC1.
                layoutMERC2.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.i("response6", "AppLovin onNativeAdLoadFailed 2 " + error.toString());
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback.
                Log.i("response6", "AppLovin onNativeAdClicked 2");
            }
        });

        nativeAdLoader.loadAd();
    }


    /**
     * Opens this app's own store page. The market scheme is tried first; if no activity handles
     * it, startActivity throws ActivityNotFoundException and the http store URL is opened instead.
     * The id comes from getPackageName, so the page is always that of the running package.
     */
    @onClick
    public void read_more() {
        final String appPackageName = getLifecycleActivity().getPackageName();
        try {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // If no activity handles the http URL either, this second exception is not caught and
            // leaves the method.
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Shares a store link for this package through the system chooser, with 'Sharing' plus the
     * host's appName as the subject. createChooser makes the user pick the target app on each
     * share.
     */
    @onClick
    public void sharelink() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=" + getLifecycleActivity().getPackageName();
        String shareSub = "Sharing " + ((MainActivity) getLifecycleActivity()).appName;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivitySafely(this, Intent.createChooser(shareIntent, "Share " + ((MainActivity) getLifecycleActivity()).appName));
    }

    /**
     * Opens the host's more_apps value as a browsable VIEW intent, which the system resolves by
     * the scheme of that URI.
     */
    @onClick
    public void moreapps() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(((MainActivity) getLifecycleActivity()).more_apps));
        startActivitySafely(this, intent);
    }

    /**
     * Shared starter for the three button handlers. It logs a fixed call signature through
     * SafeDK's Logger, returns without action on a null intent, and otherwise starts the intent
     * from the given fragment. Exceptions from startActivity reach the caller, and read_more
     * relies on this for its fallback.
     */
    public static void startActivitySafely(HomeFragment homeFragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/example/dildar/myapplication/fragment/HomeFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        homeFragment.startActivity(intent);
    }
}

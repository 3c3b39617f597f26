/*
 * Binds its annotated views, then loads a JSON content document from content_url on a worker
 * thread behind a progress dialog. On success, fillData copies the document's settings into fields
 * and its arrays into the per-section lists and fullData. Whether or not the load succeeds, the
 * home fragment is then shown. The five screen fragments are made once with the activity, and the
 * drawer entries, wired by method name through @onClick, swap them into the container; navLauncher
 * opens a dialog grid of launchers instead.
 */
package com.example.dildar.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.Mydelegate;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.adapter.ApplyLauncherAdapter;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList2;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList3;
import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.HomeFragmentVideos;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher activity: loads the content document, keeps its values for the fragments and shows
 * them in its container, one instance of each, from the drawer.
 */
public class MainActivity extends ParentActivity {

    @view
    public DrawerLayout drawer;
    @view
    public LinearLayout app_bar;
    @view
    public LinearLayout topLayout;
    @view
    public Toolbar toolbar;
    @view
    public TextView toolbarTitle;
    @view
    public LinearLayout adLayout;

    /**
     * Static, so other screens can read these values without a reference to this activity, and the
     * values carry over from one activity instance to the next.
     */
    public static String imagesBaseUrl = "";
    public static String appName = "";
    public static String appBrand = "";
    public static String selectedWallpaper = "";
    public static int position = 0;
    public int interstitialType = 0;

    public String mobileText = "";
    public String more_apps = "";
    public String mercAppLovin = "";
    public String mediumRectangleAdFacebook = "";
    /**
     * These defaults stay when the document lacks pageSize or gridSize, because fillData passes
     * the current value as optInt's fallback.
     */
    public int pageSize = 10;
    public int gridSize = 2;
    public boolean nativeAds = false;

    /** The ad SDKs here are the stand-ins in stubs/, which are ready without a start-up call. */
    public boolean isFacebookInitialized = true, isApplovinInitialized = true;
    public boolean isNativeCalled = false;

    /**
     * Each list gets the document's array under the key of the same name; all of them stay empty
     * when the load fails.
     */
    public ArrayList<JSONObject> listDataNewApps1 = new ArrayList<>();
    public ArrayList<JSONObject> listDataForApps = new ArrayList<>();
    public ArrayList<JSONObject> listDataNewWallpapers1 = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers1 = new ArrayList<>();
    public ArrayList<JSONObject> listDataNewWallpapers2 = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers2 = new ArrayList<>();
    public ArrayList<JSONObject> listDataNewWallpapers3 = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers3 = new ArrayList<>();
    public ArrayList<JSONObject> listDataVideos = new ArrayList<>();
    /** Every entry of every list; empty until a load succeeds. */
    public ArrayList<JSONObject> fullData = new ArrayList<>();

    /**
     * Made once per activity, so switching screens through the drawer reuses these instances and
     * any state they hold.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public HomeFragmentVideos homeFragmentVideos = new HomeFragmentVideos();
    public FragmentWallpapersList fragmentWallpapersList = new FragmentWallpapersList();
    public FragmentWallpapersList2 fragmentWallpapersList2 = new FragmentWallpapersList2();
    public FragmentWallpapersList3 fragmentWallpapersList3 = new FragmentWallpapersList3();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView: the lookup searches the decor view, and without the layout
        // an @onClick target would be missing and setOnClickListener would fail on null.
        ParentFragment.initAnnotation(this, getWindow().getDecorView());
        appName = getString(R.string.app_name);
        appBrand = getString(R.string.app_brand);

        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                // Scanner with the \A delimiter returns the whole body as one token. An empty body
                // makes next() throw, and the catch turns that into null, just like a network or
                // JSON failure.
                try (InputStream input = new URL(getString(R.string.content_url)).openStream()) {
                    return new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onFinish(Object result) {
                if (result != null) {
                    fillData((JSONObject) result);
                }
                // Shown whether or not the load succeeded; after a failure every list and fullData
                // are still empty.
                showFragment(homeFragment);
                // With the native ads off, the home screen has not filled its ad slots itself.
                if (fullData.size() > 0 && !isNativeCalled) {
                    homeFragment.loadMRECAd();
                    homeFragment.loadFacebookMedium();
                }
            }
        }, this, true).execute();
    }

    /** The home screen loads its native ads itself while the content document turns them on. */
    public boolean isLiveAPK() {
        return nativeAds;
    }

    /**
     * Missing keys fall back quietly: optString gives an empty string and optBoolean gives false.
     * The arrays are appended, so each call adds to what earlier calls put in the lists.
     */
    void fillData(JSONObject data) {
        imagesBaseUrl = data.optString("imagesBaseUrl");
        mobileText = data.optString("mobileText");
        more_apps = data.optString("more_apps");
        mercAppLovin = data.optString("mercAppLovin");
        mediumRectangleAdFacebook = data.optString("mediumRectangleAdFacebook");
        pageSize = data.optInt("pageSize", pageSize);
        gridSize = data.optInt("gridSize", gridSize);
        nativeAds = data.optBoolean("nativeAds");
        fillList(data, "listDataNewApps1", listDataNewApps1);
        fillList(data, "listDataForApps", listDataForApps);
        fillList(data, "listDataNewWallpapers1", listDataNewWallpapers1);
        fillList(data, "listDataForWallpapers1", listDataForWallpapers1);
        fillList(data, "listDataNewWallpapers2", listDataNewWallpapers2);
        fillList(data, "listDataForWallpapers2", listDataForWallpapers2);
        fillList(data, "listDataNewWallpapers3", listDataNewWallpapers3);
        fillList(data, "listDataForWallpapers3", listDataForWallpapers3);
        fillList(data, "listDataVideos", listDataVideos);
    }

    void fillList(JSONObject data, String key, ArrayList<JSONObject> list) {
        // optJSONArray gives null when the key is absent or holds no array, and the loop then ends
        // at once. Every element goes to both its own list and fullData; for example, 3 videos
        // plus 6 entries in each of the other eight arrays makes fullData hold 51.
        JSONArray items = data.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(items.optJSONObject(i));
            fullData.add(items.optJSONObject(i));
        }
    }

    void showFragment(Fragment fragment) {
        // commitNow attaches the fragment before returning, so onFinish can call into homeFragment
        // right after showing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        drawer.closeDrawer(GravityCompat.START);
    }

    public void showInterstitial() {
        if (interstitialType == 1) {
            startActivity(new Intent(this, ApplyWallpaperMain.class));
        }
    }

    /**
     * Wired to the view whose id name matches the method name; renaming either side breaks the
     * link at onCreate.
     */
    @onClick
    public void navHome() {
        showFragment(homeFragment);
    }

    @onClick
    public void navVideos() {
        showFragment(homeFragmentVideos);
    }

    @onClick
    public void navWallpapers1() {
        showFragment(fragmentWallpapersList);
    }

    @onClick
    public void navWallpapers2() {
        showFragment(fragmentWallpapersList2);
    }

    @onClick
    public void navWallpapers3() {
        showFragment(fragmentWallpapersList3);
    }

    @onClick
    public void navLauncher() {
        ArrayList<Integer> launchers = new ArrayList<>();
        // Both ends are inclusive, so the grid gets soloButton - AVIATEButton + 1 entries.
        for (int launcher = ApplyLauncherAdapter.AVIATEButton; launcher <= ApplyLauncherAdapter.soloButton; launcher++) {
            launchers.add(launcher);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ApplyLauncherAdapter(this, launchers));
        new AlertDialog.Builder(this).setTitle(R.string.apply_launcher).setView(grid).show();
        drawer.closeDrawer(GravityCompat.START);
    }
}

/*
 * Robolectric tests that start MainActivity for real, with or without a ContentServer answering
 * content_url, and check what the home screen, drawer and launcher dialog show. start() waits for
 * the home fragment to be resumed, which only happens once the load has finished or failed, since
 * onFinish is what shows it. The expected texts and counts come from the served document, so they
 * must change along with stubs/content.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.ContentServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.example.dildar.myapplication.ContentServer;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.adapter.ApplyLauncherAdapter;
import com.example.dildar.myapplication.fragment.HomeFragment;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity and waits until it shows the home screen. */
    public static MainActivity start() throws Exception {
        // A new Picasso for each test: Robolectric drops the messages of a load still running when
        // the last test ended, and Picasso would join this test's loads of that image to it.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // The field is private and static, so it is opened by reflection and set to null on the
        // class itself.
        picasso.setAccessible(true);
        picasso.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.homeFragment.isResumed());
        return activity;
    }

    @Test
    public void startShowsTheHomeCardsFromTheServedDocument() throws Exception {
        // try-with-resources stops the server even when an assertion fails, leaving the port free
        // for the next test.
        try (ContentServer server = new ContentServer()) {
            HomeFragment home = start().homeFragment;

            assertEquals("Red Theme", home.name1.getText().toString());
            assertEquals("Purple Theme", home.name5.getText().toString());
            assertEquals(View.VISIBLE, home.cardView5.getVisibility());
            assertEquals(View.GONE, home.cardView6.getVisibility());
            assertEquals(View.GONE, home.centerProgressCard2.getVisibility());
            // Images load asynchronously after the texts, so the test waits for the drawable
            // separately.
            waitUntil(() -> home.image1.getDrawable() != null);
        }
    }

    @Test
    public void startWithNothingServedShowsTheRetryCardUntilContentIsThere() throws Exception {
        // No server runs here, so the load fails, onFinish gets null and every list stays empty.
        MainActivity activity = start();
        HomeFragment home = activity.homeFragment;
        // navHome comes last so that the home screen is current for the assertions that follow;
        // the first four also set the order of the loop further down.
        String[] entries = {"navVideos", "navWallpapers1", "navWallpapers2", "navWallpapers3", "navHome"};
        for (String entry : entries) {
            activity.findViewById(R.id.class.getField(entry).getInt(null)).performClick();
        }

        assertTrue(activity.fullData.isEmpty());
        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());
        assertEquals(View.GONE, home.cardView1.getVisibility());
        home.centerProgressCard2.performClick();
        // Without data, a click on the retry card leaves it showing.
        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());

        // The document the server would send is passed in directly, so the retry finds data
        // without any network.
        activity.fillData(new JSONObject(ContentServer.document()));
        home.centerProgressCard2.performClick();
        assertEquals(View.GONE, home.centerProgressCard2.getVisibility());
        assertEquals(View.GONE, home.centerProgressCard.getVisibility());
        assertEquals("Green Theme", home.name2.getText().toString());

        // The other screens were made before the content came; their retry card loads it now.
        ParentFragment[] screens = {activity.homeFragmentVideos, activity.fragmentWallpapersList,
                activity.fragmentWallpapersList2, activity.fragmentWallpapersList3};
        for (int i = 0; i < screens.length; i++) {
            activity.findViewById(R.id.class.getField(entries[i]).getInt(null)).performClick();
            // The four screen classes differ, so their public fields are read by name through
            // reflection.
            View retry = (View) screens[i].getClass().getField("centerProgressCard2").get(screens[i]);
            assertEquals(View.VISIBLE, retry.getVisibility());
            retry.performClick();
            assertEquals(View.GONE, ((View) screens[i].getClass().getField("centerProgressCard").get(screens[i])).getVisibility());
            // Expected sizes from the served document: 3 entries on the videos screen and 6 on
            // each wallpaper screen.
            assertEquals(i == 0 ? 3 : 6, ((List<?>) screens[i].getClass().getField("listData").get(screens[i])).size());
        }
    }

    @Test
    public void theMenuIconOpensTheDrawerAndItsEntriesShowTheirScreens() throws Exception {
        MainActivity activity = start();

        // Clicks every ImageButton in the toolbar; the navigation icon is among them and opens the
        // drawer.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> {
            // computeScroll steps the drawer's slide, so isDrawerOpen can become true without a
            // real animation frame.
            activity.drawer.computeScroll();
            return activity.drawer.isDrawerOpen(GravityCompat.START);
        });

        String[][] entries = {{"navVideos", "Top Videos"}, {"navWallpapers1", "App Wallpapers"},
                {"navWallpapers2", "Top Ranked Wallpapers"}, {"navWallpapers3", "Most Visited Wallpapers"}, {"navHome", "Wallpapers Theme"}};
        for (String[] entry : entries) {
            activity.findViewById(R.id.class.getField(entry[0]).getInt(null)).performClick();
            assertEquals(entry[1], activity.toolbarTitle.getText().toString());
        }
    }

    @Test
    public void theHomeAdSlotsShowTheNativeAdsOrTheRectangles() throws Exception {
        // Each pass starts a fresh server and activity with the document's nativeAds flag set to
        // that value.
        for (boolean nativeAds : new boolean[]{true, false}) {
            // The replace only works while content.json contains exactly the text "nativeAds":
            // true; otherwise both passes serve the unchanged document.
            String document = ContentServer.document().replace("\"nativeAds\": true", "\"nativeAds\": " + nativeAds);
            try (ContentServer server = new ContentServer(document)) {
                HomeFragment home = start().homeFragment;
                waitUntil(() -> home.layoutMERC1.getChildCount() > 0 && home.layoutMERC2.getChildCount() > 0);

                assertEquals(View.VISIBLE, home.layoutMERC1.getVisibility());
                // With native ads, both slots get MaxNativeAdView; without them, the first slot
                // gets MaxAdView and the second AdView.
                assertEquals(nativeAds ? MaxNativeAdView.class : MaxAdView.class, home.layoutMERC1.getChildAt(0).getClass());
                assertEquals(nativeAds ? MaxNativeAdView.class : AdView.class, home.layoutMERC2.getChildAt(0).getClass());
                waitUntil(() -> ((ViewGroup) home.layoutMERC2.getChildAt(0)).getChildCount() > 0);
            }
        }
    }

    @Test
    public void theLauncherGridShowsEveryLauncherWithItsInstallStatus() throws Exception {
        MainActivity activity = start();
        PackageInfo nova = new PackageInfo();
        nova.packageName = activity.getString(R.string.launcher_nova_package);
        // Robolectric's shadow package manager now reports this one package as installed.
        shadowOf(activity.getPackageManager()).installPackage(nova);

        activity.findViewById(R.id.navLauncher).performClick();
        // The grid has no id, so it is found by searching the latest dialog's window.
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());

        // navLauncher adds every value from AVIATEButton to soloButton, so 21 rows means those
        // constants are 20 apart.
        assertEquals(21, grid.getAdapter().getCount());
        // The constants double as positions: row i holds AVIATEButton + i, so this picks the
        // matching launcher only while AVIATEButton is 0.
        View installed = grid.getAdapter().getView(ApplyLauncherAdapter.NOVAButton, null, grid);
        View missing = grid.getAdapter().getView(ApplyLauncherAdapter.soloButton, null, grid);
        assertEquals("Nova Launcher", ((TextView) installed.findViewById(R.id.title)).getText().toString());
        assertEquals("Installed", ((TextView) installed.findViewById(R.id.txtInstalled)).getText().toString());
        // An installed launcher's icon has no color filter; a missing one gets a color filter.
        assertNull(((ImageView) installed.findViewById(R.id.list_image)).getColorFilter());
        assertEquals("Not installed", ((TextView) missing.findViewById(R.id.txtInstalled)).getText().toString());
        assertNotNull(((ImageView) missing.findViewById(R.id.list_image)).getColorFilter());
    }

    /**
     * Searches depth first and returns the first GridView found, or null when the tree has none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests that the rate, share and more-apps buttons on both home screens, and a tap on
 * a video row, start the intents the app is expected to send. Each test runs a local ContentServer
 * inside try-with-resources and launches the main activity through MainActivityTest.start. The
 * handle helpers register a resolving activity with the shadow package manager. Because
 * checkActivities(true) is on, only intents given a handler can start, so the order of handle
 * calls decides which target the app picks.
 */
package com.example.dildar.myapplication.fragment;

import static com.example.dildar.myapplication.ContentServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.example.dildar.myapplication.ContentServer;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.MainActivityTest;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /** Lets an app take VIEW intents for this address, as a browser or the store app would. */
    private static void handle(String address) {
        // Builds an ACTION_VIEW intent with the parsed address as its data, matching what the app
        // sends for that link.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    private static void handle(Intent intent) {
        // The package and class names are placeholders; all that matters is that the intent now
        // resolves.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "viewer";
        handler.activityInfo.name = "Viewer";
        // The registration is keyed on the intent, so its action, data and categories must match
        // the intent the app starts exactly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void rateShareAndMoreAppsOnBothHomeScreens() throws Exception {
        try (ContentServer server = new ContentServer()) {
            MainActivity activity = MainActivityTest.start();
            ShadowActivity started = shadowOf(activity);
            String pkg = activity.getPackageName();
            // From here on, startActivity fails for any intent with no registered handler, so
            // every handler must be added before its click.
            shadowOf(activity.getApplication()).checkActivities(true);
            // Only the http store page is registered at first, so the rate button is expected to
            // open it; the market handler is added further down.
            handle("http://play.google.com/store/apps/details?id=" + pkg);
            // The more-apps intent is registered with CATEGORY_BROWSABLE because the app's intent
            // carries that category.
            handle(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.more_apps)).addCategory(Intent.CATEGORY_BROWSABLE));
            handle(new Intent(Intent.ACTION_CHOOSER));

            // The same three button checks run on the home screen, then on the videos screen.
            for (int screen : new int[]{R.id.navHome, R.id.navVideos}) {
                activity.findViewById(screen).performClick();
                // After a navigation click, the fragment shown in the container is the one whose
                // buttons get clicked.
                View view = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();

                view.findViewById(R.id.read_more).performClick();
                // getNextStartedActivity pops started intents in order, so each click's intent is
                // checked before the next click.
                assertEquals("http://play.google.com/store/apps/details?id=" + pkg, started.getNextStartedActivity().getDataString());

                view.findViewById(R.id.sharelink).performClick();
                Intent chooser = started.getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                // The shared text uses https, while the rate link above uses http.
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

                view.findViewById(R.id.moreapps).performClick();
                Intent more = started.getNextStartedActivity();
                assertEquals(activity.more_apps, more.getDataString());
                assertTrue(more.hasCategory(Intent.CATEGORY_BROWSABLE));
            }

            // Once market: links also resolve, the rate button is expected to open the market URI
            // instead of the web page.
            handle("market://details?id=" + pkg);
            activity.findViewById(R.id.navHome).performClick();
            activity.homeFragment.read_more.performClick();
            assertEquals("market://details?id=" + pkg, started.getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aTapOnAVideoOpensTheAppOrElseTheWatchPage() throws Exception {
        try (ContentServer server = new ContentServer()) {
            MainActivity activity = MainActivityTest.start();
            activity.findViewById(R.id.navVideos).performClick();
            HomeFragmentVideos videos = activity.homeFragmentVideos;
            // The first row exists only after the list data has loaded and been bound, so the test
            // waits for it before clicking.
            waitUntil(() -> videos.recyclerView.findViewHolderForAdapterPosition(0) != null);
            shadowOf(activity.getApplication()).checkActivities(true);
            // With only the web watch page registered, a tap is expected to open that page.
            handle("http://www.youtube.com/watch?v=redtour0001");

            videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("http://www.youtube.com/watch?v=redtour0001", shadowOf(activity).getNextStartedActivity().getDataString());

            // After the app scheme is registered, the same tap is expected to open it instead.
            handle("vnd.youtube:redtour0001");
            videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("vnd.youtube:redtour0001", shadowOf(activity).getNextStartedActivity().getDataString());
            // The loaded list is expected to hold three videos.
            assertEquals(3, videos.listData.size());
        }
    }
}

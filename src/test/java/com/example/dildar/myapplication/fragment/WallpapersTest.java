/*
 * Robolectric tests of the wallpaper grid and the single-wallpaper screen: opening an image from
 * the grid, loading the next page, applying to the lock and home screens, saving with a
 * storage-permission request, reporting a failed download, and toggling the controls. Each test
 * gets a fresh ContentServer in serve, and stop closes it. openWallpaperScreen writes the static
 * MainActivity.selectedWallpaper and position before building ApplyWallpaperMain. Background work
 * is awaited by polling with waitUntil for a bitmap or a toast's text.
 */
package com.example.dildar.myapplication.fragment;

import static com.example.dildar.myapplication.ContentServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.example.dildar.myapplication.ContentServer;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.MainActivityTest;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    /**
     * The colour the tests expect at pixel (5, 5) after the served blue.png is applied.
     */
    private static final int BLUE = Color.rgb(30, 136, 229);

    private ContentServer server;

    @Before
    public void serve() throws Exception {
        server = new ContentServer();
    }

    @After
    public void stop() {
        server.close();
    }

    /** Opens the wallpaper screen for the image at position 3, after the app's start. */
    private FragmentWallpapersSet openWallpaperScreen(String image) throws Exception {
        // The main activity is started first, then the static selection is set, and only then is
        // the wallpaper activity built.
        MainActivityTest.start();
        MainActivity.selectedWallpaper = image;
        MainActivity.position = 3;
        ApplyWallpaperMain activity = Robolectric.buildActivity(ApplyWallpaperMain.class).setup().get();
        // The fragment is not in the content container right after setup, so the test waits for it
        // before casting.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return (FragmentWallpapersSet) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void aTapInTheGridOpensTheWallpaperScreenAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.navWallpapers1).performClick();
        FragmentWallpapersList grid = activity.fragmentWallpapersList;
        waitUntil(() -> grid.recyclerView.findViewHolderForAdapterPosition(1) != null);

        // The first page holds six items.
        assertEquals(6, grid.listData.size());
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping row 1 stores that row's image name and index in MainActivity's statics before
        // the wallpaper screen is started.
        assertEquals("green.png", MainActivity.selectedWallpaper);
        assertEquals(1, MainActivity.position);
        assertEquals(ApplyWallpaperMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Scrolling to the last loaded index, 5, is expected to load the next page, taking the
        // list from 6 to 10 items.
        grid.recyclerView.scrollToPosition(5);
        waitUntil(() -> grid.listData.size() == 10);
    }

    @Test
    public void applyingSetsTheLockAndHomeWallpapersFromTheServedImage() throws Exception {
        FragmentWallpapersSet screen = openWallpaperScreen("blue.png");
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

        // The lock-screen button is tested first, so the test can check that only the lock bitmap
        // is set and the home bitmap is still null.
        screen.setWallpaperLayoutLock.performClick();
        waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(BLUE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(5, 5));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        waitUntil(() -> "Lock Screen Changed".equals(ShadowToast.getTextOfLatestToast()));

        screen.setWallpaperLayout.performClick();
        waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(BLUE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
    }

    @Test
    public void savingAsksForTheStoragePermissionFirstThenWritesTheJpeg() throws Exception {
        FragmentWallpapersSet screen = openWallpaperScreen("blue.png");
        // The file name takes the position set in openWallpaperScreen: position 3 gives
        // "Wallpapers Theme 3.jpg".
        File saved = new File(Environment.getExternalStorageDirectory(), "WallpapersTheme/Wallpapers Theme 3.jpg");

        // Without the permission, the first click only requests WRITE_EXTERNAL_STORAGE and writes
        // nothing.
        screen.bottomUpLayout.performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen.getActivity()).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved.exists());

        // After the grant, the same click downloads and writes the JPEG, reported by a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.bottomUpLayout.performClick();
        waitUntil(() -> "Saved in WallpapersTheme Folder".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // Decoding the saved file checks that it is a readable image 120 pixels wide.
        assertEquals(120, image.getWidth());
    }

    @Test
    public void anImageThatCannotBeDownloadedIsReportedAsNotSaved() throws Exception {
        // missing.png is an image the server cannot provide, so the download fails.
        FragmentWallpapersSet screen = openWallpaperScreen("missing.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        screen.bottomUpLayout.performClick();
        waitUntil(() -> "Wallpaper Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one toast is shown, so the failure message is not followed by a success message.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void saveCopiesTheImageToMyImagePng() throws Exception {
        FragmentWallpapersSet screen = openWallpaperScreen("blue.png");

        // save takes its URL as an argument, here red.png rather than the screen's blue.png. It
        // runs on its own thread, and join waits until the file is fully written.
        Thread download = new Thread(() -> screen.save(MainActivity.imagesBaseUrl + "red.png"));
        download.start();
        download.join();

        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(ContentServer.CONTENT.resolve("images/red.png")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "myImage.png").toPath()));
    }

    @Test
    public void theFabTogglesTheControlsAndTheBackArrowClosesTheScreen() throws Exception {
        FragmentWallpapersSet screen = openWallpaperScreen("blue.png");

        // After two clicks both controls are hidden, and a third click shows them again.
        screen.fab.performClick();
        screen.fab.performClick();
        assertEquals(View.GONE, screen.topLayout.getVisibility());
        assertEquals(View.GONE, screen.bottomUpLayout.getVisibility());
        screen.fab.performClick();
        assertEquals(View.VISIBLE, screen.topLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.bottomUpLayout.getVisibility());

        // The home (up-arrow) menu item is expected to finish the activity.
        shadowOf(screen.getActivity()).clickMenuItem(android.R.id.home);
        assertTrue(screen.getActivity().isFinishing());
    }
}

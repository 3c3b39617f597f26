/*
 * Shows one chosen wallpaper and lets the user set it as the home or lock screen wallpaper or save
 * it to external storage. onCreateView builds the view only on its first call, works out
 * wallpaperUrl from MainActivity.selectedWallpaper and loads a preview with Picasso, and every
 * action handler later reuses that same URL. Each action wraps a Mydelegate in a DoBackground:
 * inBackground downloads the full image with Picasso's blocking get() and returns true or null,
 * and onFinish picks the toast text from that result. The fab handler toggles isFabOpen and shows
 * or hides the action layouts with animations.
 */
package com.example.dildar.myapplication.fragment;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.Mydelegate;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FragmentWallpapersSet extends ParentFragment {

    @view
    public AppCompatImageView imageView;
    @view
    public LinearLayout setWallpaperLayout;
    @view
    public LinearLayout setWallpaperLayoutLock;
    public Toolbar toolbar;

    @view
    public LinearLayout topLayout;
    @view
    public LinearLayout bottom;

    /**
     * True until the first onCreateView finishes; later calls skip the setup block and return the
     * cached mFragView, so the fields keep their values.
     */
    boolean viewCreated = true;

    /**
     * Pixel size for the preview request, set to 200dp before the load and then to 100dp at the
     * end of onCreateView.
     */
    int widthPic = 0;
    int heightPic = 0;
    @view
    public LinearLayout bottomUpLayout;
    /**
     * Written from applyLockScreenWallPaper's background task and holds the last image downloaded
     * for the lock screen.
     */
    Bitmap bitmap;
    /**
     * Holds the full URL built in onCreateView; each action checks that it is non-empty and longer
     * than 10 characters before using it.
     */
    String wallpaperUrl = "";
    @view
    public FloatingActionButton aa;
    @view
    public AppCompatImageView fab;
    @view
    public AppCompatImageView fab1;
    @view
    public AppCompatImageView fab2;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Records whether the three action layouts are showing; fab() reads it to choose between hide
     * and show.
     */
    boolean isFabOpen = false;

    @view
    public ProgressBar sideProgress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.fragment_wallpaper_set, container, false);
            // bottom and setWallpaperLayoutLock are used right after this call and are not
            // assigned anywhere else in this class.
            initAnnotation(this);
            setHasOptionsMenu(true);
            // The four-argument setBitmap and WallpaperManager.FLAG_LOCK exist only from API 24
            // (N), so the lock screen button is shown only there, and the weight sum of 3 or 2
            // matches the number of visible buttons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bottom.setWeightSum(3);
                setWallpaperLayoutLock.setVisibility(View.VISIBLE);
            } else {
                bottom.setWeightSum(2);
                setWallpaperLayoutLock.setVisibility(View.GONE);
            }
            // toolbar carries no @view annotation, so it is looked up by id, then made the action
            // bar with a back arrow and set again after its title and colour change.
            toolbar = mFragView.findViewById(R.id.toolbar);
            ((ApplyWallpaperMain) getLifecycleActivity()).setSupportActionBar(toolbar);
            ((ApplyWallpaperMain) getLifecycleActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((ApplyWallpaperMain) getLifecycleActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            toolbar.setTitle("");
            toolbar.setTitleTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.list_title_color));
            ((ApplyWallpaperMain) getLifecycleActivity()).setSupportActionBar(toolbar);

            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(200);


            wallpaperUrl = MainActivity.selectedWallpaper;

            if (wallpaperUrl.contains("https://")) {
                wallpaperUrl = wallpaperUrl.replace(" ", "+");
            } else {
                wallpaperUrl = MainActivity.imagesBaseUrl + wallpaperUrl;
            }
            Log.i("response5", wallpaperUrl);

            // The length check rejects empty and very short values, the same guard each action
            // uses.
            if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
                Picasso.with(getLifecycleActivity())
                        .load(wallpaperUrl)
                        .resize(widthPic, widthPic)
                        .into(imageView);
            }

            // Loaded once here and reused by every later show and hide of the buttons.
            fab_open = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.fab_close);
            rotate_forward = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.rotate_forward);
            rotate_backward = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.rotate_backward);
            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);

            viewCreated = false;
        }
        return mFragView;
    }

    @onClick
    public void setWallpaperLayout() {
        if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
            applyHomeWallPaper(wallpaperUrl);
        }
    }

    @onClick
    public void setWallpaperLayoutLock() {
        if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
            applyLockScreenWallPaper(wallpaperUrl);
        }
    }

    /**
     * Downloads the full image off the main thread and sets it as the system wallpaper. An
     * IOException is logged, and onFinish reports the failure.
     */
    public void applyHomeWallPaper(String url) {
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    // Picasso's get() blocks until the download finishes, which is why it runs
                    // inside inBackground; no resize is applied, so WallpaperManager receives the
                    // full-size image.
                    Bitmap myImg = Picasso.with(getLifecycleActivity()).load(url).get();
                    WallpaperManager myWallpaperManager
                            = WallpaperManager.getInstance(getLifecycleActivity());
                    myWallpaperManager.setBitmap(myImg);
                    // onFinish treats any non-null value as success, and an IOException falls
                    // through to return null.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                showToast(result != null ? "Wallpaper Applied Successfully" : "Wallpaper Not Applied");
            }
        }, getLifecycleActivity(), true).execute();
    }

    /**
     * Works like applyHomeWallPaper but changes only the lock screen; it needs API 24, the only
     * level where its button is visible.
     */
    public void applyLockScreenWallPaper(String url) {

        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    bitmap = Picasso.with(getLifecycleActivity()).load(url).get();
                    WallpaperManager wallpaperManager
                            = WallpaperManager.getInstance(getLifecycleActivity());
                    // A null crop hint uses the whole image, true allows backup, and FLAG_LOCK
                    // selects the lock screen alone.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                showToast(result != null ? "Lock Screen Changed" : "Lock Screen Not Changed");

            }
        }, getLifecycleActivity(), true).execute();
    }


    @onClick
    public void bottomUpLayout() {

        // While needsStoragePermission() returns true, the tap only triggers the permission flow,
        // and the user has to tap again to save.
        if (((ApplyWallpaperMain) getLifecycleActivity()).needsStoragePermission()) {
            ((ApplyWallpaperMain) getLifecycleActivity()).checkPermissions();
        } else {
            if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
                saveImage(wallpaperUrl);

            }

        }
    }

    /**
     * A failure during download or writing is logged, and the toast says that nothing was saved.
     */
    public void saveImage(String url) {
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    // Catching Exception rather than IOException also turns runtime failures in
                    // the download or the write into a null result and the failure toast.
                    final Bitmap myImg = Picasso.with(getLifecycleActivity()).load(url).get();
                    // A false return from the write also falls through to null.
                    if (saveImageToExternalStorage(myImg)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                showToast(result != null ? "Saved in " + MainActivity.appBrand + " Folder" : "Wallpaper Not Saved");
            }
        }, getLifecycleActivity(), true).execute();
    }

    /**
     * Writes to <external storage>/<appBrand>/<appName> <position>.jpg. A repeated save with the
     * same name and position overwrites the earlier file. Returns false when the file could not be
     * written.
     */
    public boolean saveImageToExternalStorage(Bitmap image) {
        // If appBrand is "Brand", the folder is <external storage>/Brand, and it is created with
        // its parents when it does not exist yet.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + MainActivity.appBrand;
        File file = new File(root);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        // For appName "Walls" and position 3 the name is "Walls 3", which becomes "Walls 3.jpg".
        String fileName = MainActivity.appName + " " + MainActivity.position;

        try {
            File filePic = new File(file, fileName + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(filePic);

            // A quality of 100 is the highest JPEG quality, and the bitmap is written straight
            // into the open stream.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Copies the raw bytes at url into myImage.png at the root of external storage, in 1020-byte
     * chunks on the calling thread; an IOException is only logged.
     */
    public void save(String url) {
        try {
            InputStream input = new URL(url).openStream();
            try {
                // SD Card Path
                String path = Environment.getExternalStorageDirectory() + "/myImage.png";

                OutputStream output = new FileOutputStream(path);
                try {
                    byte[] data = new byte[1020];
                    int count;
                    // read returns -1 at the end of the stream, which ends the loop, and a count
                    // of 0 writes nothing.
                    while ((count = input.read(data, 0, 1020)) >= 0) {
                        output.write(data, 0, count);
                    }
                } finally {
                    // The nested finally blocks close the output before the input, even when the
                    // copy fails partway.
                    output.close();
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @onClick
    public void fab() {
        if (isFabOpen) {
            hideFloatingButton();
        } else {
            showFloatingButton();
        }
    }

    /**
     * Starts the close animations and then sets the three layouts to GONE; it leaves the clickable
     * state of fab1 and fab2 unchanged.
     */
    void hideFloatingButton() {
        // Hide all FAB
        fab.startAnimation(rotate_backward);
        bottomUpLayout.startAnimation(fab_close);
        setWallpaperLayout.startAnimation(fab_close);
        topLayout.startAnimation(fab_close);

        bottomUpLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        setWallpaperLayout.setVisibility(View.GONE);
        isFabOpen = false;

    }

    /**
     * Shows again the three layouts that hideFloatingButton hides.
     */
    void showFloatingButton() {
        // Show all FAB
        fab.startAnimation(rotate_forward);
        bottomUpLayout.startAnimation(fab_open);
        topLayout.startAnimation(fab_open);
        setWallpaperLayout.startAnimation(fab_open);
        // fab1 and fab2 become clickable here, and hideFloatingButton does not reset them.
        fab1.setClickable(true);
        fab2.setClickable(true);

        bottomUpLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        setWallpaperLayout.setVisibility(View.VISIBLE);
        isFabOpen = true;

    }

}

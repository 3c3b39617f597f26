/*
 * Hosts FragmentWallpapersSet as the whole content of the wallpaper screen, finishes on the
 * toolbar's up arrow, and checks and requests permission to write to storage.
 */
package com.example.dildar.myapplication.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.fragment.FragmentWallpapersSet;

/**
 * The wallpaper screen: shows FragmentWallpapersSet for MainActivity.selectedWallpaper.
 */
public class ApplyWallpaperMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager brings the fragment back
        // itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentWallpapersSet()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** True while the app may not write to external storage. */
    public boolean needsStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermissions() {
        // The answer arrives later through the activity's permission callback with request code 1,
        // not on return from this call.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}

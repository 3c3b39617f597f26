/*
 * Common base of the app's activities.
 */
package com.example.dildar.myapplication.activity;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class ParentActivity extends AppCompatActivity {

    public static int dpToPx(int dp) {
        // Uses the system display density, so 8 dp at density 2.0 gives 16 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

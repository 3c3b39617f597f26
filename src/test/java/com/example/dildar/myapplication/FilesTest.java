/*
 * Robolectric tests for the Files helpers: annotation binding by id name, the JSON row adapter
 * with its tag-indexed holder, and DoBackground's thread hand-off and progress dialog. The layouts
 * home_buttons and custom_apps provide the ids and tags the assertions look for.
 */
package com.example.dildar.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.Mydelegate;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    public static class Target {
        @view
        public ImageView read_more;
        public ImageView sharelink;
        int shares;

        @onClick
        public void sharelink() {
            shares++;
        }
    }

    @Test
    public void initAnnotationBindsFieldsAndClicksByIdName() {
        // Inflated with no parent, so the tree is searched on its own, without an activity.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.home_buttons, null);
        Target target = new Target();

        ParentFragment.initAnnotation(target, root);

        assertSame(root.findViewById(R.id.read_more), target.read_more);
        assertEquals(null, target.sharelink);
        root.findViewById(R.id.sharelink).performClick();
        assertEquals(1, target.shares);
    }

    @Test
    public void adapterBindsRowsThroughFillAdapter() throws Exception {
        ArrayList<JSONObject> list = new ArrayList<>();
        list.add(new JSONObject().put("name", "first"));
        list.add(new JSONObject().put("name", "second"));
        // A one-slot array, because the anonymous FillAdapter cannot assign a local variable.
        final int[] bound = {-1};
        RecyclerAdapterWithInterface adapter = new RecyclerAdapterWithInterface(RuntimeEnvironment.getApplication(), list, R.layout.custom_apps, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position) {
                bound[0] = position;
                ((ViewHolder) holder).vhTextViews.get("tvRating1").setText(list.get(position).optString("name"));
            }
        });

        // The FrameLayout serves only as the inflation parent; the row is never attached to it.
        ViewHolder holder = (ViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 must write the second entry's name, which shows the position reaches
        // the FillAdapter unchanged.
        adapter.onBindViewHolder(holder, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals(1, bound[0]);
        assertNotNull(holder.vhImageViews.get("ivLabel"));
        assertNotNull(holder.vhTextViews.get("tvRating2"));
        assertEquals("second", holder.vhTextViews.get("tvRating1").getText().toString());
    }

    @Test
    public void doBackgroundFinishesOnTheMainThreadWithProgressShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Thread[] threads = new Thread[2];
        final Object[] result = {null};
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                threads[0] = Thread.currentThread();
                return "done";
            }

            @Override
            public void onFinish(Object value) {
                threads[1] = Thread.currentThread();
                result[0] = value;
            }
        }, activity, true).execute();
        // onPreExecute runs inside execute on the calling thread, so the dialog is already showing
        // before the looper idles.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // waitUntil idles the main looper, which is where onPostExecute delivers the result to
        // onFinish.
        ContentServer.waitUntil(() -> result[0] != null);

        assertEquals("done", result[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        // inBackground ran on the AsyncTask worker, a different thread from onFinish.
        assertFalse(threads[0] == threads[1]);
        // onPostExecute dismissed the dialog before calling onFinish.
        assertFalse(progress.isShowing());
    }
}

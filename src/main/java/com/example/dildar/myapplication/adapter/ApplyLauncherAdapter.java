/*
 * Shows one row per launcher code in gridItem, a grid or list that reports whether each supported
 * home-screen launcher is on the device. getView maps each code (0–20) to a title string, a
 * package-name string and an icon drawable. setInstalledStatus then asks Utils.isPackageInstalled
 * about that package, labels the row and greys out the icon when the package is absent. Rows are
 * recycled through a ViewHolder kept in each view's tag. The Resources object and the single
 * grayscale filter are built in the constructor and shared by every row.
 */
package com.example.dildar.myapplication.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.util.Utils;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.List;

public class ApplyLauncherAdapter extends BaseAdapter {

    /**
     * Launcher codes in display order, one per row. Each entry is meant to equal one of the
     * constants below, and the list may hold any subset or order of them. getCount, getItem and
     * getView all read it directly.
     */
    private List<Integer> gridItem;
    /**
     * Taken once from the context in the constructor and used for every title, package name and
     * status label.
     */
    private Resources res;
    private Context context;
    private Typeface fontTitle;
    /**
     * One filter instance shared by all not-installed rows, so binding a row allocates no new
     * matrix or filter.
     */
    private ColorMatrixColorFilter grayscaleFilter;

    /**
     * Codes matched by the switch in getView; a gridItem entry with one of these values gets that
     * launcher's title, package check and icon.
     */
    public static final int AVIATEButton = 0;
    public static final int ACTIONButton = 1;
    public static final int APEXButton = 2;
    public static final int ADW_ONEButton = 3;
    public static final int ADW_twoButton = 4;
    public static final int ADW_exButton = 5;
    public static final int GOOGLE_NowButton = 6;
    public static final int LUCIDButton = 7;
    public static final int LINEButton = 8;
    public static final int HOLOButton = 9;
    public static final int HOLO_HDButton = 10;
    public static final int MINIButton = 11;
    public static final int NOVAButton = 12;
    public static final int NEXTButton = 13;
    public static final int ZEROButton = 14;
    public static final int TSFButton = 15;
    public static final int GOButton = 16;
    public static final int KKButton = 17;
    public static final int smartButton = 18;
    public static final int smart_proButton = 19;
    public static final int soloButton = 20;

    /**
     * context must not be null, since its resources and assets are read here.
     * Typeface.createFromAsset throws a RuntimeException if themefont.ttf is absent from the
     * assets.
     */
    public ApplyLauncherAdapter(Context context, List<Integer> gridItem) {
        super();
        this.gridItem = gridItem;
        this.context = context;

        // Desaturates icons of launchers that are not installed
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);

        res = context.getResources();
        this.fontTitle = Typeface.createFromAsset(context.getAssets(), "themefont.ttf");
    }

    @Override
    public int getCount() {
        // An empty gridItem gives zero rows, and getView is then never called.
        return gridItem.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the launcher code stored at that position, for example 12 for Nova, not the
        // row's title or view.
        return gridItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the launcher code, so reordering gridItem changes which
        // launcher an id refers to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a previously returned row offered for reuse, or null when the list needs
        // a fresh one.
        View view = convertView;
        ViewHolder holder = null;
        // pos holds the launcher code stored at this position, not the position itself; the switch
        // below dispatches on it.
        int pos = gridItem.get(position);
        // The child views are looked up only when a row is first inflated, and the holder is
        // stored in the view's tag for reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.apply_launcher_layout, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.launcher_Image = view.findViewById(R.id.list_image);
            holder.txtInstalled = view.findViewById(R.id.txtInstalled);
            view.setTag(holder);
        } else {
            // A recycled row still shows the previous launcher. Each case below overwrites the
            // title, its colour, the icon, the status text and the colour filter, so nothing stale
            // remains.
            holder = (ViewHolder) view.getTag();
        }
            // Each case follows the same four steps: title from one string resource, installed
            // check on the package name from a second string resource, title colour, and icon. For
            // example, code 12 shows launcher_nova, checks launcher_nova_package and sets ic_nova.
            // A code outside 0–20 matches no case, so the row keeps the layout defaults or
            // whatever the recycled view last showed.
            switch (pos) {
                case AVIATEButton:
                    holder.title.setText(res.getString(R.string.launcher_aviate));
                    setInstalledStatus(holder, res.getString(R.string.launcher_aviate_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_aviate);
                    break;
                case ACTIONButton:
                    holder.title.setText(res.getString(R.string.launcher_al));
                    setInstalledStatus(holder, res.getString(R.string.launcher_al_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_action);
                    break;
                case APEXButton:
                    holder.title.setText(res.getString(R.string.launcher_apex));
                    setInstalledStatus(holder, res.getString(R.string.launcher_apex_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_apex);
                    break;
                case ADW_ONEButton:
                    holder.title.setText(res.getString(R.string.launcher_adw_one));
                    setInstalledStatus(holder, res.getString(R.string.launcher_adw_one_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_adw);
                    break;
                case ADW_twoButton:
                    holder.title.setText(res.getString(R.string.launcher_adw_two));
                    setInstalledStatus(holder, res.getString(R.string.launcher_adw_two_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_adw11);
                    break;
                case ADW_exButton:
                    holder.title.setText(res.getString(R.string.launcher_adw_ex));
                    setInstalledStatus(holder, res.getString(R.string.launcher_adw_ex_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_adw_ex);
                    break;
                case GOOGLE_NowButton:
                    holder.title.setText(res.getString(R.string.launcher_google_now));
                    setInstalledStatus(holder, res.getString(R.string.launcher_google_now_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_google_now);
                    break;
                case LUCIDButton:
                    holder.title.setText(res.getString(R.string.launcher_lucid));
                    setInstalledStatus(holder, res.getString(R.string.launcher_lucid_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_lucid);
                    break;
                case LINEButton:
                    holder.title.setText(res.getString(R.string.launcher_line));
                    setInstalledStatus(holder, res.getString(R.string.launcher_line_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_l);
                    break;
                case HOLOButton:
                    holder.title.setText(res.getString(R.string.launcher_holo));
                    setInstalledStatus(holder, res.getString(R.string.launcher_holo_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_holo);
                    break;
                case HOLO_HDButton:
                    holder.title.setText(res.getString(R.string.launcher_holo_hd));
                    setInstalledStatus(holder, res.getString(R.string.launcher_holo_hd_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_holo_ics);
                    break;
                case MINIButton:
                    holder.title.setText(res.getString(R.string.launcher_mini));
                    setInstalledStatus(holder, res.getString(R.string.launcher_mini_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_mini);
                    break;
                case NOVAButton:
                    holder.title.setText(res.getString(R.string.launcher_nova));
                    setInstalledStatus(holder, res.getString(R.string.launcher_nova_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_nova);
                    break;
                case NEXTButton:
                    holder.title.setText(res.getString(R.string.launcher_next));
                    setInstalledStatus(holder, res.getString(R.string.launcher_next_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_next);
                    break;
                case ZEROButton:
                    holder.title.setText(res.getString(R.string.launcher_zero));
                    setInstalledStatus(holder, res.getString(R.string.launcher_zero_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.zero_launcher);
                    break;
                case TSFButton:
                    holder.title.setText(res.getString(R.string.launcher_tsf));
                    setInstalledStatus(holder, res.getString(R.string.launcher_tsf_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_tsf);
                    break;
                case GOButton:
                    holder.title.setText(res.getString(R.string.launcher_go));
                    setInstalledStatus(holder, res.getString(R.string.launcher_go_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_go);
                    break;
                case KKButton:
                    holder.title.setText(res.getString(R.string.launcher_epic));
                    setInstalledStatus(holder, res.getString(R.string.launcher_kk_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_kk);
                    break;
                case smartButton:
                    holder.title.setText(res.getString(R.string.launcher_smart));
                    setInstalledStatus(holder, res.getString(R.string.launcher_smart_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_smart);
                    break;
                case smart_proButton:
                    holder.title.setText(res.getString(R.string.launcher_smartpro));
                    setInstalledStatus(holder, res.getString(R.string.launcher_smartpro_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_smart_pro);
                    break;
                case soloButton:
                    holder.title.setText(res.getString(R.string.launcher_solo));
                    setInstalledStatus(holder, res.getString(R.string.launcher_solo_package));
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                    holder.launcher_Image.setImageResource(R.drawable.ic_solo);
                    break;
            }

        // Returns either the recycled convertView or the newly inflated one, now filled for this
        // position.
        return view;
    }

    /**
     * Holds the three child views of one row so that rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        public TextView title;
        public ImageView launcher_Image;
        public TextView txtInstalled;
    }

    /**
     * Sets the status label, its colour and the icon filter together. Both branches set all three,
     * because the view may be recycled from a row in the opposite state.
     */
    private void setInstalledStatus(ViewHolder holder, String pkgName) {
        // The check runs on every bind, so a launcher installed or removed while the list is open
        // shows its new state once its row is rebound.
        if (Utils.isPackageInstalled(pkgName, context)) {
            holder.txtInstalled.setText(res.getString(R.string.installed));
            holder.txtInstalled.setTextColor(ContextCompat.getColor(context, R.color.holo_green_light));
            // Removes any grayscale left from a recycled not-installed row; without this an
            // installed launcher could stay grey.
            holder.launcher_Image.clearColorFilter();
        } else {
            holder.txtInstalled.setText(res.getString(R.string.not_installed));
            holder.txtInstalled.setTextColor(ContextCompat.getColor(context, R.color.holo_red_light));
            // Applies the shared saturation-0 filter, so the icon keeps its shape but loses its
            // colour.
            holder.launcher_Image.setColorFilter(grayscaleFilter);
        }
    }
}

/*
 * Shows a grid of wallpaper JSON entries taken from the hosting MainActivity and adds them one
 * page at a time as the user scrolls to the bottom. The first onCreateView copies
 * listDataNewWallpapers2 and then listDataForWallpapers2 into listDataWallpapers. It then calls
 * selectWallpapers, unless MainActivity.fullData is empty; in that case it shows a retry card
 * whose click does the same load. selectWallpapers appends the next slice to listData; page 0
 * calls FillList to build the adapter, grid and scroll listener, and later pages only notify the
 * adapter. Tapping a thumbnail stores its url and position in MainActivity and calls
 * showInterstitial.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import ittech.realme.u2.realmeu2.realme.u2.wallpapers.theme.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentWallpapersList2 extends ParentFragment
{
	@view public RecyclerView recyclerView;
	public RecyclerAdapterWithInterface adapter;
	/**
	 * Rows actually shown; the adapter is built on this list, so appended pages appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<JSONObject> listData = new ArrayList<>();
	@view public AppCompatTextView tvEmpty;
	/**
	 * True only until the first onCreateView finishes; later calls reuse mFragView and keep the
	 * pages already loaded.
	 */
	boolean viewCreated=true;
	/**
	 * Thumbnail size in pixels, set to 100 dp; Picasso resizes each image to widthPic by widthPic.
	 */
	int widthPic=0,heightPic=0;
	@view public ProgressBar sideProgress;
	/**
	 * Full source list, with the new wallpapers first and the other wallpapers after them.
	 */
	public ArrayList<JSONObject> listDataWallpapers = new ArrayList<>();
	/**
	 * Paging state: rows [startIndex, endIndex) of listDataWallpapers form page pageNo, and
	 * pageSize is replaced by MainActivity.pageSize before use.
	 */
	int pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
	/**
	 * Set once a page comes back short, which stops the scroll listener from asking for more. With
	 * 20 items and a page size of 10, page 2 is empty (0 < 10), so it is set there.
	 */
	boolean isEndData = false;
	/**
	 * False while a delayed page load is pending, so repeated onScrolled calls at the bottom queue
	 * only one load.
	 */
	boolean isLoaded = true;
	@view public RelativeLayout centerProgressCard;
	@view public LinearLayout centerProgressCard2;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if(viewCreated){
			mFragView = inflater.inflate(R.layout.splash1, container, false);
			initAnnotation(this);

			setHasOptionsMenu(true);
			listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataNewWallpapers2);
			listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataForWallpapers2);
			widthPic= ParentActivity.dpToPx(100);heightPic=ParentActivity.dpToPx(100);
			tvEmpty.setVisibility(View.GONE);
			tvEmpty.setText(((MainActivity)getLifecycleActivity()).mobileText);
			// Replaced before the first selectWallpapers, so FillList binds the adapter to this
			// new list.
			listData= new ArrayList<JSONObject>();
			pageSize = ((MainActivity)getLifecycleActivity()).pageSize;
			// Retry: if fullData is still empty the retry card stays. Otherwise it shows the
			// spinner, rebuilds listDataWallpapers from the activity in the same order and loads
			// the current page.
			centerProgressCard2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(((MainActivity)getLifecycleActivity()).fullData.size()==0) {
						centerProgressCard.setVisibility(View.GONE);
						centerProgressCard2.setVisibility(View.VISIBLE);

					} else {
						centerProgressCard.setVisibility(View.VISIBLE);
						centerProgressCard2.setVisibility(View.GONE);
						listDataWallpapers.clear();
						listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataNewWallpapers2);
						listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataForWallpapers2);
						pageSize = ((MainActivity)getLifecycleActivity()).pageSize;
						selectWallpapers();
					}
				}
			});

			pageNo = 0;
			// With no data the retry card is shown instead of the grid.
			if (((MainActivity)getLifecycleActivity()).fullData.size()==0) {
				centerProgressCard.setVisibility(View.GONE);
				centerProgressCard2.setVisibility(View.VISIBLE);
			}else{
				selectWallpapers();
			}

			// Later onCreateView calls skip the block above and only redo the toolbar setup below.
			viewCreated=false;
		}
		((MainActivity)getLifecycleActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
		((MainActivity)getLifecycleActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)getLifecycleActivity()).drawer.openDrawer(GravityCompat.START);
			}
		});
		((MainActivity)getLifecycleActivity()).toolbar.setVisibility(View.VISIBLE);
		((MainActivity)getLifecycleActivity()).toolbarTitle.setText("Top Ranked Wallpapers");

		return mFragView;
	}

	/**
	 * Appends page pageNo of listDataWallpapers to listData and hides both progress indicators.
	 */
	public void selectWallpapers() {
		isLoaded = true;
		sideProgress.setVisibility(View.GONE);
		centerProgressCard.setVisibility(View.GONE);
		// Example: pageSize 10 and 25 items; page 0 gives 0..10, page 1 gives 10..20, and page 2
		// gives 20..30, clamped to 25, so 5 < 10 sets isEndData.
		startIndex = pageNo * pageSize;
		endIndex = (pageNo * pageSize) + pageSize;
		if (endIndex > listDataWallpapers.size()) {
			endIndex = listDataWallpapers.size();
		}
		for (int i = startIndex; i < endIndex; i++) {
			listData.add(listDataWallpapers.get(i));
		}
		if ((endIndex - startIndex) < pageSize) {
			isEndData = true;
		}
		// Page 0 creates the adapter; later pages depend on it already existing.
		if (pageNo == 0) {
			FillList();
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Builds the adapter over listData, a vertical grid and the paging scroll listener; each call
	 * adds one more scroll listener.
	 */
	public void FillList(){

		adapter =new RecyclerAdapterWithInterface(getLifecycleActivity(), listData, R.layout.custom_wallpapers, new FillAdapter(){

			@Override
			public void setonBindRecyclerView(final RecyclerView.ViewHolder holder, final int position) {

				final ViewHolder viewHolder = (ViewHolder) holder;
				try{
					final JSONObject obj=listData.get(position);
					if(obj.optString("url").contains("https://")){
						if(obj.optString("url")!=null && obj.optString("url").length()>10)
						{
							String url = obj.optString("url").replace(" ", "+");
							// The target image view is looked up in the holder's map under the
							// R.string.ivLabel key.
							Picasso.with(getLifecycleActivity()).load(url).resize(widthPic,widthPic).into(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
						}
					}else{
						if(((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")!=null && (((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")).length()>10)
						{
							String url = ((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url");
							Picasso.with(getLifecycleActivity()).load(url).resize(widthPic,widthPic).into(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
						}
					}
					// Stores the raw url (not prefixed) and the row position, sets
					// interstitialType to 1, then calls showInterstitial; what follows is up to
					// MainActivity.
					viewHolder.view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view)
						{
							if(obj.optString("url").contains("https://")){
								if(obj.optString("url")!=null && obj.optString("url").length()>10){

									((MainActivity)getLifecycleActivity()).selectedWallpaper = obj.optString("url");
									((MainActivity)getLifecycleActivity()).position = position;

									((MainActivity)getLifecycleActivity()).interstitialType=1;
									((MainActivity)getLifecycleActivity()).showInterstitial();
								}
							}else{

								if(((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")!=null && (((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")).length()>10){

									((MainActivity)getLifecycleActivity()).selectedWallpaper = obj.optString("url");
									((MainActivity)getLifecycleActivity()).position = position;

									((MainActivity)getLifecycleActivity()).interstitialType=1;
									((MainActivity)getLifecycleActivity()).showInterstitial();
								}
							}
						}
					});
				}
				catch(Exception e){
					// A failure while binding is printed and the row is left as it is.
					e.printStackTrace();
				}

			}
		});

		// The column count comes from MainActivity.gridSize.
		final GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), ((MainActivity)getLifecycleActivity()).gridSize);

		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Fires when the last visible position is the final row, e.g. 10 rows and last
				// visible index 9, and only while more data remains and no load is pending.
				if ((listData.size() == layoutManager.findLastVisibleItemPosition() + 1) && !isEndData && isLoaded) {
					isLoaded = false;
					sideProgress.setVisibility(View.VISIBLE);
					layoutManager.scrollToPosition(listData.size() - 1);
					// Incremented before the delayed call so that selectWallpapers reads the next
					// slice.
					pageNo++;
					// Waits 500 ms so the side spinner is visible before rows are added.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							// Skips the load if the fragment is no longer attached to an activity.
							if (getLifecycleActivity() != null) {
								selectWallpapers();
							}
						}
					}, 500);}
			}
		});
	}
}

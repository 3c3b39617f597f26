/*
 * Shows a grid of wallpaper JSON entries from the hosting MainActivity's third pair of lists and
 * adds them one page per scroll to the bottom. The first onCreateView copies
 * listDataNewWallpapers3 and then listDataForWallpapers3 into listDataWallpapers. It then calls
 * selectWallpapers, unless MainActivity.fullData is empty; in that case a retry card is shown
 * whose click does the same load. selectWallpapers appends the next slice to listData; page 0
 * calls FillList to create the adapter, grid and scroll listener, and later pages only notify the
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

public class FragmentWallpapersList3 extends ParentFragment
{
	@view public RecyclerView recyclerView;
	public RecyclerAdapterWithInterface adapter;
	/**
	 * Rows shown in the grid; the adapter holds this list, so each appended page appears after
	 * notifyDataSetChanged.
	 */
	public ArrayList<JSONObject> listData = new ArrayList<>();
	@view public AppCompatTextView tvEmpty;
	/**
	 * Cleared after the first onCreateView, so returning to the fragment reuses mFragView and its
	 * loaded pages.
	 */
	boolean viewCreated=true;
	/**
	 * Square thumbnail edge in pixels (100 dp); only widthPic is passed to Picasso's resize.
	 */
	int widthPic=0,heightPic=0;
	@view public ProgressBar sideProgress;
	/**
	 * Source list: new wallpapers first, then the rest.
	 */
	public ArrayList<JSONObject> listDataWallpapers = new ArrayList<>();
	/**
	 * Page pageNo covers rows [startIndex, endIndex) of listDataWallpapers; pageSize is
	 * overwritten from MainActivity.pageSize.
	 */
	int pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
	/**
	 * Becomes true when a page has fewer than pageSize rows. With 30 items and a page size of 10,
	 * page 3 is empty, so it is set there.
	 */
	boolean isEndData = false;
	/**
	 * Guards against queuing a second load while the 500 ms delayed load is still pending.
	 */
	boolean isLoaded = true;
	@view public RelativeLayout centerProgressCard;
	@view public LinearLayout centerProgressCard2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Only the first call inflates the view and loads data.
		if(viewCreated){
			mFragView = inflater.inflate(R.layout.splash1, container, false);
			initAnnotation(this);
			
			setHasOptionsMenu(true);
			listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataNewWallpapers3);
			listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataForWallpapers3);
			
			widthPic= ParentActivity.dpToPx(100);heightPic=ParentActivity.dpToPx(100);
			tvEmpty.setVisibility(View.GONE);
			tvEmpty.setText(((MainActivity)getLifecycleActivity()).mobileText);
			// Must be set before selectWallpapers, because FillList binds the adapter to this
			// list.
			listData= new ArrayList<JSONObject>();
			pageSize = ((MainActivity)getLifecycleActivity()).pageSize;
			// Retry card: while fullData is empty nothing changes. Once data exists it shows the
			// spinner, reloads listDataWallpapers and pageSize from the activity, and loads the
			// current page.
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
						listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataNewWallpapers3);
						listDataWallpapers.addAll(((MainActivity)getLifecycleActivity()).listDataForWallpapers3);
						pageSize = ((MainActivity)getLifecycleActivity()).pageSize;
						selectWallpapers();
					}
				}
			});

			pageNo = 0;
			// Shows the retry card instead of the grid when there is no data.
			if (((MainActivity)getLifecycleActivity()).fullData.size()==0) {
				centerProgressCard.setVisibility(View.GONE);
				centerProgressCard2.setVisibility(View.VISIBLE);
			}else{
				selectWallpapers();
			}

			// From here on, only the toolbar setup below runs on each onCreateView.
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
		((MainActivity)getLifecycleActivity()).toolbarTitle.setText("Most Visited Wallpapers");
		return mFragView;
	}

	/**
	 * Adds the next page to listData, then either builds the list (page 0) or refreshes the
	 * existing adapter.
	 */
	public void selectWallpapers() {
		isLoaded = true;
		sideProgress.setVisibility(View.GONE);
		centerProgressCard.setVisibility(View.GONE);
		// Example: pageSize 10 and 14 items; page 0 gives 0..10, and page 1 gives 10..20 clamped
		// to 14, so 4 rows < 10 sets isEndData.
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
		// adapter exists only after FillList, which page 0 calls.
		if (pageNo == 0) {
			FillList();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets up the adapter over listData, a vertical grid with MainActivity.gridSize columns and
	 * the paging scroll listener.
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
							Picasso.with(getLifecycleActivity()).load(url).resize(widthPic,widthPic).into(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
						}
					}else{
						if(((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")!=null && (((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url")).length()>10)
						{
							String url = ((MainActivity)getLifecycleActivity()).imagesBaseUrl+obj.optString("url");
							Picasso.with(getLifecycleActivity()).load(url).resize(widthPic,widthPic).into(viewHolder.vhImageViews.get(getString(R.string.ivLabel)));
						}
					}
					// The click records the unprefixed url and position in MainActivity, sets
					// interstitialType to 1 and calls showInterstitial.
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
					// Binding errors are printed; the row keeps whatever it showed before.
					e.printStackTrace();
				}

			}
		});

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

				// Triggers when the final row is visible, e.g. 20 rows with last visible index 19,
				// and only if isEndData is false and no load is pending.
				if ((listData.size() == layoutManager.findLastVisibleItemPosition() + 1) && !isEndData && isLoaded) {
					isLoaded = false;
					sideProgress.setVisibility(View.VISIBLE);
					layoutManager.scrollToPosition(listData.size() - 1);
					// Advanced before the delayed load so that selectWallpapers reads the
					// following slice.
					pageNo++;
					// The 500 ms delay keeps the side spinner on screen before the rows arrive.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							// Skips the load if the fragment has been detached in the meantime.
							if (getLifecycleActivity() != null) {
								selectWallpapers();
							}
						}
					}, 500);}
			}
		});
	}
}

/*
 * Shows a list of image paths as a swipeable full-screen gallery, each page a zoomable PhotoView
 * filled by the universal image loader. A caller starts it through one of the two onShow methods,
 * which put the list, the start index and an optional delete flag into the intent. onCreate reads
 * these back in getIntentData before initView builds the pager, so the gallery opens on the passed
 * index. A page-change listener keeps position in step with the visible page. When deletion is
 * enabled, the delete button removes that entry and onFinish returns the shortened list as the
 * activity result.
 */
package com.lanberio.gegister.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.lanberio.gegister.views.widgets.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends BaseActivityManager {
	
	private ArrayList<String> dataList;
	private ViewPager mViewPager;
	private SamplePagerAdapter samplePagerAdapter;
	/**
	 * Index of the page on screen: first taken from the intent, then updated by onPageSelected,
	 * and the index the delete button removes.
	 */
	private int position = 0;
	/**
	 * Request code used by the result-returning onShow, which a caller can match in
	 * onActivityResult to pick up the edited list.
	 */
	public static final int VIEWPAGERACTIVITY = 101;
	public static final String KEY_DATA = "data";
	private static final String KEY_POSITION = "position";
	private static final String KEY_HASDELETE = "hasDelete";
	private boolean hasDelete = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		// Must run before initView, which reads dataList, position and hasDelete.
		getIntentData();
		initView();
		initLisenter();
	}
	
	@Override
	public void initView() {
		super.initView();
		
		initActionBarView("图片浏览");
		
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		samplePagerAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(samplePagerAdapter);
		// Example: with three paths and position 2 from the intent, the pager opens on the third
		// image.
		mViewPager.setCurrentItem(position);
		if(hasDelete){
			mActionBarView.setRightImageButton(R.drawable.delete_selector,
					new ActionBarView.OnRightImageButtonClickListener() {
						
						@Override
						public void onClick(View button) {
							// Removes the entry for the selected page, e.g. on page 1 of [a, b, c]
							// the list becomes [a, c], which onFinish then hands back.
							dataList.remove(position);
							samplePagerAdapter.notifyDataSetChanged();
							onFinish();
						}
					});
		}
		
	}
	
	@Override
	public void initLisenter() {
		super.initLisenter();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int selectedPosition) {
				position = selectedPosition;
			}
			
			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Starts without asking for a result and without the delete flag, so getBoolean's default
	 * leaves hasDelete false and no delete button appears.
	 */
	public static void onShow(Activity activity,ArrayList<String> arrayList,int position){
		Intent intent = new Intent(activity,ViewPagerActivity.class);
		intent.putStringArrayListExtra(KEY_DATA, arrayList);
		intent.putExtra(KEY_POSITION, position);

		activity.startActivity(intent);
	}
	
	/**
	 * Uses startActivityForResult under VIEWPAGERACTIVITY so the caller receives the list that
	 * onFinish sets.
	 */
	public static void onShow(Activity activity,ArrayList<String> arrayList,int position,boolean hasDelete){
		Intent intent = new Intent(activity,ViewPagerActivity.class);
		intent.putStringArrayListExtra(KEY_DATA, arrayList);
		intent.putExtra(KEY_POSITION, position);
		intent.putExtra(KEY_HASDELETE, hasDelete);
		activity.startActivityForResult(intent, VIEWPAGERACTIVITY);
	}
	
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		dataList = bundle.getStringArrayList(KEY_DATA);
		position = bundle.getInt(KEY_POSITION);
		hasDelete = bundle.getBoolean(KEY_HASDELETE, false);
 	}
	
	class SamplePagerAdapter extends PagerAdapter {
		private int mChildCount = 0;

		@Override
		public int getCount() {

			// An entry equal to "camera_default" is left out of the count: four paths including it
			// give three pages.
			return dataList.contains("camera_default") ? dataList.size() - 1
					: dataList.size();
		}

		@Override
		public void notifyDataSetChanged() {
			// Records the count before the pager refreshes.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page after
			// notifyDataSetChanged, so a removed image does not stay on screen.
			return POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage(dataList.get(position),
					photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onFinish() {
		if(hasDelete){
			// The list goes back under KEY_DATA with RESULT_OK only when deletion was enabled, so
			// plain viewing returns no data.
			setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA, dataList));
		}
		super.onFinish();
	}
	
}

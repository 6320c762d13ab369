/*
 * Shows a paged banner strip with one indicator dot per banner and advances it every three
 * seconds. setPagers runs initView, initListener and initData; those look up the child views, so
 * setPagers must run before any other method uses the pager. One Runnable, created in the
 * constructor, moves to the next page and reposts itself while mIsLoop is set. Touch events,
 * startRolling/stopRolling and window attach/detach add or cancel its pending posts, and
 * onPageSelected moves the enabled state from the previous dot to the new one.
 */
package com.velnevik.runyi.enterprise.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ViewBiddingPagerCircle extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private TextView tvDescription;
	private LinearLayout llPoints;
	private Context mContext;
	private final int INTERVAL = 3000;

	private List<BannerEntity> mBanners = new ArrayList<>();
	private List<ImageView> mImageViewList;
	/**
	 * Dot index enabled last, so onPageSelected can disable it before enabling the next; reset to
	 * 0 whenever initData rebuilds the dots.
	 */
	private int previousSelectPosition = 0;

	/**
	 * Gates reposting: the Runnable and onAttachedToWindow schedule another advance only while
	 * this is true.
	 */
	private boolean mIsLoop = true;

	private Handler mHandler = new Handler();

	public ViewBiddingPagerCircle(Context context) {
		this(context, null);
	}

	public void setPagers(List<BannerEntity> banners) {
		// A different list clears the current one before the reference is swapped; the passed list
		// itself is kept, not copied.
		if (mBanners != banners) {
			mBanners.clear();
		}
		mBanners = banners;
		initView();
		initListener();
		// Failures while building pages, such as an empty banner list, are printed and swallowed.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ViewBiddingPagerCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_viewpager, this);
		mAction = new Runnable() {
			@Override
			public void run() {
				// Without an active network the chain ends here and is not reposted, so
				// auto-advance resumes only through startRolling or a new attach to the window.
				if (!isNetworkConnected(mContext)) {
					return;
				}
				// Before setPagers has built the pages there is nothing to advance, so the
				// constructor's first post ends here without reposting.
				if (mImageViewList == null)
					return;

				// The last page wraps to page 0; for example, with 3 banners, page 2 goes to 0.
				if (mViewPager.getCurrentItem() == mImageViewList.size() - 1) {
					mViewPager.setCurrentItem(0);
					if (mIsLoop)
						mHandler.postDelayed(mAction, INTERVAL);
					return;
				}
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				if (mIsLoop)
					mHandler.postDelayed(mAction, INTERVAL);
			}
		};
		// 启动自动轮播
		mHandler.postDelayed(mAction, INTERVAL);
	}

	Runnable mAction;

	public void initView() {
		mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
		tvDescription = (TextView) this.findViewById(R.id.tv_image_description);
		tvDescription.setVisibility(View.GONE);
		llPoints = (LinearLayout) this.findViewById(R.id.ll_points);
	}

	public void initListener() {

		// Pauses auto-advance while a finger is down or moving and restarts it on release;
		// ACTION_DOWN removes any pending run before ACTION_UP posts a new one. Returning false
		// lets the ViewPager still handle the swipe.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startRolling();
					break;
				case MotionEvent.ACTION_MOVE:
					stopRolling();
					break;
				case MotionEvent.ACTION_DOWN:
					stopRolling();
					break;
				}
				return false;
			}
		});

	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@SuppressLint("NewApi")
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 图片初始化
	 */
	public void initData() {
		prepareData();

		ViewPagerAdapter adapter = new ViewPagerAdapter(mImageViewList);
		adapter.notifyDataSetChanged();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		previousSelectPosition = 0;
		// With an empty banner list there is no dot at index 0, so this throws after the adapter
		// is set and setPagers' catch ends initData.
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		int i = Integer.MAX_VALUE / 2;
		int currentItem = i - i % mImageViewList.size();
		mViewPager.setCurrentItem(0);

	}

	private void prepareData() {

		mImageViewList = new ArrayList<ImageView>();
		int size = mBanners.size();
		int count = llPoints.getChildCount();
		System.out.println("count==>" + count);
		// Always removing index 0, count times, clears every old dot so a repeated setPagers does
		// not stack dots.
		if (count > 0) {// 先移除view
			for (int index = 0; index < count; index++) {
				llPoints.removeViewAt(0);
			}
		}
		Bitmap bitmapLocal = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_home_banner_business_index);

		int imageHeight = bitmapLocal.getHeight();
		int imageWidth = bitmapLocal.getWidth();

		for (int i = 0; i < size; i++) {
			final BannerEntity banner = mBanners.get(i);
			ImageView iv = new ImageView(getContext());
			Glide.with(getContext()).load(banner.imageUrl).error(R.drawable.bldz_home_banner_business_index)
					.placeholder(R.drawable.bldz_home_banner_business_index)
					.into(iv);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			mImageViewList.add(iv);
			View view = new View(getContext());
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_selector));
			// Dots are 15 px square with a 10 px left gap and start disabled; the enabled one
			// marks the current page through dot_selector.
			android.widget.LinearLayout.LayoutParams lp = new LayoutParams(15, 15);
			lp.leftMargin = 10;
			view.setLayoutParams(lp);
			view.setEnabled(false);
			llPoints.addView(view);
		}
	}

	/**
	 * True only when a context is given and the connectivity service reports an active network
	 * that is available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		// Maps the page index onto a dot index; for example, with 4 banners, page 5 selects dot 1.
		position = position % mImageViewList.size();
		llPoints.getChildAt(position).setEnabled(true);

		previousSelectPosition = position;

	}

	/**
	 * 开始轮播
	 * 
	 */
	public void startRolling() {
		mIsLoop = true;
		// Posts without removing an earlier pending run; the touch listener relies on ACTION_DOWN
		// having removed it.
		mHandler.postDelayed(mAction, INTERVAL);
	}

	/**
	 * 停止轮播
	 * 
	 */
	public void stopRolling() {
		mHandler.removeCallbacks(mAction);
		mIsLoop = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer on reattach only if looping was not stopped; removing first keeps a
		// single pending run.
		if (mIsLoop && mAction != null) {
			mHandler.removeCallbacks(mAction);
			mHandler.postDelayed(mAction, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels pending advances while detached; mIsLoop is left unchanged, so reattaching
		// resumes.
		mHandler.removeCallbacks(mAction);
		super.onDetachedFromWindow();
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
	}

}

/*
 * Shows an endlessly wrapping banner pager with one indicator dot per banner. setPagers pads the
 * list with a copy of the last banner in front and a copy of the first at the end. It builds one
 * ImageView per padded entry and one dot per real banner, then starts on page 1, the first real
 * banner. When a swipe or the timer lands on a padded copy, onPageSelected records the matching
 * real page and the idle scroll state jumps there without animation. BannerHandler advances every
 * three seconds through a self-rescheduling message, paused while dragging and resumed when
 * scrolling stops.
 */
package com.velnevik.runyi.enterprise.view.viewpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ViewPagerCircle extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private TextView tvDescription;
	private LinearLayout llPoints;
	private Context mContext;
	private final int INTERVAL = 3000;

	private boolean isOpenUrl = false;

	private List<BannerEntity> mBanners = new ArrayList<>();
	private List<ImageView> mImageViewList;
	private int previousSelectPosition = 0;

	private boolean mIsLoop = true;

	/**
	 * Holds the view only weakly, so queued messages do not keep it alive; messages arriving after
	 * it is collected are dropped.
	 */
	private BannerHandler bHandler = new BannerHandler(new WeakReference<>(this));
	/**
	 * Set by onPageSelected and consumed at the next idle scroll state, which then snaps to
	 * mCurrentPagePosition.
	 */
	private boolean mIsChanged = false;
	/**
	 * Padded-list index of the real page shown, kept between 1 and the dot count; the timer
	 * advances from it.
	 */
	private int mCurrentPagePosition = 1;

	private Activity activity;

	public ViewPagerCircle(Context context) {
		this(context, null);
	}

	public boolean isOpenUrl() {
		return isOpenUrl;
	}

	public void setOpenUrl(boolean openUrl) {
		isOpenUrl = openUrl;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setPagers(List<BannerEntity> banners) {
		// Copies the caller's list; banners must be non-null since this runs outside the try. For
		// example, [A,B,C] becomes [C,A,B,C,A], while a single banner gets no padding and no
		// timer.
		mBanners.clear();
		mBanners.addAll(banners);
		if (banners.size() > 1) {
			BannerEntity lastBean = banners.get(banners.size() - 1);
			mBanners.add(0, lastBean);
			BannerEntity firstBean = banners.get(0);
			mBanners.add(mBanners.size(), firstBean);
		}
		initView();
		initListener();
		// Build errors, such as an empty list with no dot at index 0, are printed and swallowed,
		// and auto-advance is not started.
		try {
			initData(banners);
			if (banners.size() > 1) {
				onStart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ViewPagerCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_viewpager, this);
	}

	public void initView() {
		mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
		tvDescription = (TextView) this.findViewById(R.id.tv_image_description);
		tvDescription.setVisibility(View.GONE);
		llPoints = (LinearLayout) this.findViewById(R.id.ll_points);
	}

	public void initListener() {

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
	public void initData(List<BannerEntity> banners) {
		prepareData();
		initPosition(banners);

		ViewPagerAdapter adapter = new ViewPagerAdapter(mImageViewList);
		adapter.notifyDataSetChanged();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		// previousSelectPosition is still 0 here, so this lights the first dot to match page 1,
		// the first real banner.
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		int i = Integer.MAX_VALUE / 2;
		int currentItem = i - i % mImageViewList.size();
		mCurrentPagePosition = 1;
		mViewPager.setCurrentItem(mCurrentPagePosition);

	}
	private void initPosition(List<BannerEntity> banners) {
		int count = llPoints.getChildCount();
		if (count > 0) {// 先移除view
			llPoints.removeAllViews();
		}
		// Dots follow the unpadded list, so [A,B,C] gets 3 dots for 5 pages; a null or empty list
		// leaves no dots.
		if (banners != null && banners.size() > 0) {
			for (int i = 0; i < banners.size(); i++) {
				View view = new View(getContext());
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_selector));
				android.widget.LinearLayout.LayoutParams lp = new LayoutParams(15, 15);
				lp.leftMargin = 10;
				view.setLayoutParams(lp);
				view.setEnabled(false);
				llPoints.addView(view);
			}
		}
	}

	/**
	 * 开始自动轮播
	 */
	public void onStart() {
		bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
	}

	/**
	 * Cancels pending advances but leaves mIsLoop set, so the next idle scroll state schedules
	 * them again.
	 */
	public void onStop() {
		bHandler.removeMessages(BannerHandler.MSG_UPDATE_IMAGE);
	}
	private void prepareData() {

		mImageViewList = new ArrayList<ImageView>();
		int size = mBanners.size();
		Bitmap bitmapLocal = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_home_banner_business_index);

		int imageHeight = bitmapLocal.getHeight();
		int imageWidth = bitmapLocal.getWidth();

		for (int i = 0; i < size; i++) {
			final BannerEntity banner = mBanners.get(i);
			ImageView iv = new ImageView(getContext());
			// Loads at the placeholder bitmap's pixel width and 200 dp height, matching the page
			// height; FIT_XY then stretches the image to fill.
			Glide.with(getContext()).load(banner.imageUrl).error(R.drawable.bldz_home_banner_business_index)
					.placeholder(R.drawable.bldz_home_banner_business_index).override(imageWidth, DisplayUtil.dip2px(mContext, 200f))
					.into(iv);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 200f)));
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOpenUrl){
						// A tap does nothing unless gotoUrl is non-empty and the controller
						// exists; the intent is built with getActivity() but started from the
						// view's context.
						if (!TextUtils.isEmpty(banner.gotoUrl) && ICContext.getInstance().getAppStoreController() != null) {
							Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),banner.gotoUrl,"");
							mContext.startActivity(intent);
						}
					}

				}
			});
			mImageViewList.add(iv);
		}
	}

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
		switch (arg0) {
		case ViewPager.SCROLL_STATE_IDLE:
			// After landing on a padded copy, jumps without animation to the real page; for
			// example, page 4, the copy of A, becomes page 1.
			if (mIsChanged) {
				mIsChanged = false;
				mViewPager.setCurrentItem(mCurrentPagePosition, false);
			}
			if (mIsLoop) {
				// A second pending update is harmless because handleMessage removes queued updates
				// before acting.
				bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			// Sent at once; its only effect is the removal of queued updates in handleMessage,
			// pausing auto-advance while dragging.
			bHandler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		this.mIsChanged = true;
		int points = llPoints.getChildCount();
		// With 3 dots and 5 pages, page 4 maps to 1 and page 0 maps to 3; pages 1 to 3 map to
		// themselves, and the dot at that index minus 1 is enabled.
		if (position > points) {
			mCurrentPagePosition = 1;
		} else if (position < 1) {
			mCurrentPagePosition = llPoints.getChildCount();
		} else {
			mCurrentPagePosition = position;
		}
		for (int i = 0; i < llPoints.getChildCount(); i++) {
			llPoints.getChildAt(i).setEnabled(false);
			if (mCurrentPagePosition - 1 == i) {
				llPoints.getChildAt(i).setEnabled(true);
			}
		}
	}

	/**
	 * 开始轮播
	 * 
	 */
	public void startRolling() {
		mIsLoop = true;
		bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
	}

	/**
	 * 停止轮播
	 *
	 */
	public void stopRolling() {
		// Clearing mIsLoop stops the idle state from rescheduling; since the handler reschedules
		// regardless, removing pending messages is what ends the chain.
		bHandler.removeMessages(BannerHandler.MSG_UPDATE_IMAGE);
		mIsLoop = false;
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
	}

	private static class BannerHandler extends Handler {

		// 消息常量
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;

		// 发送消息间隔单位ms
		protected static final long MSG_DELAY = 3000;

		private WeakReference<ViewPagerCircle> weakReference;

		protected BannerHandler(WeakReference<ViewPagerCircle> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ViewPagerCircle hpFragment = weakReference.get();
			if (hpFragment != null) {
				// 移除尚未处理的切换消息
				if (hpFragment.bHandler.hasMessages(MSG_UPDATE_IMAGE)) {
					hpFragment.bHandler.removeMessages(MSG_UPDATE_IMAGE);
				}
				switch (msg.what) {
				// 更新图片
				case MSG_UPDATE_IMAGE:
					// Animated move to the next padded page; reaching the trailing copy triggers
					// the snap back in onPageScrollStateChanged.
					hpFragment.mViewPager.setCurrentItem(hpFragment.mCurrentPagePosition + 1);
					hpFragment.bHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				// 保持不动
				case MSG_KEEP_SILENT:
					// do nothing
				default:
					break;
				}
			}
		}

	}

}

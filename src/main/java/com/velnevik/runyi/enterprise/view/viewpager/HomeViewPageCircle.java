/*
 * Shows a looping banner carousel made of a ViewPager of image pages, a row of dots marking the
 * current banner, and a timer that turns the page. setPagers must be called first: it copies the
 * banners, adds a wrap page at each end, builds one image page per padded entry and one dot per
 * real banner, and starts the timer when there is more than one banner. onPageSelected maps wrap
 * pages to their real twins, and onPageScrollStateChanged jumps there once the pager is idle.
 * BannerHandler holds the view only weakly, advances one page per message and reposts itself,
 * while drags and the rolling methods cancel or restart it.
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
import com.lanvolor.bulk.home.entity.HomeBannerEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeViewPageCircle extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private List<ImageView> mImageViewList;
    private TextView tvDescription;
    private LinearLayout llPoints;
    private Context mContext;
    /**
     * Delay in milliseconds between automatic page turns, the same value as
     * BannerHandler.MSG_DELAY.
     */
    private final int INTERVAL = 3000;

    /**
     * While false, banner clicks never open a link.
     */
    private boolean isOpenUrl = false;

    public boolean isOpenUrl() {
        return isOpenUrl;
    }

    public void setOpenUrl(boolean openUrl) {
        isOpenUrl = openUrl;
    }

    /**
     * Padded copy of the banners, used to build the pages; the dots are built from the unpadded
     * list.
     */
    private List<HomeBannerEntity.DataBean> mBanners = new ArrayList<>();
    private BannerHandler bHandler;
    private int previousSelectPosition = 0;
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public HomeViewPageCircle(Context context) {
        this(context, null);
    }

    public HomeViewPageCircle(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler is bound to the thread that constructs the view, and the weak reference lets
        // the view be collected while messages are still queued.
        bHandler = new BannerHandler(new WeakReference<>(this));
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.my_viewpager, this);
    }

    public void setPagers(List<HomeBannerEntity.DataBean> banners) {
        mBanners.clear();
        mBanners.addAll(banners);
        // For example, banners [A,B,C] become pages [C,A,B,C,A]. Page 0 repeats the last banner
        // and page 4 repeats the first, so swiping past either end lands on a copy. A single
        // banner gets no padding and no timer.
        if (banners.size() > 1) {
            // 首尾各补一页，用于循环滚动
            HomeBannerEntity.DataBean lastbean = banners.get(banners.size() - 1);
            mBanners.add(0, lastbean);

            HomeBannerEntity.DataBean firstbean = banners.get(0);
            mBanners.add(mBanners.size(), firstbean);
        }

        // initView must run before initData, which uses the pager and dot row that initView looks
        // up.
        initView();
        initListener();
        // Any failure while building the pages is printed and swallowed, and the timer is then not
        // started.
        try {
            initData(banners);
            if (banners.size() > 1) {
                onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() {

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        tvDescription = (TextView) findViewById(R.id.tv_image_description);
        tvDescription.setVisibility(GONE);

        llPoints = (LinearLayout) findViewById(R.id.ll_points);
    }

    public void initListener() {

    }

    public void initData(List<HomeBannerEntity.DataBean> banners) {
        prepareData();
        initPosition(banners);

        // Built from mImageViewList, so the page count is the padded count.
        ViewPagerAdapter adapter = new ViewPagerAdapter(mImageViewList);
        adapter.notifyDataSetChanged();

        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(this);

        // previousSelectPosition is 0, so the first dot is lit to match page 1.
        llPoints.getChildAt(previousSelectPosition).setEnabled(true);
        int count = 1073741823 % mImageViewList.size();
        int middlePosition = 1073741823 - count;
        // Page 1 is the first real banner, since page 0 is the wrap copy of the last.
        mCurrentPagePosition = 1;
        mViewPager.setCurrentItem(mCurrentPagePosition);
    }


    private void initPosition(List<HomeBannerEntity.DataBean> banners) {
        int childCount = llPoints.getChildCount();
        if (childCount > 0) {
            // Old dots are cleared so that repeated setPagers calls do not pile up dots.
            llPoints.removeAllViews();
        }
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                View view = new View(getContext());
                view.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.dot_selector));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        15, 15);
                params.leftMargin = 10;

                view.setLayoutParams(params);
                view.setEnabled(false);
                llPoints.addView(view);

            }
        }

    }

    public void onStart() {
        // Message 1 is the advance message that BannerHandler handles; mIsLoop is left unchanged.
        bHandler.sendEmptyMessageDelayed(1, INTERVAL);
    }

    public void onStop() {
        // Removes only a queued advance. mIsLoop stays as it was, so while it is true the next
        // idle scroll state schedules another advance.
        bHandler.removeMessages(1);
    }


    private void prepareData() {
        mImageViewList = new ArrayList<>();
        int bannerCount = mBanners.size();
        // 以默认横幅图的宽度作为加载图片的宽度
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_home_banner_business_index);
        int h = bm.getHeight();
        int w = bm.getWidth();
        for (int i = 0; i < bannerCount; i++) {
            final HomeBannerEntity.DataBean banner = mBanners.get(i);
            final ImageView iv = new ImageView(getContext());
            Glide.with(getContext())
                    .load(banner.getImageUrl())
                    .error(R.drawable.bldz_home_banner_business_index)
                    .placeholder(R.drawable.bldz_home_banner_business_index)
                    .override(w, DisplayUtil.dip2px(mContext, 200.0F))
                    .into(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(mContext, 200.0F)));
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each listener keeps its own banner, so wrap pages open the same link as their twins.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 需要跳转页面
                    if (isOpenUrl && !TextUtils.isEmpty(banner.getGotoUrl())) {
                        // A link opens only when isOpenUrl is on, the banner has a non-empty link
                        // and the app store controller exists; otherwise the click is ignored.
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), banner.getGotoUrl(), "");
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
            mImageViewList.add(iv);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // availability decides.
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

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one record of shown URIs is shared by every listener and
         * thread.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @SuppressLint("NewApi")
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

            Bitmap bitmap = loadedImage;
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;
                // Each URI is recorded once, and later loads of it find it already listed.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }

            }

        }

    }

    /**
     * The states are ViewPager idle (0), dragging (1) and settling (2). When idle after a
     * selection, the pager jumps without animation from a wrap page to its real twin, then
     * auto-advance is scheduled again while rolling. A drag sends message 2, which only cancels
     * the queued advance.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        switch (state) {
            case 0: {
                if (mIsChanged) {
                    mIsChanged = false;
                    mViewPager.setCurrentItem(mCurrentPagePosition, false);
                }
                if (mIsLoop) {
                    bHandler.sendEmptyMessageDelayed(1, INTERVAL);
                }
                break;
            }
            case 1:
                bHandler.sendEmptyMessage(2);
                break;
            case 2:

                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    private boolean mIsChanged = false;
    private int mCurrentPagePosition = 1;

    /**
     * Maps the selected page to a real page from 1 to N, where N is the dot count. For example,
     * with N=3, page 4 (the copy of A) gives 1, page 0 (the copy of C) gives 3, and pages 1 to 3
     * stay as they are. mIsChanged makes the idle state jump there without animation.
     */
    @Override
    public void onPageSelected(int position) {
        mIsChanged = true;

        int points = llPoints.getChildCount();
        if (position > points) {
            mCurrentPagePosition = 1;
        }
        else if (position < 1) {
            mCurrentPagePosition = llPoints.getChildCount();
        }
        else {
            mCurrentPagePosition = position;
        }
        // Dots are 0-based while real pages start at 1, so only dot mCurrentPagePosition-1 is lit.
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            llPoints.getChildAt(i).setEnabled(false);
            if (mCurrentPagePosition - 1 == i) {
                llPoints.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Decides whether reaching the idle state schedules the next turn; only startRolling and
     * stopRolling change it.
     */
    private boolean mIsLoop = true;

    /**
     * 开始滚动
     */
    public void startRolling() {
        mIsLoop = true;
        bHandler.sendEmptyMessageDelayed(1, INTERVAL);
    }

    /**
     * 停止滚动
     */
    public void stopRolling() {
        bHandler.removeMessages(1);
        mIsLoop = false;
    }

    /**
     * Replaces the pager's adapter; mViewPager is only set once setPagers has run initView.
     */
    public void setAdapter(ViewPagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    private static class BannerHandler extends Handler {
        /**
         * 切换时间
         */
        protected static final long MSG_DELAY = 3 * 1000;
        /**
         * 切换到下一张图片
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 停止切换
         */
        protected static final int MSG_KEEP_SILENT = 2;

        private WeakReference<HomeViewPageCircle> weakReference;

        protected BannerHandler(WeakReference<HomeViewPageCircle> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may already have been collected, in which case the message is dropped.
            HomeViewPageCircle hpFragment = weakReference.get();
            if (hpFragment == null) {
                return;
            }
            // Clearing queued advances first means that a duplicate posted by the idle state is
            // dropped when one advance fires, and message 2 relies on this step alone to cancel.
            if (hpFragment.bHandler.hasMessages(1)) {
                hpFragment.bHandler.removeMessages(1);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances from the mapped real position. For example, with 3 banners at page
                    // 3 it moves to page 4, the wrap copy, which onPageSelected maps back to 1.
                    hpFragment.mViewPager
                            .setCurrentItem(hpFragment.mCurrentPagePosition + 1);
                    // Reposts itself, so the pages keep turning until the message is removed.
                    hpFragment.bHandler.sendEmptyMessageDelayed(1, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
            }
        }
    }
}

/*
 * Shows a store's index page with a banner carousel at the top and a grid of up to eight resource
 * items below it. Creating the view binds the widgets, shows a progress dialog and sends two
 * requests built from the values given to setArgs. Both requests run on the io scheduler and
 * deliver on the main thread, and their subscriptions are kept in mDisposables. The template
 * response becomes a list of banners: exactly one banner is shown as a static image, and any other
 * count goes to the ViewPager with dot indicators. BannerHandler advances the pager every 3000 ms,
 * and dragging pauses this.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.home.api.HomeApiHelper;
import com.lanvolor.bulk.home.entity.HotShopResourceEntity;
import com.lanvolor.bulk.home.entity.StoreTempContentEntity;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZEnterpriseShopLiteResourceBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEnterPriseShopIndexListAdapter;
import com.velnevik.runyi.enterprise.adapter.LoopBannerPagerAdapter;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.util.BLDZConfigUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZEnterpriseShopIndexFragment extends BaseFragment {
    private CustomGridView mGridView;
    private BLDZEnterPriseShopIndexListAdapter adapter;

    private TextView tvMore;
    private RelativeLayout icryun_yi_home_woketable_mypublish;
    private String mStoreId;
    private String mMemberId;
    private ViewPager vpImageShow;
    private LinearLayout llPoint;
    private List<BannerEntity> mBanners = new ArrayList<>();
    private ImageView ivShowImg;
    private List<StoreTempContentEntity.DataBean> templateData;
    private List<HotShopResourceEntity.DataBean> liteResource;

    private LoopBannerPagerAdapter adapterBanner;
    /**
     * Holds the fragment only through a WeakReference, so a message still queued after the
     * fragment is gone does not keep it alive and is dropped.
     */
    private BannerHandler bHandler = new BannerHandler(new WeakReference<>(this));
    /**
     * Set when a page is selected and consumed when scrolling goes idle, so the silent jump back
     * from an end page happens only once per selection.
     */
    private boolean mIsChanged = false;
    /**
     * 1-based index of the real banner being shown, used directly as the pager item; it starts at
     * 1 to match the setCurrentItem(1) in loadBannerData.
     */
    private int mCurrentPagePosition = 1;
    /**
     * One dot per banner, where index i belongs to pager item i + 1; it stays null until the first
     * non-empty banner list is loaded.
     */
    private ImageView[] imagePoints;
    private RelativeLayout layout;
    private String tradeName = "";
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public BLDZEnterpriseShopIndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_enterprise_shop_index, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Must be called before onCreateView, because initData sends both requests from these fields
     * right away; a null id sends no key, since JSONObject.put with a null value removes the
     * entry.
     */
    public void setArgs(String mMemberId, String mStoreId, String tradeName) {
        this.mMemberId = mMemberId;
        this.mStoreId = mStoreId;
        this.tradeName = tradeName;
    }

    private void initListener() {
        // The search bar and the "more" link both hand off to the host's search(), so the cast
        // requires the host activity to be an EnterpriseShopActivity.
        icryun_yi_home_woketable_mypublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnterpriseShopActivity) getActivity()).search();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked item from the grid's adapter and passes its mobile detail path
                // on; startWebView ignores an empty path.
                String url = ((HotShopResourceEntity.DataBean) mGridView.getAdapter().getItem(position)).getMoblieDetailUrl();
                startWebView(url, "商品详情");
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnterpriseShopActivity) getActivity()).search();
            }
        });
        vpImageShow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIsChanged = true;
                // wrap around the loop pages at both ends
                if (position > imagePoints.length) {
                    mCurrentPagePosition = 1;
                } else if (position < 1) {
                    mCurrentPagePosition = imagePoints.length;
                } else {
                    mCurrentPagePosition = position;
                }
                // Only the dot at index mCurrentPagePosition - 1 stays enabled; with three
                // banners, selecting item 4 wraps to position 1 and lights dot 0.
                for (int i = 0; i < imagePoints.length; i++) {
                    imagePoints[i].setEnabled(false);
                    if (mCurrentPagePosition - 1 == i) {
                        imagePoints[i].setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mIsChanged) {
                            mIsChanged = false;
                            // Jumps without animation from an end page to the real banner it
                            // stands for, for example from item 4 back to item 1 with three
                            // banners, so the loop looks continuous.
                            vpImageShow.setCurrentItem(mCurrentPagePosition, false);
                        }
                        // Each settle queues the next auto-advance; handleMessage clears older
                        // pending updates before acting, so duplicates queued here do not stack.
                        bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // MSG_KEEP_SILENT has no case of its own in handleMessage; its only effect
                        // is the removal of the pending update there, which stops auto-advance
                        // while the user drags.
                        bHandler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // Starts the auto-advance cycle right away, even before any banner data has arrived.
        bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
    }

    private void startWebView(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            // The full address is the configured goods-detail prefix, then the item path, then a
            // versionFlag chosen by BLDZStyleUtil.isTrade; path "d?id=5" in trade mode becomes
            // prefix + "d?id=5&versionFlag=trade".
            url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + url;
            if (BLDZStyleUtil.isTrade) {
                url = url + "&versionFlag=trade";
            } else {
                url = url + "&versionFlag=opportunity";
            }
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, title);
            startActivity(intent);

        }
    }

    private void initData() {
        if (null != getActivity()) {
            // The dialog is shared by both requests, and whichever response or error arrives first
            // dismisses it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        // The pager adapter is attached before any data arrives, so loadBannerData only has to
        // hand it the list.
        adapterBanner = new LoopBannerPagerAdapter(getActivity());
        vpImageShow.setAdapter(adapterBanner);
        queryStoreTempContentList();
        searchLiteResource();
    }

    /**
     * 获取轮播图数据
     */
    public void queryStoreTempContentList() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("contentCode", "st00002");
            jsonObject.put("storeId", mStoreId);
            jsonObject.put("ext1", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomeApiHelper.getInstance().queryStoreTempContentList(getContext(), jsonObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StoreTempContentEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(StoreTempContentEntity storeTempContentEntity) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        templateData = storeTempContentEntity.getData();
                        // The response list is stored in templateData, and then the banner views
                        // are rebuilt from it.
                        onHandleTemplateRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取资源数据
     */
    public void searchLiteResource() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("customerId", mMemberId);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 10);
            jsonObject.put("bigTypeArr", tradeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomeApiHelper.getInstance().searchLiteResource(getContext(), jsonObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotShopResourceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HotShopResourceEntity storeTempContentEntity) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        liteResource = storeTempContentEntity.getData();
                        // The request asks for page 1 with 10 items, but at most 8 are shown; 10
                        // returned items become the first 8 plus a visible "more" link, while 8 or
                        // fewer, or null, hide it.
                        if (liteResource != null && liteResource.size() > 8) {
                            liteResource = storeTempContentEntity.getData().subList(0, 8);
                            tvMore.setVisibility(View.VISIBLE);
                        }else {
                            tvMore.setVisibility(View.GONE);
                        }
                        // The adapter receives the list as it is, which is null when the response
                        // carried no data.
                        adapter.setList(liteResource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView(View view) {
        mGridView = (CustomGridView) view.findViewById(R.id.enterprise_shop_index_grid_list);
        adapter = new BLDZEnterPriseShopIndexListAdapter(getActivity());
        mGridView.setAdapter(adapter);
        icryun_yi_home_woketable_mypublish = (RelativeLayout) view.findViewById(R.id.icryun_yi_home_woketable_mypublish);
        tvMore = (TextView) view.findViewById(R.id.tv_enterprise_shop_more);
        vpImageShow = (ViewPager) view.findViewById(R.id.vp_image_show);
        llPoint = (LinearLayout) view.findViewById(R.id.ll_fragment_home_page_banner);
        layout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        // The banner box spans the screen minus 26dp with 13dp margins on every side, at a 2:1
        // ratio; a 360dp-wide screen gives 334dp by 167dp.
        int width = DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 26);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, width / 2);
        params.setMargins(DisplayUtil.dip2px(getActivity(), 13), DisplayUtil.dip2px(getActivity(), 13),
                DisplayUtil.dip2px(getActivity(), 13), DisplayUtil.dip2px(getActivity(), 13));
        layout.setLayoutParams(params);
        ivShowImg = (ImageView) view.findViewById(R.id.iv_image_show);
    }

    private void loadBannerData(List<BannerEntity> banners) {
        // An empty list hides the dot row and builds no dots, so imagePoints keeps its previous
        // value.
        if (banners.size() != 0) {
            adapterBanner.setData(banners);
            llPoint.removeAllViews();
            imagePoints = new ImageView[banners.size()];
            LinearLayout.LayoutParams layoutParams;
            int margin = Utils.dp2px(getActivity(), 2);
            for (int i = 0; i < banners.size(); i++) {
                imagePoints[i] = new ImageView(getActivity());
                // Dot size is 15 by 15 raw pixels, while the margin is converted from 2dp.
                layoutParams = new LinearLayout.LayoutParams(15, 15);
                layoutParams.setMargins(margin, margin, margin, margin);
                imagePoints[i].setLayoutParams(layoutParams);
                imagePoints[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_selector));
                if (i == 0) {
                    imagePoints[i].setEnabled(true);
                } else {
                    imagePoints[i].setEnabled(false);
                }
                llPoint.addView(imagePoints[i]);
            }
        } else {
            llPoint.setVisibility(View.GONE);
        }
        // Always selects item 1, the first real banner, whether or not any banners were loaded.
        vpImageShow.setCurrentItem(1);
    }

    private void onHandleTemplateRequest() {
        if (templateData != null) {
            mBanners.clear();
            for (StoreTempContentEntity.DataBean dataBean : templateData) {
                // Only entries with content code "st00002" count; each holds ";"-separated picture
                // paths, so "a.jpg;b.jpg" yields two banners, each with the picture prefix added
                // in front.
                if (dataBean.getContentCode().equals("st00002")) {
                    String[] urls = dataBean.getContentKey().split(";");
                    BannerEntity viewPagerBean;
                    for (String url : urls) {
                        viewPagerBean = new BannerEntity();
                        url = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + url;
                        viewPagerBean.imageUrl = url;
                        mBanners.add(viewPagerBean);
                    }
                }
            }
            // Exactly one banner uses the static ImageView; zero or several banners use the pager,
            // where an empty list only hides the dots.
            if (mBanners == null || mBanners.size() != 1) {
                ivShowImg.setVisibility(View.GONE);
                vpImageShow.setVisibility(View.VISIBLE);
                loadBannerData(mBanners);
            } else {
                ivShowImg.setVisibility(View.VISIBLE);
                vpImageShow.setVisibility(View.GONE);
                // If loading fails, Glide shows the default drawable.
                Glide.with(getActivity()).load(mBanners.get(0).imageUrl).error(R.drawable.bldz_moren_zixun_log).into(ivShowImg);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are sent again from onCreateView when the view is recreated.
        mDisposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-advance so the loop stops once the fragment is destroyed.
        bHandler.removeMessages(BannerHandler.MSG_UPDATE_IMAGE);
    }

    private static class BannerHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final long MSG_DELAY = 3000;
        private WeakReference<BLDZEnterpriseShopIndexFragment> weakReference;

        protected BannerHandler(WeakReference<BLDZEnterpriseShopIndexFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BLDZEnterpriseShopIndexFragment hpFragment = weakReference.get();
            if (null != hpFragment) {
                // Clearing the pending update before acting on any message keeps at most one
                // update scheduled, and it turns MSG_KEEP_SILENT into a pause.
                if (hpFragment.bHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    hpFragment.bHandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // Moves forward one item; onPageSelected wraps the index at the ends, and
                        // the cycle reschedules itself.
                        hpFragment.vpImageShow.setCurrentItem(hpFragment.mCurrentPagePosition + 1);
                        hpFragment.bHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                }
            }
        }
    }
}

/*
 * A store home page fragment that loads one enterprise's banner, three product lists (group-buy,
 * bidding and hot shop), introduction, registration details and a paged news list, then shows each
 * section only when its data arrives. Each section is started by its own request in initData, and
 * every request reports back to this fragment through success or fail. Those callbacks switch on
 * the request's tag to pick the parser and the views to update. Banner paging is driven by the
 * ViewPager listener and BannerHandler through the shared mCurrentPagePosition and mIsChanged.
 * News paging is driven by the scroll listener, mPageNum and canLoadMore.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.app.Activity;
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
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseShopLiteResourceBean;
import com.velnevik.bean.BLDZEnterpriseShopTemplateBean;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEnterpriseHotBiddingRequest;
import com.velnevik.request.BLDZEnterpriseInfoRequest;
import com.velnevik.request.BLDZEnterprisePinTuanShopLiteResourceRequest;
import com.velnevik.request.BLDZEnterpriseShopLiteResourceRequest;
import com.velnevik.request.BLDZEnterpriseShopTemplateRequest;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;
import com.velnevik.response.BLDZEnterpriseShopLiteResourceResponse;
import com.velnevik.response.BLDZEnterpriseShopTemplateResponse;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplateBiddingShopAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplateHotShopAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplatePintuanShopAdapter;
import com.velnevik.runyi.enterprise.adapter.LoopBannerPagerAdapter;
import com.velnevik.runyi.enterprise.view.NoScrollListView;
import com.velnevik.runyi.enterprise.view.SmartScrollView;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板二首页
 */

public class BLDZTemplateTwoHomeFragment extends BaseFragment implements NetWorkCallback {

    /**
     * Each adapter is rebuilt and reattached every time its request succeeds with data, so none of
     * them holds state between responses.
     */
    private BLDZTemplatePintuanShopAdapter mPintuanAdapter;
    private BLDZTemplateBiddingShopAdapter mBiddingAdapter;
    private BLDZTemplateHotShopAdapter mHotShopAdapter;
    private LoopBannerPagerAdapter mBannerPagerAdapter;
    /**
     * Raw template entries from the template response; refreshBanner reads them and turns them
     * into mBanners.
     */
    private List<BLDZEnterpriseShopTemplateBean> mTemplateBannerBeen;
    private SmartScrollView ssc_template_two;
    private RelativeLayout rl_template_banner;
    private RelativeLayout rl_hot_shop;
    private RelativeLayout rl_enterprise_introduction;
    private ViewPager vp_image_show;
    private ImageView iv_image_show;
    private LinearLayout ll_open_or_close;
    private ImageView iv_open_or_close;
    private TextView tv_open_or_close;
    private LinearLayout ll_hot_pintuan;
    private LinearLayout ll_hot_bidding;
    private LinearLayout ll_hot_shop;
    private NoScrollListView nslv_hot_pintuan;
    private NoScrollListView nslv_hot_bidding;
    private NoScrollListView nslv_hot_shop;
    private NoScrollListView nslv_enterprise_news;
    private LinearLayout ll_banner_point;
    private TextView tv_enterprise_introduction;
    private TextView tv_enterprise_address;
    private TextView tv_enterprise_name;
    private TextView tv_enterprise_register_date;
    private TextView tv_enterprise_industry;
    private TextView tv_enterprise_property;

    /**
     * These lists are replaced by the parsed response lists, and the item click handlers index
     * into them by the clicked position. A list must therefore match what its adapter was built
     * from.
     */
    private List<BLDZEnterpriseShopLiteResourceBean> mHotShopList = new ArrayList();
    private List<BLDZEnterpriseShopLiteResourceBean> mPintuanShopList = new ArrayList();
    private List<BidEntity> mBiddingShopList = new ArrayList();

    /**
     * Accumulates news across pages: page 1 replaces the contents, and later pages are appended.
     */
    private List<BLDZInformationListBean> mEnterpriseNewsList = new ArrayList();

    private List<BannerEntity> mBanners = new ArrayList<>();

    /**
     * memberId, tradeName and storeId come from the fragment arguments; mProvince, mCity and
     * mCountry are filled from the registration response.
     */
    private String mMemberId;
    private String mTradeName;
    private String mCountry;
    private String mStoreId;
    private String mProvince;
    private String mCity;
    /**
     * Current news page; reset to 1 in onViewCreated, raised by the scroll listener and lowered
     * again in fail.
     */
    private int mPageNum;

    /**
     * Set when a page is selected and consumed when the pager goes idle, so the silent jump in
     * onPageScrollStateChanged happens once per settled swipe.
     */
    private boolean mIsChanged = false;
    /**
     * Pager position that the highlighted dot stands for, kept in 1..N for N banners by
     * onPageSelected; BannerHandler advances from it.
     */
    private int mCurrentPagePosition = 1;

    /**
     * One indicator dot per banner, rebuilt by loadBannerData; onPageSelected uses its length as
     * the banner count N.
     */
    private ImageView[] mImagePoints;
    /**
     * The handler holds the fragment only weakly, so pending auto-scroll messages do not keep the
     * fragment reachable.
     */
    private BannerHandler bHandler = new BannerHandler(new WeakReference<>(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without a parent and reads memberId, tradeName and storeId from the
     * arguments; with no arguments those fields stay null and are sent as null in later requests.
     * initView must run here because initData, called from onViewCreated, uses the views it finds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_two_home, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMemberId = bundle.getString("memberId");
            mTradeName = bundle.getString("tradeName");
            mStoreId = bundle.getString("storeId");
        }
        initView(view);

        return view;
    }

    /**
     * The page is reset to 1 before initData so the first news response takes the replace branch
     * in success.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageNum = 1;
        initData();
    }

    /**
     * Looks up every view once; the rest of the class uses these fields and assumes they exist in
     * the layout.
     */
    private void initView(View view) {
        this.ssc_template_two = (SmartScrollView) view.findViewById(R.id.ssc_template_two);
        this.rl_template_banner = (RelativeLayout) view.findViewById(R.id.rl_template_banner);
        this.vp_image_show = (ViewPager) view.findViewById(R.id.vp_image_show);
        this.iv_image_show = (ImageView) view.findViewById(R.id.iv_image_show);
        this.ll_banner_point = (LinearLayout) view.findViewById(R.id.ll_banner_point);
        this.ll_hot_pintuan = (LinearLayout) view.findViewById(R.id.ll_hot_pintuan);
        this.nslv_hot_pintuan = (NoScrollListView) view.findViewById(R.id.nslv_hot_pintuan);
        this.ll_hot_bidding = (LinearLayout) view.findViewById(R.id.ll_hot_bidding);
        this.nslv_hot_bidding = (NoScrollListView) view.findViewById(R.id.nslv_hot_bidding);
        this.rl_hot_shop = (RelativeLayout) view.findViewById(R.id.rl_hot_shop);
        this.ll_hot_shop = (LinearLayout) view.findViewById(R.id.ll_hot_shop);
        this.nslv_hot_shop = (NoScrollListView) view.findViewById(R.id.nslv_hot_shop);
        this.rl_enterprise_introduction = (RelativeLayout) view.findViewById(R.id.rl_enterprise_introduction);
        this.tv_enterprise_introduction = (TextView) view.findViewById(R.id.tv_enterprise_introduction);
        this.ll_open_or_close = (LinearLayout) view.findViewById(R.id.ll_open_or_close);
        this.tv_open_or_close = (TextView) view.findViewById(R.id.tv_open_or_close);
        this.iv_open_or_close = (ImageView) view.findViewById(R.id.iv_open_or_close);
        this.tv_enterprise_name = (TextView) view.findViewById(R.id.tv_enterprise_name);
        this.tv_enterprise_address = (TextView) view.findViewById(R.id.tv_enterprise_address);
        this.tv_enterprise_register_date = (TextView) view.findViewById(R.id.tv_enterprise_register_date);
        this.tv_enterprise_industry = (TextView) view.findViewById(R.id.tv_enterprise_industry);
        this.tv_enterprise_property = (TextView) view.findViewById(R.id.tv_enterprise_property);
        this.nslv_enterprise_news = (NoScrollListView) view.findViewById(R.id.nslv_enterprise_news);
    }

    /**
     * Sets up the banner adapter, sends the seven section requests, wires the click, scroll and
     * page listeners, and starts the banner timer. The requests are asynchronous, so their
     * responses can come back in any order, and each one updates only its own section.
     */
    private void initData() {
        // Every request and adapter here takes the parent fragment's activity, so this fragment
        // only works while nested in a parent fragment that is attached.
        mBannerPagerAdapter = new LoopBannerPagerAdapter(getParentFragment().getActivity());
        vp_image_show.setAdapter(mBannerPagerAdapter);

        getEnterpriseTemplate();
        getHotPintuan();
        getHotBidding();
        getHotShop();
        getEnterpriseIntroduce();
        getEnterpriseInfo();
        getEnterpriseNews();

        // The hot shop header hands off to the parent, which this cast requires to be a
        // BLDZEnterpriseTemplateTwoFragment.
        rl_hot_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZEnterpriseTemplateTwoFragment fragment = (BLDZEnterpriseTemplateTwoFragment) getParentFragment();
                fragment.openGoodsFragment();
            }
        });
        // Toggles the introduction between three lines and up to 100 lines. The current label text
        // decides the direction, so the label must start as one of the two strings compared here,
        // or clicks do nothing.
        ll_open_or_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("展开".equals(tv_open_or_close.getText().toString()))
                {
                    tv_enterprise_introduction.setMaxLines(100);
                    tv_open_or_close.setText("收起");
                    iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowtop);
                }else if("收起".equals(tv_open_or_close.getText().toString())){
                    tv_enterprise_introduction.setMaxLines(3);
                    tv_open_or_close.setText("展开");
                    iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowdown);
                }
            }
        });
        // Loads the next news page at the bottom of the scroll. canLoadMore is cleared before the
        // request, so repeated bottom events send one request per page. refreshEnterpriseNews sets
        // it again once that page has arrived.
        ssc_template_two.setOnScrolledTopOrBottomListener(new SmartScrollView.onScrolledTopOrBottomListener() {
            @Override
            public void onScrollStatus() {
                if (ssc_template_two.isScrolledToBottom() && canLoadMore) {
                    canLoadMore = false;
                    mPageNum = mPageNum + 1;
                    getEnterpriseNews();
                }
            }
        });
        // The detail URL is the configured goods prefix plus the item's detail path, and the
        // versionFlag chosen by BLDZStyleUtil.isTrade is appended. For example, with isTrade true,
        // the URL ends in "&versionFlag=trade". Nothing opens when the app store controller is
        // null.
        nslv_hot_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mHotShopList.get(position).moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null) {
                    if (BLDZStyleUtil.isTrade) {
                        url = url + "&versionFlag=trade";
                    } else {
                        url = url + "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        });
        // Same URL building and null controller guard as the hot shop list, but the item is taken
        // from mPintuanShopList.
        nslv_hot_pintuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mPintuanShopList.get(position).moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null) {
                    if (BLDZStyleUtil.isTrade) {
                        url = url + "&versionFlag=trade";
                    } else {
                        url = url + "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        });
        // Opens the bidding detail screen keyed by the clicked entity's auId, together with fixed
        // type extras.
        nslv_hot_bidding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                it.putExtra("auId", mBiddingShopList.get(position).auId);
                it.putExtra("auIdType", "10");
                it.putExtra("type", "1");
                it.putExtra("auIdType", "03");
                startActivity(it);
            }
        });
        // Items without a detail URL do nothing. Items whose author equals one specific value open
        // that URL in the web activity, titled with the author and carrying the item title. All
        // others open the information detail screen by infoId.
        nslv_enterprise_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BLDZInformationListBean bean = mEnterpriseNewsList.get(position);
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),
                                    bean.infoDetailUrl, bean.author);
                            intent.putExtra("infoTitle", bean.title);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        startActivity(intent);
                    }
                }
            }
        });
        // Keeps the dots in step with the pager. Positions outside 1..N are wrapped to the other
        // end, so position N+1 is treated as 1 and position 0 as N. With 3 banners, reaching
        // position 4 sets mCurrentPagePosition to 1 and lights the first dot.
        vp_image_show.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIsChanged = true;
                if (position > mImagePoints.length) {
                    mCurrentPagePosition = 1;
                } else if (position < 1) {
                    mCurrentPagePosition = mImagePoints.length;
                } else {
                    mCurrentPagePosition = position;
                }
                // Every dot is disabled and only the dot at index mCurrentPagePosition - 1 is
                // enabled again, so exactly one dot is lit.
                for (int i = 0; i < mImagePoints.length; i++) {
                    mImagePoints[i].setEnabled(false);
                    if (mCurrentPagePosition - 1 == i) {
                        mImagePoints[i].setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The state values are ViewPager's idle (0) and dragging (1) constants; the settling
            // state is ignored.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Once the pager comes to rest after a selection, it jumps without animation
                    // to the wrapped position. For example, it moves from 4 back to 1, so the next
                    // swipe continues smoothly. Then the 3000 ms auto-scroll timer restarts.
                    case 0:
                        if (mIsChanged) {
                            mIsChanged = false;
                            vp_image_show.setCurrentItem(mCurrentPagePosition, false);
                        }
                        bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE,
                                BannerHandler.MSG_DELAY);
                        break;
                    // While the user drags, this message makes handleMessage drop pending advance
                    // messages, which pauses auto-scroll until the pager is idle again.
                    case 1:
                        bHandler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
                        break;
                }
            }
        });
        // Starts the first auto-advance. It runs even before banner data arrives, and the handler
        // reschedules itself after every advance.
        bHandler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
    }

    /**
     * Requests the store template. The content code passed here is the same one refreshBanner
     * keeps when it filters the response entries.
     */
    private void getEnterpriseTemplate() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterpriseShopTemplateRequest request = new BLDZEnterpriseShopTemplateRequest("st00002", mStoreId, "30");
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * Requests the store contact record, which feeds the introduction text and business scope.
     */
    private void getEnterpriseIntroduce() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEntrpriseContactInfoRequest request = new BLDZEntrpriseContactInfoRequest(mStoreId);
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * Requests member registration details from the configured enterprise info URL.
     */
    private void getEnterpriseInfo() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterpriseInfoRequest request = new BLDZEnterpriseInfoRequest(mMemberId, BLDZConfigUtil.getInst().getStoreEnterpriseInfoUrl());
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * Requests one news page of five items for this member. It shows no progress dialog, so scroll
     * paging does not block the screen.
     */
    private void getEnterpriseNews() {
        BLDZInformationListRequest request = new BLDZInformationListRequest("", mMemberId, "", mPageNum, 5, null);
        NetWork.getInstance().sendRequest(request, this);
    }


    /**
     * Rebuilds mBanners from the template entries. Only entries with the banner content code
     * count, and each contentKey is split on semicolons. For example, "a.jpg;b.jpg" yields two
     * banners, each with the picture prefix added. Exactly one banner is shown as a static image;
     * any other count goes to the pager.
     */
    private void refreshBanner() {
        if (mTemplateBannerBeen != null) {
            mBanners.clear();
            for (BLDZEnterpriseShopTemplateBean bean : mTemplateBannerBeen) {
                if (bean.contentCode.equals("st00002")) {
                    String[] urls = bean.contentKey.split(";");
                    for (String url : urls) {
                        BannerEntity viewPagerBean = new BannerEntity();
                        url = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + url;
                        viewPagerBean.imageUrl = url;
                        mBanners.add(viewPagerBean);
                    }
                }
            }
            if (mBanners != null && mBanners.size() == 1) {
                iv_image_show.setVisibility(View.VISIBLE);
                vp_image_show.setVisibility(View.GONE);
                // Picasso loads the single banner and shows the default drawable if the load
                // fails.
                Picasso.with(getParentFragment().getActivity()).load(mBanners.get(0).imageUrl).
                        error(R.drawable.bldz_moren_zixun_log).into(iv_image_show);
            } else {
                iv_image_show.setVisibility(View.GONE);
                vp_image_show.setVisibility(View.VISIBLE);
                loadBannerData(mBanners);
            }
        }
    }

    /**
     * Hands the banners to the pager adapter and builds one dot per banner; the first dot starts
     * lit. With no banners, the dot row is hidden and no dots are made. Either way, the pager is
     * moved to position 1, which is the page the first dot stands for under the wrapping in
     * onPageSelected.
     */
    private void loadBannerData(List<BannerEntity> banners) {
        List mBanners = banners;
        if (mBanners.size() != 0) {
            mBannerPagerAdapter.setData(banners);
            ll_banner_point.removeAllViews();
            mImagePoints = new ImageView[mBanners.size()];

            // Dot margins are converted from 2 dp, but the dot size is given directly as 15 by 15
            // pixels.
            int margin = Utils.dp2px(getParentFragment().getActivity(), 2);

            for (int i = 0; i < mBanners.size(); i++) {
                mImagePoints[i] = new ImageView(getParentFragment().getActivity());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(margin, margin, margin, margin);
                mImagePoints[i].setLayoutParams(params);
                // Each dot uses the selector drawable, and setEnabled below switches which state
                // it shows.
                mImagePoints[i].setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.dot_selector));
                if (i == 0) {
                    mImagePoints[i].setEnabled(true);
                } else {
                    mImagePoints[i].setEnabled(false);
                }
                ll_banner_point.addView(mImagePoints[i]);

            }
        } else {
            ll_banner_point.setVisibility(View.GONE);
        }
        vp_image_show.setCurrentItem(1);
    }

    /**
     * Requests up to five group-buy goods for this member and trade name.
     */
    private void getHotPintuan() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterprisePinTuanShopLiteResourceRequest request = new BLDZEnterprisePinTuanShopLiteResourceRequest(mMemberId, mTradeName, 5, "50");
        NetWork.getInstance().sendRequest(request, this);

    }

    /**
     * Requests the first page of hot bidding items, with five per page.
     */
    private void getHotBidding() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterpriseHotBiddingRequest request = new BLDZEnterpriseHotBiddingRequest(mMemberId, "1", "5");
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * Requests up to five hot shop goods for this member and trade name.
     */
    private void getHotShop() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterpriseShopLiteResourceRequest request = new BLDZEnterpriseShopLiteResourceRequest(mMemberId, mTradeName, 5);
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * The three list refresh methods each build a fresh adapter over the given list and attach it.
     */
    private void refreshPintuanGoodsList(List<BLDZEnterpriseShopLiteResourceBean> pintuanShopList) {
        mPintuanAdapter = new BLDZTemplatePintuanShopAdapter(getParentFragment().getActivity());
        mPintuanAdapter.update(pintuanShopList);
        nslv_hot_pintuan.setAdapter(mPintuanAdapter);
    }

    private void refreshBiddingList(List<BidEntity> biddingShopList) {
        mBiddingAdapter = new BLDZTemplateBiddingShopAdapter(getParentFragment().getActivity());
        mBiddingAdapter.update(biddingShopList);
        nslv_hot_bidding.setAdapter(mBiddingAdapter);
    }

    private void refreshHotShop(List<BLDZEnterpriseShopLiteResourceBean> hotShopList) {
        mHotShopAdapter = new BLDZTemplateHotShopAdapter(getParentFragment().getActivity());
        mHotShopAdapter.update(hotShopList);
        nslv_hot_shop.setAdapter(mHotShopAdapter);
    }

    /**
     * Fills the introduction from storeRemark and the property field from the trimmed
     * businessScope. Null or empty values become empty text, and a missing response or data leaves
     * both views unchanged.
     */
    private void refreshEnterpriseIntroduction(BLDZEnterpriseContactInfoResponse bldzEnterpriseContactInfoResponse) {
        if (bldzEnterpriseContactInfoResponse != null && bldzEnterpriseContactInfoResponse.data != null) {
            tv_enterprise_introduction.setText(TextUtils.isEmpty
                    (bldzEnterpriseContactInfoResponse.data.storeRemark) == true ? "" : bldzEnterpriseContactInfoResponse.data.storeRemark);
            tv_enterprise_property.setText(TextUtils.isEmpty
                    (bldzEnterpriseContactInfoResponse.data.businessScope) == true ? "" : bldzEnterpriseContactInfoResponse.data.businessScope.trim());
        }
    }

    /**
     * Shows the member name, address, industry and registration date. If the response, its data or
     * its member is null, nothing changes.
     */
    private void refreshEnterpriseInfo(BLDZEnterpriseCertificationInfoResponse bldzEnterpriseCertificationInfoResponse) {
        if (bldzEnterpriseCertificationInfoResponse != null) {
            if (bldzEnterpriseCertificationInfoResponse.data != null) {
                BLDZCertificationMemberBean memberBean = bldzEnterpriseCertificationInfoResponse.data.member;
                if (memberBean != null) {
                    tv_enterprise_name.setText(memberBean.memberName);
                    mProvince = TextUtils.isEmpty(memberBean.regProvince) == true ? "" : memberBean.regProvince;
                    mCity = TextUtils.isEmpty(memberBean.regCity) == true ? "" : memberBean.regCity;
                    mCountry = TextUtils.isEmpty(memberBean.regArea) == true ? "" : memberBean.regArea;
                    // Empty address parts become empty strings, but the spaces stay. Province "A",
                    // no city and area "C" therefore show as "A  C".
                    tv_enterprise_address.setText(mProvince + " " + mCity + " " + mCountry);
                    tv_enterprise_industry.setText(TextUtils.isEmpty(memberBean.industryName) ? "" : memberBean.industryName.trim());
                    // createDate is formatted by DateUtil.convertLongToDate before display.
                    tv_enterprise_register_date.setText(DateUtil.convertLongToDate(memberBean.createDate));
                }
            }
        }
    }
    /**
     * Gates scroll paging. It is false until news arrives, while a page is pending and after the
     * last page.
     */
    private boolean canLoadMore = false;

    /**
     * Rebuilds the news adapter over the whole accumulated list and reopens paging, which the
     * scroll listener needs before it will ask for the next page.
     */
    private void refreshEnterpriseNews() {
        BLDZInformationItemAdapter adapter = new BLDZInformationItemAdapter(getParentFragment().getActivity(), mEnterpriseNewsList);
        nslv_enterprise_news.setAdapter(adapter);
        canLoadMore = true;
    }

    /**
     * Dispatches each successful response on its request tag's class name. Every response
     * dismisses the progress dialog. Parsing errors are caught at the end and only printed, so a
     * bad response leaves its section as it was.
     */
    @Override
    public void success(final String s, final Response response, Object... objects) {
        // Callbacks are moved to the UI thread because each branch touches views; a response that
        // arrives after the parent has been detached is dropped.
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                try {
                    // An empty body, or a response without a request, is ignored after the dialog
                    // has been dismissed.
                    if(!TextUtils.isEmpty(s) && response != null && response.request() != null) {
                        Request request = response.request();
                        // The tag strings must equal the simple names of the request classes sent
                        // above; a tag with no matching case is ignored.
                        switch (request.tag().toString()) {
                            case "BLDZEnterpriseShopTemplateRequest":
                                BLDZEnterpriseShopTemplateResponse templateResponse = new Gson().fromJson(s, BLDZEnterpriseShopTemplateResponse.class);
                                mTemplateBannerBeen = templateResponse.data;
                                if(mTemplateBannerBeen != null && mTemplateBannerBeen.size() >0) {
                                    rl_template_banner.setVisibility(View.VISIBLE);
                                    refreshBanner();
                                }else {
                                    rl_template_banner.setVisibility(View.GONE);
                                }
                                break;
                            case "BLDZEnterpriseShopLiteResourceRequest":
                                BLDZEnterpriseShopLiteResourceResponse liteResourceResponse = new Gson().fromJson(s, BLDZEnterpriseShopLiteResourceResponse.class);
                                // A response with success false changes nothing, so the section
                                // keeps whatever visibility it had.
                                if(liteResourceResponse.success) {
                                    mHotShopList = liteResourceResponse.data;
                                    if(mHotShopList != null && mHotShopList.size() > 0) {
                                        ll_hot_shop.setVisibility(View.VISIBLE);
                                        refreshHotShop(mHotShopList);
                                    } else {
                                        ll_hot_shop.setVisibility(View.GONE);
                                    }
                                }
                                break;
                            case "BLDZEnterprisePinTuanShopLiteResourceRequest":
                                BLDZEnterpriseShopLiteResourceResponse pintuanResourceResponse = new Gson().fromJson(s, BLDZEnterpriseShopLiteResourceResponse.class);
                                if(pintuanResourceResponse.success) {
                                    mPintuanShopList = pintuanResourceResponse.data;
                                    if(mPintuanShopList != null && mPintuanShopList.size() > 0) {
                                        ll_hot_pintuan.setVisibility(View.VISIBLE);
                                        refreshPintuanGoodsList(mPintuanShopList);
                                    } else {
                                        ll_hot_pintuan.setVisibility(View.GONE);
                                    }
                                }
                                break;
                            case "BLDZEnterpriseHotBiddingRequest":
                                BLDZBaseResponse biddingResponse = new Gson().fromJson(s, BLDZBaseResponse.class);
                                // The bidding payload is accepted when success is true or when no
                                // message is present. Otherwise the server message is shown as a
                                // toast. The list itself is parsed separately from data.result.
                                if(biddingResponse.success || TextUtils.isEmpty(biddingResponse.message)) {
                                    mBiddingShopList = initData(s);
                                    if(mBiddingShopList != null && mBiddingShopList.size() > 0) {
                                        ll_hot_bidding.setVisibility(View.VISIBLE);
                                        refreshBiddingList(mBiddingShopList);
                                    } else {
                                        ll_hot_bidding.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtil.showToast(getParentFragment().getActivity(), biddingResponse.message);
                                }
                                break;
                            case "BLDZEntrpriseContactInfoRequest":
                                BLDZEnterpriseContactInfoResponse infoResponse = new Gson().fromJson(s, BLDZEnterpriseContactInfoResponse.class);
                                if(infoResponse.success) {
                                    refreshEnterpriseIntroduction(infoResponse);
                                }
                                break;
                            case "BLDZEnterpriseInfoRequest":
                                BLDZEnterpriseCertificationInfoResponse certificationResponse = new Gson().fromJson(s, BLDZEnterpriseCertificationInfoResponse.class);
                                if(certificationResponse.success) {
                                    refreshEnterpriseInfo(certificationResponse);
                                }
                                break;
                            case "BLDZInformationListRequest":
                                BLDZInformationListResponse bldzInformationListResponse = new Gson().
                                        fromJson(s, BLDZInformationListResponse.class);
                                if(bldzInformationListResponse.success) {
                                    // A reported pageSize of 0 marks the end of the news. Paging
                                    // stays closed and a notice is shown, and the list keeps what
                                    // it has.
                                    if(bldzInformationListResponse.pageSize == 0) {
                                        canLoadMore = false;
                                        ToastUtil.showToast(getParentFragment().getActivity(), "已经全部加载完成");
                                    } else {
                                        List<BLDZInformationListBean> dates = bldzInformationListResponse.data;
                                        // Page 1 replaces the list and later pages append, so a
                                        // reload from page 1 does not duplicate items.
                                        if(mPageNum == 1) {
                                            mEnterpriseNewsList.clear();
                                            mEnterpriseNewsList.addAll(dates);
                                        } else if(mPageNum > 1) {
                                            mEnterpriseNewsList.addAll(dates);
                                        }
                                        refreshEnterpriseNews();
                                    }
                                }
                                break;
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Extracts the bidding array from the nested data.result field of the raw JSON. A
     * JSONException, such as a missing field, returns null, and the caller treats null as an empty
     * section. Gson errors are not caught here and reach the catch in success.
     */
    private List<BidEntity> initData(String response) {
        List<BidEntity> hotDataList = null;
        try {
            hotDataList = new ArrayList<BidEntity>();
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.getString("data");
            JSONObject data_jsonObject = new JSONObject(data);
            String result = data_jsonObject.getString("result");
            Gson gson = new Gson();
            BidEntity[] bidEntityArray = gson.fromJson(result, BidEntity[].class);
            // Arrays.asList gives a fixed-size view, so its items are copied into a growable
            // ArrayList.
            List<BidEntity> bidEntityList = Arrays.asList(bidEntityArray);
            hotDataList.addAll(bidEntityList);

        } catch (JSONException e) {
            e.printStackTrace();
            hotDataList = null;
        }
        return hotDataList;
    }

    /**
     * Failure handling needs the parent's activity too; with none attached, the failure is
     * ignored.
     */
    @Override
    public void fail(int i, String s, Object... objects) {
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog is dismissed and sections keep their previous state; a
                // failed news page is asked for again at the next scroll to the bottom.
                DialogUtil.getInstance().cancelProgressDialog();
                // When paging is closed and a later page was asked for, the page number is rolled
                // back and paging reopened. The check reads only these two fields, not which
                // request failed.
                if (!canLoadMore && mPageNum > 1) {
                    mPageNum--;
                    canLoadMore = true;
                }
            }
        });
    }

    /**
     * Pending advance messages are removed here so the handler stops moving a pager that is being
     * torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only advance messages are removed, since those are the only ones that reschedule
        // themselves.
        bHandler.removeMessages(BannerHandler.MSG_UPDATE_IMAGE);
    }

    /**
     * Drives banner auto-scroll on the main thread. MSG_UPDATE_IMAGE moves one page forward and
     * schedules the next move after MSG_DELAY. Any message first cancels queued advances, so
     * MSG_KEEP_SILENT works as a pause.
     */
    private static class BannerHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final long MSG_DELAY = 3000;

        /**
         * Cleared once the fragment is collected; messages that arrive after that do nothing.
         */
        private WeakReference<BLDZTemplateTwoHomeFragment> weakReference;

        protected BannerHandler(WeakReference<BLDZTemplateTwoHomeFragment> wr) {
            weakReference = wr;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BLDZTemplateTwoHomeFragment hpFragment = weakReference.get();
            if (hpFragment != null) {
                // Cancelling queued advances before handling any message keeps at most one advance
                // chain alive, even when both idle events and self-rescheduling add messages.
                if (hpFragment.bHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    hpFragment.bHandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // The pager advances from mCurrentPagePosition, not from its current item.
                        // After the last banner it reaches N+1, which onPageSelected wraps back to
                        // the first dot.
                        hpFragment.vp_image_show.setCurrentItem(
                                hpFragment.mCurrentPagePosition + 1);
                        hpFragment.bHandler.sendEmptyMessageDelayed(
                                MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

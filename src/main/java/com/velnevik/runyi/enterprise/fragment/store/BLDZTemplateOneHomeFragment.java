/*
 * Builds a store's home tab, hosted inside a parent fragment: a hot-goods list, the store
 * introduction, the company's registration details and a paged news list. onCreateView reads
 * memberId, tradeName and storeId from the arguments and binds the views. onViewCreated then sets
 * the page to 1, and initData sends four requests and registers the click and scroll listeners.
 * Every response returns through the one success or fail callback, which runs on the parent
 * activity's UI thread and hands parsed data to the matching refresh method. News pages build up
 * in mEnterpriseNewsList, with mPageNum and canLoadMore shared by the scroll listener, success and
 * fail.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseShopLiteResourceBean;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEnterpriseInfoRequest;
import com.velnevik.request.BLDZEnterpriseShopLiteResourceRequest;
import com.velnevik.request.BLDZEntrpriseContactInfoRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZEnterpriseContactInfoResponse;
import com.velnevik.response.BLDZEnterpriseShopLiteResourceResponse;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplateHotShopAdapter;
import com.velnevik.runyi.enterprise.view.NoScrollListView;
import com.velnevik.runyi.enterprise.view.SmartScrollView;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The fragment passes itself as the callback for all four requests, so success and fail tell them
 * apart by request tag. It calls getParentFragment() in many places and must be nested as a child
 * fragment; the hot-goods header click also casts that parent to
 * BLDZEnterpriseTemplateOneFragment.
 */
public class BLDZTemplateOneHomeFragment extends BaseFragment implements NetWorkCallback {

    /**
     * Read from the fragment arguments in onCreateView and passed directly into the request
     * constructors; they stay null when no arguments were set.
     */
    private String mTradeName;
    private String mMemberId;
    private String mStoreId;

    // 热卖商品
    private BLDZTemplateHotShopAdapter mHotShopAdapter;
    /**
     * Replaced by the parsed response data in success, so the list that hot-goods item clicks
     * index is the same one that was given to the adapter.
     */
    private List<BLDZEnterpriseShopLiteResourceBean> mHotShopList = new ArrayList<>();

    // 资讯信息
    private List<BLDZInformationListBean> mEnterpriseNewsList = new ArrayList<>();

    // 省市区
    private String mProvince;
    /**
     * Set in refreshEnterpriseInfo, where each missing part becomes an empty string, so the
     * address line always joins three pieces with single spaces.
     */
    private String mCity;
    private String mCountry;

    // 页数
    private int mPageNum;

    /**
     * Becomes true after a news page has been shown or a later page has failed; the scroll listener
     * checks it and clears it before requesting the next page.
     */
    private boolean canLoadMore = false;

    /**
     * Scroll container whose bottom-reached event drives loading of further news pages.
     */
    private SmartScrollView ssc_template_one;
    // 热卖商品
    private RelativeLayout rl_hot_shop;
    private LinearLayout ll_hot_shop;
    private NoScrollListView nslv_hot_shop;
    // 企业介绍
    private RelativeLayout rl_enterprise_introduction;
    /**
     * Its maximum line count is switched between 3 and 100 by the expand/collapse control set up
     * in initData.
     */
    private TextView tv_enterprise_introduction;
    private LinearLayout ll_open_or_close;
    private TextView tv_open_or_close;
    private ImageView iv_open_or_close;
    // 企业信息
    private TextView tv_enterprise_name;
    private TextView tv_enterprise_address;
    private TextView tv_enterprise_register_date;
    private TextView tv_enterprise_industry;
    private TextView tv_enterprise_property;
    // 企业资讯
    private NoScrollListView nslv_enterprise_news;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, so the container's layout parameters are not applied to
        // the root of the layout.
        View view = inflater.inflate(R.layout.fragment_template_one_home, null);
        // The arguments are read before initView, and initView runs before onViewCreated, so the
        // ids are in place when the first requests are built.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mMemberId = bundle.getString("memberId");
            mTradeName = bundle.getString("tradeName");
            mStoreId = bundle.getString("storeId");
        }

        // 控件初始化
        initView(view);

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setting page 1 before initData makes the first news response replace the list rather
        // than append to it.
        mPageNum = 1;
        initData();
    }


    //================================初始化相关================================
    private void initView(View view) {
        // Every view is looked up once here and kept in fields; initData and all refresh methods
        // depend on this having run first.
        ssc_template_one = (SmartScrollView) view.findViewById(R.id.ssc_template_one);

        // 热卖商品
        rl_hot_shop = (RelativeLayout) view.findViewById(R.id.rl_hot_shop);
        ll_hot_shop = (LinearLayout) view.findViewById(R.id.ll_hot_shop);
        nslv_hot_shop = (NoScrollListView) view.findViewById(R.id.nslv_hot_shop);

        // 企业介绍
        rl_enterprise_introduction = (RelativeLayout) view.findViewById(R.id.rl_enterprise_introduction);
        tv_enterprise_introduction = (TextView) view.findViewById(R.id.tv_enterprise_introduction);
        ll_open_or_close = (LinearLayout) view.findViewById(R.id.ll_open_or_close);
        tv_open_or_close = (TextView) view.findViewById(R.id.tv_open_or_close);
        iv_open_or_close = (ImageView) view.findViewById(R.id.iv_open_or_close);


        tv_enterprise_name = (TextView) view.findViewById(R.id.tv_enterprise_name);
        tv_enterprise_address = (TextView) view.findViewById(R.id.tv_enterprise_address);
        tv_enterprise_register_date = (TextView) view.findViewById(R.id.tv_enterprise_register_date);
        tv_enterprise_industry = (TextView) view.findViewById(R.id.tv_enterprise_industry);
        tv_enterprise_property = (TextView) view.findViewById(R.id.tv_enterprise_property);

        nslv_enterprise_news = (NoScrollListView) view.findViewById(R.id.nslv_enterprise_news);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initData() {
        // The four requests go out one after another. Three of them show the shared progress
        // dialog, and any later non-empty response cancels it.
        getHotShop();
        getEnterpriseIntroduce();
        getEnterpriseInfo();
        getEnterpriseNews();

        rl_hot_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the parent to be BLDZEnterpriseTemplateOneFragment; with any
                // other parent the click throws ClassCastException.
                BLDZEnterpriseTemplateOneFragment parentFragment = (BLDZEnterpriseTemplateOneFragment) getParentFragment();
                parentFragment.openGoodsFragment();
            }
        });

        // 展开或收起
        ll_open_or_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在3行的基础上展开
                if ("展开".equals(tv_open_or_close.getText().toString())) {
                    tv_enterprise_introduction.setMaxLines(100);
                    tv_open_or_close.setText("收起");
                    iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowtop);
                } else if ("收起".equals(tv_open_or_close.getText().toString())) {
                    tv_enterprise_introduction.setMaxLines(3);
                    tv_open_or_close.setText("展开");
                    iv_open_or_close.setImageResource(R.drawable.bldz_bidding_arrowdown);
                }
            }
        });

        // 滑动监听
        ssc_template_one.setOnScrolledTopOrBottomListener(new SmartScrollView.onScrolledTopOrBottomListener() {
            @Override
            public void onScrollStatus() {
                // 上滑到底并且加载下一页
                if (ssc_template_one.isScrolledToBottom() && canLoadMore) {
                    canLoadMore = false;
                    mPageNum++;
                    getEnterpriseNews();
                }
            }
        });

        // 商品详情
        nslv_hot_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL is the configured goods-detail prefix plus the clicked item's
                // moblieDetailUrl; position indexes mHotShopList, the list the current adapter was
                // filled from.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mHotShopList.get(position).moblieDetailUrl;
                // With no app store controller available, the click opens nothing.
                if (null != ICContext.getInstance().getAppStoreController()) {
                    // A versionFlag query parameter is appended with '&', its value chosen by
                    // BLDZStyleUtil.isTrade.
                    if (BLDZStyleUtil.isTrade) {
                        url = url + "&versionFlag=trade";
                    } else {
                        url = url + "&versionFlag=opportunity";
                    }

                    Intent intent = ICContext.getInstance().getAppStoreController()
                            .openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        });

        // 資訊詳情
        nslv_enterprise_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mEnterpriseNewsList, the accumulated list the current news
                // adapter was built on.
                BLDZInformationListBean bean = mEnterpriseNewsList.get(position);
                // Items with an empty infoDetailUrl ignore the click altogether.
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    // An item whose author is empty or differs from this one value opens in
                    // InfomationDeatilActivity with its id, title, summary and an image URL. An
                    // item with that author opens infoDetailUrl in the web activity, titled with
                    // the author, and only when an app store controller exists.
                    if (TextUtils.isEmpty(bean.author) || !bean.author.equals("一点资讯")) {
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("general", bean.general);
                        // The image is imagePath when it is set; otherwise the first attachment is
                        // used. The picture prefix is added unless the attachment already contains
                        // it, so "a/b.jpg" becomes prefix + "a/b.jpg", while a full prefixed URL
                        // passes through unchanged. With neither an imagePath nor an attachment,
                        // an empty string is sent.
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(bean.imagePath)) {
                            imageUrl = bean.imagePath;

                        } else {
                            if (null != bean.cmsInfoAttList && bean.cmsInfoAttList.size() > 0) {
                                if (bean.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
                                    imageUrl = bean.cmsInfoAttList.get(0);

                                } else {
                                    imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.cmsInfoAttList.get(0);
                                }
                            }
                        }

                        intent.putExtra("imageUrl", imageUrl);
                        startActivity(intent);

                    } else {
                        if (null != ICContext.getInstance().getAppStoreController()) {
                            Intent intent = ICContext.getInstance().getAppStoreController()
                                    .openWebActivity(getActivity(), bean.infoDetailUrl, bean.author);
                            // The item title travels as an extra because the web activity's title
                            // argument carries the author.
                            intent.putExtra("infoTitle", bean.title);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }


    //================================接口调用================================
    private void getHotShop() {
        // The progress dialog is shown on the parent fragment's activity, the same activity that
        // success and fail use to reach the UI thread.
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        BLDZEnterpriseShopLiteResourceRequest shopLiteResourceRequest = new BLDZEnterpriseShopLiteResourceRequest(mMemberId, mTradeName, 5);
        NetWork.getInstance().sendRequest(shopLiteResourceRequest, this);
    }

    private void getEnterpriseIntroduce() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        // The introduction is requested by store id, while the hot-goods and company-info requests
        // are keyed by member id.
        BLDZEntrpriseContactInfoRequest contactInfoRequest = new BLDZEntrpriseContactInfoRequest(mStoreId);
        NetWork.getInstance().sendRequest(contactInfoRequest, this);
    }

    private void getEnterpriseInfo() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        // Unlike the other requests, the company-info request is handed its endpoint URL from the
        // configuration.
        BLDZEnterpriseInfoRequest enterpriseInfoRequest = new BLDZEnterpriseInfoRequest(mMemberId, BLDZConfigUtil.getInst().getStoreEnterpriseInfoUrl());
        NetWork.getInstance().sendRequest(enterpriseInfoRequest, this);
    }

    private void getEnterpriseNews() {
        // No progress dialog is shown for news pages. The current mPageNum is sent, so callers set
        // the page before calling.
        BLDZInformationListRequest listRequest = new BLDZInformationListRequest("", mMemberId, "", mPageNum, 5, null);
        NetWork.getInstance().sendRequest(listRequest, this);
    }


    //================================接口刷新================================

    /**
     * 加载商城热卖
     */
    private void refreshHotShop(List<BLDZEnterpriseShopLiteResourceBean> hotShopList) {
        // A new adapter is created on each refresh and attached to the list, replacing any earlier
        // one.
        mHotShopAdapter = new BLDZTemplateHotShopAdapter(getParentFragment().getActivity());
        mHotShopAdapter.update(hotShopList);
        nslv_hot_shop.setAdapter(mHotShopAdapter);
    }

    /**
     * 加载企业介绍
     */
    private void refreshEnterpriseIntroduction(BLDZEnterpriseContactInfoResponse infoResponse) {
        // Both fields are filled only when the response and its data are present; empty values
        // become empty text, and businessScope is trimmed before it is shown in the property
        // field.
        if (null != infoResponse && null != infoResponse.data) {
            tv_enterprise_introduction.setText(TextUtils.isEmpty(infoResponse.data.storeRemark) ? "" : infoResponse.data.storeRemark);
            // 经营性质
            tv_enterprise_property.setText(TextUtils.isEmpty(infoResponse.data.businessScope) ? "" : infoResponse.data.businessScope.trim());
        }
    }

    /**
     * 加载公司信息
     */
    private void refreshEnterpriseInfo(BLDZEnterpriseCertificationInfoResponse response) {
        // Nothing is updated unless both data and its member are present.
        if (null != response && null != response.data) {
            BLDZCertificationMemberBean memberBean = response.data.member;
            if (null != memberBean) {
                // 公司名称
                tv_enterprise_name.setText(memberBean.memberName);

                // 公司地址
                mProvince = TextUtils.isEmpty(memberBean.regProvince) ? "" : memberBean.regProvince;
                mCity = TextUtils.isEmpty(memberBean.regCity) ? "" : memberBean.regCity;
                mCountry = TextUtils.isEmpty(memberBean.regArea) ? "" : memberBean.regArea;
                // For example, regProvince "A", regCity null and regArea "C" give "A  C", with two
                // spaces where the city would be.
                tv_enterprise_address.setText(mProvince + " " + mCity + " " + mCountry);

                // 所属行业
                tv_enterprise_industry.setText(TextUtils.isEmpty(memberBean.industryName) ? "" : memberBean.industryName.trim());

                // 注册时间
                tv_enterprise_register_date.setText(DateUtil.convertLongToDate(memberBean.createDate));
            }
        }
    }

    /**
     * 加载企业资讯
     */
    private void refreshEnterpriseNews() {
        // The adapter is rebuilt over the whole accumulated list each time, so every new page
        // redraws all items. Only after that is paging re-enabled.
        BLDZInformationItemAdapter newsAdapter = new BLDZInformationItemAdapter(getParentFragment().getActivity(), mEnterpriseNewsList);
        nslv_enterprise_news.setAdapter(newsAdapter);
        canLoadMore = true;
    }


    //================================接口调用回调========================================
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Results are applied on the UI thread of the parent fragment's activity; a response that
        // arrives after the parent has been detached is dropped.
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        // As in fail, a response that arrives after the parent fragment has lost its activity is
        // dropped without touching any views.
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A response with an empty body is skipped entirely, including the dialog
                    // cancel, which happens only for a non-empty body.
                    if (!TextUtils.isEmpty(responseString)) {
                        DialogUtil.getInstance().cancelProgressDialog();

                        if (null != response && null != response.request()) {
                            Request request = response.request();

                            // Requests are matched by the string form of their tag; a tag that
                            // matches none of the cases is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZEnterpriseShopLiteResourceRequest": // 热卖商品
                                    BLDZEnterpriseShopLiteResourceResponse liteResourceResponse = new Gson().fromJson(responseString,
                                            BLDZEnterpriseShopLiteResourceResponse.class);

                                    // When success is false nothing changes, and the hot-goods
                                    // section keeps its earlier visibility.
                                    if (liteResourceResponse.success) {
                                        // The field is replaced even with a null or empty result,
                                        // and in that case the section is hidden.
                                        mHotShopList = liteResourceResponse.data;
                                        if (null != mHotShopList && mHotShopList.size() > 0) {
                                            ll_hot_shop.setVisibility(View.VISIBLE);
                                            refreshHotShop(mHotShopList);
                                        } else {
                                            ll_hot_shop.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case "BLDZEntrpriseContactInfoRequest": // 介绍
                                    BLDZEnterpriseContactInfoResponse infoResponse = new Gson().fromJson(responseString,
                                            BLDZEnterpriseContactInfoResponse.class);

                                    if (infoResponse.success) {
                                        refreshEnterpriseIntroduction(infoResponse);
                                    }
                                    break;
                                case "BLDZEnterpriseInfoRequest": // 公司信息
                                    BLDZEnterpriseCertificationInfoResponse response1 = new Gson().fromJson(responseString,
                                            BLDZEnterpriseCertificationInfoResponse.class);

                                    if (response1.success) {
                                        refreshEnterpriseInfo(response1);
                                    }
                                    break;
                                case "BLDZInformationListRequest": // 资讯
                                    // Paging stays off until a successful news response has been
                                    // shown, so an unsuccessful page stops further loading.
                                    canLoadMore = false;
                                    BLDZInformationListResponse infoListResponse = new Gson().fromJson(responseString,
                                            BLDZInformationListResponse.class);

                                    if (infoListResponse.success) {
                                        List<BLDZInformationListBean> listBeen = infoListResponse.data;
                                        // Page 1 replaces the list and later pages append to it.
                                        // For example, five items on page 1 and five on page 2
                                        // give ten items, all shown by the rebuilt adapter.
                                        if (mPageNum == 1) {
                                            mEnterpriseNewsList.clear();
                                            mEnterpriseNewsList.addAll(listBeen);

                                        } else if (mPageNum > 1) {
                                            mEnterpriseNewsList.addAll(listBeen);
                                        }

                                        refreshEnterpriseNews();
                                    }
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse error, is only logged. After a failed
                    // news parse, canLoadMore stays false, so no further pages are requested.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int code, String msg, Object... args) {
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure of any request cancels the dialog, even if other requests are still
                // pending.
                DialogUtil.getInstance().cancelProgressDialog();
                // A failed news page is asked for again at the next scroll to the bottom.
                if (!canLoadMore && mPageNum > 1) {
                    mPageNum--;
                    canLoadMore = true;
                }
            }
        });
    }

}

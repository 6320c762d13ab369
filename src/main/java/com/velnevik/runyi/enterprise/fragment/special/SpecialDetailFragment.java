/*
 * Shows one special area: a header with the area's image, enterprise count and collapsible
 * description, above a paged list of the area's enterprises that open a shop screen when tapped.
 * onCreateView looks up the views, sets the refresh listener and sends the first page request.
 * success parses the reply and hands the first platform entry to fillData on the UI thread.
 * fillData fills the header, recomputes the page total, and replaces or appends the enterprise
 * list depending on isLoadMore. Pull-to-refresh resets to page 1, pull-up advances pageNum while
 * it is below pageCount, and fail undoes a failed page advance.
 */
package com.velnevik.runyi.enterprise.fragment.special;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BldzPlatformListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ExpandableTextView;
import com.velnevik.request.BldzPlatformListRequest;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.util.ScreenUtil;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.adapter.BldzSpecialDetailAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.velnevik.util.JsonFormatUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class SpecialDetailFragment extends BaseFragment implements NetWorkCallback, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CODE = "code";
    private static final String REQUEST_NAME = "BldzPlatformListRequest";
    /**
     * Area code from the "code" argument; sent with every page request and appended to the share
     * link.
     */
    private String code;
    /**
     * pageNum is the page being requested, starting at 1; pageCount is the page total, taken first
     * from the reply and then overwritten in fillData from the enterprise count.
     */
    private int pageNum = 1, pageCount;
    /*头部控件*/
    private TextView mTitle, mShare;
    private TextView storeCount;//专区企业
    private ImageView mHeaderIv;//头图
    private Button controllBtn;//展开收起按钮
    private ExpandableTextView expandableTextView;//专区描述
    /**
     * Hidden copy of the description, used only to measure how many lines the full text takes
     * before the control button is shown or hidden.
     */
    private TextView inVisiableTv;
    private XRefreshView mRefreshView;
    private ListView mListView;
    /**
     * Rows backing the adapter; replaced on page 1 and appended on later pages, and read by
     * onItemClick to map a tapped row to an enterprise.
     */
    private List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> storeList;
    private BldzSpecialDetailAdapter mAdapter;
    private View emptyView;
    /**
     * isLoadMore tells fillData and fail whether the pending reply is for a page advance;
     * isShowEmpty keeps the empty view from being added as a list header more than once.
     */
    private boolean isLoadMore = false, isShowEmpty;
    /**
     * Area name and description kept for sharing; onShare swaps empty values for two spaces.
     */
    private String title = "", content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getArguments().getString(EXTRA_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_product_special_detail, null);
        // findViews must run before initListener, because the listener is set on the refresh view
        // that findViews looks up, and initData's reply later fills those views.
        findViews(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isLoadMore = false;
                // Pull-up may have been switched off after the last page was reached, so a refresh
                // turns it back on before reloading page 1.
                mRefreshView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pull-up only requests a page while one remains: with pageCount 3, pulling on
                // page 2 loads page 3, and pulling again on page 3 shows the finished toast and
                // turns pull-up off.
                if (pageNum < pageCount) {
                    pageNum += 1;
                    isLoadMore = true;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    private void initData() {
        // The progress dialog needs an attached activity, but the request is sent either way; its
        // outcome arrives through success or fail on this fragment.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        NetWork.getInstance().sendRequest(new BldzPlatformListRequest(code, pageNum), this);
    }

    private void findViews(View view) {
        // The header layout is inflated on its own and added to the list as a header view so it
        // scrolls with the rows; the empty view is inflated here but only attached by showEmpty.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bldz_plat_special_detail_header, null);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.load_empty_no_retry, null);
        storeCount = (TextView) mHeaderView.findViewById(R.id.shopCount);
        mHeaderIv = (ImageView) mHeaderView.findViewById(R.id.head_iv);

        controllBtn = (Button) mHeaderView.findViewById(R.id.btn_controll);
        expandableTextView = (ExpandableTextView) mHeaderView.findViewById(R.id.expand);
        inVisiableTv = (TextView) mHeaderView.findViewById(R.id.text);
        controllBtn.setOnClickListener(this);
        mRefreshView = (XRefreshView) view.findViewById(R.id.refreshView);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.addHeaderView(mHeaderView);
        mListView.setOnItemClickListener(this);
        View backView = view.findViewById(R.id.header_bar_tv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.header_bar_tv_title);
        mShare = (TextView) view.findViewById(R.id.header_bar_tv_more);
        mShare.setVisibility(View.VISIBLE);
        mShare.setText("分享");
        mShare.setTextColor(BLDZStyleUtil.getColor());
        mShare.setOnClickListener(this);
    }

    @Override
    public void success(final String responseString, Response response, Object... tag) {

        // Replies are told apart by the string form of the request tag; only the platform list
        // request is handled.
        switch (response.request().tag().toString()) {
            case REQUEST_NAME:
                DialogUtil.getInstance().cancelProgressDialog();
                // This page total is provisional: when the reply carries a platform entry,
                // fillData replaces it with one derived from the enterprise count.
                pageCount = JsonFormatUtils.getPageCount(responseString);
                // Views may only be touched on the UI thread, so parsing and filling run here.
                // A response that arrives after the fragment is detached is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    break;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BldzPlatformListBean> platNewsList = JsonFormatUtils.getPlatformList(responseString);
                        // An empty reply on page 1 means the area has nothing to show; on a later
                        // page it only ends the pending pull-up.
                        if (platNewsList == null || platNewsList.size() == 0) {
                            //表示请求不到数据时特殊处理
                            if (pageNum == 1) {
                                showEmpty();
                            } else {
                                mRefreshView.stopLoadMore();
                            }
                        } else {
                            // Only the first platform entry of the reply is used.
                            fillData(platNewsList.get(0));
                        }
                    }
                });
                break;
        }
    }

    private void showEmpty() {
        // Both pull gestures are turned off while the empty state shows, and the empty view is
        // added as a further list header rather than set as the list's empty view.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(false);
        if (!isShowEmpty)
            mListView.addHeaderView(emptyView);
        isShowEmpty = true;
    }

    private void fillData(BldzPlatformListBean platFormDetail) {
        if (platFormDetail != null) {
            storeCount.setText("现已有" + platFormDetail.storeCount + "家知名企业入驻");
            mTitle.setText(platFormDetail.areaName);
            title = platFormDetail.areaName;
            // The page total assumes six enterprises per page, rounded up: 13 enterprises give 13
            // / 6 + 1 = 3 pages, 12 give exactly 2, and 0 gives 0.
            if (platFormDetail.storeCount % 6 == 0) {
                pageCount = platFormDetail.storeCount / 6;
            } else {
                pageCount = platFormDetail.storeCount / 6 + 1;
            }

            // The header image URL is the picture prefix plus ext1, loaded at screen width by half
            // the screen width and center-cropped, with a default image on error.
            Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + platFormDetail.ext1).override(ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenWidth(getActivity()) / 2).centerCrop().error(R.drawable.bldz_defult_user_image).into(mHeaderIv);
            content = platFormDetail.areaRemark;
            expandableTextView.setText(platFormDetail.areaRemark);
            inVisiableTv.setText(platFormDetail.areaRemark);
            // Line counts are only known once the new text has been laid out, so the check runs
            // later on the UI thread. Four or more lines exceed the three-line collapsed view, so
            // the expand button is shown; then the measuring copy is hidden.
            expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (inVisiableTv.getLineCount() < 4) {
                        controllBtn.setVisibility(View.GONE);
                    } else {
                        controllBtn.setVisibility(View.VISIBLE);
                    }
                    inVisiableTv.setVisibility(View.GONE);
                }
            });


            //填充其他数据
            if (platFormDetail.storeList != null && platFormDetail.storeList.size() != 0) {
                // A page advance appends to the existing list and refreshes the current adapter;
                // any other reply replaces the list and creates a new adapter. Either way the
                // matching spinner is stopped and isLoadMore is cleared.
                if (isLoadMore) {
                    storeList.addAll(platFormDetail.storeList);
                    if (mAdapter != null) {
                        mAdapter.setNewData(storeList);
                    }
                    mRefreshView.stopLoadMore();
                } else {
                    storeList = platFormDetail.storeList;
                    mAdapter = new BldzSpecialDetailAdapter(getActivity(), storeList);
                    mListView.setAdapter(mAdapter);
                    mRefreshView.stopRefresh();
                }
                isLoadMore = false;
            } else {
                //为第一次页数时
                if (pageNum == 1) {
                    storeList = new ArrayList<>();
                    mAdapter = new BldzSpecialDetailAdapter(getActivity(), storeList);
                    mListView.setAdapter(mAdapter);
                    showEmpty();
                }
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        }
    }

    @Override
    public void fail(int code, String message, Object... tag) {
        DialogUtil.getInstance().cancelProgressDialog();
        // A failed page advance undoes the increment so the next pull-up asks for the same page
        // again.
        if (isLoadMore) {
            pageNum -= 1;
            isLoadMore = false;
        }
        // Both spinners are stopped because the failed request may have come from either a refresh
        // or a pull-up.
        if (mRefreshView != null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.header_bar_tv_back:
                getActivity().finish();
                break;
            case R.id.header_bar_tv_more:
                onShare();
                break;
            case R.id.btn_controll:
                changeExpandState();
                break;
        }
    }

    /**
     * 分享
     */
    private void onShare() {
        // The share link is the web page prefix's sharing page with this area's code passed as
        // areaId.
        String shareUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "special-sharing.html?areaId=" + code;
        UMImage image = new UMImage(getActivity(), R.drawable.bldz_share_default_logo);
        // Empty title or description are replaced by two spaces, and the fields themselves keep
        // the replacement.
        if (TextUtils.isEmpty(title)) title = "  ";
        if (TextUtils.isEmpty(content)) content = "  ";
        onShowShareDialog(image, shareUrl, content, title);
    }

    private void onShowShareDialog(final UMImage image, final String url, final String general, final String title) {

        // Opens a share board limited to four targets; nothing is shared until a target is picked
        // in the callback.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media != null) {
                    // Picking a target whose app is not installed only shows a toast.
                    if (!BLDZUmShareUtil.getInst().isInstallApp(getActivity(), share_media)) {
                        Toast.makeText(getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                    } else {

                        String shareTitle = title;
                        // For WEIXIN_CIRCLE the description is appended to the title after a
                        // space; other targets get the title alone, with the description as the
                        // text.
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareTitle = shareTitle + " " + general;
                        }
                        new ShareAction(getActivity()).setPlatform(share_media).withText(general).withMedia(image).withTargetUrl(url).withTitle(shareTitle).setCallback(new BLDZShareListener(getActivity())).share();
                    }

                }
            }
        }).open();

    }

    private void changeExpandState() {
        // The button's own label holds the state: while it reads the expand text, a tap shows up
        // to 50 lines and switches to the collapse label; otherwise the view returns to three
        // lines.
        if (controllBtn.getText().equals(getString(R.string.expand))) {
            controllBtn.setText(getString(R.string.sole));
            expandableTextView.setLineNum(50);
        } else {
            controllBtn.setText(getString(R.string.expand));
            expandableTextView.setLineNum(3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps are ignored until the list has enterprises, which also covers taps on the header
        // views while the empty state shows.
        if (storeList == null || storeList.size() == 0) {
            return;
        }
        // Position 0 is the area header. Row positions include header views, so subtracting the
        // header count gives the list index; with one header, position 1 maps to storeList index
        // 0.
        if (position != 0) {
            //跳转到商家详情页
            Intent intent = new Intent(getActivity(), EnterpriseShopActivity.class);
            intent.putExtra("memberId", storeList.get(position - mListView.getHeaderViewsCount()).memberId);
            intent.putExtra("storeId", storeList.get(position - mListView.getHeaderViewsCount()).storeId);
            getActivity().startActivity(intent);
        }

    }
}

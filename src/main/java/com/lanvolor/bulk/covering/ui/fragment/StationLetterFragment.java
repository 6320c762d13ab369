/*
 * Shows one tab of in-app station letters as a paged, swipe-refreshable list and turns taps on
 * rows into navigation. init reads the tab index from the arguments, wires up a presenter and an
 * adapter, then requests page 1. The presenter answers through returnStationLetter,
 * returnDeleteResule, resultUnReadChangeRead or toastShow. pageNum, isRefresh and loadingMore are
 * shared between the request side and these callbacks. Each trigger sets them before calling
 * getNetData, and the callbacks read them to decide whether to replace or append the list and
 * whether to roll back a failed page. Tapping a row opens a route chosen from its bizUrl, or a
 * notice page on tab 2; long-pressing offers deletion on the other tabs.
 */
package com.lanvolor.bulk.covering.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.adapter.StationLetterAdapter;
import com.lanvolor.bulk.covering.contract.StationLetterContract;
import com.lanvolor.bulk.covering.contract.impl.StationLetterPresenterImpl;
import com.lanvolor.bulk.covering.entity.StationLetterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

/***
 * 站内信
 **/

public class StationLetterFragment extends BaseFragment<StationLetterContract.IstationLetterPresenter> implements StationLetterContract.IstationLetterView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * init creates this only when it is still null, so a recreated view reuses the same adapter
     * and its data.
     */
    QuickRecyAdapter adapter;
    /**
     * The 1-based page sent with every request. A load-more raises it before the request goes out,
     * and toastShow lowers it again if that request fails. For example, a failed request for page
     * 3 leaves it at 2, so the next load-more asks for page 3 again.
     */
    private int pageNum = 1;
    /**
     * Employee id read from the "userInfo" cache in init and passed unchanged with every page
     * request.
     */
    private String empId;
    /**
     * Tab index from the arguments. It selects which list the presenter fetches and which rules
     * apply: 2 opens notices and offers no deletion, 0 marks tapped rows read, and 1 reloads
     * whenever the fragment is shown again.
     */
    private int position;
    /**
     * True when the next response should replace the list, false when it should be appended; every
     * trigger sets it before getNetData.
     */
    private boolean isRefresh = true;
    /**
     * True only while a load-more request is outstanding, so toastShow rolls pageNum back for that
     * case and not for a failed refresh.
     */
    private boolean loadingMore = false;

    /**
     * Returns a bare fragment; the caller must attach an arguments bundle holding an int
     * "position" before init runs, because init reads it without a fallback.
     */
    public static Fragment newInstance() {
        return new StationLetterFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_station_letter;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // This ends a running refresh indicator, and a failed load-more gives its page back and
        // shows its retry footer. msg is not displayed here.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The pageNum > 1 guard keeps the counter at 1 or above, so a late failure can never push
        // the next request to page 0.
        if (loadingMore && pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
        // Cleared on every failure so a later failed refresh is not mistaken for a failed page
        // fetch.
        loadingMore = false;
    }

    @Override
    protected void init() {
        // Read once per init; a change of user only takes effect when the view is built again.
        empId = BLDZCacheUtil.getEmpId(getContext(), "userInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tab index has to be known before getNetData below, because it is sent with the
        // request.
        position = getArguments().getInt("position");
        // Uses a presenter the base class may already have supplied. Otherwise it creates one and
        // attaches this view so that the result callbacks come back here.
        if (mPresenter == null) {
            mPresenter = new StationLetterPresenterImpl();
            mPresenter.attachView(this);
        }
        if (adapter == null) {
            // Starts with no data; the first returnStationLetter fills it through setNewData.
            adapter = new StationLetterAdapter(null);
        }
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // initEvent registers its listeners on the adapter, so it must run after the adapter
        // exists. The first request is sent only after the presenter is attached, so its reply has
        // a view to land on.
        initEvent();
        getNetData();
    }

    /**
     * Left empty; all setup for this screen happens in init.
     */
    @Override
    protected void initEventAndData() {

    }

    /**
     * Switches to the empty layout after a refresh returned nothing or the last row was removed.
     * Swipe-to-refresh is disabled while the empty view is shown, so the retry button is the only
     * way to reload.
     */
    private void showEmpty() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setEnabled(false);
        adapter.setEmptyView(R.layout.load_empty);
        // The retry button turns swiping back on and restarts from page 1 as a refresh, the same
        // as a pull-down.
        adapter.getEmptyView().findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.setEnabled(true);
                isRefresh = true;
                pageNum = 1;
                getNetData();
            }
        });
    }

    private void initEvent() {

        // A pull-down always reloads from page 1 and replaces the list, whatever page was loaded
        // before.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                getNetData();
            }
        });
        // The adapter calls this when the list is scrolled near its end, unless loadMoreEnd has
        // been signalled for the current data.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent. toastShow undoes this on
                // failure, and returnStationLetter appends on success because isRefresh is false.
                pageNum++;
                loadingMore = true;
                isRefresh = false;
                getNetData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row is read from the adapter's live data by the clicked index, so the index
                // must still match after earlier removals.
                StationLetterEntity.StationLetterItem item = (StationLetterEntity.StationLetterItem) baseQuickAdapter.getData().get(i);
                // Tab 2 rows open the notice-details route with the title and HTML body. Rows with
                // an empty texHtml do nothing, and there is no bizUrl routing on this tab.
                if (position == 2) {
                    if (!TextUtils.isEmpty(item.texHtml)) {
                        ARouter.getInstance().build("/cover/public/notice/details")
                                .withString("title", item.title)
                                .withString("textHtml", item.texHtml)
                                .greenChannel().greenChannel().navigation();
                    }
                } else {
                    // On the other tabs the destination is chosen by an exact match on bizUrl. An
                    // empty bizUrl, or one matching no case, opens nothing.
                    if (!TextUtils.isEmpty(item.bizUrl)) {
                        // Only filled and read by the cases that open a web page.
                        String url = "";
                        switch (item.bizUrl) {
                            case "/Y001"://招标：待我审批
                            case "/Y002"://收购计划：待我审批
                                ARouter.getInstance().build("/transaction/workbench/ensure_order")
                                        .withInt("pageCode", 0)
                                        .greenChannel().greenChannel().navigation();
                                break;
                            case "/Y003"://收购单：待我审批
                                ARouter.getInstance().build("/transaction/workbench/ensure_order")
                                        .withInt("pageCode", 1)
                                        .greenChannel().greenChannel().navigation();
                                break;
                            case "/Y004"://货源公司打包货源发布提醒：工作台--列表（定向的）
                            case "/Y005"://货源公司服务商打包货源发布提交并等待审核消息
                            case "/Y006"://货源公司服务商打包货源审核结果消息
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/transaction/workbench/cuohe_details")
                                            .withString("intentionId", item.bizCode)
                                            .withString("dicker_button_type", "dicker_button_no")
                                            .greenChannel().greenChannel().navigation();
                                }
                                break;
                            case "/ZX001"://资讯发布成功推送消息
                            case "/ZX002"://资讯审核通过
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/lore/infomation")
                                            .withString("informationId", item.bizCode)
                                            .withString("packageName", getContext().getPackageName())
                                            .greenChannel().greenChannel().navigation();
                                }
                                break;
                            case "/ZX003"://资讯审核被拒

                                break;
                            case "/ZX004"://资讯图片超出照片数量：跳转至我的专栏
                            case "/ZX005"://资讯图片违规：跳转至我的专栏
                            case "/ZX006"://发布资讯屏蔽后：跳转至我的专栏
                                ARouter.getInstance().build("/information/workbench/my_column")
                                        .greenChannel().navigation();
                                break;
                            case "/J001"://招标：发布待审批
                                ARouter.getInstance().build("/transaction/workbench/publish_bidding")
                                        .withString("status", "01")
                                        .withString("type", "1")
                                        .greenChannel().navigation();
                                break;
                            case "/J002"://招标：发布驳回
                                ARouter.getInstance().build("/transaction/workbench/publish_bidding")
                                        .withString("status", "03")
                                        .withString("type", "1")
                                        .greenChannel().navigation();
                                break;
                            case "/J003"://招标：中标接收待审批
                                ARouter.getInstance().build("/transaction/workbench/taking_bidding")
                                        .withString("resultsWay", "00")
                                        .withString("type", "1")
                                        .greenChannel().navigation();
                                break;
                            case "/J004"://招标：中标接收驳回
                                ARouter.getInstance().build("/transaction/workbench/taking_bidding")
                                        .withString("resultsWay", "01")
                                        .withString("type", "1")
                                        .greenChannel().navigation();
                                break;
                            case "/J005"://竞价：发布待审批
                                ARouter.getInstance().build("/transaction/workbench/publish_bidding")
                                        .withString("status", "01")
                                        .withString("type", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/J006"://竞价：发布驳回
                                ARouter.getInstance().build("/transaction/workbench/publish_bidding")
                                        .withString("status", "03")
                                        .withString("type", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/J007"://竞价：中标接收待审批
                                ARouter.getInstance().build("/transaction/workbench/taking_bidding")
                                        .withString("resultsWay", "00")
                                        .withString("type", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/J008"://竞价：中标接收驳回
                                ARouter.getInstance().build("/transaction/workbench/taking_bidding")
                                        .withString("resultsWay", "01")
                                        .withString("type", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/MY001"://买·设备：标的审核成功
                                // bizCode must hold at least one ';'. The first part becomes
                                // standardId and the second becomes categoryId; for example,
                                // "12;7" gives "12" and "7".
                                if (!TextUtils.isEmpty(item.bizCode) && item.bizCode.contains(";")) {
                                    String[] str = item.bizCode.split(";");
                                    ARouter.getInstance().build("/fasttransfer/offerPriceDetailsActivity")
                                            .withString("standardId", str[0])
                                            .withString("categoryId", str[1])
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/MY003"://买·设备：标的审核失败：重新编辑标的列表
                                ARouter.getInstance().build("/fasttransfer/transferMainActivity")
                                        .withString("tabFlag", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/MY004"://拍卖·设备 交易：提醒状态：去支付  跳转订单详情
                            case "/MY005"://招租·设备：去支付  跳转订单详情
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/fasttransfer/transactionDetailsActivity")
                                            .withString("orderId", item.bizCode)
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/D001"://派船消息提醒
                            case "/D003"://船代派单消息提醒
                            case "/D005"://订单确认时间提醒
                            case "/D006"://业务员接单时间提醒
                            case "/D007"://业务员新增订单提醒
                                ARouter.getInstance().build("/transaction/workbench/buyer_order")
                                        .greenChannel().navigation();
                                break;
                            case "/D008"://业务员舱位审核提醒
                                // Only the text before the first comma is used as orderMId; for
                                // example, "501,9" opens order "501". A bizCode without a comma
                                // opens nothing.
                                if (!TextUtils.isEmpty(item.bizCode) && item.bizCode.contains(",")) {
                                    String[] str = item.bizCode.split(",");
                                    ARouter.getInstance().build("/transaction/workbench/order_details")
                                            .withString("orderMId", str[0])
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/D002"://船商订单消息提醒
                            case "/G001"://新增订单提醒
                                ARouter.getInstance().build("/transaction/workbench/sell_order")
                                        .greenChannel().navigation();
                                break;
                            case "/D004"://订单驳回消息提醒
                            case "/G002"://船商/货主审核提醒--船商订单收购方审核提醒
                            case "/G003"://舱位审核的提醒
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/transaction/workbench/order_details")
                                            .withString("orderMId", item.bizCode)
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/T001"://通知管理员上单，提单提醒
                            case "/T004"://支持失败提醒/支持成功提醒
                            case "/T005"://领取失败提醒
                                // The first comma-separated part is the bill id and the second is
                                // the order id; for example, "33,77" gives billMId "33" and
                                // orderId "77", shown in preview mode.
                                if (!TextUtils.isEmpty(item.bizCode) && item.bizCode.contains(",")) {
                                    String[] str = item.bizCode.split(",");
                                    ARouter.getInstance().build("/transaction/workbench/manager_pickup_details")
                                            .withString("billMId", str[0])
                                            .withString("orderId", str[1])
                                            .withString("type", "preview")
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/T002":

                                ARouter.getInstance().build("/transaction/workbench/order/manager")
                                        .withString("type", "1")
                                        .greenChannel().navigation();
                                break;
                            case "/T003"://领取成功提醒

                                ARouter.getInstance().build("/transaction/workbench/order/manager")
                                        .withString("type", "2")
                                        .greenChannel().navigation();
                                break;
                            case "/T006":

                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    // The link is the configured detail prefix plus a hash route
                                    // carrying the publishId. For example, a bizCode of "88" with
                                    // isTrade set ends in
                                    // "index.html#!/group-detail?publishId=88&versionFlag=trade".
                                    // Nothing opens when no app-store controller is available.
                                    url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + "index.html#!/group-detail?publishId=" + item.bizCode;
                                    if (ICContext.getInstance().getAppStoreController() != null) {
                                        if (BLDZStyleUtil.isTrade) {
                                            url += "&versionFlag=trade";
                                        } else {
                                            url += "&versionFlag=opportunity";
                                        }
                                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case "/T007"://拼团支持失败提醒
                            case "/T008"://拼团支持成功提醒
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    // Same link and same web page title as the case above, for
                                    // these two codes.
                                    url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + "index.html#!/group-detail?publishId=" + item.bizCode;
                                    if (ICContext.getInstance().getAppStoreController() != null) {
                                        if (BLDZStyleUtil.isTrade) {
                                            url += "&versionFlag=trade";
                                        } else {
                                            url += "&versionFlag=opportunity";
                                        }
                                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case "/T009"://尺寸不匹配通知

                                ARouter.getInstance().build("/transaction/workbench/taking_pintuan")
                                        .withInt("tabIndex", 3)
                                        .greenChannel().navigation();
                                break;
                            case "/JDX001": //竞独消息提示--包干价
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/trade/bindding/buy_details")
                                            .withString("auId", item.bizCode)
                                            .withString("auIdType", "20")
                                            .withString("type", "1")
                                            .withString("auIdType", "02") // 竞独
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/JDX002": //竞独消息提示--单价
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    ARouter.getInstance().build("/trade/bindding/buy_details")
                                            .withString("auId", item.bizCode)
                                            .withString("auIdType", "20")
                                            .withString("type", "2")
                                            .withString("auIdType", "02") // 竞独
                                            .greenChannel().navigation();
                                }
                                break;
                            case "/GP005"://船商挂牌派船提醒（摆渡）
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    // Same pattern as the group-detail links, but it uses the
                                    // futures-detail hash route. isTrade again chooses the
                                    // versionFlag value.
                                    url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + "index.html#!/futures-detail?publishId=" + item.bizCode;
                                    // 内部打开web页面
                                    if (ICContext.getInstance().getAppStoreController() != null) {
                                        if (BLDZStyleUtil.isTrade) {
                                            url += "&versionFlag=trade";
                                        } else {
                                            url += "&versionFlag=opportunity";
                                        }
                                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "挂牌详情");
                                        startActivity(intent);
                                    }
                                }
                                break;

                            case "/GP006"://船商竞价失败提醒（摆渡）
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    // Uses the goods-detail hash route; the web page title is the
                                    // same as for the futures link.
                                    url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + "index.html#!/goods-detail?publishId=" + item.bizCode;
                                    // 内部打开web页面
                                    if (ICContext.getInstance().getAppStoreController() != null) {
                                        if (BLDZStyleUtil.isTrade) {
                                            url += "&versionFlag=trade";
                                        } else {
                                            url += "&versionFlag=opportunity";
                                        }
                                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "挂牌详情");
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case "/GP007"://船商入库前材质确认（摆渡）（走当前项目）
                                if (!TextUtils.isEmpty(item.bizCode)) {
                                    // Uses the purchase-detail hash route; the versionFlag and
                                    // controller check match the other web links.
                                    url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + "index.html"
                                            + "#!/purchase-detail?publishId=" + item.bizCode;
                                    if (ICContext.getInstance().getAppStoreController() != null) {
                                        if (BLDZStyleUtil.isTrade) {
                                            url += "&versionFlag=trade";
                                        } else {
                                            url += "&versionFlag=opportunity";
                                        }
                                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "挂牌详情");
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case "/Y0041"://甩货信息派发
                                ARouter.getInstance().build("/transaction/workbench/cuohe_publish")
                                        .withInt("currentItem", 1)
                                        .greenChannel().navigation();
                                break;
                            case "/Y0042"://收货信息提醒
                                ARouter.getInstance().build("/transaction/workbench/cuohe_publish")
                                        .withInt("currentItem", 0)
                                        .greenChannel().navigation();
                                break;


                            // Unknown codes are ignored, so a new message type shows in the list
                            // but does nothing when tapped.
                            default:
                                break;
                        }
                    }
                }
                // On tab 0 every tap also asks the presenter to mark the row read, whether or not
                // a route matched. The row index is sent along so resultUnReadChangeRead can
                // remove that same row.
                if (position == 0) {
                    mPresenter.unReadChangeRead(getContext(), i, item.getId());
                }
            }
        });

        // Offers deletion through a confirmation dialog on every tab except 2.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                if (position != 2) {
                    // The row and its index are final so the dialog callback can use them after
                    // the long press has returned.
                    final StationLetterEntity.StationLetterItem item = (StationLetterEntity.StationLetterItem) baseQuickAdapter.getData().get(i);
                    new MaterialDialog.Builder(getContext())
                            .title("确认删除?")
                            .titleGravity(GravityEnum.CENTER)
                            .content(item.title)
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText("确认")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    // The index goes to the presenter and comes back in
                                    // returnDeleteResule, which removes that adapter row on
                                    // success.
                                    mPresenter.deleteStationLetter(getContext(), i, item.getId());
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                }
                            }).show();


                }
                // The long press is consumed on every tab that offers deletion, so no click follows.
                return position != 2;
            }
        });
    }

    /**
     * The pager can call this before the view is bound, which is why refreshLayout is checked for
     * null. Leaving the page stops a running refresh spinner; any reply still arriving updates the
     * list as usual.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only tab 1 reloads from page 1 each time it is shown again; the other tabs keep their
        // loaded pages.
        if (!hidden && position == 1) {
            isRefresh = true;
            pageNum = 1;
            getNetData();
        }
    }

    /**
     * Every load goes through here. The presenter receives the tab, page and employee id and
     * answers through returnStationLetter on success or toastShow on failure.
     */
    private void getNetData() {
        mPresenter.getStationLetter(getContext(), position, pageNum, empId);
    }

    /**
     * A refresh that brings back an empty or null first page shows the empty view; any other
     * refresh replaces the rows. A load-more appends instead. For example, with isRefresh false
     * and pageNum 3, the new rows join the end. hasMore then chooses between loadMoreComplete,
     * which re-arms paging, and loadMoreEnd, which stops further load-more calls. The spinner is
     * cleared in every case.
     */
    @Override
    public void returnStationLetter(List<StationLetterEntity.StationLetterItem> list, boolean hasMore) {
        // Cleared first, so a failure reported after this success cannot roll the page back.
        loadingMore = false;
        if (isRefresh) {
            if (pageNum == 1 && (list == null || list.size() == 0)) {
                adapter.setNewData(null);
                showEmpty();
            } else {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        refreshLayout.setRefreshing(false);

    }

    /**
     * The position parameter is the row index the presenter returns, not the tab field it shadows.
     * If the last row goes, the empty view appears.
     */
    @Override
    public void returnDeleteResule(int position, boolean isSuccess) {
        if (isSuccess) {
            adapter.remove(position);
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                showEmpty();
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "删除失败,请稍后尝试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the read row is removed from this list, and the empty view appears once no rows
     * are left. A failure changes nothing on screen.
     */
    @Override
    public void resultUnReadChangeRead(int position, boolean isSuccess) {
        if (isSuccess) {
            adapter.remove(position);
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                showEmpty();
            }
        }
    }
}

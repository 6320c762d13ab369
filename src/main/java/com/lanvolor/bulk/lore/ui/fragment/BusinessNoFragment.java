/*
 * Shows a paged, pull-to-refresh list of entries under a list of industry tabs, loading both
 * through a presenter whose callbacks are the return methods below. The arguments set in
 * newInstance are read in onCreate, and init sets up the adapters and asks for tab data. The first
 * page is requested only once a non-empty tab list arrives; after that the refresh and load-more
 * listeners fetch pages, and returnBusinessList either replaces or appends rows depending on
 * isRefresh. EventBus events from other screens change the search key and tab position, toggle
 * attention flags, and start row actions. attentionPosition links the event that starts an invite
 * or attention request to the callback that updates that row.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.event.InviteSearchEvent;
import com.lanvolor.bulk.hub.event.QuestionsSearchEvent;
import com.lanvolor.bulk.hub.ui.activity.PostQuestionsActivity;
import com.lanvolor.bulk.lore.adapter.BusinessNoItemAdapter;
import com.lanvolor.bulk.lore.adapter.BusinessNoTabAdapter;
import com.lanvolor.bulk.lore.contract.BusinessNoContract;
import com.lanvolor.bulk.lore.contract.impl.BusinessNoPresenterImp;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.lanvolor.bulk.lore.event.BusinessNoAttentionEvent;
import com.lanvolor.bulk.lore.event.BusinessNoTabPositionEvent;
import com.lanvolor.bulk.lore.event.UpdateAttentionStateEvent;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessNoFragment extends BaseFragment<BusinessNoContract.BusinessNoPresenter> implements BusinessNoContract.BusinessNoView {
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private BusinessNoTabAdapter tabAdapter;
    private BusinessNoItemAdapter mListAdapter;

    /**
     * The list adapter is built from this list, and returnBusinessList clears, refills and passes
     * it back to the adapter.
     */
    private List<BusinessNoListEntity.listBean> dataList = new ArrayList<BusinessNoListEntity.listBean>();
    /**
     * Index 0 is the "最新" entry that returnTabView adds, followed by the server industries, so
     * indexes here match tab adapter positions.
     */
    private List<BusinessNoIndustryEntity.listBean> industryList = new ArrayList<BusinessNoIndustryEntity.listBean>();
    /**
     * Set to true by the refresh listener and false by load-more; returnBusinessList reads it to
     * choose between replacing and appending.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number. A refresh resets it to 1, and each load-more raises it before the
     * request, so after two load-mores it is 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Starts empty, which matches the code of the leading "最新" tab; a type 7 keyword search resets
     * it to empty.
     */
    private String industryCode = "";
    private String type = "";
    private String questionId = "";
    private String searchKey = "";
    /**
     * Index of the selected tab, used to choose the industry sent with an invite.
     */
    private int industryPosition = 0;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the arguments. It is compared with tabPosition to decide whether this instance
     * handles attention events, and a value of 1 opens BusinessNoDetailActivity for details.
     */
    private int isPersion = 0;
    /**
     * Row index from the last BusinessNoAttentionEvent; returnAttentionView and returnInviteView
     * update the row at this index.
     */
    private int attentionPosition;
    private int tabPosition = 0;

    /**
     * The Bundle keys here must match the keys onCreate reads back.
     */
    public static BusinessNoFragment newInstance(String type, String questionId, int isPersion) {
        BusinessNoFragment myFragment = new BusinessNoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("business_no_type", type);
        bundle.putString("questionId", questionId);
        bundle.putInt("isPersion", isPersion);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lore_bussinessno_fragment;
    }

    /**
     * 项目中使用Eventbus刷新
     */
    @Subscribe
    public void onEventMainThread(QuestionsSearchEvent event) {
        // Type 7 is a keyword search. It clears the industry filter, hides the tab list while the
        // keyword is non-empty, and reloads. Type 6 with position 2 only replaces the keyword
        // before reloading.
        if (event.type == 7) {
            searchKey = event.keyWord;
            industryCode = "";
            if (searchKey.isEmpty()) {
                rvTab.setVisibility(View.VISIBLE);
            } else {
                rvTab.setVisibility(View.GONE);
            }
            // autoRefresh calls the refresh listener from refreshAndLoadMore, which goes back to
            // page 1 and requests data with the new key.
            refreshLayout.autoRefresh();
        } else if (event.position == 2 && event.type == 6) {
            searchKey = event.keyWord;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 关注状态改变
     */
    @Subscribe
    public void onEventMainThread(UpdateAttentionStateEvent event) {
        // Flips the flag on the first row whose biggerId equals the event's memberid and then
        // stops, so any later matching rows stay unchanged.
        for (int i = 0; i < dataList.size(); i++) {
            if (event.memberid.equals(dataList.get(i).biggerId)) {
                dataList.get(i).isAttention = !dataList.get(i).isAttention;
                mListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(InviteSearchEvent event) {
        // Applies the keyword whatever the event's type or position.
        searchKey = event.keyWord;
        refreshLayout.autoRefresh();
    }


    /**
     * 更改Tab的position
     */
    @Subscribe
    public void onEventMainThread(BusinessNoTabPositionEvent event) {
        tabPosition = event.tabPosition;
    }

    /**
     * 更改关注的position
     */
    @Subscribe
    public void onEventMainThread(BusinessNoAttentionEvent event) {
        // The position is stored before opreate runs so that the later presenter callback updates
        // the right row. Fragments of type "ask" or "invite" handle every such event. Others
        // handle it only when isPersion equals the current tab position: with tabPosition 1, an
        // instance with isPersion 1 acts and one with isPersion 0 ignores it.
        attentionPosition = event.getPosition();
        //是问题处理过来的
        if (type.equals("ask") || type.equals("invite")) {
            opreate(event.getOperateType(), event.getBean());
        } else {
            if (isPersion == tabPosition) {
                opreate(event.getOperateType(), event.getBean());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister call in onDestroy.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // With no arguments, type stays "" and isPersion stays 0.
        if (getArguments() != null) {
            type = getArguments().getString("business_no_type");
            questionId = getArguments().getString("questionId");
            isPersion = getArguments().getInt("isPersion");
        }
    }


    @Override
    protected void init() {
        rvTab.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter has to exist before refreshAndLoadMore runs, because that method attaches
        // listeners to it.
        mListAdapter = new BusinessNoItemAdapter(dataList, type);
        rvContent.setAdapter(mListAdapter);
        // A presenter is created and attached only when none is already set.
        if (mPresenter == null) {
            mPresenter = new BusinessNoPresenterImp();
            mPresenter.attachView(this);
        }
        //获取tabList数据
        mPresenter.getTabData(getContext());
        refreshAndLoadMore();
    }



    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging at page 1 and tells returnBusinessList to replace the
                // current rows.
                isRefresh = true;
                pageNum = 1;
                mPresenter
                        .getBusinessNoData(getContext(), industryCode, questionId, searchKey, pageNum, pageSize, type, isPersion);
            }
        });
        //监听加载更多事件
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more moves to the next page and tells returnBusinessList to append rows.
                isRefresh = false;
                pageNum++;
                mPresenter
                        .getBusinessNoData(getContext(), industryCode, questionId, searchKey, pageNum, pageSize, type, isPersion);
            }
        }, rvContent);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row is looked up by its index in the adapter's data and opened through the
                // "detail" branch of opreate.
                BusinessNoListEntity.listBean bean = mListAdapter.getData().get(i);
                opreate("detail", bean);
            }
        });
    }

    @Override
    public void returnInviteView(CommEntity bean) {
        // On success, marks the row at attentionPosition as invited; a failed result changes
        // nothing here.
        if (bean.isSuccess()) {
            Toast.makeText(getActivity(), "邀请成功", Toast.LENGTH_SHORT).show();
            dataList.get(attentionPosition).hasInvited = true;
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param operateType 操作类型
     */
    private void opreate(String operateType, BusinessNoListEntity.listBean bean) {

        // Branches on the operation string, and any unlisted string does nothing.
        switch (operateType) {
            case "detail":
                // A fragment with isPersion 1 opens BusinessNoDetailActivity; any other value
                // opens PersonalStyleActivity and also passes the API host.
                if (isPersion == 1) {
                    Intent intent = new Intent(getActivity(), BusinessNoDetailActivity.class);
                    intent.putExtra("memberId", bean.biggerId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalStyleActivity.class);
                    intent.putExtra("memberId", bean.biggerId);
                    intent.putExtra("head", Commutils.getApiHost());
                    startActivity(intent);
                }
                break;
            case "attention":
                // With no stored token, the login screen opens with flag "question" and no
                // attention request is sent.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    loginintent.putExtra("flag", "question");
                    startActivity(loginintent);
                } else {
                    onAttention(bean);
                }
                break;
            case "column":
                Intent intent = new Intent(getActivity(), BLDZSpecialColumnActivity.class);
                intent.putExtra("id", bean.columnId);
                startActivity(intent);
                break;
            case "htmlDetail":
                // Does nothing unless the row has a relative detail URL and an app store
                // controller exists; the full URL is the information base URL followed by that
                // relative path.
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    String url = BLDZInformationApi.getInformationDetailUrl() + bean.infoDetailUrl;
                    if (ICContext.getInstance().getAppStoreController() != null) {
                        Intent urlintent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url,
                                bean.title);
                        startActivity(urlintent);
                    }
                }
                break;
            case "ask":
                Intent intent2;
                // Also goes to login when no token is stored; otherwise it opens the question form
                // aimed at this row's member.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    intent2 = new Intent(mContext, LoginActivity.class);
                    intent2.putExtra("flag", "question");
                } else {
                    intent2 = new Intent(getActivity(), PostQuestionsActivity.class);
                    intent2.putExtra("isAnalyst", true);
                    intent2.putExtra("memberId", bean.biggerId);
                }
                startActivity(intent2);
                break;
            case "invite":
                // Uses the selected industry tab, where index 0 is the "最新" entry added in
                // returnTabView. industryList is only filled after a non-empty tab list arrives;
                // until then the invite goes without an industry.
                BusinessNoIndustryEntity.listBean industry = industryPosition < industryList.size() ? industryList.get(industryPosition) : new BusinessNoIndustryEntity.listBean();
                mPresenter.getInviteRequest(getActivity(), bean.biggerId, questionId, industry.industryId, industry.industryName);
                break;
            case "answer":
                // greenChannel makes ARouter skip its interceptors for this navigation.
                ARouter.getInstance().build("/cord/personal")
                        .withString("memberId", bean.biggerId)
                        .withString("head", Commutils.getApiHost())
                        .withString("flag", "answer")
                        .greenChannel()
                        .navigation();
                break;
        }
    }

    /**
     * 关注
     */
    private void onAttention(BusinessNoListEntity.listBean bean) {
        // Sends the row's id and its current attention flag. The local flag flips only when
        // returnAttentionView is called back.
        mPresenter.getAttentionRequest(getContext(), bean.biggerId, bean.isAttention);
    }


    @Override
    public void returnAttentionView() {
        // Depends on attentionPosition still pointing at the row that raised the event, since the
        // flag is flipped by index.
        dataList.get(attentionPosition).isAttention = !dataList.get(attentionPosition).isAttention;
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {

    }


    @Override
    public void returnTabView(List<BusinessNoIndustryEntity.listBean> dataList) {
        // A null or empty tab list leaves industryList as it is and does not request a page.
        if (dataList != null) {
            if (dataList.size() > 0) {
                industryList.clear();
                // The synthetic first tab, which has an empty industry code.
                BusinessNoIndustryEntity.listBean bean = new BusinessNoIndustryEntity.listBean();
                bean.industryName = "最新";
                bean.industryCode = "";
                industryList.add(0, bean);
                // Drops entries named "商务消费" from the server list before it is appended after the
                // synthetic tab.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).industryName.equals("商务消费")) {
                        dataList.remove(dataList.get(i));
                    }
                }
                industryList.addAll(dataList);
                tabAdapter = new BusinessNoTabAdapter(industryList);
                rvTab.setAdapter(tabAdapter);
                // The first page request. pageNum is 1 and isRefresh is true at startup, so the
                // result replaces the list.
                mPresenter
                        .getBusinessNoData(getContext(), industryCode, questionId, searchKey, pageNum, pageSize, type, isPersion);
            }
            // no adapter exists yet when the first tab list comes back empty
            if (tabAdapter != null) {
                tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Stores the index for invites, highlights the tab, and switches the
                        // filter code, then autoRefresh reloads from page 1. For example, tapping
                        // index 0 selects "最新" with its empty code.
                        industryPosition = i;
                        tabAdapter.setPosition(i);
                        industryCode = industryList.get(i).industryCode;
                        refreshLayout.autoRefresh();
                    }
                });
            }
        }
    }


    @Override
    public void returnBusinessList(BusinessNoListEntity dataBean) {
        // The refresh path clears the rows and stops the spinner; a null payload also shows the
        // empty layout.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBean.getData() == null) {
                mListAdapter.notifyDataSetChanged();
                mListAdapter.setEmptyView(R.layout.quesions_empty_layout, (ViewGroup) rvContent.getParent());
            }

        } else {
            // The load-more path only ends the loading indicator; rows are added below.
            mListAdapter.loadMoreComplete();
        }
        if (dataBean.getData() != null) {
            // An empty page ends paging, and on a refresh it also turns load-more off. A non-empty
            // page never calls loadMoreEnd, so with pageSize 10 and pages returning 10, 10 and 0
            // rows, paging stops at the third request.
            if (dataBean.getData().size() == 0) {
                if (isRefresh) {
                    mListAdapter.setEnableLoadMore(false);
                }
                mListAdapter.loadMoreEnd();
                dataList.addAll(dataBean.getData());
                mListAdapter.setDatas(dataList);
            } else {
                dataList.addAll(dataBean.getData());
                mListAdapter.setNewData(dataList);
            }
        } else {
            // A null payload also ends load-more.
            mListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

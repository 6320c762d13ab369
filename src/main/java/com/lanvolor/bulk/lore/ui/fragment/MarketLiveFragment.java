/*
 * Shows a paged list of market info items grouped by day under pinned date headers, with a search
 * box and an add-article button. onCreate reads the channel, search key and release id from the
 * arguments, and init wires the views, the adapter and the presenter, then requests page 1. The
 * refresh and load-more listeners set pageNum and isRefresh before each request, and
 * returnNormalListVIew reads both to decide whether to replace or append dataList. Typed search
 * text is stripped of emoji and cut to MAXLEGHT characters, and gotoSearch passes it to the search
 * result screen with the same argument keys.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.MarketLiveAdapter;
import com.lanvolor.bulk.lore.contract.NormalListContract;
import com.lanvolor.bulk.lore.contract.impl.MarketLivePresenterImpl;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.lore.ui.activity.InfoSearchResultActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.PinnedSectionDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *@Desc 市场行情
 */
public class MarketLiveFragment extends BaseFragment<NormalListContract.NormalListPresenter> implements NormalListContract.NormalListView {
    /**
     * These view fields are filled by MarketLiveFragment_ViewBinding and stay null until it has
     * run against the inflated layout.
     */
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_action)
    ImageView searchAction;
    @BindView(R.id.add_article)
    ImageView addArticle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    
    /**
     * Set from the arguments in onCreate; typing in searchEt later overwrites mSearchKey, so
     * gotoSearch sends the current text.
     */
    private String mReleaseId;
    private String mChannelCode;
    private String mSearchKey;
    /**
     * pageNum and isRefresh are written by the listeners just before each request and read when
     * the response arrives, so one request must finish before the next changes them.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isRefresh = true;
    private List<NormalListEntity.NormalListItemEntity> dataList = new ArrayList<>();
    private MarketLiveAdapter mAdapter;
    /**
     * Static, so every instance of this fragment shares the caret and insert-length values
     * recorded by the text watcher.
     */
    private static int mIndex = 0;
    private static int mLength = 0;
    /**
     * The search text limit of 10 characters, used by both the text watcher and the search action.
     */
    private static int MAXLEGHT = 10;
    private int mStart = 0;
    /**
     * Fallback group id for positions outside dataList; nothing here assigns it, so it stays 0.
     */
    private long id = 0;
    /**
     * These keys are used both to read this fragment's arguments and to fill the intent in
     * gotoSearch.
     */
    public static final String EXTRA_CHANNEL_CODE = "channel_code";
    public static final String EXTRA_SEARCH_CODE = "search_code";
    public static final String EXTRA_RELEASE_ID = "release_id";
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_lore_live;
    }
    
    @Override
    protected void initEventAndData() {
    
    }
    
    @OnClick(R.id.search_action)
    protected void onSearchClick() {
        gotoSearch();
    }
    
    /**
     * 读取频道、搜索关键字和发布类型参数
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        mReleaseId = getArguments().getString(EXTRA_RELEASE_ID);
        mChannelCode = getArguments().getString(EXTRA_CHANNEL_CODE);
        mSearchKey = getArguments().getString(EXTRA_SEARCH_CODE);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    /**
     * 初始化资源
     */
    @Override
    protected void init() {
        /*资讯下拉刷新头部*/
        refreshHeader.setPrimaryColors("transaction".equals("chance")?0xFFFF7200:0xFF21A3FF);//自定义 Header 主题颜色
        // With no cached token the button is always shown; with a token, Commutils.isAddArticle
        // decides.
        if(!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
            if(!Commutils.isAddArticle(getActivity())){
                addArticle.setVisibility(View.GONE);
            }else{
                addArticle.setVisibility(View.VISIBLE);
            }
        }else {
            addArticle.setVisibility(View.VISIBLE);
        }
        rvNormal.setLayoutManager(new LinearLayoutManager(getContext()));
        // An existing adapter is kept, so a rebuilt view shows the items already held in dataList.
        if (mAdapter == null) {
            mAdapter = new MarketLiveAdapter(dataList);
            mAdapter.setContext(getContext());
        }
        rvNormal.addItemDecoration(new PinnedSectionDecoration(getActivity(), new PinnedSectionDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                // A position's group id is derived from its own date, so items on the same day
                // share one id regardless of call order.
                if (position >= 0 && position < dataList.size()) {
                    // The release time is formatted as yyyyMMdd and parsed back to a long, giving
                    // an eight-digit id shared by every item of that day.
                    return Long.valueOf(DateUtil.long2String(Long.valueOf(dataList.get(position).releaseDate), "yyyyMMdd"));//当前日期
                }
                return id;
            }
            
            @Override
            public String getGroupFirstLine(int position) {
                // Has no bounds check, and releaseDate must be a numeric string or Long.valueOf
                // throws NumberFormatException.
                return DateUtil.long2String(Long.valueOf(dataList.get(position).releaseDate), "yyyy年MM月dd日");
            }
        }));
        rvNormal.setAdapter(mAdapter);
        // Created once and attached to this view, so list results come back through
        // returnNormalListVIew.
        if (mPresenter == null) {
            mPresenter = new MarketLivePresenterImpl();
            mPresenter.attachView(this);
        }
        mPresenter.getViewMes(mChannelCode,mSearchKey,mReleaseId);
        // isRefresh starts true, so this first page replaces the list like a pull-to-refresh.
        mPresenter.getNormalListData(getContext(), true, pageNum, pageSize, null);
        //刷新加载
        refreshAndLoadMore();
        onListener();
        initEditText();
    }
    
    /*刷新加载*/
    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 with isRefresh set makes the response clear dataList before
                // adding.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getNormalListData(getContext(), true, pageNum, pageSize, null);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // pageNum is raised before the request; after page 1 this asks for page 2.
                pageNum++;
                mPresenter.getNormalListData(getContext(), false, pageNum, pageSize, null);
            }
        }, rvNormal);
    }
    
    /*列表点击监听*/
    private void onListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, the same list the adapter holds.
                NormalListEntity.NormalListItemEntity bean = dataList.get(position);
                // Items without a detail URL do nothing on click.
                if (TextUtils.isEmpty(bean.infoDetailUrl)) return;
                // Items whose author matches this one literal open in a web activity from the app
                // store controller, with the title added as an extra; if that controller is null
                // the click does nothing.
                if (TextUtils.isEmpty(bean.author) ? false : bean.author.equals("一点资讯")) {
                    if (ICContext.getInstance().getAppStoreController() != null) {
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(MarketLiveFragment.this.getActivity(), bean.infoDetailUrl, bean.author);
                        intent.putExtra("infoTitle", bean.title);
                        startActivity(intent);
                    }
                } else {
                    // Other items go through ARouter with id, title, summary and the first
                    // attachment URL, or an empty string when there is none; greenChannel skips
                    // the route interceptors.
                    ARouter.getInstance()
                        .build("/lore/infomation")
                        .withString("informationId", bean.infoId)
                        .withString("title", bean.title)
                        .withString("general", bean.general)
                        .withString("imageUrl", (bean.getCmsInfoAttList() != null && bean.getCmsInfoAttList().size() > 0) ? bean.getCmsInfoAttList().get(0) : "")
                        .greenChannel()
                        .navigation();
                }
    
            }
        });
        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commutils.addArticleClick(getActivity());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    
    @Override
    public void toastShow(@NonNull String msg) {
    
    }
    
    @Override
    public void returnNormalListVIew(NormalListEntity dataBeen) {
        // On refresh the old items are dropped and the refresh animation stops; an empty or null
        // page shows the empty view and returns before anything is added.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBeen.getData() == null || dataBeen.getData().size() == 0) {
                mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvNormal.getParent());
                return;
            }
        } else {
            /*正常加载*/
            mAdapter.loadMoreComplete();
        }
        // The last page is reached when pageNum equals the page count: with a count of 3, the load
        // that asks for page 3 lands here. After a refresh, a single-page result turns load-more
        // off.
        if (dataBeen.getPageCount() == pageNum) {
            if (isRefresh) {
                mAdapter.setEnableLoadMore(false);
            }
            mAdapter.loadMoreEnd();
            Toast.makeText(getActivity(), "加载到最后一页", Toast.LENGTH_SHORT).show();
            dataList.addAll(dataBeen.getData());
            mAdapter.notifyDataSetChanged();
        } else {
            // For non-final pages, the page is appended and the adapter is given the same list
            // again.
            dataList.addAll(dataBeen.getData());
            mAdapter.setNewData(dataList);
        }
    }
    
    private void initEditText() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The caret before the change is used later to put the caret back after the text
                // is cut down.
                mIndex = searchEt.getSelectionStart();
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchKey = searchEt.getText().toString();
                // mStart is where the change begins and mLength counts the characters inserted.
                // Typing "x" at offset 2 in "ab" gives 2 and 1.
                mStart = start;
                mLength = count;
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Read again here because the delete below or setText can change the text before
                // this point.
                mSearchKey = searchEt.getText().toString();
                if (BLDZRegularCheckUtil.isEmoji(mSearchKey)) {
                    //删除本次输入的表情字符
                    Editable edit = searchEt.getText();
                    // Deleting the inserted range removes the input just made, since
                    // an emoji spans two chars as a surrogate pair. Editing here re-triggers this
                    // watcher.
                    edit.delete(mStart, mStart + mLength);
                }
                // Only non-blank text is capped. setText calls this watcher again, but then the
                // length is exactly MAXLEGHT, so it does not loop.
                if (s.toString().trim().length() > 0 && s.length() > MAXLEGHT) {
                    Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                    mSearchKey = s.toString().substring(0, MAXLEGHT);
                    searchEt.setText(mSearchKey);
                    // A caret at or past the cut goes to the end; otherwise it stays where it was,
                    // so for 11 characters with the caret at 4 it stays at 4.
                    searchEt.setSelection(mIndex >= MAXLEGHT ? mSearchKey.length() : mIndex);
                }
            }
        });
        //监听EditText的搜索事件
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; empty or emoji input shows a toast and returns
                // true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String number = searchEt.getText().toString().trim();
                    if (number.equals("")) {
                        Toast.makeText(getActivity(), "请输入您要搜索的内容！", Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (BLDZRegularCheckUtil.hasEmoji(number)) {
                        Toast.makeText(getActivity(), "搜索的内容不能含有表情符号", Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (number.length() > MAXLEGHT) {
                        Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        // Only this local copy is cut; gotoSearch sends mSearchKey, which the text
                        // watcher has already limited.
                        number = number.substring(0, MAXLEGHT);
                    }
                    if (!TextUtils.isEmpty(number)) {
                        gotoSearch();
                        // Returns false, so the editor's default handling of the action still runs
                        // after the search starts.
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        
    }
    
    private void gotoSearch() {
        // Built on the application context and carries the same three keys this fragment reads, so
        // the result screen gets the channel, the current search text and the release id.
        Intent intent = new Intent(getActivity().getApplicationContext(), InfoSearchResultActivity.class);
        intent.putExtra(EXTRA_CHANNEL_CODE, mChannelCode);
        intent.putExtra(EXTRA_SEARCH_CODE, mSearchKey);
        intent.putExtra(EXTRA_RELEASE_ID, mReleaseId);
        startActivity(intent);
    }
}

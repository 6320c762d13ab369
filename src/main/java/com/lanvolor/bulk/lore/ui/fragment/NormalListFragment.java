/*
 * Shows a paged, pull-to-refresh list of knowledge articles for one channel, with a category
 * filter panel and a search box. onCreate reads the channel code, release id and starting search
 * key from the arguments. init then builds the adapter, attaches the presenter and requests page
 * 1, and the presenter answers through returnNormalListVIew. pageNum and isRefresh are shared
 * state: a refresh resets them to page 1 in replace mode, and load-more advances pageNum in append
 * mode. mCatecory is sent with every list request, and the search box leads to
 * InfoSearchResultActivity with the current key.
 */
package com.lanvolor.bulk.lore.ui.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.LoreNormalAdapter;
import com.lanvolor.bulk.lore.contract.NormalListContract;
import com.lanvolor.bulk.lore.contract.impl.NormalListPresenterImpl;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.lore.ui.activity.InfoSearchResultActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.CategoryNameEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 知识中心内部页面普通列表Fragment
 */

public class NormalListFragment extends BaseFragment<NormalListContract.NormalListPresenter>
        implements NormalListContract.NormalListView {

    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.add_view)
    LinearLayout view;
    @BindView(R.id.tv_categorys)
    TextView tvCategorys;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_action)
    ImageView searchAction;
    @BindView(R.id.kind_action)
    LinearLayout kindAction;
    @BindView(R.id.kind_fragment)
    FrameLayout kindFragment;
    @BindView(R.id.add_article)
    ImageView addArticle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    /**
     * One-based page index sent to the presenter; reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private LoreNormalAdapter normalAdapter;
    public static final String EXTRA_CHANNEL_CODE = "channel_code";
    public static final String EXTRA_RELEASE_ID = "release_id";
    public static final String EXTRA_SEARCH_CODE = "search_code";
    public static final String EXTRA_CATECORY = "catecory";
    /**
     * True while the category panel (kindFragment) is hidden; the category tap toggles it, and a
     * category event or the fragment becoming invisible resets it.
     */
    private boolean isHide = true;
    private String mChannelCode;
    private String mReleaseId;
    private String mSearchKey;
    /**
     * Category filter sent with every list request; the empty string means no filter.
     */
    private String mCatecory = "";
    /**
     * Tells returnNormalListVIew whether the response replaces dataList (refresh) or is appended
     * to it (load-more).
     */
    private boolean isRefresh = true;
    /**
     * Static, so one value is shared by every instance of this fragment; the text watcher sets it
     * and the emoji deletion and cursor placement read it.
     */
    private static int mIndex;//取得字符串末端的位置
    private static int mLength;//每次变化的长度
    private static int MAXLEGHT = 10;//限制的长度
    /**
     * The same list instance is handed to the adapter, and item clicks index into it by adapter
     * position.
     */
    private List<NormalListEntity.NormalListItemEntity> dataList = new ArrayList<>();

    @Subscribe
    public void onEventMainThread(CategoryNameEvent CategoryEvent) {
        // Every registered instance receives the event, so only the fragment currently visible to
        // the user applies the selected category.
        if (this.getUserVisibleHint()) {
            isHide = true;
            mCatecory = CategoryEvent.getSelcetCategory();
            kindFragment.setVisibility(View.GONE);
            tvCategorys.setText(mCatecory);
            // The label is set before this reset, so the header still reads the all-categories
            // text while the request goes out with no filter.
            if (mCatecory.equals("全部品类")) {
                mCatecory = "";
            }
            // Triggers the refresh listener, which reloads page 1 with the new mCatecory.
            refreshLayout.autoRefresh();
        }
    }

    @OnClick(R.id.search_action)
    protected void onSearchClick() {
        gotoSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_lore_normal;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; mChannelCode must be non-null because init calls equals on
        // it.
        mReleaseId = getArguments().getString(EXTRA_RELEASE_ID);
        mChannelCode = getArguments().getString(EXTRA_CHANNEL_CODE);
        mSearchKey = getArguments().getString(EXTRA_SEARCH_CODE);
        // Registered here and unregistered in onDestroy, so category events arrive for the
        // fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        String skin = "transaction";
        refreshHeader.setPrimaryColors("chance".equals(skin) ? 0xFFFF7200 : 0xFF21A3FF);
        // Channel "HG" hides the category label and "TJ" hides the kind action; any other code
        // keeps both.
        if (mChannelCode.equals("HG")) {
            tvCategorys.setVisibility(View.GONE);
        } else if (mChannelCode.equals("TJ")) {
            kindAction.setVisibility(View.GONE);
        }
        rvNormal.setLayoutManager(new LinearLayoutManager(getContext()));
        // The null checks keep the same adapter and presenter when init runs again for a recreated
        // view.
        if (null == normalAdapter) {
            normalAdapter = new LoreNormalAdapter(dataList, getActivity());
        }
        rvNormal.setAdapter(normalAdapter);
        if (null == mPresenter) {
            mPresenter = new NormalListPresenterImpl();
            mPresenter.attachView(this);
        }
        isRefresh = true;
        pageNum = 1;
        // The presenter is attached just above, so it can report back to this view before the
        // first list request.
        mPresenter.getViewMes(mChannelCode, mSearchKey, mReleaseId);
        mPresenter.getNormalListData(getContext(), isRefresh, pageNum, pageSize, mCatecory);
        // Must run after the adapter is created, because the load-more listener is registered on
        // normalAdapter.
        refreshAndLoadMore();
        initEditText();
        initOnclickListener();
    }

    public void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNum = 1;
                mPresenter.getNormalListData(getContext(), isRefresh, pageNum, pageSize, mCatecory);
            }
        });
        normalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNum++;
                // With pageSize 10, the second load-more sends pageNum 3 and asks for the third
                // page of ten.
                mPresenter.getNormalListData(getContext(), isRefresh, pageNum, pageSize, mCatecory);
            }
        }, rvNormal);
    }

    @Override
    public void returnNormalListVIew(NormalListEntity dataBeen) {
        // A refresh first clears the old rows and stops the refresh animation; an empty or null
        // page then shows the empty view and returns before any paging state changes.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBeen.getData() == null || dataBeen.getData().size() == 0) {
                normalAdapter.notifyDataSetChanged();
                normalAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvNormal.getParent());
                return;
            }
        } else {
            // For load-more, this only ends the spinner; whether more pages exist is decided
            // below.
            normalAdapter.loadMoreComplete();
        }
        // Example: with pageCount 3, after two load-mores pageNum is 3, so the list is marked
        // ended and the last page is appended. A single-page result on refresh also disables
        // load-more outright.
        if (dataBeen.getPageCount() == pageNum) {
            if (isRefresh) {
                normalAdapter.setEnableLoadMore(false);
            }
            normalAdapter.loadMoreEnd();
            Toast.makeText(getActivity(), "加载到最后一页", Toast.LENGTH_SHORT).show();
            dataList.addAll(dataBeen.getData());
            normalAdapter.setDatas(dataList);
        } else {
            dataList.addAll(dataBeen.getData());
            normalAdapter.setNewData(dataList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(getActivity(), msg);
    }

    /**
     * 初始化EditText相关
     */
    private void initEditText() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records how many characters lie after the edit point; onTextChanged overwrites
                // it with the inserted count whenever the box is non-empty.
                if (null != mSearchKey && !mSearchKey.isEmpty()) {
                    mLength = mSearchKey.length() - start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mSearchKey in step with every keystroke, so gotoSearch always sends the
                // box's current text.
                mSearchKey = searchEt.getText().toString();
                if (null != mSearchKey && !mSearchKey.isEmpty()) {
                    // Worked example: a two-char emoji inserted at start 1 of "abc" gives count 2,
                    // so mLength is 2 and mIndex is 1 + 2 = 3.
                    mLength = count;
                    mIndex = start + count;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchKey = searchEt.getText().toString();
                // Deleting from the Editable fires this watcher again with the shortened text.
                if (BLDZRegularCheckUtil.isEmoji(mSearchKey)) {
                    Editable edit = searchEt.getText();
                    // Removes the mLength characters just inserted, such as the emoji from the example.
                    edit.delete(mIndex - mLength, mIndex);
                }
                // Example: typing an eleventh character gives length 11, so the text is cut to its
                // first 10 characters. setText re-enters the watcher with 10 characters, which
                // passes this check.
                if (s.toString().trim().length() > 0 && s.length() > MAXLEGHT) {
                    Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                    mSearchKey = s.toString().substring(0, MAXLEGHT);
                    searchEt.setText(mSearchKey);
                    //新字符串的长度
                    searchEt.setSelection(mIndex >= MAXLEGHT ? mSearchKey.length() : mIndex);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the keyboard is handled; returning true on an emoji
                // consumes the action, and every other path returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = searchEt.getText().toString().trim();
                    if (BLDZRegularCheckUtil.hasEmoji(str)) {
                        Toast.makeText(getActivity(), "搜索的内容不能含有表情符号", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (str.length() > MAXLEGHT) {
                        Toast.makeText(getActivity(), "搜索的内容不能超过" + MAXLEGHT + "个字符", Toast.LENGTH_SHORT).show();
                        str = str.substring(0, 10);
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // Blank input after trimming starts no search; gotoSearch sends
                        // mSearchKey, not the local str.
                        gotoSearch();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the views are bound, so kindFragment may still be null.
        // Leaving the page closes the category panel.
        if (!isVisibleToUser && kindFragment != null) {
            kindFragment.setVisibility(View.GONE);
            isHide = true;
        }

    }

    /**
     * 初始化数据点击事件
     */
    private void initOnclickListener() {

        normalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // The position maps directly into dataList, because the adapter displays that same
                // list.
                NormalListEntity.NormalListItemEntity bean = dataList.get(position);
                // Items without a detail URL do nothing when tapped.
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    // Items from that author open through the app-store controller's web activity,
                    // and nothing opens if the controller is null. All other items open
                    // InfomationDeatilActivity by info id.
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),
                                    bean.infoDetailUrl, bean.author);
                            intent.putExtra("infoTitle", bean.title);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("general", bean.general);
                        if (bean.getCmsInfoAttList() != null && bean.getCmsInfoAttList().size() > 0) {
                            // Only the first attachment is passed on, as the detail page's image.
                            intent.putExtra("imageUrl", bean.getCmsInfoAttList().get(0));
                        }
                        startActivity(intent);
                    }
                }
            }
        });

        //筛选品类
        tvCategorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    kindFragment.setVisibility(View.VISIBLE);
                    isHide = false;
                } else {
                    kindFragment.setVisibility(View.GONE);
                    isHide = true;
                }
            }
        });

        // 新增文章
        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commutils.addArticleClick(getActivity());
            }
        });


    }


    /**
     * 跳转至搜索页面
     */
    private void gotoSearch() {
        // The application context only resolves the target component; the fragment's own
        // startActivity launches it.
        Intent intent = new Intent(getActivity().getApplicationContext(), InfoSearchResultActivity.class);
        intent.putExtra(NormalListFragment.EXTRA_CHANNEL_CODE, mChannelCode);
        intent.putExtra(NormalListFragment.EXTRA_SEARCH_CODE, mSearchKey);
        intent.putExtra(NormalListFragment.EXTRA_RELEASE_ID, mReleaseId);
        intent.putExtra(NormalListFragment.EXTRA_CATECORY, mCatecory);
        startActivity(intent);
    }

}

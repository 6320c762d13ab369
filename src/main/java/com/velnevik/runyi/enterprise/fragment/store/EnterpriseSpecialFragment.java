/*
 * Shows a paged, searchable list of enterprise shops loaded through CoverApiHelper, with
 * pull-to-refresh, load-more and a search box. onCreateView inflates and binds the views;
 * onViewCreated takes an optional "storeName" argument as the starting keyword, builds the
 * adapter, wires the listeners, and asks for page 1 behind a progress dialog. Refresh, search,
 * clear and load-more each set the shared pageNum and storeName fields before calling
 * queryShopStoreList. Its replies arrive on the main thread and reach updateResponseData, which
 * replaces the list for page 1 and appends for later pages.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.runyi.enterprise.activity.store.ApplyShopActivity;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.adapter.SpecialDetailAdapter;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseSpecialFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    BallPulseHeader refreshHeader;
    /**
     * 1-based page number sent with the next request; page 1 means the list is replaced rather
     * than extended.
     */
    private int pageNum = 1;
    private SpecialDetailAdapter specialDetailAdapter;
    /**
     * Rows backing the adapter; cleared and refilled when page 1 comes back.
     */
    private List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> shopDataList = new ArrayList<>();
    private ImageView ivApply;
    private EditText etSearch;
    private ImageView mCleanSearchIv;
    /**
     * Keyword sent with every request; the text watcher rewrites it on each edit, so a
     * pull-to-refresh also uses typed text that was never submitted with the search key.
     */
    private String storeName = "";
    //当前光标位置
    private int mIndex, mLength, mCount;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.bldz_special_performance_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no argument is given, storeName stays empty and the first query is unfiltered.
        if (getArguments() != null) {
            storeName = getArguments().getString("storeName", "");
        }
        // initData must run before setListener, because setListener registers callbacks on
        // specialDetailAdapter, which initData creates.
        initData();
        setListener();
        // The dialog is closed again in both onNext and onError of the query below.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        queryShopStoreList();
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refreshlayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshHeader = view.findViewById(R.id.refresh_header);
        refreshHeader.setPrimaryColors(ContextCompat.getColor(getActivity(), R.color.bluea1));

        ivApply = view.findViewById(R.id.iv_apply);

        etSearch = view.findViewById(R.id.search_input_edit);
        mCleanSearchIv = view.findViewById(R.id.clean_iv);
    }

    private void initData() {
        specialDetailAdapter = new SpecialDetailAdapter(shopDataList);
        specialDetailAdapter.setmContext(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(specialDetailAdapter);

    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes updateResponseData replace the list instead of
                // appending to it.
                pageNum = 1;
                queryShopStoreList();
            }
        });

        specialDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum goes up before the request and is rolled back in onError if it fails.
                pageNum += 1;
                queryShopStoreList();
            }
        }, recyclerView);


        specialDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int tv = -1;
                if (tv != position) {
                    // Opens the shop screen, passing the memberId and storeId of the tapped row.
                    Intent intent = new Intent(getActivity(), EnterpriseShopActivity.class);
                    intent.putExtra("memberId", specialDetailAdapter.getData().get(position).memberId);
                    intent.putExtra("storeId", specialDetailAdapter.getData().get(position).storeId);
                    startActivity(intent);
                }
            }
        });

        ivApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users with no stored token go to the login route. Logged-in users reach
                // ApplyShopActivity only if they are an enterprise and not a broker; everyone else
                // gets a permission toast.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                } else {
                    if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo") && !BLDZCacheUtil.isBroker(getActivity(), "userInfo")) {
                        startActivity(new Intent(getActivity(), ApplyShopActivity.class));
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.permission_show), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key submits a query. Returning false leaves the editor's default
                // action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    storeName = etSearch.getText().toString();
                    pageNum = 1;
                    queryShopStoreList();
                }
                return false;
            }
        });

        mCleanSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also runs the text watcher, which hides this clear icon because the
                // text is now empty.
                etSearch.setText("");
                storeName = "";
                pageNum = 1;
                queryShopStoreList();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                mIndex = etSearch.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                storeName = etSearch.getText().toString();
                // Counts the characters from the change start to the end of the new text. For
                // example, inserting a 2-char emoji at position 1 of "ab" gives new length 4, so
                // mLength is 3 and mCount is 2. afterTextChanged then deletes from 4-3=1 to 1+2=3.
                mLength = storeName.length() - start;
                mCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                storeName = etSearch.getText().toString();
                if (BLDZRegularCheckUtil.isEmoji(storeName)) {
                    Editable edit = etSearch.getText();
                    // This deletes the chars inserted at the change's start position, so the emoji
                    // just typed or pasted is removed. The delete fires this watcher again.
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }
                storeName = etSearch.getText().toString();
                if (storeName.length() > 0) {
                    mCleanSearchIv.setVisibility(View.VISIBLE);

                    // Input over 20 chars is cut back to 20. setText re-enters this watcher, but
                    // the second pass sees 20 chars and stops. The cursor goes back to its
                    // pre-edit spot, or to the end if it was already at or past 20. Typing a 21st
                    // char with the cursor at 5 leaves the cursor at 5.
                    if (storeName.length() > 20) {
                        Toast.makeText(getActivity(), R.string.search_limit, Toast.LENGTH_SHORT).show();
                        storeName = s.toString().substring(0, 20);
                        etSearch.setText(storeName);
                        etSearch.setSelection(mIndex >= 20 ? storeName.length() : mIndex);
                    }
                } else {
                    mCleanSearchIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void queryShopStoreList() {
        // A reply is applied only while pageNum still equals the page it asked for, so a late
        // load-more reply after a refresh or search does not replace the list.
        final int requestPage = pageNum;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            // Pages are 10 items each; "keyword" carries the current storeName.
            jsonObject.put("pageSize", 10);
            jsonObject.put("useType", "1");
            jsonObject.put("keyword", storeName);
            jsonObject.put("searchType", "app");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<BLDZEnterpriseShopListResponse> responseObservable = CoverApiHelper.getInstance().queryShopStoreList(getContext(), jsonObject);
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLDZEnterpriseShopListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLDZEnterpriseShopListResponse value) {
                // The dialog is closed before the staleness check, so it closes even when this
                // reply is dropped.
                DialogUtil.getInstance().cancelProgressDialog();
                if (requestPage != pageNum) {
                    return;
                }
                updateResponseData(value);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.getInstance().cancelProgressDialog();
                // For example, if page 3 fails while pageNum is still 3, pageNum drops to 2, so
                // the next load-more asks for page 3 again. A failed page 1 leaves pageNum at 1.
                if (requestPage > 1 && requestPage == pageNum) {
                    pageNum = requestPage - 1;
                }
                // Both indicators are stopped whichever action started the request, so neither
                // spinner stays stuck after a failure.
                refreshLayout.finishRefresh();
                specialDetailAdapter.loadMoreComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void updateResponseData(BLDZEnterpriseShopListResponse data) {
        refreshLayout.finishRefresh();
        specialDetailAdapter.loadMoreComplete();
        if (data.getData() == null || data.getData().size() == 0) {
            // An empty first page clears the list and shows the empty-state layout. An empty later
            // page instead tells the adapter there is nothing more to load.
            if (pageNum == 1) {
                shopDataList.clear();
                specialDetailAdapter.notifyDataSetChanged();
                specialDetailAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else {
                specialDetailAdapter.loadMoreEnd();
            }
        } else {
            if (pageNum == 1) {
                shopDataList.clear();
                shopDataList.addAll(data.getData());
                specialDetailAdapter.setNewData(shopDataList);
                // After a fresh first page, the adapter's load-more is turned off when the page
                // does not fill the list, so no second page is asked for too early.
                specialDetailAdapter.disableLoadMoreIfNotFullPage();
            } else {
                // Later pages are appended after the rows already shown.
                specialDetailAdapter.addData(data.getData());
            }
        }
    }
}

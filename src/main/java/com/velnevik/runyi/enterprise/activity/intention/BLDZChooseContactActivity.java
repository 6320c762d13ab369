/*
 * Lists contacts page by page and returns the one the user taps. onCreate binds views with
 * ButterKnife, sets up XRefreshView and the adapter, shows a progress dialog and requests page 1.
 * onRequestData posts pageNum and a page size of 10 with a token, runs the call on the io
 * scheduler and handles the reply on the main thread. Pull-to-refresh goes back to page 1, and
 * load-more moves to the next page while pageNum is below totalPageNum. The refresh listeners and
 * the observer share pageNum, totalPageNum and dataList. Subscriptions are held in mDisposables
 * and cleared in onDestroy.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.bean.BLDZContactBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.response.BLDZContactResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZChooseContactAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  联系人列表
 */

public class BLDZChooseContactActivity extends BaseActivity {

    @BindView(R.id.xRefreshView)
    XRefreshView mRefreshView;
    @BindView(R.id.listView)
    ListView mDataLv;
    // 标题栏相关
    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.header_bar_tv_title)
    TextView tvTitle;

    /**
     * Built over dataList, and handed dataList again after each reply that leaves it non-empty.
     */
    private BLDZChooseContactAdapter adapter;
    private LoadViewHelper mLoadViewHelper;
    /**
     * The page last asked for, counted from 1. onError steps it back by one when it is above 1.
     */
    private int pageNum = 1;
    /**
     * Taken from pageCount only after a reply leaves dataList non-empty. Until then it is 0, so
     * load-more takes the "finished" branch.
     */
    private int totalPageNum; //总共的页数
    private List<BLDZContactBean> dataList = new ArrayList<>();
    /**
     * Clearing it in onDestroy disposes pending requests, so a late reply does not touch views
     * after the screen has closed.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        // Binding must come before initData, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initListener();
        // The dialog is shown before the first request. Both onNext and onError close it.
        DialogUtil.getInstance().showProgressDialog(this);
        onRequestData();
    }

    /*
    * 初始化控件
    * */
    private void initData() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("联系人名册");

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mRefreshView.setPinnedContent(true);
        // Load-more starts enabled. It is turned off when no pages are left, and turned back on by
        // refresh or by a non-empty reply.
        mRefreshView.setPullLoadEnable(true);

        // The helper wraps the list view so it can swap in the empty and loading states used in
        // onNext.
        mLoadViewHelper = new LoadViewHelper(mDataLv);

        adapter = new BLDZChooseContactAdapter(this, dataList);
        mDataLv.setAdapter(adapter);
    }

    /*
    * 初始化事件监听
    * */
    private void initListener() {

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onNext clear dataList, so a refresh replaces the list
                // instead of appending to it. Load-more is turned back on in case it was turned
                // off at the last page.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with totalPageNum 3 and pageNum 3, no request is sent, a toast is
                // shown and load-more stays off until the next refresh.
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestData();
                } else {
                    Toast.makeText(BLDZChooseContactActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the adapter's list. The caller receives name, phone and
                // companyName from the tapped row with RESULT_OK.
                intent.putExtra("name", adapter.getDataList().get(position).contactName);
                intent.putExtra("phone", adapter.getDataList().get(position).contactMobile);
                intent.putExtra("companyName", adapter.getDataList().get(position).contactMemberName);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @SingleClick
    @OnClick(R.id.header_bar_tv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The disposables are cleared before super.onDestroy, so no observer callback runs against
        // a destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    private void onRequestData() {
        // The base URL comes from the configured "intention" domain, and the list path is appended
        // to it.
        String url = BLDZConfigUtil.getInst().getICRYDomain("intention") + "intention/queryListByMemberId";
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // onNext touch views directly.
        mDisposables.add(RequestUtils.createPostRequesterWithToken(url, object).getObjectObservable(BLDZContactResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BLDZContactResponse>() {

                    @Override
                    public void onNext(BLDZContactResponse bldzContactResponse) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();
                        boolean success = true;
                        if (success) {

                            // Page 1 starts a fresh list, and later pages are appended.
                            if (pageNum == 1) dataList.clear();

                            // A reply with null data adds nothing, and is then handled by the size
                            // check below.
                            if (bldzContactResponse.data != null) {
                                dataList.addAll(bldzContactResponse.data);
                            }

                            // totalPageNum is updated only on this branch, so an empty reply
                            // leaves the previous page count in place.
                            if (dataList.size() != 0) {
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                adapter.setDataList(dataList);
                                totalPageNum = bldzContactResponse.pageCount;

                            } else {
                                // An empty first page disables both pull gestures and shows the
                                // empty view. Its click shows the loading state, turns the pulls
                                // back on and asks for page 1 again.
                                if (pageNum == 1) {
                                    mRefreshView.setPullRefreshEnable(false);
                                    mRefreshView.setPullLoadEnable(false);
                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mLoadViewHelper.showLoading();
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            pageNum = 1;
                                            onRequestData();
                                        }
                                    });
                                } else {
                                    // dataList is empty past page 1 only if the earlier pages also
                                    // returned nothing. Load-more is then turned off.
                                    mRefreshView.setPullLoadEnable(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the indicators, dismiss the dialog and step pageNum back
                        // so the failed page is requested again. The list stays as it was.
                        if (pageNum > 1) pageNum--;
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}

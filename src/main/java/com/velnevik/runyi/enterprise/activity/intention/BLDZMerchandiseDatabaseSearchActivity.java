/*
 * Searches goods in two ways that share one result list. At startup, a single token-authenticated
 * POST loads a full goods list into extensionProductSource, and each text change filters that list
 * locally into the adapter. An explicit search, a pull-to-refresh or a load-more instead sends a
 * paged server request through NetWork, with this activity as the callback; success then replaces
 * or extends dataList. mPageNum is the state shared by these paths: a new query resets it to 1,
 * load-more raises it, and any failed or unparseable page steps it back. Tapping a row returns
 * that item to the caller and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZGetIntentionGoodsRequest;
import com.velnevik.response.BLDZGetIntentionGoodsResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMerchandiseDatabaseSearchAdatper;
import com.velnevik.runyi.enterprise.view.SearchEditText;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 商品库搜索
 */
@Route(path = "/bldz/old/BLDZMerchandiseDatabaseSearchActivity")
public class BLDZMerchandiseDatabaseSearchActivity extends BaseActivity implements NetWorkCallback {

    /**
     * The endpoint for the one-time full list is built from Const.BASE_INTENTION.
     */
    private static final String extensionProducts = Const.BASE_INTENTION + "intention/queryCommodityName";
    private SearchEditText mSearchEdit;
    private TextView mCancelTv;
    private ListView mSearchResultLv;
    private List<BLDZSeletionGoodsItem> dataList;
    private BLDZMerchandiseDatabaseSearchAdatper mAdapter;
    /**
     * The page number is 1-based and is sent as "pageNum" in every paged request.
     */
    private int mPageNum = 1;
    private XRefreshView mXRefreshView;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Holds the "pageCount" of the last successful response, not an item count. It stays 0 until
     * the first success, so a load-more before any result stops straight away.
     */
    private int mTotalSize;
    /**
     * This list is filled only by requestExtensionProducts. The capacity of 50 is an initial size,
     * not a limit.
     */
    private List<BLDZSeletionGoodsItem> extensionProductSource = new ArrayList<>(50);
    private ChooseProductEmptyViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_merchandise_database_search);
        initView();
        intiData();
        initListener();
        // The full-list request starts once the views and listeners exist. Its data arrives
        // asynchronously, so anything typed before it lands matches nothing.
        requestExtensionProducts();
    }

    private void requestExtensionProducts() {
        // The request has an empty JSON body, and the response is parsed as an array of goods
        // items. Work runs on the io scheduler and the result is delivered on the main thread,
        // which is the same thread the text watcher reads this list on. Null or empty lists are
        // not added.
        RequestUtils.createPostRequesterWithToken(extensionProducts, new JSONObject())
              .getJSONObjectObservable()
              .compose(ResponseUtils.jsonAsListByCompose(BLDZSeletionGoodsItem[].class))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BldzObserver<List<BLDZSeletionGoodsItem>>() {
                  @Override
                  public void onNext(List<BLDZSeletionGoodsItem> list) {
                      if (list != null && list.size() > 0) {
                          extensionProductSource.addAll(list);
                      }
                  }
              });
    }

    private void initView() {
        mSearchEdit = (SearchEditText) findViewById(R.id.bldz_producat_search_input_edit);
        if (!BLDZStyleUtil.isTrade) {
            findViewById(R.id.fl_search).setBackgroundResource(R.drawable.shape_product_data_base_chance);
        }
        mCancelTv = (TextView) findViewById(R.id.bldz_search_cancel_tv);
        mSearchResultLv = (ListView) findViewById(R.id.bldz_merchands_search_lv);
        mXRefreshView = (XRefreshView) findViewById(R.id.bldz_merchands_database_xrefreshview);
        // Both pull directions are enabled, and the content stays pinned while the custom header
        // and footer move.
        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setPullLoadEnable(true);
        // The list is wrapped in a LoadViewHelper, and success calls restore() on it before
        // handling the body.
        mLoadViewHelper = new LoadViewHelper(mSearchResultLv);
    }

    private void intiData() {
        dataList = new ArrayList<>();
        mAdapter = new BLDZMerchandiseDatabaseSearchAdatper(this, dataList);
        mSearchResultLv.setAdapter(mAdapter);
        // The footer holder is built with 4164, the same code onActivityResult checks. Its notice
        // stays invisible until the first text change.
        holder = new ChooseProductEmptyViewHolder(this, 4164);
        holder.tvNotice.setVisibility(View.INVISIBLE);
        // The holder's layout is added as a list footer, so it sits below the results rather than
        // replacing them.
        mSearchResultLv.addFooterView(holder.getEmptyLayout());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply under 4164 resets to page 1 and runs the current text again, so the
        // list is replaced rather than extended.
        if (resultCode == Activity.RESULT_OK && requestCode == 4164) {
            mPageNum = 1;
            String key = mSearchEdit.getText().toString();
            onQueryProduct(key);
        }
    }

    private void initListener() {
        mSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelect(position);
            }
        });
        mSearchEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The search button always starts again from page 1 with the current text.
                String number = mSearchEdit.getText().toString();
                mPageNum = 1;
                onQueryProduct(number);
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.tvNotice.getVisibility() != View.VISIBLE) {
                    holder.tvNotice.setVisibility(View.VISIBLE);
                }
                String key = s.toString();
                // The adapter's list is cleared on every edit, so an empty key leaves it empty. A
                // non-empty key is upper-cased, and an item is kept when its productName or alias
                // contains the key. The contains check is case-sensitive. For example, "ab"
                // becomes "AB" and matches the name "XAB1".
                mAdapter.dataList.clear();
                if (!TextUtils.isEmpty(key)) {
                    key = key.toUpperCase();
                    for (int i = 0; i < extensionProductSource.size(); i++) {
                        BLDZSeletionGoodsItem e = extensionProductSource.get(i);
                        String name = e.productName;
                        String alias = e.alias;
                        if ((!TextUtils.isEmpty(name) && name.contains(key))
                              || (!TextUtils.isEmpty(alias) && alias.contains(key))) {
                            mAdapter.dataList.add(e);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and turns load-more back on, because reaching the
                // last page switches it off.
                mPageNum = 1;
                String number = mSearchEdit.getText().toString();
                onQueryProduct(TextUtils.isEmpty(number) ? "" : number);
                mXRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more continues only while the current page is below the page count. With
                // pageCount 3, pages 2 and 3 load. A pull while on page 3 shows the finished
                // toast, stops the footer and disables load-more.
                if (mPageNum < mTotalSize) {
                    ++mPageNum;
                    String number = mSearchEdit.getText().toString();
                    onQueryProduct(TextUtils.isEmpty(number) ? "" : number);
                } else {
                    Toast.makeText(BLDZMerchandiseDatabaseSearchActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.setPullLoadEnable(false);
                }
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 选择了商品
     *
     * @param position
     */
    private void onSelect(int position) {
        // Only positions inside dataList return an item. Any later position, such as a footer row
        // after the items, is ignored.
        if (dataList != null && dataList.size() >= 0) {
            if (position >= 0 && position <= dataList.size() - 1) {
                BLDZSeletionGoodsItem goodsItem = dataList.get(position);
                Intent it = new Intent();
                it.putExtra("result", goodsItem);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        }
    }

    /**
     * 获取搜索信息
     */
    private void onQueryProduct(String productName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Pages are a fixed 20 items. An empty name is sent as a single space rather than left
            // out.
            jsonObject.put("pageNum", mPageNum);
            jsonObject.put("pageSize", 20);
            if (!TextUtils.isEmpty(productName)) {
                jsonObject.put("productName", productName);
            } else {
                jsonObject.put("productName", " ");
            }
            // The progress dialog opened here is closed by whichever callback, success or fail,
            // arrives.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZGetIntentionGoodsRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // Work is posted to the UI thread because the callback touches views and the shared page
        // state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are stopped whichever one started the request, and this happens
                // before the body is checked.
                mXRefreshView.stopRefresh(true);
                mXRefreshView.stopLoadMore(true);
                mLoadViewHelper.restore();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZMerchandiseDatabaseSearchActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Handling is chosen by the request's tag string, and only the
                            // goods-request tag is processed. A null tag throws and ends up in the
                            // catch below.
                            switch (request.tag().toString()) {
                                case "BLDZGetIntentionGoodsRequest":
                                    Gson gson = new Gson();
                                    BLDZGetIntentionGoodsResponse goodsResponse = gson.fromJson(responseString, BLDZGetIntentionGoodsResponse.class);
                                    boolean success = goodsResponse.success;
                                    if (success) {
                                        // Page 1 replaces the list, and later pages append to it.
                                        // The page count is updated only on success.
                                        if (mPageNum == 1) {
                                            dataList.clear();
                                        }
                                        mTotalSize = goodsResponse.pageCount;
                                        List<BLDZSeletionGoodsItem> list = goodsResponse.data;
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {//标记为完整属性的数据
                                                list.get(i).isFullProperty = true;
                                            }
                                            dataList.addAll(list);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else if (mPageNum > 1) {
                                        --mPageNum;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or handling exception rolls the page back the same way, so a
                        // broken page can be retried.
                        if (mPageNum > 1) {
                            --mPageNum;
                        }
                    }
                } else {
                    // An empty body closes the dialog and rolls back, but leaves the list
                    // unchanged.
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (mPageNum > 1) {
                        --mPageNum;
                    }
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A network failure closes the dialog, stops both indicators and undoes any page
                // advance made for this request.
                DialogUtil.getInstance().cancelProgressDialog();
                mXRefreshView.stopRefresh(true);
                mXRefreshView.stopLoadMore(true);
                if (mPageNum > 1) {
                    --mPageNum;
                }
            }
        });
    }
}

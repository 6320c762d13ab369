/*
 * Shows the user's own goods in a pull-to-refresh list that is filled page by page from the
 * server, and lets each row be edited or deleted. Every query goes through onQueryProduct with the
 * current mPageNum, and each reply arrives in success or fail, which branch on the request tag.
 * mPageNum, mTotalSize and mLoadingMore are shared between the refresh listener and these
 * callbacks: page 1 replaces the list, later pages are appended, and a failed load-more steps the
 * page back. A successful delete, or an add or edit screen that returns refresh as true, resets to
 * page 1 and queries again, so the list is rebuilt from the server.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteGoodsRequest;
import com.velnevik.request.BLDZGetIntentionGoodsRequest;
import com.velnevik.response.BLDZGetIntentionGoodsResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMineProducatAdatper;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的商品页面
 */
public class BLDZMyGoodsActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mAddProducatTv;
    private XRefreshView mXRefreshView;
    private ListView mDataLv;
    private int mPageNum = 1;//获取信息的页码，默认为第一页
    /**
     * Page count from the last successful query, compared with mPageNum before loading more; it
     * stays 0 until a query succeeds.
     */
    private int mTotalSize;
    /**
     * Set only by load-more, so the reply handlers know whether mPageNum was advanced and must be
     * undone on failure.
     */
    private boolean mLoadingMore;

    //适配器与数据
    private BLDZMineProducatAdatper mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<BLDZSeletionGoodsItem> dataList;

    //请求码
    private static final int ADD_NEW_GOODS_REQUEST_CODE = 100;
    /**
     * Lets onActivityResult tell a returning add screen from a returning edit screen.
     */
    private static final int MODIFY_GOODS_REQUEST_CODE = 101;

    //选择的商品
    private BLDZSeletionGoodsItem goodsItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData and initListener, because both use the views and the
        // adapter it creates.
        setContentView(R.layout.activity_bldz_my_goods);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mAddProducatTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mXRefreshView = (XRefreshView) findViewById(R.id.bldz_minegoods_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.bldz_minegoods_lv);

        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullLoadEnable(true);

        dataList = new ArrayList<>();
        // The activity is passed as the row-action handler, so edit and delete taps on a row
        // arrive in opreate with the row index.
        mAdapter = new BLDZMineProducatAdatper(this, dataList, this, "page_type_mine", true);
        mDataLv.setAdapter(mAdapter);
    }

    private void initData() {
        mTitleTv.setText(getString(R.string.bldz_mine_goods));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddProducatTv.setVisibility(View.VISIBLE);
        mAddProducatTv.setText("新增商品");

        // The progress dialog for the first load is dismissed in success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        // TextUtils.isEmpty is false for a one-character string, so this single space is sent as
        // productName with every query.
        onQueryProduct(" ");
    }

    private void initListener() {
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            //下拉刷新
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // new data.
                mPageNum = 1;
                onQueryProduct(" ");
                mXRefreshView.setPullLoadEnable(true);
            }

            //上拉加载
            @Override
            public void onLoadMore(boolean isSilence) {
                // mTotalSize is a page count: with 3 pages, a pull on page 2 loads page 3, and a
                // pull on page 3 only shows the finished toast.
                if (mPageNum < mTotalSize) {
                    mPageNum++;
                    mLoadingMore = true;
                    onQueryProduct(" ");
                } else {
                    Toast.makeText(BLDZMyGoodsActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mXRefreshView.stopLoadMore();
                    // Pull-to-load stays enabled after the last page, so a later pull shows the
                    // same toast again.
                    mXRefreshView.setPullLoadEnable(true);
                }
            }
        });

        mAddProducatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(BLDZMyGoodsActivity.this, BLDZGoodsClassifyActivity.class);
                // Adding starts at the classification screen, and its result comes back under
                // ADD_NEW_GOODS_REQUEST_CODE.
                startActivityForResult(it, ADD_NEW_GOODS_REQUEST_CODE);
            }
        });
    }

    //接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data or any code other than RESULT_OK are ignored, so cancelling a child
        // screen leaves the list as it is.
        if (data != null && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                //新增商品请求结果接收
                case ADD_NEW_GOODS_REQUEST_CODE:
                    // The list is reloaded only when the child screen explicitly sets refresh to
                    // true.
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        mPageNum = 1;
                        onQueryProduct(" ");
                    }
                    break;
                //编辑商品请求结果接收
                case MODIFY_GOODS_REQUEST_CODE:
                    boolean modifyrefresh = data.getBooleanExtra("refresh", false);
                    if (modifyrefresh) {
                        mPageNum = 1;
                        onQueryProduct(" ");
                    }
                    break;
            }
        }
    }

    //查询商品
    private void onQueryProduct(String productName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body always carries productType and pageNum; productName is added only when the
            // argument is non-empty.
            jsonObject.put("productType", "1");
            jsonObject.put("pageNum", mPageNum);
            if (!TextUtils.isEmpty(productName)) {
                jsonObject.put("productName", productName);
            }
            // The reply comes back to success or fail on this activity.
            NetWork.getInstance().sendRequest(new BLDZGetIntentionGoodsRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (this != null) {
            // The handler updates views and the adapter's list, so all work is moved onto the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped for every reply, whichever request it answers.
                    mXRefreshView.stopRefresh(true);
                    mXRefreshView.stopLoadMore(true);
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZMyGoodsActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag names the request type and selects how the body
                                // is parsed.
                                switch (request.tag().toString()) {
                                    //数据查询结果
                                    case "BLDZGetIntentionGoodsRequest":
                                        BLDZGetIntentionGoodsResponse goodsResponse = new Gson().fromJson(responseString, BLDZGetIntentionGoodsResponse.class);
                                        boolean success = goodsResponse.success;
                                        if (success) {
                                            // Page 1 replaces the list, and later pages are
                                            // appended: after page 2 the list holds page 1's items
                                            // followed by page 2's.
                                            if (mPageNum == 1) {
                                                dataList.clear();
                                            }
                                            // The stored page count is read by the next load-more
                                            // to decide whether another page exists.
                                            mTotalSize = goodsResponse.pageCount;
                                            dataList.addAll(goodsResponse.data);
                                            mAdapter.setDataList(dataList);
                                        } else if (mLoadingMore) {
                                            // The server refused a load-more, so the increment is
                                            // undone; for example, page 2 goes back to 1 and the
                                            // next pull asks for page 2 again.
                                            mPageNum--;
                                        }
                                        // Cleared after every query reply, successful or not.
                                        mLoadingMore = false;
                                        break;
                                    case "BLDZDeleteGoodsRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess) {
                                            // A delete does not remove the row locally: the whole
                                            // list is reloaded from page 1.
                                            mPageNum = 1;
                                            onQueryProduct(" ");
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply only dismisses the dialog; the list and the page number
                        // are unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mXRefreshView.stopRefresh(true);
                    mXRefreshView.stopLoadMore(true);
                    // On failure the list is kept, and a page advanced by load-more is stepped back.
                    if (mLoadingMore) {
                        mPageNum--;
                        mLoadingMore = false;
                    }
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        // The tapped item is saved before dispatching because both edit and delete read goodsItem,
        // so index must lie within dataList.
        goodsItem = dataList.get(index);
        // The first extra argument names the action, and any value other than edit or delete is
        // ignored.
        if (args != null && args.length > 0) {
            String type = args[0].toString();
            switch (type) {
                case "edit":
                    onModifyProduct(index);
                    break;
                case "delete":
                    onSureDelete(index);
                    break;
            }
        }
    }

    //修改商品
    private void onModifyProduct(int index) {
        Intent intent = new Intent(this, BLDZGoodsAttributesActivity.class);
        intent.putExtra("goodsItem", goodsItem);
        // The edit screen gets the item and its position, and its result comes back under
        // MODIFY_GOODS_REQUEST_CODE.
        intent.putExtra("position", index);
        startActivityForResult(intent, MODIFY_GOODS_REQUEST_CODE);
    }

    //确认删除
    private void onSureDelete(final int position) {
        // A confirmation dialog is shown first; only the positive button goes on to delete, and
        // the negative button just closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除该商品吗?");
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(
                R.string.bldz_sure),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDeleteProduct(position);
                    }
                });
        builder.setNegativeButton(getResources().getString(
                R.string.bldz_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    //删除商品
    private void onDeleteProduct(int index) {
        DialogUtil.getInstance().showProgressDialog(this);
        // The server is asked to delete by the productId of the item chosen in opreate, and the
        // row index is passed along as an extra callback argument.
        NetWork.getInstance().sendRequest(new BLDZDeleteGoodsRequest(goodsItem.productId), this, index);
    }
}

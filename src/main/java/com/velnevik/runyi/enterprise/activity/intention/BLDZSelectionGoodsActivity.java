/*
 * Lets the user pick one product from a paged, searchable server list and returns it to the
 * calling screen as the "result" extra. Every query goes through onQueryProduct. The shared fields
 * mPageNum and isRefresh decide whether a reply replaces the rows or is appended as the next page.
 * Pull-to-refresh, the search key and refreshing results from the add or edit screens reset them
 * to page one, while load-more advances them. Row actions from the adapter arrive in opreate,
 * which tracks the selected item, opens editing or asks before deleting. Network replies are
 * posted to the UI thread and routed by the request's tag.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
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
import com.velnevik.runyi.enterprise.adapter.BLDZSeletionGoodsAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 选择产品
 */
public class BLDZSelectionGoodsActivity extends BaseActivity implements BLDZRAdapterItemOperate, NetWorkCallback {
    private SmartRefreshLayout refreshLayout;//下拉刷新
    private RecyclerView mRecyView;//找产品的列表
    private QuickRecyAdapter adapter;
    private RelativeLayout heardLayout;
    private TextView left;
    private TextView right;
    private TextView title;
    private EditText searchEdit;
    private Button btn_TJ;

    /**
     * Page numbers start at 1; load-more raises this before querying, and fail lowers it again so
     * a retry asks for the same page.
     */
    private int mPageNum = 1;
    private boolean IsLimit = false;
    private String searChStr = "";
    private int nowIndex = 0;
    /**
     * Rows loaded so far, in display order; indexes given to opreate and onDeleteProduct are
     * resolved against this list, so it must stay in step with the adapter's rows.
     */
    private List<BLDZSeletionGoodsItem> list = new ArrayList<>();
    /**
     * Null means nothing is selected, and the submit button then only shows a toast. Edit also
     * reads this field, so opreate sets it before that runs.
     */
    private BLDZSeletionGoodsItem goodsItem = null;//当前选中的产品item
    /**
     * True means the next query reply replaces all rows, false means it is appended; every query
     * starter sets it first, because success reads it only when the reply arrives.
     */
    private boolean isRefresh = true;
    private int mTotalSize;
    private Button addNew;

    /**
     * Request codes given to startActivityForResult so onActivityResult can tell the add screen's
     * result from the edit screen's.
     */
    private static final int ADD_NEW_GOODS_REQUEST_CODE = 0x0064;//添加新产品的code
    private static final int MODIFY_GOODS_REQUEST_CODE = 0x0065;//修改产品的code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_seletion_goods);
        // InitData must run before InitListener, since InitListener registers the load-more
        // listener on adapter, which InitData creates; reversing them would hit a null adapter.
        InitView();
        InitData();
        InitListener();
    }

    private void InitView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyView = (RecyclerView) findViewById(R.id.select_goods_recycle);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        searchEdit = (EditText) findViewById(R.id.bldz_seletion_goods_edit);
        btn_TJ = (Button) findViewById(R.id.bldz_seletion_goods_tijiao);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(BLDZSelectionGoodsActivity.this, BLDZGoodsClassifyActivity.class);
                // The add screen's answer comes back to onActivityResult under
                // ADD_NEW_GOODS_REQUEST_CODE.
                startActivityForResult(it, ADD_NEW_GOODS_REQUEST_CODE);
            }
        });
        btn_TJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the chosen item back with RESULT_OK and closes; without a selection the
                // screen stays open.
                if (goodsItem != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", goodsItem);
                    setResult(RESULT_OK, intent);
                    finish();
                } else Toast.makeText(BLDZSelectionGoodsActivity.this, "请选择一个商品！", Toast.LENGTH_SHORT).show();
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A new search starts from page one with no selection, since the old selection
                // belongs to rows about to be replaced; returning false leaves the key event to
                // its normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String productName = searchEdit.getText().toString();
                    if (goodsItem != null)
                        goodsItem = null;
                    isRefresh = true;
                    mPageNum = 1;
                    onQueryProduct(productName);
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets paging and re-runs whatever is typed in the search box, so the
                // refreshed list keeps the current filter.
                isRefresh = true;
                mPageNum = 1;
                String productName = searchEdit.getText().toString();
                onQueryProduct(productName);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the query is sent; if it fails, fail steps it back.
                mPageNum++;
                isRefresh = false;
                String productName = searchEdit.getText().toString();
                onQueryProduct(productName);
            }
        }, mRecyView);
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_seletion_goods_index));//选择产品
        left.setVisibility(View.VISIBLE);//返回按钮
        right.setText(getResources().getString(R.string.bldz_seletion_goods_index_add));//添加新产品
        right.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new BLDZSeletionGoodsAdapter(list, this, this);
        }
        mRecyView.setAdapter(adapter);
        // The first load asks for page one with no name filter.
        onQueryProduct("");
    }

    /**
     * 查询产品
     */
    private void onQueryProduct(String productName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productType", "2");
            jsonObject.put("pageNum", mPageNum);
            // The name filter is added only when productName is non-empty, so an empty string asks
            // for every product of this type on the current page.
            if (!TextUtils.isEmpty(productName))
                jsonObject.put("productName", productName);
            // The progress dialog is closed in success or fail; if building the JSON throws, the
            // catch prints it and no dialog or request follows.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZGetIntentionGoodsRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSureDelete(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除该商品吗?");
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletion starts only after the user confirms; the cancel button just closes the
                // dialog.
                onDeleteProduct(position);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 删除产品
     */
    private void onDeleteProduct(int index) {
        DialogUtil.getInstance().showProgressDialog(this);
        // The product id is read from the row at index. The row index is passed as an extra
        // argument so success can remove that row.
        NetWork.getInstance().sendRequest(new BLDZDeleteGoodsRequest(list.get(index).productId), this, index);
    }

    /**
     * 修改产品
     */
    private void onModifyProduct(int index) {
        Intent intent = new Intent(this, BLDZGoodsAttributesActivity.class);
        intent.putExtra("goodsItem", goodsItem);
        intent.putExtra("position", index);
        // The result returns to onActivityResult under MODIFY_GOODS_REQUEST_CODE, which reloads
        // page one rather than patching the row at position.
        startActivityForResult(intent, MODIFY_GOODS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, and the list reloads only when
        // the returned "refresh" extra is true.
        if (data != null && RESULT_OK == resultCode) {
            switch (requestCode) {
                case ADD_NEW_GOODS_REQUEST_CODE://添加产品返回
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        isRefresh = true;
                        mPageNum = 1;
                        // Clearing the search box keeps later refresh and load-more calls, which
                        // read the box, from reusing the old filter.
                        searchEdit.setText("");
                        onQueryProduct(" ");
                    }
                    break;
                case MODIFY_GOODS_REQUEST_CODE://修改产品返回
                    boolean modifyrefresh = data.getBooleanExtra("refresh", false);
                    if (modifyrefresh) {
                        isRefresh = true;
                        mPageNum = 1;
                        onQueryProduct(" ");
                    }
                    break;
            }
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        // Edit and select point goodsItem at the tapped row, and "noxuanzhong" clears it. Delete
        // acts on the tapped row and leaves the selection alone.
        // args[0] must be a String naming the action. An unknown action is ignored.
        switch ((String) args[0]) {
            case "bianji"://修改产品
                goodsItem = list.get(index);
                onModifyProduct(index);
                break;
            case "xuanzhong"://选中产品
                goodsItem = list.get(index);
                break;
            case "noxuanzhong"://取消选中
                goodsItem = null;
                break;
            case "delete"://删除产品
                onSureDelete(index);
                break;
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (BLDZSelectionGoodsActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Each non-empty reply is first passed to ToastUtil, and the progress
                            // dialog is closed before the tag is checked.
                            ToastUtil.onHandResponseInfo(BLDZSelectionGoodsActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request's tag string picks the handler; a tag matching
                                // neither case is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZGetIntentionGoodsRequest":
                                        // The parsed success flag gates every change below, so a
                                        // query the server rejects leaves the rows unchanged.
                                        BLDZGetIntentionGoodsResponse goodsResponse = new Gson().fromJson(responseString, BLDZGetIntentionGoodsResponse.class);
                                        boolean success = goodsResponse.success;
                                        String message = goodsResponse.message;
                                        if (success) {
                                            // list is cleared here and refilled from the same data
                                            // further down, so on refresh it ends holding only
                                            // this page and on load-more it grows by this page.
                                            if (isRefresh) {
                                                list.clear();
                                                adapter.setNewData(goodsResponse.data);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter.addData(goodsResponse.data);
                                                adapter.notifyDataSetChanged();
                                            }
                                            // A page shorter than 10 rows is taken as the last: 7
                                            // rows ends load-more, while 10 rows leaves it open
                                            // and the next request may come back short or empty
                                            // and end it then.
                                            if (goodsResponse.data.size() < 10) {
                                                adapter.loadMoreEnd();
                                            } else {
                                                adapter.loadMoreComplete();
                                            }
                                            refreshLayout.finishRefresh();
                                            list.addAll(goodsResponse.data);
                                        }
                                        break;
                                    case "BLDZDeleteGoodsRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess && args != null && args.length > 0) {
                                            // The index is the row position captured when deletion
                                            // was requested, returned as the request's extra
                                            // argument.
                                            int index = (int) args[0];
                                            // If the deleted row was the selected one, the
                                            // selection is cleared so submit cannot return a
                                            // removed product.
                                            if (list.get(index) == goodsItem)
                                                goodsItem = null;
                                            // When the adapter keeps its own list, the row is
                                            // removed there as well; when it shares list, one
                                            // removal is enough, and a second would drop the
                                            // following row too.
                                            if (adapter.getData() != list)
                                                adapter.getData().remove(index);
                                            list.remove(index);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, final Object... args) {
        if (BLDZSelectionGoodsActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure closes the progress dialog. A failed query also stops the refresh
                    // indicator, and a failed load-more is marked failed and its page taken back.
                    // The list stays as it was.
                    DialogUtil.getInstance().cancelProgressDialog();
                    // Delete requests carry their row index in args while queries carry none, so
                    // empty args marks a failed query.
                    if (args == null || args.length == 0) {
                        refreshLayout.finishRefresh();
                        if (!isRefresh) {
                            mPageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                }
            });
        }
    }
}

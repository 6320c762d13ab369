/*
 * Shows a paged, searchable list of delivery addresses for the city passed in the intent, and lets
 * the user delete, edit, add or pick an address. Every list load sends the current city, search
 * text and PageNum; this activity is the network callback, and success() tells the two request
 * kinds apart by the request tag string. Page 1 replaces the shared list, and later pages are
 * appended to it. For a delete, the adapter calls opreate(), which stores nowIndex and deliveryId
 * before sending the request; on success, that list position is removed.
 */
package com.velnevik.runyi.enterprise.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDeliveryAddressItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDeliveryAddressDeleteRequest;
import com.velnevik.request.BLDZDeliveryAddressRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZDeliveryAddressResponse;
import com.velnevik.runyi.enterprise.activity.purchase.BLDZPurchaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZRDeliveryAddressAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商城 -- 收货地址列表界面
 */
@Route(path = "/bldz/old/BLDZDeliveryAddressActivity")
public class BLDZDeliveryAddressActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**
     * Manage-mode flag, always set together with adapter.IsTrue; when true, tapping a row opens
     * the edit screen instead of returning a selection.
     */
    private boolean IsTrue = false;
    private String city;//城市名称
    private List<BLDZDeliveryAddressItem> list = new ArrayList<>();//动态数据集合
    private BLDZRDeliveryAddressAdapter adapter;
    /**
     * One-based page sent with each list request; refresh, search edits and onResume reset it to
     * 1, and load-more increments it.
     */
    private int PageNum = 1;
    /**
     * Copied from each successful list response; onLoadMore only requests another page while it is
     * true.
     */
    private boolean IsLimit = false;
    /**
     * Lets fail() tell a failed load-more apart from other failures, so it can roll PageNum back.
     */
    private boolean loadingMore = false;//加载更多请求进行中
    /**
     * Keyword sent with every list request; it is an empty string whenever the search box is
     * empty.
     */
    private String searChStr = "";
    /**
     * Id of the address to delete, set by opreate() just before onDeleteDelivery() sends it.
     */
    private String deliveryId = "";
    /**
     * The delete success handler removes the list entry at this position.
     */
    private int nowIndex = 0;//正在操作的item的索引位置
    //UI
    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private TextView right;
    private ListView mDataLv;
    private XRefreshView mRefreshView;
    private EditText searchEdit;
    private Button addNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_delivery_address);
        // May be null; it is sent with every list request, and in the default click branch a row
        // only returns a result when city is non-empty.
        city = getIntent().getStringExtra("city");
        // Views must be found before listeners are attached; the first data load happens in
        // onResume rather than here.
        InitView();
        InitListener();
        InitData();
    }

    /**
     * 初始化View
     */
    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.bldz_delivery_address_mlv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        searchEdit = (EditText) this.findViewById(R.id.bldz_delivery_address_edit);
        addNew = (Button) this.findViewById(R.id.bldz_delivery_address_tijiao);
        // The add button's background follows a global style flag.
        if (BLDZStyleUtil.isTrade) {
            addNew.setBackgroundResource(R.drawable.button_bg_selector_ok);
        } else {
            addNew.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    /**
     * 初始化监听
     */
    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button's own label holds the mode: the manage label means normal mode.
                // Entering manage mode with an empty list only shows a toast, but leaving manage
                // mode works whatever the list size.
                if (BLDZDeliveryAddressActivity.this.right.getText().toString().equals(BLDZDeliveryAddressActivity.this.getResources().getString(R.string.bldz_delivery_address_guanli))
                        && BLDZDeliveryAddressActivity.this.list.size() <= 0) {
                    Toast.makeText(BLDZDeliveryAddressActivity.this, "请先新增数据!", Toast.LENGTH_SHORT).show();
                } else {
                    if (BLDZDeliveryAddressActivity.this.right.getText().toString().equals(BLDZDeliveryAddressActivity.this.getResources().getString(R.string.bldz_delivery_address_guanli))) {
                        BLDZDeliveryAddressActivity.this.right.setText(BLDZDeliveryAddressActivity.this.getResources().getString(R.string.bldz_information_publish_complete));
                        IsTrue = true;
                        adapter.IsTrue = true;
                    } else {
                        IsTrue = false;
                        adapter.IsTrue = false;
                        BLDZDeliveryAddressActivity.this.right.setText(BLDZDeliveryAddressActivity.this.getResources().getString(R.string.bldz_delivery_address_guanli));
                    }
                    // Redraws the rows so the adapter uses its new IsTrue value.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit clears the list and restarts at page 1, so each keystroke sends one
            // request. Example: typing "ab" sends a request for "a", then one for "ab"; clearing
            // the box sends one with "".
            public void afterTextChanged(Editable s) {
                if (BLDZDeliveryAddressActivity.this.searchEdit.getText().toString().length() > 0) {
                    BLDZDeliveryAddressActivity.this.list.clear();
                    adapter.notifyDataSetChanged();
                    PageNum = 1;
                    searChStr = searchEdit.getText().toString();
                    BLDZDeliveryAddressActivity.this.onRequestAllDelivery();
                } else {
                    BLDZDeliveryAddressActivity.this.list.clear();
                    adapter.notifyDataSetChanged();
                    PageNum = 1;
                    searChStr = "";
                    BLDZDeliveryAddressActivity.this.onRequestAllDelivery();
                }
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Callers that want an address back set this extra.
                boolean isFromCreateTransation = getIntent().getBooleanExtra("fromCreateTransation", false);
                // Branch priority: manage mode first, then the caller flag, then a non-empty city;
                // otherwise the tap does nothing.
                if (IsTrue) {
                    Intent it = new Intent(BLDZDeliveryAddressActivity.this, BLDZDeliveryAddressUpActivity.class);
                    it.putExtra("listItem", (Serializable) list.get(position));
                    startActivity(it);
                } else if (isFromCreateTransation) {
                    // Reuses the incoming intent as result data, adding the chosen id and name.
                    Intent intent = getIntent();
                    intent.putExtra("deliveryId", list.get(position).getDeliveryId());
                    intent.putExtra("deliveryName", list.get(position).getDeliveryName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (city != null && city.length() > 0) {
                        // This intent is only passed to setResult, never started, so it just
                        // carries deliveryId and deliveryName back to the caller.
                        Intent intent = new Intent(BLDZDeliveryAddressActivity.this, BLDZPurchaseActivity.class);
                        intent.putExtra("deliveryId", list.get(position).getDeliveryId());
                        intent.putExtra("deliveryName", list.get(position).getDeliveryName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Pull-to-refresh reloads page 1, which success() uses to replace the list.
            public void onRefresh() {
                PageNum = 1;
                BLDZDeliveryAddressActivity.this.onRequestAllDelivery();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with IsLimit true and PageNum 2, PageNum becomes 3 and page 3 is
                // requested; if that fails, fail() sets it back to 2.
                if (IsLimit) {
                    loadingMore = true;
                    PageNum++;
                    BLDZDeliveryAddressActivity.this.onRequestAllDelivery();
                } else {
                    Toast.makeText(BLDZDeliveryAddressActivity.this, BLDZDeliveryAddressActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
        // Opening the add screen needs no result, because onResume reloads page 1 when this screen
        // returns.
        addNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BLDZDeliveryAddressActivity.this, BLDZDeliveryAddressAddActivity.class);
                BLDZDeliveryAddressActivity.this.startActivity(it);
            }
        });
    }

    /**
     * 初始化Data
     */
    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_delivery_address));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_delivery_address_guanli));
        right.setVisibility(View.VISIBLE);
        // The adapter shares this list instance, so changing the list and then calling
        // notifyDataSetChanged is what updates the screen; the activity is also the adapter's
        // item-operation callback.
        adapter = new BLDZRDeliveryAddressAdapter(this, list, this);
        mDataLv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and after returning from the add or edit screen, reloading from page
        // 1 with the current search text.
        PageNum = 1;
        onRequestAllDelivery();
    }

    /**
     * 获取数据
     */
    private void onRequestAllDelivery() {
        // The progress dialog is dismissed in success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZDeliveryAddressRequest(city, searChStr, PageNum), this);
    }

    /**
     * 删除送货地址
     */
    public void onDeleteDelivery() {
        DialogUtil.getInstance().showProgressDialog(this);
        // Uses the deliveryId stored by opreate().
        NetWork.getInstance().sendRequest(new BLDZDeliveryAddressDeleteRequest(deliveryId), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The handling touches views and the list, so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only dismisses the progress dialog.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZDeliveryAddressActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        String path = "";
                        // Without the request, its tag cannot show which call this response
                        // belongs to.
                        if (response == null || response.request() == null) {
                            return;
                        }
                        Request request = response.request();
                        // The tag's string form selects the handler; the two case labels match the
                        // request class names.
                        Object object = request.tag();
                        path = object.toString();
                        switch (path) {
                            case ("BLDZDeliveryAddressRequest"):    //获取数据
                                // Stops both refresh and load-more indicators, whichever one
                                // started this load.
                                loadingMore = false;
                                mRefreshView.stopRefresh();
                                mRefreshView.stopLoadMore();
                                // The base envelope is parsed first for its success flag; only
                                // then is the full list response parsed with jsonPreson.
                                BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                boolean success = infoResponse.success;
                                String message = infoResponse.message;
                                if (success) {
                                    BLDZDeliveryAddressResponse callback = new BLDZDeliveryAddressResponse();
                                    callback.jsonPreson(responseString);
                                    // Example: on page 1 the list is replaced; on page 3 the new
                                    // rows are appended after the rows already shown.
                                    if (PageNum == 1) {
                                        list.clear();
                                    }
                                    list.addAll(callback.getList());
                                    // Decides whether the next load-more sends a request or shows
                                    // the "finished" toast.
                                    IsLimit = callback.GetIsLimit();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case ("BLDZDeliveryAddressDeleteRequest"):  //删除送货地址
                                BLDZBaseResponse infoResponse1 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                boolean success1 = infoResponse1.success;
                                String message1 = infoResponse1.message;
                                if (success1) {
                                    // The row is removed locally rather than by reloading the
                                    // list.
                                    list.remove(nowIndex);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(BLDZDeliveryAddressActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                        }
                    } catch (Exception e) {
                        // Parsing or handling errors are printed and otherwise ignored.
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // Only a failed load-more rolls the page back, so the next load-more asks for the
                // same page again; a failed delete or refresh leaves PageNum unchanged.
                if (loadingMore && PageNum > 1) {
                    PageNum--;
                }
                loadingMore = false;
            }
        });
    }

    @Override
    public void opreate(int index, Object... args) {
        // Called by the adapter with the row index; the index and id must be stored before the
        // delete is sent, because success() reads nowIndex.
        nowIndex = index;
        deliveryId = list.get(index).getDeliveryId();
        Log.i("DeliveryId", deliveryId);
        onDeleteDelivery();
    }
}

/*
 * Lists suppliers that can be added to the group given by the "groupId" extra, and adds the one
 * the user taps. A search runs once when the screen opens, using the still-empty field, and again
 * on Enter or a tap on the search icon. Each search sends the field text together with mGroupId.
 * success() stores the returned list in mSupplierList and feeds it to the adapter. Tapping a row
 * sends an add request for that row's memberId and, if the server reports success, finishes with
 * RESULT_OK. Both request kinds share one callback and are told apart by request tag.
 */
package com.velnevik.runyi.enterprise.activity.suppliergroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSupplierBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddSupplierRequest;
import com.velnevik.request.BLDZSearchSupplierListRequest;
import com.velnevik.response.BLDZSearchSupplierListResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZAddSupplierAdapter;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZAddSupplierActivity extends BaseActivity implements NetWorkCallback{
    
    private ImageView iv_supplier_search;
    private EditText et_supplier_search;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_title;
    private ListView lv_supplier_search;
    /**
     * List from the last successful search. addSupplier indexes it by row position, so it must
     * stay the same list the adapter was last updated with.
     */
    private List<BLDZSupplierBean> mSupplierList;
    private BLDZAddSupplierAdapter mSupplierAdapter;
    /**
     * Sent with both the search and the add requests. It is null if the caller gave no "groupId".
     */
    private String mGroupId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_add_supplier);
        initView();
        initData();
    }
    
    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        iv_supplier_search = (ImageView) findViewById(R.id.iv_supplier_search);
        et_supplier_search = (EditText) findViewById(R.id.et_supplier_search);
        lv_supplier_search = (ListView) findViewById(R.id.lv_supplier_search);
    }
    
    private void initData() {
        // Read before the initial search later in this method, because that request already needs
        // the group id.
        mGroupId = getIntent().getStringExtra("groupId");
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_mine_supplier_search_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 列表适配器
		mSupplierAdapter = new BLDZAddSupplierAdapter(this);
        // 供应商列表
        searchSupplierList();
        // 供应商被选中
        lv_supplier_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into mSupplierList.
                addSupplier(position);
            }
        });
        
        et_supplier_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 进行搜索功能
                    searchSupplierList();
                }
                // Returning false lets the EditText also handle Enter after the search is
                // triggered.
                return false;
            }
        });
        
        iv_supplier_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSupplierList();
            }
        });
        
    }
    
    /**
     * 添加供应商
     */
    private void addSupplier(int position) {
        DialogUtil.getInstance().showProgressDialog(BLDZAddSupplierActivity.this);
        // The tapped entry's memberId, together with mGroupId, identifies what gets added. The
        // dialog is closed in success() or fail().
        NetWork.getInstance().sendRequest(new BLDZAddSupplierRequest(mGroupId, mSupplierList.get(position).memberId),
                this);
    }
    
    /**
     * 请求搜索供应商
     */
    private void searchSupplierList() {
        DialogUtil.getInstance().showProgressDialog(BLDZAddSupplierActivity.this);
        // The current field text is sent as is, including an empty string on the first automatic
        // search.
        NetWork.getInstance().sendRequest(
                new BLDZSearchSupplierListRequest(mGroupId, et_supplier_search.getText().toString()), this);
    }
    
    private void refreshView(List<BLDZSupplierBean> mSupplierList){
        // A null list leaves the rows from the previous search on screen.
        if (mSupplierList != null) {
			mSupplierAdapter.update(mSupplierList);
            // The adapter is attached only once a list arrives, so the ListView has no rows to tap
            // before the first reply.
            lv_supplier_search.setAdapter(mSupplierAdapter);
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // 更新UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 判断返回的数据
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // 处理请求异常
                        ToastUtil.onHandResponseInfo(BLDZAddSupplierActivity.this, responseString);
                        // The dialog is closed before parsing for both request kinds, so a parse
                        // error cannot leave it open.
                        DialogUtil.getInstance().cancelProgressDialog();
                        // 获取对应的Request
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZSearchSupplierListRequest":
                                    BLDZSearchSupplierListResponse supplierListResponse = new Gson().
                                                                                    fromJson(responseString,
                                                                                    BLDZSearchSupplierListResponse.class);
                                    // On success == false the previous list and rows are kept.
                                    if(supplierListResponse.success){
                                        mSupplierList = supplierListResponse.data;
                                        refreshView(mSupplierList);
                                    }
                                    break;
                                case "BLDZAddSupplierRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().
                                                                                    fromJson(responseString,
                                                                                    BLDZSimpleResponse.class);
                                    if (simpleResponse.success){
                                        // An empty Intent with RESULT_OK only tells the caller
                                        // that a supplier was added.
                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only printed; the list and screen stay as they were.
                        e.printStackTrace();
                    }
                }
                // 请求失败
                else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        DialogUtil.getInstance().cancelProgressDialog();
        // A null or empty message is replaced by a fixed fallback text, so every failure shows a
        // toast.
        ToastUtil.showToast(this, TextUtils.isEmpty(message) ? "网络异常" : message);
    }
}

/*
 * Lets the user look up one supplier by name and hand it back to the screen that opened this one.
 * Tapping the search icon or pressing Enter sends the typed name through the shared NetWork
 * singleton, with this activity as the callback. success() parses the reply on the UI thread and
 * stores the found bean in mSupplierInfo. It then shows either the result row or the empty
 * placeholder. Tapping the result row returns the bean and the searched name as RESULT_OK extras
 * and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSelectSupplierBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSelectSupplierRequest;
import com.velnevik.response.BLDZSelectSupplierResponse;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZSelectSupplierActivity extends BaseActivity implements NetWorkCallback{
    
    /**
     * Header views are bound in initView; initData dereferences them, so initView must run first.
     */
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_title;
    // 供应商搜索
    private LinearLayout ll_search_result;
    private ImageView iv_supplier_search;
    private EditText et_supplier_search;
    private TextView tv_supplier_search_result;
    /**
     * Query text of the latest submitted search, captured when the request is sent. It is what
     * refreshView displays and what is returned as "supplierName", even if the field has since
     * been edited.
     */
    private String mSupplierName;
    private RelativeLayout rl_empty;
    /**
     * Bean from the last successful search. It stays null until a reply carries data, and while it
     * is null, tapping the result row does nothing.
     */
    private BLDZSelectSupplierBean mSupplierInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_select_supplier);
        // Order matters: initData attaches listeners to the views that initView looks up.
        initView();
        initData();
    }
    
    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        
        ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
        iv_supplier_search = (ImageView) findViewById(R.id.iv_supplier_search);
        et_supplier_search = (EditText) findViewById(R.id.et_supplier_search);
        tv_supplier_search_result = (TextView) findViewById(R.id.tv_supplier_search_result);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }
    
    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_supplier_select_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        iv_supplier_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSupplierInfo();
            }
        });
        
        tv_supplier_search_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is delivered only after a successful search returned a supplier; any
                // earlier tap is ignored and the screen stays open.
                if (mSupplierInfo != null){
                    Intent intent = new Intent();
                    // Because the bean is put into an Intent extra, it has to be Serializable or
                    // Parcelable for this overload to compile.
                    intent.putExtra("supplierInfo", mSupplierInfo);
                    intent.putExtra("supplierName", mSupplierName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        
        et_supplier_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 进行搜索功能
                    searchSupplierInfo();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // own Enter handling after the search starts.
                return false;
            }
        });
    }
    
    /**
     * The progress dialog is shown before the request goes out and is dismissed in success() or
     * fail(). The query is kept in mSupplierName so refreshView can display it. An empty field is
     * sent as an empty name.
     */
    private void searchSupplierInfo(){
        DialogUtil.getInstance().showProgressDialog(BLDZSelectSupplierActivity.this);
        mSupplierName = et_supplier_search.getText().toString();
        NetWork.getInstance().sendRequest(new BLDZSelectSupplierRequest(mSupplierName),
                this);
    }
    
    private void setNoDataView(){
        // Used when the server reports success but sends no supplier; the result row is hidden so
        // a stale name cannot be tapped.
        ll_search_result.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
    }
    
    private void refreshView(){
        ll_search_result.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        // The row shows the query text rather than a field of the returned bean.
        tv_supplier_search_result.setText(mSupplierName);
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
                        ToastUtil.onHandResponseInfo(BLDZSelectSupplierActivity.this, responseString);
                        // The dialog is closed before parsing, so an exception caught below cannot
                        // leave it on screen.
                        DialogUtil.getInstance().cancelProgressDialog();
                        // 获取对应的Request
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Replies are matched to requests by the okhttp Request tag, compared
                            // as a string. A null tag would throw here, and the catch below
                            // absorbs it.
                            switch (request.tag().toString()) {
                                case "BLDZSelectSupplierRequest":
                                    BLDZSelectSupplierResponse supplierInfoResponse = new Gson().
                                                                                    fromJson(responseString,
                                                                                    BLDZSelectSupplierResponse.class);
                                    // When success is false nothing changes: the previous result
                                    // row and mSupplierInfo are kept.
                                    if(supplierInfoResponse.success){
                                        mSupplierInfo = supplierInfoResponse.data;
                                        if(mSupplierInfo != null){
                                            refreshView();
                                        }
                                        else{
                                            setNoDataView();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or dispatch error is only printed. The dialog is already
                        // closed and the views keep their previous state.
                        e.printStackTrace();
                    }
                }
                // 请求失败
                else {
                    // An empty body only closes the dialog; no toast and no view change.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Copied into a final local so the anonymous Runnable can capture it, since the parameter
        // is not final.
        final String failMessage = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // A null or empty message skips the toast, so such a failure only closes the
                // dialog.
                if (!TextUtils.isEmpty(failMessage)) {
                    Toast.makeText(BLDZSelectSupplierActivity.this, failMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

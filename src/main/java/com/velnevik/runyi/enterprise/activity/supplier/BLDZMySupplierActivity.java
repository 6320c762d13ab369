/*
 * Shows the user's suppliers and filters them by a company-name search. Every onResume reloads the
 * list with the current search text, so returning from the add or edit screens shows fresh data. A
 * successful reply replaces mSupplierList, and refreshView switches between the list and the
 * empty-state view. Tapping a row opens the edit screen with that row's bean as an extra. The
 * search icon and the keyboard Enter key both run the same query.
 */
package com.velnevik.runyi.enterprise.activity.supplier;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMySupplierBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMySupplierRequest;
import com.velnevik.response.BLDZMySupplierResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMySupplierAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的供应商界面
 */
public class BLDZMySupplierActivity extends BaseActivity implements
        NetWorkCallback {

    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;

    private ImageView iv_enterprise_name_search;
    private EditText et_enterprise_name_search;

    private RelativeLayout rl_empty;
    private ListView lv_enterprise_name;
    /**
     * Holds the latest successful result; it stays null until the first one arrives. The item
     * click handler indexes it by row position, which lines up because the adapter is fed from
     * this same list.
     */
    private ArrayList<BLDZMySupplierBean> mSupplierList;
    private BLDZMySupplierAdapter mSupplierAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_my_supplier);
        initView();
        initData();
    }


    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
        iv_enterprise_name_search = (ImageView) findViewById(R.id.iv_enterprise_name_search);
        et_enterprise_name_search = (EditText) findViewById(R.id.et_enterprise_name_search);
        lv_enterprise_name = (ListView) findViewById(R.id.lv_enterprise_name);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    /**
     * The background is set by resource id, which works on every API level. The annotation only
     * silences lint and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_supplier_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_bar_tv_more.setVisibility(View.VISIBLE);
        // These setters take pixel values, so the size and padding of the add button do not scale
        // with screen density.
        header_bar_tv_more.setWidth(50);
        header_bar_tv_more.setHeight(50);
        header_bar_tv_more.setBackgroundResource(R.drawable.bldz_add);
        header_bar_tv_more.setPadding(10,10,10,10);
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZMySupplierActivity.this,
                        BLDZAddSupplierActivity.class);
                startActivity(intent);
            }
        });
        mSupplierAdapter = new BLDZMySupplierAdapter(this);

        et_enterprise_name_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter reaches this point, so one press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    getSupplierList(et_enterprise_name_search.getText()
                            .toString());
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        iv_enterprise_name_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupplierList(et_enterprise_name_search.getText().toString());
            }
        });

        lv_enterprise_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BLDZMySupplierActivity.this, BLDZEditSupplierActivity.class);
                // The supplier bean is passed to the edit screen as a Serializable extra under
                // "supplierInfo".
                intent.putExtra("supplierInfo", (Serializable) mSupplierList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display and every return from a child screen, and
        // it keeps the search text the user entered.
        getSupplierList(et_enterprise_name_search.getText().toString());
    }

    /**
     * 获取我的供应商列表
     */
    private void getSupplierList(String companyName) {
        // A progress dialog appears for each query. success and fail each dismiss it on the UI
        // thread.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMySupplierRequest(companyName), this);
    }

    /**
     * A null or empty list hides the list and shows the empty view. Otherwise the adapter gets the
     * new data and is set on the ListView again.
     */
    private void refreshView() {
        if (mSupplierList != null && mSupplierList.size() > 0) {
            rl_empty.setVisibility(View.GONE);
            lv_enterprise_name.setVisibility(View.VISIBLE);
            mSupplierAdapter.update(mSupplierList);
            lv_enterprise_name.setAdapter(mSupplierAdapter);
        } else {
            lv_enterprise_name.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(final String responseString, final Response response,
                        final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZMySupplierActivity.this,responseString );
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZMySupplierRequest":
                                    BLDZMySupplierResponse supplierResponse = new Gson().fromJson(responseString, BLDZMySupplierResponse.class);
                                    // If success is false, mSupplierList and the current views are
                                    // left unchanged.
                                    if (supplierResponse.success) {
                                        mSupplierList = supplierResponse.data;
                                        refreshView();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * A network failure only dismisses the dialog. No message is shown, and the previous list
     * stays on screen.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}

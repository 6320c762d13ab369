/*
 * Lists the user's customers from the server, filtered by a company-name search string, and opens
 * screens to add or edit them. onResume and both search triggers call getCustomerList, which shows
 * a progress dialog and sends the request with this activity as the callback. success parses the
 * reply and stores the list in mCustomerList, then refreshView switches between the list and an
 * empty placeholder. Tapping a row hands the matching bean from mCustomerList to the edit screen.
 */
package com.velnevik.runyi.enterprise.activity.customer;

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
import com.velnevik.bean.BLDZMyCustomerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMyCustomerRequest;
import com.velnevik.response.BLDZMyCustomerResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMyCustomerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的客户界面
 */
public class BLDZMyCustomerActivity extends BaseActivity implements NetWorkCallback{
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;
    private ImageView iv_enterprise_name_search;
    private EditText et_enterprise_name_search;
    private ListView lv_enterprise_name;
    private RelativeLayout rl_empty;

    /**
     * Latest list from the server; it is null until the first successful reply. The item click
     * handler reads it by position, so it must match the data the adapter is showing.
     */
    private ArrayList<BLDZMyCustomerBean> mCustomerList;
    private BLDZMyCustomerAdapter mCustomerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_my_customer);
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
     * setBackground and getDrawable need API level 21, which this annotation declares for the
     * method.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_customer_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_bar_tv_more.setVisibility(View.VISIBLE);
        // Turns the header button into a 50 by 50 pixel add icon with 10-pixel padding; tapping it
        // opens the add-customer screen.
        header_bar_tv_more.setWidth(50);
        header_bar_tv_more.setHeight(50);
        header_bar_tv_more.setBackground(getDrawable(R.drawable.bldz_add));
        header_bar_tv_more.setPadding(10, 10, 10, 10);
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZMyCustomerActivity.this, BLDZAddCustomerActivity.class);
                startActivity(intent);
            }
        });
        // The adapter is created once and reused; refreshView feeds it each new list.
        mCustomerAdapter = new BLDZMyCustomerAdapter(this);

        et_enterprise_name_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches once per Enter press by reacting only to the key release; returning
                // false lets the edit text handle the key as usual.
                if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
                    getCustomerList(et_enterprise_name_search.getText().toString());
                }
                return false;
            }
        });
        iv_enterprise_name_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerList(et_enterprise_name_search.getText().toString());
            }
        });
        lv_enterprise_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BLDZMyCustomerActivity.this, BLDZEditCustomerActivity.class);
                // Passes the tapped customer to the edit screen as a Serializable extra under
                // "customerInfo".
                intent.putExtra("customerInfo", (Serializable) mCustomerList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads with the current search text on every resume, so the list reflects changes made on
     * the add or edit screens after returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCustomerList(et_enterprise_name_search.getText().toString());
    }

    /**
     * Each call opens the progress dialog; both success and fail cancel it.
     */
    public void getCustomerList(String corpName){
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMyCustomerRequest(corpName), this);
    }

    /**
     * A null or empty list hides the ListView and shows the placeholder; otherwise the adapter
     * gets the new list and is set on the ListView again.
     */
    private void refreshView(){
        if(mCustomerList != null && mCustomerList.size() > 0){
            rl_empty.setVisibility(View.GONE);
            lv_enterprise_name.setVisibility(View.VISIBLE);
            mCustomerAdapter.update(mCustomerList);
            lv_enterprise_name.setAdapter(mCustomerAdapter);
        }else{
            lv_enterprise_name.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZMyCustomerActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Only the customer-list tag is handled; when the reply's success is
                            // false, the previous list and view stay as they were.
                            switch (request.tag().toString()) {
                                case "BLDZMyCustomerRequest":
                                    BLDZMyCustomerResponse customerResponse = new Gson().fromJson(responseString, BLDZMyCustomerResponse.class);
                                    if(customerResponse.success) {
                                        mCustomerList = customerResponse.data;
                                        refreshView();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int errCode, String failMsg, Object... args) {
        // On failure the progress dialog is closed on the main thread, with no message shown and
        // the list left unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}

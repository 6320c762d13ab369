/*
 * Lets the user look up one customer by name and hand the match back to the screen that started
 * it. The search icon or the Enter key stores the typed text in mCustomerName and posts a
 * BLDZSelectCustomerRequest with this activity as callback. success() then parses the reply on the
 * UI thread and shows either the single result row or the empty view. Tapping the result row
 * returns the bean with RESULT_OK and closes the screen, so nothing can be returned until a search
 * has come back with data.
 */
package com.velnevik.runyi.enterprise.activity.customer;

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

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSelectCustomerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSelectCustomerRequest;
import com.velnevik.response.BLDZSelectCustomerResponse;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZSelectCustomerActivity extends BaseActivity implements NetWorkCallback {
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private LinearLayout ll_search_result;
    private ImageView iv_customer_search;
    private EditText et_customer_search;
    private TextView tv_customer_search_result;
    private RelativeLayout rl_empty;
    /**
     * Holds the text as it was when the last search was sent. The result row shows this value once
     * that search returns data, and the row's text is what gets returned, not the edit box.
     */
    private String mCustomerName;
    /**
     * Set from the data of the last reply whose success flag was true. It stays null until then,
     * and a later successful reply with no data sets it back to null, which makes the result row
     * ignore taps.
     */
    private BLDZSelectCustomerBean mCustomerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_select_customer);
        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
        iv_customer_search = (ImageView) findViewById(R.id.iv_customer_search);
        et_customer_search = (EditText) findViewById(R.id.et_customer_search);
        tv_customer_search_result = (TextView) findViewById(R.id.tv_customer_search_result);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_customer_select_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_customer_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCustomerInfo();
            }
        });

        // A tap before any search, or after a search that found nothing, does nothing because
        // mCustomerInfo is null. Otherwise the caller receives the bean under "customerInfo" and
        // the shown name under "customerName".
        tv_customer_search_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomerInfo!=null){
                    Intent intent = new Intent();
                    intent.putExtra("customerInfo", mCustomerInfo);
                    intent.putExtra("customerName", tv_customer_search_result.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        et_customer_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search runs on the Enter key code alone. Returning false leaves the event
                // unconsumed, so the EditText still gets its normal key handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchCustomerInfo();

                }
                return false;
            }
        });
    }

    /**
     * The progress dialog is shown before sending and is dismissed only in success(). The text is
     * captured at send time, so edits made while the request is in flight do not change the name
     * shown for its result. An empty box is sent as an empty name.
     */
    private void searchCustomerInfo() {
        DialogUtil.getInstance().showProgressDialog(this);
        mCustomerName = et_customer_search.getText().toString();
        NetWork.getInstance().sendRequest(new BLDZSelectCustomerRequest(mCustomerName), this);
    }

    /**
     * Hides the result row and shows the empty view; refreshView does the reverse, so only one of
     * the two is visible at a time.
     */
    private void setNoDataView() {
        ll_search_result.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
    }

    private void refreshView() {
        ll_search_result.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);

        tv_customer_search_result.setText(mCustomerName);
    }

    /**
     * Called by the network layer, so all work is moved to the UI thread. The reply is routed by
     * its request tag string, and only "BLDZSelectCustomerRequest" is handled. When the reply's
     * success flag is false, the views and mCustomerInfo keep their previous state. Any exception
     * inside the block is caught and printed.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZSelectCustomerActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZSelectCustomerRequest":
                                    Gson gson = new Gson();
                                    BLDZSelectCustomerResponse customerInfoResponse = gson.fromJson(responseString, BLDZSelectCustomerResponse.class);
                                    boolean success = customerInfoResponse.success;
                                    if (success) {
                                        mCustomerInfo = customerInfoResponse.data;
                                        if (mCustomerInfo != null) {
                                            refreshView();
                                        } else {
                                            setNoDataView();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body still dismisses the dialog so the screen is not left blocked.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int statusCode, String errorMsg, Object... args) {

    }
}

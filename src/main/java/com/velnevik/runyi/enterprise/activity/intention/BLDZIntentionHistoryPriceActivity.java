/*
 * Shows the quotation history for one intention response in a list. onCreate first looks up the
 * views and then, in initData, reads the "intentionId" and "intResponseId" extras. initData also
 * attaches the adapter, sends a single history request and shows a progress dialog. The reply
 * arrives in success(), which on the UI thread dismisses the dialog, parses the JSON and hands the
 * list to the adapter.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZIntentionHistoryPriceRequest;
import com.velnevik.response.BLDZIntentionHistoryPriceResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionHistoryPriceAdapter;

import okhttp3.Request;
import okhttp3.Response;

/**意向单-历史报价
 */
public class BLDZIntentionHistoryPriceActivity extends BaseActivity implements NetWorkCallback {
    private TextView mBackTv, mTitleTv;
    private ListView mListView;

    private BLDZIntentionHistoryPriceAdapter mAdapter;
    /**
     * Both ids come from intent extras and are passed to the request as they are, including null
     * when an extra is absent.
     */
    private String mIntResponseId;
    private String mIntentionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_intention_history_price_list);

        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();
        intiListener();
    }

    private void intiListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mIntentionId = getIntent().getStringExtra("intentionId");
        mIntResponseId = getIntent().getStringExtra("intResponseId");

        mTitleTv.setText(getString(R.string.bldz_intention_detail_quotationhistory));
        mBackTv.setVisibility(View.VISIBLE);
        mAdapter = new BLDZIntentionHistoryPriceAdapter(this);
        mListView.setAdapter(mAdapter);
        // The request is sent just before the progress dialog is shown. Its reply is matched by
        // tag in success().
        NetWork.getInstance().sendRequest(new BLDZIntentionHistoryPriceRequest(mIntResponseId, mIntentionId), this);
        DialogUtil.getInstance().showProgressDialog(this);
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.bldz_intention_history_price_lv);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        BLDZIntentionHistoryPriceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZIntentionHistoryPriceActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Only the history request's tag is handled. Any other tag leaves
                                // the list untouched.
                                switch (request.tag().toString()) {
                                    case "BLDZIntentionHistoryPriceRequest":
                                        BLDZIntentionHistoryPriceResponse historyPriceResponse = new Gson().fromJson(responseString, BLDZIntentionHistoryPriceResponse.class);
                                        // Hands the parsed data straight to the adapter without a
                                        // null check.
                                        mAdapter.setListData(historyPriceResponse.data);
                                        break;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty response body still dismisses the progress dialog.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {

    }
}

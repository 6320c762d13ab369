/*
 * Fetches the fund filter options from the server and shows each option with a non-empty value as
 * a tappable chip in a flow layout. Tapping a chip posts a MyFundsTradeEvent with that option's
 * key on the default EventBus and closes the screen. A progress dialog opens when the request is
 * sent. It closes on success, on an empty body and on failure. Network callbacks may arrive off
 * the main thread, so both callbacks hop to the UI thread before touching views or the dialog.
 */
package com.velnevik.runyi.enterprise.activity.fund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.event.MyFundsTradeEvent;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFundSearchBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFundSearchRequest;
import com.velnevik.response.BLDZFundSearchResponse;
import com.velnevik.runyi.enterprise.view.customview.EFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BLDZFundSearchActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback{

    private TextView mBackTv;
    private TextView mTitle;

    private EFlowLayout mEflowLayout;

    /**
     * Holds the options from the last response. It starts empty and is replaced wholesale by the
     * response list, which may be null.
     */
    private List<BLDZFundSearchBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_fund_search);
        initView();
        // Runs after initView because the response handler fills mEflowLayout and reassigns datas.
        onRequestAllData();
    }

    private void initView() {
        datas = new ArrayList<>();

        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        mTitle.setText("筛选");

        mEflowLayout = (EFlowLayout) findViewById(R.id.bldz_search_lay);

    }

    /**
     * The progress dialog opened here is closed in every branch of success and in fail.
     */
    private void onRequestAllData() {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZFundSearchRequest(), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body skips parsing and only closes the progress dialog, in the else
                // branch.
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();

                        if(response != null && response.request() != null){
                            Request request = response.request();
                            // Responses are told apart by their request tag, and only the
                            // filter-option request is handled. Any exception thrown here or
                            // during parsing is caught and printed, and the screen stays as it
                            // was.
                            switch (request.tag().toString()){
                                case "BLDZFundSearchRequest":
                                    BLDZFundSearchResponse searchResponse = new Gson().fromJson(responseString, BLDZFundSearchResponse.class);
                                    if(searchResponse != null){
                                        datas = searchResponse.data;
                                        // With a null or empty list the layout is not cleared or
                                        // made visible, so chips from an earlier response stay.
                                        if(datas != null && datas.size() != 0){

                                            // 动态流式布局
                                            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                                            mlp.setMargins(
                                                    DisplayUtil.dip2px(BLDZFundSearchActivity.this, 10),
                                                    DisplayUtil.dip2px(BLDZFundSearchActivity.this, 5),
                                                    0,
                                                    DisplayUtil.dip2px(BLDZFundSearchActivity.this, 10)) ;

                                            // Clears old chips so a repeated response does not add
                                            // duplicates.
                                            mEflowLayout.removeAllViews();
                                            mEflowLayout.setVisibility(View.VISIBLE);
                                            for(int i = 0; i < datas.size(); i++){
                                                // Captured as final so each chip's listener posts
                                                // its own option's key, not the last one in the
                                                // loop.
                                                final BLDZFundSearchBean data = datas.get(i);
                                                // Options with a null or "" value get no chip. The
                                                // index i still advances, so tags keep their list
                                                // positions.
                                                if(data.getValue() == null || data.getValue().equals(""))
                                                    continue;
                                                final TextView textView = new TextView(BLDZFundSearchActivity.this);
                                                textView.setTag(i);
                                                textView.setTextSize(14f);
                                                textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                                                // Single-line text with middle ellipsis keeps long
                                                // names to one line in the flow layout.
                                                textView.setSingleLine(true);
                                                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                                textView.setText(data.getValue());
                                                // setPadding takes raw pixels, not dp, so the
                                                // padding looks smaller on denser screens.
                                                textView.setPadding(24, 11, 24, 11);

                                                textView.setTextColor(BLDZFundSearchActivity.this.getResources().getColor(R.color.grey1));

                                                textView.setBackgroundResource(R.drawable.bldz_search_shape_bg);
                                                mEflowLayout.addView(textView, mlp);
                                                textView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        if(datas == null || data == null){  //防止空指针
                                                            return;
                                                        }else {
                                                            // The receiver of MyFundsTradeEvent gets the
                                                            // option's key, not the displayed value. The screen
                                                            // then finishes and returns to the caller.
                                                            EventBus.getDefault().post(new MyFundsTradeEvent(data.getKey()));
                                                            finish();
                                                        }
                                                    }
                                                });
                                            }
                                        }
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
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure shows no message. The screen stays open with whatever chips it already
                // had.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_bar_tv_back:
                finish();
                break;
        }
    }
}

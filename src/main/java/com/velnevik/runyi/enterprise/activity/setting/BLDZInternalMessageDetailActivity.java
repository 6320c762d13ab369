/*
 * Shows one internal notice. On creation it inflates the detail layout, wires up the header bar,
 * then sends a detail request built from the "emailId" intent extra, with itself as the network
 * callback. Both callbacks move onto the UI thread. success parses the JSON reply with Gson and
 * hands its data to setData, which fills in the title, send time and body. fail only closes the
 * progress dialog.
 */
package com.velnevik.runyi.enterprise.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInteralMessageDetailBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInternalMessageDetailRequest;
import com.velnevik.response.BLDZInternalMessageDetailResponse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 内部通知详情界面
 */

public class BLDZInternalMessageDetailActivity extends BaseActivity implements NetWorkCallback {
    private TextView mTitleTv;//标题栏TextView
    private TextView mBackTv;//回退按钮

    /**
     * Bound in initView and written only by setData after a successful reply, so until then they
     * show whatever the layout holds.
     */
    private TextView tvShow;//通知标题
    private TextView tvDate;//通知时间
    private TextView tvContent;//通知内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_internal_message_details);
        initView();
        // initView must run before this request, because a reply reaches setData, which writes the
        // text views that initView binds. A missing "emailId" extra passes null into the request.
        NetWork.getInstance().sendRequest(new BLDZInternalMessageDetailRequest(getIntent().getStringExtra("emailId")), BLDZInternalMessageDetailActivity.this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        this.mTitleTv = (TextView) this.findViewById(R.id.header_bar_tv_title);
        this.mBackTv = (TextView) this.findViewById(R.id.header_bar_tv_back);

        this.tvShow = (TextView) this.findViewById(R.id.tv_bldz_message_details_show);
        this.tvDate = (TextView) this.findViewById(R.id.tv_bldz_message_details_date);
        this.tvContent = (TextView) this.findViewById(R.id.tv_bldz_message_details_content);

        this.mTitleTv.setText("详情");
        this.mBackTv.setVisibility(View.VISIBLE);
        this.mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BLDZInternalMessageDetailActivity.this.finish();
            }
        });
    }

    /**
     * 添加数据
     */
    private void setData(BLDZInteralMessageDetailBean data) {
        // A null data object leaves every view untouched. An empty title or content becomes empty
        // text, and the content is trimmed of surrounding whitespace.
        if (data != null) {
            tvShow.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
            // The date row is hidden both when the value is empty and when it is the literal text
            // "null", so Long.parseLong never sees either. Any other non-numeric value also hides
            // the row, so the content text is still set.
            if (TextUtils.isEmpty(data.sendDate) || TextUtils.equals("null", data.sendDate)) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setVisibility(View.VISIBLE);
                try {
                    // The parsed long is turned into year-month-day hour:minute:second text by
                    // DateUtil.long2String.
                    tvDate.setText(DateUtil.long2String(Long.parseLong(data.sendDate), "yyyy-MM-dd HH:mm:ss"));
                } catch (NumberFormatException e) {
                    tvDate.setVisibility(View.GONE);
                }
            }
            tvContent.setText(TextUtils.isEmpty(data.content) ? "" : data.content.trim());
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (BLDZInternalMessageDetailActivity.this != null) {
            // Network callbacks may arrive off the main thread, so all view and dialog work is
            // posted to the UI thread.
            BLDZInternalMessageDetailActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // This sits inside the try, so an exception here or in the parsing
                            // below is caught and printed, and the rest of the block is skipped.
                            ToastUtil.onHandResponseInfo(BLDZInternalMessageDetailActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (null != response && null != response.request()) {
                                Request request = response.request();
                                // The request tag tells which request produced this reply. Only
                                // the detail request's tag is handled; any other tag falls through
                                // with the dialog already closed. A null tag throws on toString
                                // and lands in the catch.
                                switch (request.tag().toString()) {
                                    case "BLDZInternalMessageDetailRequest":
                                        BLDZInternalMessageDetailResponse infoResponse = new Gson().fromJson(responseString, BLDZInternalMessageDetailResponse.class);
                                        // An unsuccessful reply leaves the views as they were.
                                        if (infoResponse.success) {
                                            setData(infoResponse.data);
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body still closes the progress dialog but fills nothing.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, final Object... args) {
        if (BLDZInternalMessageDetailActivity.this != null) {
            BLDZInternalMessageDetailActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Failure only closes the progress dialog. The code and message are not shown,
                    // and the views stay unfilled.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}

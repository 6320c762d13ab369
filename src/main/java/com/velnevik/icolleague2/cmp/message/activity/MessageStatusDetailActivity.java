/*
 * Shows who has and hasn't read one sent message, with a radio group that switches the list
 * between the two groups. onCreate binds the views, then wires the header, adapter and row clicks,
 * and only then fetches data. That order is needed because the response handler and listeners use
 * mAdapter. getData reads the id from the intent extra named by messageIdKey() and sends
 * statusRequest(msgId) through NetWork. A good JSON reply is parsed with Gson on the UI thread
 * into mReadDatas and mUnReadDatas. Both lists are shared by the radio listener, the row-click
 * listener and the response handler, and the checked state of mReadRb decides which list each of
 * them uses.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MessageStatusAdapter;
import com.velnevik.icolleague2.cmp.message.service.bean.MessageStatusDetailResponse;
import com.velnevik.icolleague2.cmp.message.service.request.GetMessageStatusDetail;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import java.util.List;

import okhttp3.Response;

/**
 * 发送消息的状态
 */
public class MessageStatusDetailActivity extends BaseActivity {

    private ListView mListView;
    private RadioGroup mRadioGroup;
    private TextView mBackTv, mTitleTv;
    private MessageStatusAdapter mAdapter;
    private RadioButton mReadRb;

    private String msgId;
    /**
     * Filled from data.read of a successful response and replaced on every later success;
     * mUnReadDatas is filled the same way from data.unread.
     */
    private List<MessageStatusDetailResponse.MessageStatusBean> mReadDatas;
    private List<MessageStatusDetailResponse.MessageStatusBean> mUnReadDatas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_status_detail);
        initView();
        initData();
        getData();
    }

    private void initView() {
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mListView = (ListView) findViewById(R.id.listView);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mReadRb = (RadioButton) findViewById(R.id.message_status_read_rb);
        // Only swaps the adapter's data and sends no new request, so both tabs show whatever the
        // last successful response stored.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the read button, such as the unread button, shows the
                // unread list.
                if (checkedId == R.id.message_status_read_rb) {
                    mAdapter.setData(mReadDatas);
                } else {
                    mAdapter.setData(mUnReadDatas);
                }
            }
        });
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv.setText(R.string.message_read_person_title);

        // The adapter is created with whatever mReadDatas holds at this point; later responses and
        // tab switches replace its data through setData.
        mAdapter = new MessageStatusAdapter(this, mReadDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing unless the contacts controller is set.
                if (ICContext.getInstance().getMyContactsController() != null) {
                    Intent intent = ICContext.getInstance().getIcryController().getContactActivity(MessageStatusDetailActivity.this);
                    // The tapped position indexes the list that matches the checked button, the
                    // same rule the adapter uses to pick its data, so the row and the user id stay
                    // paired.
                    if(mReadRb.isChecked()){
                        intent.putExtra("userid", mReadDatas.get(position).userId);
                    }else{
                        intent.putExtra("userid", mUnReadDatas.get(position).userId);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /** The extra that carries the message id. */
    protected String messageIdKey() {
        // getData reads the id with this key, so a subclass can change the extra name without
        // touching getData.
        return "msgId";
    }

    /** The request that asks who has and hasn't read the message. */
    protected NetWorkRequest statusRequest(String msgId) {
        return new GetMessageStatusDetail(msgId);
    }

    private void getData() {
        // If the extra is missing, msgId is null and is passed to statusRequest as is.
        msgId = getIntent().getStringExtra(messageIdKey());
        // When offline, only a toast is shown: no dialog opens and the stored lists stay as they
        // were.
        if (NetWorkUtil.isNetworkConnected(this)) {
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(statusRequest(msgId), new NetWorkCallback() {
                @Override
                public void success(String responseString, Response response, Object... args) {
                    try {
                        // The callback may not run on the main thread, so closing the dialog and
                        // updating the views are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.getInstance().cancelProgressDialog();
                                Gson gson = new Gson();
                                MessageStatusDetailResponse msgResponse;
                                try {
                                    // A parse failure is treated like a bad reply: msgResponse
                                    // becomes null and the else branch shows the default text.
                                    msgResponse = gson.fromJson(responseString, MessageStatusDetailResponse.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    msgResponse = null;
                                }
                                // Success needs code "1000" and non-null data. For example, code
                                // "1001" with message "x" shows the toast "x", and the same code
                                // with a null message shows 数据异常.
                                if (msgResponse != null && TextUtils.equals(msgResponse.code, "1000") && msgResponse.data != null) {
                                    mReadDatas = msgResponse.data.read;
                                    mUnReadDatas = msgResponse.data.unread;
                                    // Refreshes whichever tab is checked, so the list matches the
                                    // radio buttons without waiting for the user to switch tabs.
                                    if (mReadRb.isChecked()) {
                                        mAdapter.setData(mReadDatas);
                                    } else {
                                        mAdapter.setData(mUnReadDatas);
                                    }
                                } else {
                                    String message = "数据异常";
                                    if (msgResponse != null && msgResponse.message != null) {
                                        message = msgResponse.message;
                                    }
                                    Toast.makeText(MessageStatusDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(int code, String message, Object... args) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.getInstance().cancelProgressDialog();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}

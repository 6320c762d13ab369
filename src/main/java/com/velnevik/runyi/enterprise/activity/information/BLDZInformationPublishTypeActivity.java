/*
 * Lets the user pick a publish channel. On creation it requests the channel list, and it shows the
 * list in a ListView once a non-empty list arrives. A tap returns the chosen channel bean to the
 * caller with result code 3 and closes the screen. initView must run before initListener and
 * initData because both use the views it finds.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationPublishChannelBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationPublishChannelRequest;
import com.velnevik.response.BLDZInformationPublishTypeListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationPublishTypeAdapter;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZInformationPublishTypeActivity extends BaseActivity {

    private TextView mTitleTv, mBackTv;
    private ListView mDataLv;
    private BLDZInformationPublishTypeAdapter mAdapter;
    /**
     * Holds the channel list from the first non-empty reply, and item taps index into it. It stays
     * null until that reply, while the list view is still empty.
     */
    private List<BLDZInformationPublishChannelBean> mDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_information_publish_type);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BLDZInformationPublishChannelBean channelBean = mDataList.get(position);
                Intent intent = new Intent();
                // The bean goes into the intent as an extra, so its class must be Serializable or
                // Parcelable for putExtra to accept it. The caller reads it under
                // "publish_channel_type".
                intent.putExtra("publish_channel_type", channelBean);
                // The caller receives result code 3 together with this intent in onActivityResult.
                setResult(3, intent);
                finish();
            }
        });
    }

    private void initView() {

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mDataLv = (ListView) findViewById(R.id.bldz_information_publish_type_lv);
    }

    private void initData() {
        mTitleTv.setText(getString(R.string.bldz_information_publish_type_title));
        onRequestData();
    }

    /**
     * Starts the picker with request code 1, so the calling activity's onActivityResult sees
     * requestCode 1 and resultCode 3 after a pick. Backing out through the header button finishes
     * without setting a result.
     */
    public static void launch(Activity activity) {
        Intent it = new Intent(activity, BLDZInformationPublishTypeActivity.class);
        activity.startActivityForResult(it, 1);
    }


    /**
     * Fetches the channel list with its own callback and parses the reply on the main thread. Only
     * a reply tagged "BLDZInformationPublishChannelRequest" with a non-empty data list changes the
     * screen. The adapter is built on the first such reply and notified to redraw; empty or failed
     * replies leave the list as it was.
     */
    private void onRequestData() {
        NetWork.getInstance().sendRequest(new BLDZInformationPublishChannelRequest(), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... args) {

                if (this != null) {
                    BLDZInformationPublishTypeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responseString)) {
                                try {
                                    ToastUtil.onHandResponseInfo(BLDZInformationPublishTypeActivity.this, responseString);
                                    if (response != null && response.request() != null) {
                                        Request request = response.request();

                                        switch (request.tag().toString()) {
                                            case "BLDZInformationPublishChannelRequest":
                                                Log.i("BLDZInformationPublishChannelRequest", responseString);
                                                BLDZInformationPublishTypeListResponse listResponse = new Gson().fromJson(responseString, BLDZInformationPublishTypeListResponse.class);
                                                if (listResponse != null && listResponse.data != null && !listResponse.data.isEmpty()) {
                                                    mDataList = listResponse.data;
                                                    if (null == mAdapter) {
                                                        mAdapter = new BLDZInformationPublishTypeAdapter(BLDZInformationPublishTypeActivity.this, mDataList);
                                                        mDataLv.setAdapter(mAdapter);
                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                                break;
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(int code, String message, Object... objects) {

            }
        });
    }
}

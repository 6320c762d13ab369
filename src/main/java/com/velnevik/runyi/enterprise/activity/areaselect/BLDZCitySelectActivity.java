/*
 * Lists the cities of the province passed as the "province" extra and hands a choice back with
 * RESULT_OK. If the "isFinish" extra is nonzero, a tap returns the province and city names and
 * codes at once. If it is zero, the tap opens BLDZCountySelectActivity, and that screen's six
 * extras are forwarded unchanged once it returns RESULT_OK. The list starts empty and is filled
 * when the BLDZGetAreaRequest response reaches success, which applies it on the UI thread. A
 * progress dialog stays up from sending the request until success or fail dismisses it.
 */
package com.velnevik.runyi.enterprise.activity.areaselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAreaBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZGetAreaRequest;
import com.velnevik.response.BLDZGetAreaResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZAreaAdapter;
import com.velnevik.util.BLDZCalcUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZCitySelectActivity extends BaseActivity implements NetWorkCallback {

    /**
     * This constant is public, but this class starts the county screen with
     * BLDZCountySelectActivity's constant of the same value.
     */
    public static final int MODIFY_AREA_KEY = 0x69;

    private TextView mBackTv, mTitleTv;

    private ListView mAreaLv;

    private List<BLDZAreaBean> dataList;
    private BLDZAreaBean mProvince;

    private BLDZAreaAdapter mAdapter;

    /**
     * 0, the default when the extra is absent, means go on to the county level; any other value
     * ends the choice at the city level.
     */
    private int isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_city_select);


        initView();
        initData();
        initListener();

        // The request is sent only after initData, so mAdapter exists when the response calls
        // setDataList.
        onGetCity();
    }

    private void initView() {
        // The province is required: initData and onGetCity dereference it without a null check.
        mProvince = (BLDZAreaBean) getIntent().getSerializableExtra("province");
        isFinish = getIntent().getIntExtra("isFinish", 0);

        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mAreaLv = findViewById(R.id.icry_province_select_lv);

        // Starts empty so the adapter has a list before the response arrives.
        dataList = new ArrayList<>();
    }

    private void initData() {
        mTitleTv.setText(mProvince.regionName);
        //显示返回按钮
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new BLDZAreaAdapter(this, dataList);
        mAreaLv.setAdapter(mAdapter);
    }

    private void initListener() {
        mAreaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that BLDZCalcUtils.isFastDoubleClick reports as a repeat is dropped, so a
                // double tap cannot open two county screens or finish twice.
                if (!BLDZCalcUtils.isFastDoubleClick()) {
                    if (isFinish != 0) {
                        onResult(position);
                    } else {
                        onSelectCounty(position);
                    }
                }
            }
        });
    }

    private void onSelectCounty(int position) {
        Intent intent = new Intent(this, BLDZCountySelectActivity.class);
        intent.putExtra("province", mProvince);
        // The whole city bean is passed, so the county screen has its name for the title and its
        // code for the query.
        intent.putExtra("city", dataList.get(position));
        startActivityForResult(intent, BLDZCountySelectActivity.MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled county screen does nothing here; this list stays open so another city can be
        // picked.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 修改区域
                case BLDZCountySelectActivity.MODIFY_AREA_KEY:
                    onResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * City-level result with four extras and no county keys, so a caller reading "county" gets
     * null.
     */
    private void onResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("province", mProvince.regionName);
        // position indexes dataList, which after a successful response is the same list the
        // adapter shows.
        intent.putExtra("city", dataList.get(position).regionName);
        intent.putExtra("provinceCode", mProvince.regionCode);
        intent.putExtra("cityCode", dataList.get(position).regionCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * County-level result: all six string extras are copied from the county screen's intent, so
     * this screen's caller receives them unchanged.
     */
    private void onResult(Intent data) {
        Intent intent = new Intent();
        intent.putExtra("province", data.getStringExtra("province"));
        intent.putExtra("city", data.getStringExtra("city"));
        intent.putExtra("county", data.getStringExtra("county"));
        intent.putExtra("provinceCode", data.getStringExtra("provinceCode"));
        intent.putExtra("cityCode", data.getStringExtra("cityCode"));
        intent.putExtra("countyCode", data.getStringExtra("countyCode"));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * The dialog is shown before sending; success and fail both cancel it.
     */
    private void onGetCity() {
        DialogUtil.getInstance().showProgressDialog(this);
        // The query uses the province's regionCode, whereas the county screen sends the same
        // request type with a city code.
        NetWork.getInstance().sendRequest(new BLDZGetAreaRequest(mProvince.regionCode), this);
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this != null) {
            // The handling is moved to the UI thread, which the dialog, toast and adapter updates
            // require.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty response only dismisses the dialog and leaves the list unchanged.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZCitySelectActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // The request tag names the request this response belongs to, and only
                            // "BLDZGetAreaRequest" is handled; any exception here, such as a parse
                            // failure, is caught and printed, and the list stays as it was.
                            if (response!=null&&response.request()!=null) {
                                Request request = response.request();
                                switch (request.tag().toString()) {
                                    case "BLDZGetAreaRequest":
                                        //数据类型转换
                                        BLDZGetAreaResponse arearesponse = new Gson().fromJson(responseString, BLDZGetAreaResponse.class);
                                        //请求成功状态
                                        boolean success = arearesponse.success;
                                        if (success) {
                                            // The field is replaced along with the adapter's list,
                                            // so taps index into the same list the user sees.
                                            dataList = arearesponse.data;
                                            mAdapter.setDataList(dataList);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                }
            });
        }
    }

    @Override
    public void fail(final int code, final String message, final Object... args) {
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure only the dialog is dismissed; the list stays as it was and this
                    // code shows no message.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}

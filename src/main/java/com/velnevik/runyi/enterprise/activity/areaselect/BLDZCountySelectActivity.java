/*
 * Lists the counties of the city passed as the "city" extra, fetched with BLDZGetAreaRequest and
 * that city's regionCode. A tap returns the province, city and county names and codes with
 * RESULT_OK, and BLDZCitySelectActivity forwards them to its own caller. The list starts empty and
 * is filled in success on the UI thread. A progress dialog stays up from sending until success or
 * fail dismisses it.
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

public class BLDZCountySelectActivity extends BaseActivity implements NetWorkCallback {

    /**
     * BLDZCitySelectActivity uses this value as its request code when it starts this screen and
     * matches on it in its onActivityResult.
     */
    public static final int MODIFY_AREA_KEY = 0x69;

    private TextView mBackTv, mTitleTv;

    private ListView mAreaLv;

    private List<BLDZAreaBean> dataList;
    /**
     * Both are required: mCity is dereferenced in initData and onGetCounty, and mProvince when the
     * result is built.
     */
    private BLDZAreaBean mProvince,mCity;

    private BLDZAreaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_county_select);

        initView();
        initData();
        initListener();

        // Sent after initData so mAdapter exists when the response calls setDataList.
        onGetCounty();
    }

    private void initView() {
        mProvince = (BLDZAreaBean) getIntent().getSerializableExtra("province");
        mCity = (BLDZAreaBean) getIntent().getSerializableExtra("city");
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mAreaLv = findViewById(R.id.icry_province_select_lv);

        // Starts empty so the adapter has a list before the response arrives.
        dataList = new ArrayList<>();
    }

    private void initData() {
        mTitleTv.setText(mCity.regionName);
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
                // A tap that BLDZCalcUtils.isFastDoubleClick reports as a repeat is dropped, so
                // the result is not set twice.
                if (!BLDZCalcUtils.isFastDoubleClick()) {
                    onResult(position);
                }
            }
        });
    }

    /**
     * Example: with province code P, city code C and the county at index 3 tapped, the result
     * carries provinceCode P, cityCode C and countyCode dataList.get(3).regionCode, plus the three
     * names.
     */
    private void onResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("province", mProvince.regionName);
        intent.putExtra("city", mCity.regionName);
        intent.putExtra("county", dataList.get(position).regionName);
        intent.putExtra("provinceCode", mProvince.regionCode);
        intent.putExtra("cityCode", mCity.regionCode);
        intent.putExtra("countyCode", dataList.get(position).regionCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onGetCounty() {
        DialogUtil.getInstance().showProgressDialog(this);
        // The city's regionCode selects its counties; the city screen sends the same request type
        // with a province code.
        NetWork.getInstance().sendRequest(new BLDZGetAreaRequest(mCity.regionCode), this);
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The handling is moved to the UI thread, which the dialog, toast and adapter updates
        // require.
        BLDZCountySelectActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty response only dismisses the dialog and leaves the list unchanged.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZCountySelectActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response!=null&&response.request()!=null) {
                            Request request = response.request();
                            // Only the "BLDZGetAreaRequest" tag is handled; any exception, such as
                            // a parse failure, is caught and printed, and the list stays as it
                            // was.
                            switch (request.tag().toString()) {
                                case "BLDZGetAreaRequest":
                                    //数据类型转换
                                    BLDZGetAreaResponse arearesponse = new Gson().fromJson(responseString, BLDZGetAreaResponse.class);
                                    //请求成功状态
                                    boolean success = arearesponse.success;
                                    if (success) {
                                        // The field is replaced along with the adapter's list, so
                                        // onResult indexes the same list the user sees.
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

    @Override
    public void fail(final int code, final String message, final Object... args) {
        BLDZCountySelectActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure only the dialog is dismissed; the list stays as it was and this code
                // shows no message.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}

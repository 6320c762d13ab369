/*
 * Shows a province list loaded from the network, lets the user pick one, and hands the chosen
 * region back to the caller through setResult. onCreate reads the launch extras, attaches an
 * adapter to the list, then sends one area request. success parses the reply on the UI thread and
 * swaps the adapter data, first inserting a nationwide row with code "0" when asked. Tapping that
 * row returns at once; any other row opens the city screen, and its RESULT_OK reply is copied key
 * by key into this screen's result before it finishes. County keys are included only when the
 * isFinish extra is 0.
 */
package com.velnevik.runyi.enterprise.activity.areaselect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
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

/**
 * <br> ClassName:   BLDZProvinceSelectActivity
 * <br> Description: 省级选择
 */
@Route(path = "/base/select_area")
public class BLDZProvinceSelectActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code passed to startActivityForResult when opening the city screen; onActivityResult
     * acts only on replies carrying this code.
     */
    public static final int MODIFY_AREA_KEY = 105;

    /**
     * Launch extra, 0 when absent; when it is 0 the returned intent also carries county and
     * countyCode. It is passed on unchanged to the city screen.
     */
    private int isFinish;//  是否完成判断
    /**
     * When true, success inserts a nationwide row at index 0 and onSelectCity treats position 0 as
     * that row rather than as a province.
     */
    private boolean mHasNationwide;//  是否包含全国选项

    private TextView mTitleTv;//  标题
    private TextView mBackTv;//  返回

    private ListView mAreaLv;//  区域列表
    private BLDZAreaAdapter mAdapter;

    /**
     * Starts empty, then is replaced wholesale by the response list on success, so the adapter is
     * handed the new list again through setDataList.
     */
    private List<BLDZAreaBean> dataList;//    区域列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bldz_province_select);

        // initView must run first, because initData and initListener use the views and the list it
        // creates.
        initView();
        initData();
        initListener();

        // The request is sent only after the adapter is attached, since the success callback
        // pushes its data into mAdapter.
        onGetProvince();
    }

    /**
     * <br> MethodName:  initView
     * <br> Description: 初始化布局
     * <br> @return void
     */
    private void initView() {
        isFinish = getIntent().getIntExtra("isFinish", 0);
        mHasNationwide = getIntent().getBooleanExtra("hasNationwide", false);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        mAreaLv = (ListView) findViewById(R.id.icry_province_select_lv);

        dataList = new ArrayList<>();
    }

    /**
     * <br> MethodName:  initData
     * <br> Description: 初始化数据
     * <br> @return void
     */
    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_area_select_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //  区域列表
        mAdapter = new BLDZAreaAdapter(this, dataList);
        mAreaLv.setAdapter(mAdapter);
    }

    /**
     * <br> MethodName:  initListener
     * <br> Description: 初始化监听器
     * <br> @return void
     */
    private void initListener() {
        //  列表条目点击
        mAreaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //  防连点
                if(BLDZCalcUtils.isFastDoubleClick()) {
                    return;
                }

                //  选择了具体城市
                onSelectCity(position);
            }
        });
    }

    /**
     * <br> MethodName:  onSelectCity
     * <br> Description: 选择具体城市
     */
    private void onSelectCity(int position) {
        // Example with the nationwide option: tapping row 0 returns nationwide at once, while
        // tapping row 3 opens city selection with dataList.get(3). Without the option, every row
        // opens city selection.
        if(mHasNationwide) {
            if(position == 0) {
                // For the inserted row, province is "全国" and both codes are "0". County keys are
                // added only when isFinish is 0, matching onResult.
                Intent intent = new Intent();
                // Names and codes are returned as strings under the same keys that onResult uses.
                intent.putExtra("province", dataList.get(position).regionName);
                intent.putExtra("city", "全国");
                intent.putExtra("provinceCode", dataList.get(position).regionCode);
                intent.putExtra("cityCode", dataList.get(position).regionCode);
                if(isFinish == 0) {
                    intent.putExtra("county", "全国");
                    intent.putExtra("countyCode", dataList.get(position).regionCode);
                }

                setResult(RESULT_OK, intent);
                finish();
            }else {
                //  进入市级选择
                onGoCitySelect(position);
            }
        }else {
            //  进入市级选择
            onGoCitySelect(position);
        }
    }

    /**
     * <br> MethodName:  onGoCitySelect
     * <br> Description: 进入市级选择
     */
    private void onGoCitySelect(int position) {
        Intent intent = new Intent(BLDZProvinceSelectActivity.this, BLDZCitySelectActivity.class);
        // The whole bean goes into the intent, so its type must be Serializable or Parcelable for
        // this putExtra overload to compile.
        intent.putExtra("province", dataList.get(position));
        intent.putExtra("isFinish", isFinish);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled city screen, or one that returns no data, leaves this screen open with
        // nothing returned.
        if(data != null && RESULT_OK == resultCode) {
            switch (requestCode) {
                //  获取到了城市
                case MODIFY_AREA_KEY:
                    onResult(data);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * <br> MethodName:  onResult
     * <br> Description: 获取到了地市
     */
    private void onResult(Intent data) {
        // A fresh intent is built instead of forwarding data, so only the listed keys reach the
        // caller, and county keys only when isFinish is 0.
        Intent intent = new Intent();

        intent.putExtra("province", data.getStringExtra("province"));
        intent.putExtra("city", data.getStringExtra("city"));
        intent.putExtra("provinceCode", data.getStringExtra("provinceCode"));
        intent.putExtra("cityCode", data.getStringExtra("cityCode"));
        if(isFinish == 0) {
            intent.putExtra("county", data.getStringExtra("county"));
            intent.putExtra("countyCode", data.getStringExtra("countyCode"));
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * <br> MethodName:  onGetProvince
     * <br> Description: 获取省级列表信息
     */
    private void onGetProvince(){
        // The progress dialog shown here is closed in success or fail, whichever the network layer
        // calls.
        DialogUtil.getInstance().showProgressDialog(this);

        NetWork.getInstance().sendRequest(new BLDZGetAreaRequest(" "), this);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if(this == null){
            return;
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only closes the dialog; the list keeps whatever it showed
                    // before.
                    if(!TextUtils.isEmpty(responseString)){
                        try {
                            ToastUtil.onHandResponseInfo(BLDZProvinceSelectActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();

                            // The dialog is closed before this check, so it goes away even when
                            // there is no request to dispatch on.
                            if(response == null||response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // Replies are routed by the string form of the request's tag; any tag
                            // other than the area request is ignored.
                            switch(request.tag().toString()) {
                                case "BLDZGetAreaRequest":
                                    BLDZGetAreaResponse arearesponse = new Gson().fromJson(responseString, BLDZGetAreaResponse.class);

                                    boolean success = arearesponse.success;

                                    // When success is false, dataList and the adapter stay as they
                                    // were.
                                    if(success) {
                                        dataList = arearesponse.data;
                                        if(mHasNationwide) {
                                            BLDZAreaBean icryAreaBean = new BLDZAreaBean();
                                            icryAreaBean.regionCode = "0";
                                            icryAreaBean.regionName = "全国";
                                            // Inserting at 0 moves every province down by one,
                                            // which is why onSelectCity checks position 0 only
                                            // when mHasNationwide is set.
                                            dataList.add(0, icryAreaBean);
                                        }

                                        mAdapter.setDataList(dataList);
                                    }
                                    break;
                            }

                        }catch (Exception e){
                            // Parse or dispatch errors are only logged; the dialog was already
                            // closed above and the list stays unchanged.
                            e.printStackTrace();
                        }
                    }else{
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if(this == null){
            return;
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request only closes the progress dialog; the list is not cleared.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}

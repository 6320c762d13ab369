/*
 * Edits the delivery place and delivery method of an intention order. Starting values come from
 * the intent, and onCreate then queries the trade methods for the goods item's categoryId. The
 * reply fills intentionSysCodeSetVO and selects its first entry if none was preselected. The place
 * comes from BLDZProvinceSelectActivity, where only the city is kept. The method comes from
 * BLDZSelectActivity by list position. Confirming requires both fields to be non-empty and returns
 * the selected bean and the place text with RESULT_OK.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIntentionSysCodeSetBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryTradeRequest;
import com.velnevik.response.BLDZIntentionTradeResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 专营办-创建意向单 交货信息
 */
public class BLDZCreateJiaoShouInfoActivity extends BaseActivity implements NetWorkCallback {

    private TextView title, left,type,address;
    private RelativeLayout heardLayout;
    private RelativeLayout addressLayout,typeLayout;
    private Button btn_TJ;//完成
    /**
     * Must be present: onQuery reads item.categoryId. If the extra is missing, that throws inside
     * onQuery's try, so the query is skipped before any dialog is shown.
     */
    private BLDZSeletionGoodsItem item;
    /**
     * Current delivery method; it starts from the intent and is replaced by a list pick, or by the
     * first queried entry when still null.
     */
    private BLDZIntentionSysCodeSetBean selectSysCodeSetBean;
    private String mDeliveryPurStr;
    /**
     * Passed to the province selector and only assigned here; at 1 the county is not read back.
     */
    private int isFinish = 1;
    /**
     * Order matters: positions returned by the selector index straight into this list.
     */
    public List<BLDZIntentionSysCodeSetBean> intentionSysCodeSetVO;
    //地区选择码
    private static final int MODIFY_AREA_KEY = 101;
    //交货方式返回请求码
    private static final int MODIFY_BAOJIA_KEY = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_create_jiaoshou_info);

        // InitView reads the intent extras before InitData shows them, and the query is sent last,
        // after the listeners exist.
        InitView();
        InitListener();
        InitData();
        onQuery();
    }

    private void InitView(){
        getIntentData();
        heardLayout = (RelativeLayout)findViewById(R.id.header_bar_root);
        title = (TextView)findViewById(R.id.header_bar_tv_title);
        left = (TextView)findViewById(R.id.header_bar_tv_back);
        addressLayout = (RelativeLayout)findViewById(R.id.bldz_create_jiaoshou_info_addresslayout);
        typeLayout = (RelativeLayout)findViewById(R.id.bldz_create_jiaoshou_info_typelayout);
        address = (TextView)findViewById(R.id.bldz_create_jiaoshou_info_addresslayout_tv);
        type = (TextView)findViewById(R.id.bldz_create_jiaoshou_info_typelayout_tv);
        btn_TJ = (Button)findViewById(R.id.bldz_create_jiaoshou_info_tijiao);
        intentionSysCodeSetVO = new ArrayList<>();
    }

    private void getIntentData(){
        Intent it = getIntent();
        item = (BLDZSeletionGoodsItem)it.getSerializableExtra("goodsItem");
        selectSysCodeSetBean = (BLDZIntentionSysCodeSetBean)it.getSerializableExtra("selectSysCodeSetBean");
        mDeliveryPurStr = it.getStringExtra("mDeliveryPurStr");
    }

    private void InitListener(){
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_TJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are built in list order, so the position the selector returns maps to the
                // same bean.
                ArrayList<String> list = new ArrayList<>();
                //添加数据
                if(intentionSysCodeSetVO != null) {
                    for (BLDZIntentionSysCodeSetBean bean : intentionSysCodeSetVO) {
                        list.add(bean.itemName);
                    }
                }
                // Nothing opens until the query has returned at least one method.
                if(list.size()!=0) {
                    BLDZSelectActivity.onStartSelectActivity(BLDZCreateJiaoShouInfoActivity.this,"交货方式",list,MODIFY_BAOJIA_KEY);
                }
            }
        });
    }

    // 查询用品分类的交易方式
    private void onQuery() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", item.categoryId);
            DialogUtil.getInstance().showProgressDialog(BLDZCreateJiaoShouInfoActivity.this);
            BLDZQueryTradeRequest request = new BLDZQueryTradeRequest(jsonObject.toString());
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onSure() {
        String addressStr = address.getText().toString();
        String typeStr = type.getText().toString();
        // Validation checks the displayed text rather than the stored bean or place.
        if(TextUtils.isEmpty(addressStr)){
            Toast.makeText(this,"交货地不能为空",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(typeStr)){
            Toast.makeText(this,"交货方式不能为空",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent();
            intent.putExtra("selectSysCodeSetBean",selectSysCodeSetBean);
            // The returned place is the text shown on screen, which holds the city name after a
            // selection.
            intent.putExtra("mDeliveryPurStr",addressStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onAreaSelect() {
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", isFinish);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }
    private void InitData(){
            title.setText(getResources().getString(R.string.bldz_create_jiaoshou_info));
            left.setVisibility(View.VISIBLE);
        setModifyData();
    }

    private void setModifyData(){
        if(!TextUtils.isEmpty(mDeliveryPurStr)){
            this.address.setText(mDeliveryPurStr);
        }
        if(selectSysCodeSetBean != null){
            this.type.setText(selectSysCodeSetBean.itemName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Read for every result but used only by the delivery-method case.
            String result = data.getStringExtra("result");
            switch (requestCode) {
                case MODIFY_AREA_KEY:
                     onAreaSelectResult(data,address,requestCode);
                    break;
                case MODIFY_BAOJIA_KEY:
                    // -1 means no position came back; the text is still updated from "result"
                    // while the bean is kept.
                    int index = data.getIntExtra("position",-1);
                    if(index != -1){
                        selectSysCodeSetBean = intentionSysCodeSetVO.get(index);
                    }
                    type.setText(result);
                    break;
            }
        }

    }
    // 处理三级地址信息
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        String country = "";
        // isFinish stays 1 in this class, so this branch is skipped. Province and county never
        // reach the view; only the city is shown.
        if (isFinish == 0) {
            country = data.getStringExtra("county");
        }
        tv.setText(city);
    }
    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        if (BLDZCreateJiaoShouInfoActivity.this != null) {
            BLDZCreateJiaoShouInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZCreateJiaoShouInfoActivity.this, responseString);
                            // The dialog is closed before parsing, so a parse exception below does
                            // not leave it open.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                switch (request.tag().toString()) {
                                    case "BLDZQueryTradeRequest":
                                        //查询用品分类交易信息
                                        BLDZIntentionTradeResponse tradeResponse = new Gson().fromJson(responseString, BLDZIntentionTradeResponse.class);
                                        boolean success = tradeResponse.success;
                                        String message = tradeResponse.message;
                                        if (success) {
                                           // This replaces the list made in InitView and may be
                                           // null if the reply has no list; setValue and the
                                           // method click listener both check for null.
                                           intentionSysCodeSetVO = tradeResponse.data.intentionSysCodeSetVO;
                                            setValue();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int errId, final String errBody, Object... tag) {
        if (BLDZCreateJiaoShouInfoActivity.this != null) {
            BLDZCreateJiaoShouInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the dialog is closed and the method list stays empty, so the
                    // method picker will not open.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
    /**
     * Picks a default only when nothing was preselected. Example: with methods X and Y loaded and
     * no bean from the intent, X is stored and its name shown; a preselected bean is left
     * unchanged.
     */
    private void setValue(){
        if(intentionSysCodeSetVO != null && intentionSysCodeSetVO.size() > 0) {
            if(selectSysCodeSetBean == null){
                selectSysCodeSetBean = intentionSysCodeSetVO.get(0);
                type.setText(selectSysCodeSetBean.itemName);
            }
        }
    }
}

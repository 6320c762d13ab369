/*
 * Collects the extra terms of an intention: validity hours, commission method and amount,
 * performance-bond method and amount, contact and remark. It first restores values passed in by
 * the launching Intent, then asks the server for the category's options with
 * BLDZQueryTradeRequest. Each row opens BLDZSelectActivity under its own request code, and
 * onActivityResult stores the pick. The amount rows first fetch allowed values with
 * BLDZQueryTradeDetailRequest, whose success callback opens the picker. Submitting checks the
 * contact, returns every value with RESULT_OK and finishes.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIntentionCommodtityBean;
import com.velnevik.bean.BLDZIntentionQuantityBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryTradeDetailRequest;
import com.velnevik.request.BLDZQueryTradeRequest;
import com.velnevik.response.BLDZIntentionTradeDetailResponse;
import com.velnevik.response.BLDZIntentionTradeResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Both network queries report back through the success and fail callbacks, which tell them apart
 * by the request's tag.
 */
public class BLDZCreateOtherInfoActivity extends BaseActivity implements NetWorkCallback {

    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private RelativeLayout youxiaoqilayout;//有效期
    private RelativeLayout typelayout;//佣金方式
    private RelativeLayout yongjinlayout;//佣金比例
    private TextView youxiaoqi;
    private TextView type;
    private TextView yongjin;
    private EditText tel;
    private EditText bak;
    private Button btn_tj;
    /**
     * These request codes are handed to BLDZSelectActivity and matched again in onActivityResult,
     * so each of the five must stay distinct.
     */
    private static final int MODIFY_YOUXIAOQI_KEY = 101;
    private static final int MODIFY_YONGJINTYPE_KEY = 102;
    private static final int MODIFY_YONGJINBILI_KEY = 103;
    private static final int MODIFY_RESPONSE_TYPE_KEY = 104;
    private static final int MODIFY_RESPONSE_NUMBER_KEY = 105;
    private LinearLayout mResponseInfoLayout;//包含履约的含布局
    private RelativeLayout mResponseTypeLayout;
    private RelativeLayout mResponseNumberLayout;
    private TextView mResponseTypeTv;
    private TextView mResponseNumberTv;
    /**
     * Supplies categoryId for both queries, so the launching Intent must carry a "goodsItem" extra
     * before onQuery runs.
     */
    private BLDZSeletionGoodsItem item;//上一级界面传过来的数据

    /**
     * Currently chosen commission method, either restored from the Intent, picked by the user, or
     * defaulted to the first server option in setDataValue.
     */
    private BLDZIntentionCommodtityBean selectCommodtity;
    /**
     * Currently chosen bond method; unlike the commission method, it is never defaulted from the
     * server list.
     */
    private BLDZIntentionCommodtityBean selectResponseCommodtity;

    /**
     * The amount fields keep the raw picked value; unit suffixes are added only to the TextViews,
     * so onSure returns the bare value.
     */
    private String mCommissionStr;//佣金数额
    private String mContactsStr;//联系方式
    private String mPerformanStr;//履约金数额
    private String mValidityStr;//有效期
    private String mRemarkStr;//备注
    /**
     * Provides unitName for the "01" per-unit display format, such as "5元/吨".
     */
    private BLDZIntentionQuantityBean selectQuantityBean;//实体数据


    /**
     * Option lists filled by setDataValue. They stay null until the trade query succeeds, so a
     * picker opened earlier gets an empty list.
     */
    public List<BLDZIntentionCommodtityBean> intentionCommodtityVO;
    public List<BLDZIntentionCommodtityBean> intentionResponseVO;
    public List<String> valid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_create_other_info);
        // Order matters here: InitView reads the Intent extras, setModifyData inside InitData
        // shows them, and only then does onQuery fetch options, so server defaults never overwrite
        // restored choices.
        InitView();
        InitListener();
        InitData();
        onQuery();//查询
    }

    private void InitView() {
        // Extras are read before any view is filled, so reopening the screen to edit shows the
        // earlier choices.
        getIntentData();
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        youxiaoqilayout = (RelativeLayout) findViewById(R.id.bldz_create_other_info_youxiaoqilayout);
        typelayout = (RelativeLayout) findViewById(R.id.bldz_create_other_info_yoongjintypelayout);
        yongjinlayout = (RelativeLayout) findViewById(R.id.bldz_create_other_info_yongjinlayout);
        youxiaoqi = (TextView) findViewById(R.id.bldz_create_other_info_youxiaoqi);
        type = (TextView) findViewById(R.id.bldz_create_other_info_yoongjintype);
        yongjin = (TextView) findViewById(R.id.bldz_create_other_info_yongjin);
        tel = (EditText) findViewById(R.id.bldz_create_other_info_tel);
        bak = (EditText) findViewById(R.id.bldz_create_other_info_bak);
        btn_tj = (Button) findViewById(R.id.bldz_create_other_info_tijiao);
        mResponseInfoLayout = (LinearLayout) findViewById(R.id.icry_response_layout);
        mResponseTypeLayout = (RelativeLayout) findViewById(R.id.icry_response_type_layout);
        mResponseNumberLayout = (RelativeLayout) findViewById(R.id.icry_response_number_layout);
        mResponseTypeTv = (TextView) findViewById(R.id.icry_response_type_tv);//履约金类型
        mResponseNumberTv = (TextView) findViewById(R.id.icry_response_number_tv);//履约金数额比例
    }

    private void getIntentData() {
        item = (BLDZSeletionGoodsItem) getIntent().getSerializableExtra("goodsItem");
        selectCommodtity = (BLDZIntentionCommodtityBean) getIntent().getSerializableExtra("selectCommodtity");
        selectResponseCommodtity = (BLDZIntentionCommodtityBean) getIntent().getSerializableExtra("selectResponseCommodtity");
        mCommissionStr = getIntent().getStringExtra("mCommissionStr");
        mContactsStr = getIntent().getStringExtra("mContactsStr");
        mPerformanStr = getIntent().getStringExtra("mPerformanStr");
        mValidityStr = getIntent().getStringExtra("mValidityStr");
        mRemarkStr = getIntent().getStringExtra("mRemarkStr");
        selectQuantityBean = (BLDZIntentionQuantityBean) getIntent().getSerializableExtra("selectQuantityBean");
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        youxiaoqilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels get an hour suffix only for display. The returned position is later
                // mapped back into valid to keep the bare number.
                ArrayList<String> list = new ArrayList<>();
                if (valid != null) {
                    for (String s : valid) {
                        list.add(s + "小时");
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZCreateOtherInfoActivity.this, "有效期", list, MODIFY_YOUXIAOQI_KEY);
            }
        });

        typelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Labels follow the order of intentionCommodtityVO, which lets onActivityResult
                // use the picked position as an index into that list.
                if (intentionCommodtityVO != null) {
                    for (BLDZIntentionCommodtityBean bean : intentionCommodtityVO) {
                        list.add(bean.ruleMethodName);
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZCreateOtherInfoActivity.this, "佣金方式", list, MODIFY_YONGJINTYPE_KEY);
            }
        });

        yongjinlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount needs a method first. Method "00" fixes the amount at 0, so no picker
                // is opened for it.
                if (selectCommodtity == null) {
                    Toast.makeText(BLDZCreateOtherInfoActivity.this, "请先选择佣金方式！", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(selectCommodtity.ruleMethodId, "00")) {
                    // Rule id "04" asks for commission values. The type string travels with the
                    // request, and success reads it as args[0] to choose which picker to open.
                    onQueryTradeDetail("04", selectCommodtity.ruleMethodId, selectCommodtity.unitId, "佣金");
                }
            }
        });

        mResponseTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                // Labels follow the order of intentionResponseVO, so the returned position indexes
                // into it.
                if (intentionResponseVO != null) {
                    for (BLDZIntentionCommodtityBean bean : intentionResponseVO) {
                        list.add(bean.ruleMethodName);
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZCreateOtherInfoActivity.this, "履约金方式", list, MODIFY_RESPONSE_TYPE_KEY);
            }
        });

        mResponseNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectResponseCommodtity == null) {
                    Toast.makeText(BLDZCreateOtherInfoActivity.this, "请先选择履约金方式！", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(selectResponseCommodtity.ruleMethodId, "00")) {
                    // Rule id "03" asks for bond values, tagged "履约金" so success opens the bond
                    // picker.
                    onQueryTradeDetail("03", selectResponseCommodtity.ruleMethodId, selectResponseCommodtity.unitId, "履约金");
                }
            }
        });
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_create_other_info));
        left.setVisibility(View.VISIBLE);
        setModifyData();
    }

    /**
     * Fills views from the restored extras. Unit formatting here matches onActivityResult, so a
     * restored amount looks the same as a freshly picked one.
     */
    private void setModifyData() {
        if (!TextUtils.isEmpty(mContactsStr)) {
            tel.setText(mContactsStr);
        }
        if (!TextUtils.isEmpty(mRemarkStr)) {
            bak.setText(mRemarkStr);
        }

        if (selectCommodtity != null) {
            type.setText(selectCommodtity.ruleMethodName);
            if (TextUtils.equals(selectCommodtity.ruleMethodId, "00")) {
                yongjin.setText("0");
            }
        }
        if (!TextUtils.isEmpty(mCommissionStr)) {
            String result = mCommissionStr;
            // A non-empty amount is formatted by the chosen method's id. For "5": "01" with
            // unitName "吨" gives "5元/吨", "02" gives "5%", "03" gives "5元", "00" gives "0", and any
            // other id leaves "5".
            switch (selectCommodtity.ruleMethodId) {
                case "00":
                    result = "0";
                    break;
                case "01":
                    result = result + "元/" + selectQuantityBean.unitName;
                    break;
                case "02":
                    result = result + "%";
                    break;
                case "03":
                    result = result + "元";
                    break;
            }
            yongjin.setText(result);
        }

        if (selectResponseCommodtity != null) {
            mResponseTypeTv.setText(selectResponseCommodtity.ruleMethodName);
        }
        // A bond amount is formatted the same way, keyed by the bond method's id. The string id is
        // first mapped to 0–3, and -1 leaves the raw value unchanged.
        if (!TextUtils.isEmpty(mPerformanStr)) {

            String result = mPerformanStr;
            String ruleMethodId = selectResponseCommodtity.ruleMethodId;
            int i = -1;
            switch (ruleMethodId) {
                case "00":
                    i = 0;
                    break;
                case "01":
                    i = 1;
                    break;
                case "02":
                    i = 2;
                    break;
                case "03":
                    i = 3;
                    break;
            }
            switch (i) {
                case 0:
                    result = "0";
                    break;
                case 1:
                    result = result + "元/" + selectQuantityBean.unitName;
                    break;
                case 2:
                    result = result + "%";
                    break;
                case 3:
                    result = result + "元";
                    break;
            }
            mResponseNumberTv.setText(result);
        }
        // mValidityStr holds a plain hour count, so the suffix is added only for display.
        if (!TextUtils.isEmpty(mValidityStr)) {
            youxiaoqi.setText(mValidityStr + "小时");
        }
    }

    /**
     * Only contact and remark are read from the views; every other value comes from fields set by
     * earlier picks.
     */
    private void onSure() {
        String telstr = tel.getText().toString();
        String bakstr = bak.getText().toString();

        // The checks run in order: empty, longer than 30 characters, containing Chinese. The first
        // failure shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(telstr)) {
            Toast.makeText(this, "联系电话不能为空！", Toast.LENGTH_SHORT).show();
        } else if (telstr.length() > 30) {
            Toast.makeText(this, "联系方式号码过长！", Toast.LENGTH_SHORT).show();
        } else if (BLDZRegularCheckUtil.containsChinese(telstr)) {
            Toast.makeText(this, "联系方式格式有误！", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(bakstr)) {
                bakstr = "";
            }
            // The result uses the same extra keys that getIntentData reads, so the caller can pass
            // it straight back in to edit. selectQuantityBean is not returned.
            Intent intent = new Intent();
            intent.putExtra("selectCommodtity", selectCommodtity);//佣金方式已选bean
            intent.putExtra("selectResponseCommodtity", selectResponseCommodtity);//履约方式已选bean
            intent.putExtra("mCommissionStr", mCommissionStr);//佣金数额
            intent.putExtra("mContactsStr", telstr);//联系方式
            intent.putExtra("mPerformanStr", mPerformanStr);//履约金
            intent.putExtra("mValidityStr", mValidityStr);//有效期
            intent.putExtra("mRemarkStr", bakstr);//备注
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 初始查询界面信息
     */
    private void onQuery() {
        // The progress dialog shown here is dismissed in success or fail. A JSON error is only
        // printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", item.categoryId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZQueryTradeRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询佣金详情(履约详情信息)
     * ruleId  03：履约金  04：佣金
     */
    private void onQueryTradeDetail(String ruleId, String ruleMethodId, String unitId, String type) {
        if (selectCommodtity == null) {
            Toast.makeText(this, "请选择佣金方式", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The request body carries the category, the rule kind ("03" or "04"), the chosen
                // method and its unit.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("categoryId", item.categoryId);
                jsonObject.put("ruleId", ruleId);
                jsonObject.put("ruleMethodId", ruleMethodId);
                jsonObject.put("unitId", unitId);
                DialogUtil.getInstance().showProgressDialog(this);
                NetWork.getInstance().sendRequest(new BLDZQueryTradeDetailRequest(jsonObject), this, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收到选择条目的数据回调
     * 重新选择佣金方式或履约金方式时，对应的数值置空
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, leaves all state
        // unchanged.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            int i = -1;
            switch (requestCode) {
                case MODIFY_YOUXIAOQI_KEY:
                    // The position indexes valid, because the picker labels were built from it in
                    // the same order. -1 keeps the old value but still shows the label.
                    int index = data.getIntExtra("position", -1);
                    if (index != -1) {
                        mValidityStr = String.valueOf(valid.get(index));
                    }
                    youxiaoqi.setText(result);
                    break;
                case MODIFY_YONGJINTYPE_KEY:
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        // Maps the picked position back into intentionCommodtityVO, which the
                        // label list mirrors.
                        selectCommodtity = intentionCommodtityVO.get(position);
                    }
                    type.setText(result);
                    // Changing the method clears the amount. "00" shows a fixed 0, other methods
                    // show blank, and mCommissionStr is reset so no stale amount is returned with
                    // the new method.
                    if (TextUtils.equals(selectCommodtity.ruleMethodId, "00")) {
                        yongjin.setText("0");
                    } else {
                        yongjin.setText("");
                    }
                    mCommissionStr = "";
                    break;
                case MODIFY_YONGJINBILI_KEY:
                    // Keeps the raw picked value for the result, then builds a display string with
                    // the unit of the current method, as in setModifyData.
                    mCommissionStr = result;
                    switch (selectCommodtity.ruleMethodId) {
                        case "00":
                            i = 0;
                            break;
                        case "01":
                            i = 1;
                            break;
                        case "02":
                            i = 2;
                            break;
                        case "03":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            result = "0";
                            break;
                        case 1:
                            result = result + "元/" + selectQuantityBean.unitName;
                            break;
                        case 2:
                            result = result + "%";
                            break;
                        case 3:
                            result = result + "元";
                            break;
                    }
                    yongjin.setText(result);
                    break;
                case MODIFY_RESPONSE_TYPE_KEY:
                    mResponseTypeTv.setText(result);
                    // Same pattern as the commission method: take the picked bond method by
                    // position, then clear its amount.
                    int indexs = data.getIntExtra("position", -1);
                    if (indexs != -1) {
                        selectResponseCommodtity = intentionResponseVO.get(indexs);
                    }
                    if (TextUtils.equals(selectResponseCommodtity.ruleMethodId, "00")) {
                        mResponseNumberTv.setText("0");
                    } else {
                        mResponseNumberTv.setText("");
                    }
                    mPerformanStr = "";
                    break;
                case MODIFY_RESPONSE_NUMBER_KEY:
                    // Stores the raw bond value and shows it with the unit suffix of the bond
                    // method's id.
                    mPerformanStr = result;
                    String ruleMethodId = selectResponseCommodtity.ruleMethodId;
                    switch (ruleMethodId) {
                        case "00":
                            i = 0;
                            break;
                        case "01":
                            i = 1;
                            break;
                        case "02":
                            i = 2;
                            break;
                        case "03":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            result = "0";
                            break;
                        case 1:
                            result = result + "元/" + selectQuantityBean.unitName;
                            break;
                        case 2:
                            result = result + "%";
                            break;
                        case 3:
                            result = result + "元";
                            break;
                    }
                    mResponseNumberTv.setText(result);
                    break;
            }

        }

    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this != null) {
            // UI updates are posted to the main thread, so the callback may safely arrive from a
            // network thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {

                        try {
                            ToastUtil.onHandResponseInfo(BLDZCreateOtherInfoActivity.this, responseString);
                            // The dialog is cancelled before parsing, so a parse failure caught
                            // below still leaves the screen usable.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The tag string names the request class, which is how the two
                                // queries are told apart. Any other tag maps to -1 and is ignored.
                                String tagName = request.tag().toString();
                                int intTag = -1;
                                switch (tagName) {
                                    case "BLDZQueryTradeRequest":
                                        intTag = 0;
                                        break;
                                    case "BLDZQueryTradeDetailRequest":
                                        intTag = 1;
                                        break;
                                }
                                switch (intTag) {
                                    case 0:
                                        // Option lists are applied only when the response reports
                                        // success; otherwise the state is left untouched.
                                        BLDZIntentionTradeResponse tradeResponse = new Gson().fromJson(responseString, BLDZIntentionTradeResponse.class);
                                        boolean success = tradeResponse.success;
                                        String message = tradeResponse.message;
                                        if (success) {
                                            setDataValue(tradeResponse);
                                        }
                                        break;
                                    case 1:
                                        BLDZIntentionTradeDetailResponse detailResponse = new Gson().fromJson(responseString, BLDZIntentionTradeDetailResponse.class);
                                        boolean detailsuccess = detailResponse.success;
                                        String message1 = detailResponse.message;
                                        if (detailsuccess) {

                                            // Falls back to the commission picker when no type arg
                                            // came back with the request.
                                            String type = "佣金";
                                            if (args != null && args.length > 0) {
                                                type = args[0].toString();
                                            }
                                            setCommissionSelect(detailResponse.data, type);
                                        }
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only dismisses the progress dialog.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure only dismisses the dialog; no state changes and no message is
                    // shown here.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void setDataValue(BLDZIntentionTradeResponse response) {
        try {
            // The server lists replace any earlier ones, and the pickers read them directly.
            intentionCommodtityVO = response.data.intentionCommodtityVO;
            intentionResponseVO = response.data.intentionResponseVO;
            valid = response.data.valid;

            if (intentionCommodtityVO != null && intentionCommodtityVO.size() > 0) {
                // The first option becomes the default only when nothing was restored, so an
                // edited intention keeps its earlier choice.
                if (selectCommodtity == null) {
                    selectCommodtity = intentionCommodtityVO.get(0);
                    type.setText(selectCommodtity.ruleMethodName);
                }
            }
            if (valid != null && valid.size() > 0) {
                // Defaults the validity to the first server value, such as "24" shown as "24小时",
                // only when none was passed in.
                if (TextUtils.isEmpty(mValidityStr)) {
                    mValidityStr = String.valueOf(valid.get(0));
                    youxiaoqi.setText(mValidityStr + "小时");
                }
            }

            // 角色标签含 R11 或 R22 时显示履约金布局
            QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
            // Reads the cached user. The bond section becomes visible on the first role tag whose
            // tagType contains either code; otherwise it keeps its layout visibility. Any
            // exception, such as a missing cache entry, is caught and printed.
            if (bean.roleTags != null && bean.roleTags.size() > 0) {
                for (QuickRegisterEntity.RoleTagsBean item : bean.roleTags) {
                    if (item.tagType.contains("R11") || item.tagType.contains("R22")) {
                        mResponseInfoLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出选择框选择
     */
    private void setCommissionSelect(List<BLDZIntentionCommodtityBean> data, String type) {
        // Builds picker options from the detail data. ruleType "01" adds ruleValue as one option;
        // other types split it on ";", so "1;2;5" yields the three options "1", "2" and "5".
        ArrayList<String> list = new ArrayList<>();
        for (BLDZIntentionCommodtityBean bean : data) {
            if (TextUtils.equals("01", bean.ruleType)) {
                list.add(bean.ruleValue);
            } else {
                String[] ruleValues = bean.ruleValue.split(";");
                for (String str : ruleValues) {
                    list.add(str);
                }
            }
        }

        // An empty option list opens no picker. The type string picks the request code, which
        // decides where onActivityResult stores the value.
        if (list.size() != 0) {
            if (TextUtils.equals(type, "佣金")) {
                BLDZSelectActivity.onStartSelectActivity(this, "佣金", list, MODIFY_YONGJINBILI_KEY);
            } else {
                BLDZSelectActivity.onStartSelectActivity(this, "履约金", list, MODIFY_RESPONSE_NUMBER_KEY);
            }
        }
    }
}

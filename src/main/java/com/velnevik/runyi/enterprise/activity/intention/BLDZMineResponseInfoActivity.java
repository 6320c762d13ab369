package com.velnevik.runyi.enterprise.activity.intention;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PropertyEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZIntentionAllInfoRequest;
import com.velnevik.request.BLDZIntentionPublishInfoRequest;
import com.velnevik.request.BLDZSaveIntentionResponseRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionGridviewAdapter;
import com.velnevik.runyi.enterprise.view.countdownview.CountdownView;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意向  -- 响应详情
 */
public class BLDZMineResponseInfoActivity extends BaseActivity implements NetWorkCallback {

    private TextView left, title, shuxTitle, shuliang, jiage, jiagedanwei;
    private TextView address/*交易地*/, intentions, publisherName;
    private ImageView markIv, publisherNameIv;
    private Button markTv;
    private Button btnTj, sure, cancle, terminationBtn;

    private RelativeLayout heardLayout;
    private long TIME = 0;
    private CountdownView mCvCountdownView;
    private TextView mGoodsNameTv;
    private RelativeLayout mResponseLayout;
    private LinearLayout mQuoteInfoLayout;
    private TextView mTimeTv;
    private TextView mAgreementTv;
    private LinearLayout mCommitLayout;
    private List<String> sxtitleList = new ArrayList<>();
    private List<String> sxdataList = new ArrayList<>();
    private BLDZItnetionAttrGridviewAdapter mAdapter1;
    private BLDZItnetionGridviewAdapter mAdapter2;
    private CustomGridView mGridview1;
    private CustomGridView mGridview2;

    private List<String> yxtitleList = new ArrayList<>();
    private List<String> yxdataList = new ArrayList<>();
    private double danjiaRule = 100;
    private double shuliangRule = 1000;
    private double shijianRule = 1;
    private String intentionId = "IN000007";
    private List<TradeEntity> list = new ArrayList<>();
    private String intResponseId;
    private Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A reply that comes after the screen was destroyed is not shown: Glide
                    // refuses a destroyed activity.
                    if (!isDestroyed()) {
                        initDataView();
                    }
                    break;
            }
        }
    };
    //意向类型  -- 1 意向详情   2 个人发布详情
    private String itentionType = "1";

    //时间单位  小时 和 分钟
    private String timetype = "hour";

    private static final int MODIFY_AREA_KEY = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_response_info);
        initView();
        InitListener();
        initData();
    }

    /**
     * findViewById
     */
    private void initView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);

        mGridview1 = (CustomGridView) findViewById(R.id.icry_mine_response_info_gridview1);
        mGridview2 = (CustomGridView) findViewById(R.id.icry_mine_response_info_gridview2);
        mCvCountdownView = (CountdownView) findViewById(R.id.icry_mine_response_info_true_baojiadate);
        btnTj = (Button) findViewById(R.id.icry_mine_response_info_nextbtn);
        sure = (Button) findViewById(R.id.icry_mine_response_info_true);
        cancle = (Button) findViewById(R.id.icry_mine_response_info_cancle);
        terminationBtn = (Button) findViewById(R.id.icry_mine_response_termination_btn);
        shuxTitle = (TextView) findViewById(R.id.icry_mine_response_info_title);
        shuliang = (TextView) findViewById(R.id.icry_mine_response_info_shuliang);
        jiage = (TextView) findViewById(R.id.icry_mine_response_info_jiage);
        jiagedanwei = (TextView) findViewById(R.id.icry_mine_response_info_jiagedanwei);

        publisherName = (TextView) findViewById(R.id.icry_mine_response_info_publisherName);
        markTv = (Button) findViewById(R.id.icry_mine_response_info_mark_tv);
        markIv = (ImageView) findViewById(R.id.icry_mine_response_info_mark_iv);
        publisherNameIv = (ImageView) findViewById(R.id.icry_mine_response_info_publisherName_iv);
        intentions = (TextView) findViewById(R.id.icry_mine_response_info_intentions);
        mGoodsNameTv = (TextView) findViewById(R.id.icry_goods_name_tv);
        mResponseLayout = (RelativeLayout) findViewById(R.id.bldz_intention_detatil_response_layout);
        mQuoteInfoLayout = (LinearLayout) findViewById(R.id.icry_quote_info_layout);
        mTimeTv = (TextView) findViewById(R.id.icry_response_info_time_tv);
        mAgreementTv = (TextView) findViewById(R.id.icry_response_info_agreement_tv);
        mCommitLayout = (LinearLayout) findViewById(R.id.icry_commit_layout);
        //协议文字颜色跟随风格
        mAgreementTv.setTextColor(BLDZStyleUtil.getColor());
        if (BLDZStyleUtil.isTrade) {//贸易版背景
            btnTj.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else { //硝烟版背景
            btnTj.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    private void InitListener() {
        //头
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //响应
        btnTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(BLDZMineResponseInfoActivity.this, "userInfo");
                StringBuffer stringBuffer = new StringBuffer();
                if (registerBean != null && registerBean.roleTags != null
                        && registerBean.roleTags.size() > 0) {
                    List<QuickRegisterEntity.RoleTagsBean> roleTags = registerBean.roleTags;

                    for (QuickRegisterEntity.RoleTagsBean entity : roleTags) {
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(entity.tagType);
                    }
                }
                // R20 企业，R11 R22 撮合
                if (BLDZStyleUtil.isTrade) {
                    if (!stringBuffer.toString().contains("R20")) {
                        //贸易版里面 R20 代表企业
                        ToastUtil.showToast(BLDZMineResponseInfoActivity.this, "撮合人发布的撮合只有企业才能响应！");
                        return;
                    }
                } else {
                    if (!stringBuffer.toString().contains("R11") && !stringBuffer.toString().contains("R22")) {
                        //非贸易版 -- 硝烟版 R11 R22 撮合
                        ToastUtil.showToast(BLDZMineResponseInfoActivity.this, "企业发布的撮合只有撮合人才能响应！");
                        return;
                    }
                }

                DialogCreate();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeOrRefuse("1", "3");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeOrRefuse("1", "2");
            }
        });
        //终止
        terminationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeOrRefuse("1", "4");
            }
        });
        //协议
        mAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = BLDZConfigUtil.getInst().getSetProtocolUrl();
                onCheckSetProtocol(url);
            }
        });
    }

    private void onCheckSetProtocol(String url) {
        //查看协议
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "");
            startActivity(intent);
        }
    }

    /**
     * 数据的获取以及处理
     */
    private void initData() {
        //设置 标题
        title.setText(getResources().getString(R.string.bldz_intention_mineresponse_info_tongyong));
        left.setVisibility(View.VISIBLE);

        mAdapter2 = new BLDZItnetionGridviewAdapter(this, yxtitleList, yxdataList);
        mAdapter1 = new BLDZItnetionAttrGridviewAdapter(this, sxtitleList, sxdataList);
        mGridview1.setAdapter(mAdapter1);
        mGridview2.setAdapter(mAdapter2);

        // 判断意向类型
        intentionId = getIntent().getStringExtra("intentionId");
        itentionType = getIntent().getStringExtra("itentionType");

        intResponseId = getIntent().getStringExtra("intResponseId");

        mAgreementTv.setText(Html.fromHtml("<u>撮合协议查看</u>"));

        // 判断意向类型
        onNetWorkRequest();
    }

    /**
     * 判断意向类型
     */
    private void onNetWorkRequest() {

        if (itentionType == null) {
            itentionType = "1";
        }
        //意向
        if (itentionType.equals("1")) {

            // 调用意向接口
            onRequestIntentionAll();
        } else if (itentionType.equals("2")) {//我的发布详情

            // 请求自己发布的详情信息
            onRequestIntentionPublish();

            // 我的发布不需要显示请求意向信息 -- 藏起来
            mQuoteInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 调用意向请求
     */
    private void onRequestIntentionAll() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("responseId", intResponseId);
            jsonObject.put("intentionId", intentionId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZIntentionAllInfoRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用意向详情 --- 我的发布的详情
     */
    private void onRequestIntentionPublish() {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZIntentionPublishInfoRequest("", intentionId, ""), this);
    }

    /**
     * 调转到城市选择
     */
    private void onAreaSelect() {
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case MODIFY_AREA_KEY:
                    try {
                        onAreaSelectResult(data, address, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 设置选择的省市区
     *
     * @param data
     * @param tv
     * @param requestCode
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        String county = data.getStringExtra("county");

        tv.setText(province + " " + city + " " + county);
    }

    /**
     * 响应
     */
    public void DialogCreate() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.BldzCustomDialog);

        View layout = inflater.inflate(R.layout.activity_bldz_mineresponse_infodialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        InitDialog(dialog, layout);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;   // 高度自适应
        p.width = d.getWidth();    // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     // 设置生效
    }

    /**
     * 初始化dialog
     *
     * @param dialog
     * @param view
     */
    @SuppressLint("SetTextI18n")
    private void InitDialog(final Dialog dialog, View view) {
        RelativeLayout add_layout = (RelativeLayout) view.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidilayout);
        address = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidi);
        final EditText danjianEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv);
        final EditText shuliangEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit);
        final EditText shixiaoEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit);
        TextView sure = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_true);
        TextView cancle = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_cancle);
        TextView unit = (TextView) view.findViewById(R.id.icry_unit_tv);
        TextView priceunit = (TextView) view.findViewById(R.id.bldz_price_unit_tv);
        TextView productname = (TextView) view.findViewById(R.id.bldz_productname_tv);
        TextView total = (TextView) view.findViewById(R.id.bldz_intention_detail_total_tv);
        TextView surplus = (TextView) view.findViewById(R.id.bldz_intention_detail_surplus_tv);
        TextView minsell = (TextView) view.findViewById(R.id.bldz_intention_detail_minsell_tv);
        TextView minsellname = (TextView) view.findViewById(R.id.bldz_intention_detail_minsellname_tv);
        TextView startingprice = (TextView) view.findViewById(R.id.bldz_intention_detail_startingprice_tv);
        final TextView numberIntro = (TextView) view.findViewById(R.id.bldz_intention_detail_numberintro_tv);
        final TextView priceIntro = (TextView) view.findViewById(R.id.bldz_intention_detail_priceintro_tv);
        final TextView timeunit = (TextView) view.findViewById(R.id.icry_time_tv);
        Button danjianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian);
        Button danjianJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jia);
        Button shulianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jian);
        Button shuliangJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jia);
        Button shixiaoJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jian);
        Button shixiaoJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jia);
        final Button hour = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_hour);
        final Button second = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_second);

        if (list != null && list.size() != 0) {
            final TradeEntity item = list.get(0);
            unit.setText(item.quantityUnitName);
            shixiaoEt.setText("2");
            timeunit.setText("小时");
            productname.setText(mGoodsNameTv.getText().toString());
            if (!TextUtils.isEmpty(item.quantity)) {
                total.setText(BLDZFormattingUtil.insertComma(item.quantity, 3) + item.quantityUnitName);
            }
            if (!TextUtils.isEmpty(item.quantity)) {
                double quantity = Double.valueOf(item.quantity);
                double salequantity = 0.0;
                if (!TextUtils.isEmpty(item.saleQuantity)) {
                    salequantity = Double.valueOf(item.saleQuantity);
                }
                surplus.setText(BLDZFormattingUtil.insertComma(String.valueOf(quantity - salequantity), 3) + item.quantityUnitName);
            }
            if (!TextUtils.isEmpty(item.minOrderQuantity)) {
                minsell.setText(BLDZFormattingUtil.insertComma(item.minOrderQuantity, 3) + item.quantityUnitName);
            }
            if ("1".equals(item.intentionType)) {
                minsellname.setText(getString(R.string.bldz_intention_detail_minsell));
            } else {
                minsellname.setText(getString(R.string.bldz_intention_detail_minbuy));
            }
            final String priceQuotationId = item.priceQuotationId;
            if (TextUtils.equals(priceQuotationId, "02")) {
                String p = item.price;
                if (!TextUtils.isEmpty(p)) {
                    if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0f)) {
                        startingprice.setText("平水0.00");
                        priceunit.setText("平水");
                    } else {
                        if (item.price.contains("-")) {
                            startingprice.setText("贴水" + p.replaceAll("-", ""));
                            priceunit.setText("贴水");
                        } else {
                            startingprice.setText("升水" + p);
                            priceunit.setText("升水");
                        }
                    }
                }
                Drawable drawable = getResources().getDrawable(R.drawable.bldz_area_select_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceunit.setCompoundDrawables(drawable, null, null, null);
                priceunit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                startingprice.setText(BLDZFormattingUtil.insertComma(item.price, 2) + "元/" + item.quantityUnitName);
                priceunit.setText("元");
            }
            shijianRule = 1.0;
            if (!TextUtils.isEmpty(item.price)) {
                danjianEt.setText(BLDZFormattingUtil.insertComma(item.price, 2));
            }
            if (!TextUtils.isEmpty(item.nowPrice)) {
                danjianEt.setText(BLDZFormattingUtil.insertComma(item.nowPrice, 2));
            }
            if (!TextUtils.isEmpty(item.markupGradient)) {
                danjiaRule = Double.valueOf(item.markupGradient);
                priceIntro.setText("单价：(每" + BLDZFormattingUtil.insertComma(item.markupGradient, 0) + "元一个梯度)");
            } else {
                danjiaRule = 0;
            }
            if (TextUtils.equals(item.splitFlag, "1")) {
                if (!TextUtils.isEmpty(item.minOrderQuantity)) {
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(item.minOrderQuantity, 3));
                }
                if (!TextUtils.isEmpty(item.additiveGradient)) {
                    shuliangRule = Double.valueOf(item.additiveGradient);
                    numberIntro.setText("数量：(每" + BLDZFormattingUtil.insertComma(item.additiveGradient, 0) + item.quantityUnitName + "一个梯度)");
                } else {
                    shuliangRule = 0;
                }
            } else {
                if (!TextUtils.isEmpty(item.quantity)) {
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(item.quantity, 3));
                }
                shuliangEt.setEnabled(false);
                shulianJian.setEnabled(false);
                shuliangJia.setEnabled(false);
            }
            if (!TextUtils.isEmpty(item.nowQuantity)) {
                shuliangEt.setText(BLDZFormattingUtil.insertComma(item.nowQuantity, 3));
            }

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = shixiaoEt.getText().toString();
                    String price = danjianEt.getText().toString().replaceAll(",", "");
                    String number = shuliangEt.getText().toString().replaceAll(",", "");
                    String markupGradient = list.get(0).markupGradient;
                    String additiveGradient = list.get(0).additiveGradient;
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Double.valueOf(price) == 0) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "单价不能为0！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //判断是否梯度乘
                        double originalPrice = Double.valueOf(item.price);
                        double subtractorPrice = Math.abs(Double.valueOf(price) - originalPrice);
                        int markup = (int) (subtractorPrice % Double.valueOf(markupGradient));
                        if (markup != 0) {
                            Toast.makeText(BLDZMineResponseInfoActivity.this, "价格必须是起始价加" + markupGradient + "倍数之和！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(number)) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //判断是否小于起订量
                        if (TextUtils.equals(item.splitFlag, "1")) {
                            double minBuer = 0;
                            if (!TextUtils.isEmpty(item.minOrderQuantity)) {
                                minBuer = Double.valueOf(item.minOrderQuantity);
                            }
                            if (minBuer != 0) {
                                if (Double.valueOf(number) < minBuer) {
                                    Toast.makeText(BLDZMineResponseInfoActivity.this, "数量不能小于起订量！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                        //判断是否梯度乘
                        if (!TextUtils.isEmpty(additiveGradient) && !TextUtils.equals("0", additiveGradient)) {
                            double minBuer = 0;
                            if (!TextUtils.isEmpty(item.minOrderQuantity)) {
                                minBuer = Double.valueOf(item.minOrderQuantity);
                            }
                            //判断是否是起订量乘
                            double subtractorNumber = Math.abs(Double.valueOf(number) - minBuer);
                            int additive = (int) (Double.valueOf(subtractorNumber) % Double.valueOf(additiveGradient));
                            if (additive != 0) {
                                Toast.makeText(BLDZMineResponseInfoActivity.this, "数量必须是起订量加" + additiveGradient + "倍数之和！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(time)) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "时效不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Double.valueOf(time) <= 0) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, " 时效不能为0！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    onDicker("1", "1", time, price, number);
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hour.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
                    second.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    hour.setTextColor(Color.WHITE);
                    second.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                    shijianRule = 1;
                    timeunit.setText("小时");
                }
            });

            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    second.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
                    hour.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    second.setTextColor(Color.WHITE);
                    hour.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                    shijianRule = 30;
                    timeunit.setText("分钟");
                }
            });

            add_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAreaSelect();
                }
            });
            /**
             * 单价加一个梯度
             */
            danjianJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String price = danjianEt.getText().toString();
                        if (TextUtils.isEmpty(price)) {
                            price = "0.00";
                        } else {
                            price = price.replaceAll(",", "");
                        }
                        double danjia = Double.parseDouble(price);
                        danjia += danjiaRule;
                        danjianEt.setText(BLDZFormattingUtil.insertComma(danjia + "", 2));
                    } catch (Exception e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            /**
             * 单价减一个梯度
             */
            danjianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String price = danjianEt.getText().toString();
                        if (TextUtils.isEmpty(price)) {
                            price = "0.00";
                        } else {
                            price = price.replaceAll(",", "");
                        }
                        double danjia = Double.parseDouble(price);
                        danjia -= danjiaRule;
                        if (!TextUtils.equals(priceQuotationId, "02")) {
                            if (danjia <= 0) {
                                danjia = 0;
                            }
                        }
                        danjianEt.setText(BLDZFormattingUtil.insertComma(danjia + "", 2));
                    } catch (Exception e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            /**
             * 数量加一个梯度
             */
            shuliangJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String number = shuliangEt.getText().toString();
                        if (TextUtils.isEmpty(number)) {
                            number = "0.000";
                        } else {
                            number = number.replaceAll(",", "");
                        }
                        double danjia = Double.parseDouble(number);
                        danjia += shuliangRule;
                        shuliangEt.setText(BLDZFormattingUtil.insertComma(danjia + "", 3));
                    } catch (Exception e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            /**
             * 数量减一个梯度
             */
            shulianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String number = shuliangEt.getText().toString();
                        if (TextUtils.isEmpty(number)) {
                            number = "0.000";
                        } else {
                            number = number.replaceAll(",", "");
                        }
                        double danjia = Double.parseDouble(number);
                        danjia -= shuliangRule;
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shuliangEt.setText(BLDZFormattingUtil.insertComma(danjia + "", 3));
                    } catch (Exception e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            shixiaoJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int danjia;
                        if (TextUtils.isEmpty(shixiaoEt.getText().toString())) {
                            danjia = 0;
                        } else {
                            danjia = Integer.parseInt(shixiaoEt.getText().toString());
                        }
                        danjia += shijianRule;
                        shixiaoEt.setText(danjia + "");
                    } catch (NumberFormatException e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shixiaoJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String hour = shixiaoEt.getText().toString();
                        int danjia;
                        if (TextUtils.isEmpty(hour)) {
                            danjia = 0;
                        } else {
                            danjia = Integer.parseInt(shixiaoEt.getText().toString());
                        }
                        danjia -= shijianRule;
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shixiaoEt.setText(danjia + "");
                    } catch (Exception e) {
                        Toast.makeText(BLDZMineResponseInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZMineResponseInfoActivity.this, responseString);

                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZIntentionAllInfoRequest":

                                    // 数据初始化
                                    initializeData(responseString);
                                    Message message = new Message();
                                    message.what = 1;
                                    update_progress_bar.sendMessage(message);
                                    break;
                                case "BLDZIntentionPublishInfoRequest":
                                    //意向
                                    // 数据初始化
                                    initializeData(responseString);
                                    Message message1 = new Message();
                                    message1.what = 1;
                                    update_progress_bar.sendMessage(message1);
                                    break;

                                case "BLDZSaveIntentionResponseRequest":
                                    //出价报价 , 同意，拒绝
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    String simplemessage = simpleResponse.message;  //错误的时候的信息
                                    boolean isSuccess = simpleResponse.data;      //是否正确
                                    if (!isSuccess && !TextUtils.isEmpty(simplemessage)) {
                                    }

                                    //刷新页面
                                    onNetWorkRequest();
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

    /**
     * 初始化数据
     *
     * @param responseString
     * @throws JSONException
     */
    private void initializeData(String responseString) throws JSONException {
        if (list != null && list.size() > 0) {
            list.clear();
        }

        JSONObject jsonObject = new JSONObject(responseString);
        String data = jsonObject.getString("data");
        Gson gson = new Gson();
        final TradeEntity item = gson.fromJson(data, TradeEntity.class);
        list.add(item);

        if (sxtitleList != null && sxtitleList.size() > 0) {
            sxtitleList.clear();
        }
        if (sxdataList != null && sxdataList.size() > 0) {
            sxdataList.clear();
        }

        sxtitleList.add("行业");
        String trade = item.trade;
        sxdataList.add(TextUtils.isEmpty(trade) ? "" : trade);
        sxtitleList.add("品类");
        String category = item.category;
        sxdataList.add(TextUtils.isEmpty(category) ? "" : category);
        for (PropertyEntity p : item.property) {
            sxtitleList.add(p.propertyName);
            sxdataList.add(p.propertyValue);
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void initDataView() {
        if (list.size() <= 0) {
            Toast.makeText(BLDZMineResponseInfoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
        } else {
            final TradeEntity item = list.get(0);
            if (!TextUtils.isEmpty(item.validPeriod) && !TextUtils.equals("null", item.validPeriod)) {
                TIME = Long.parseLong(item.validPeriod);
            }
            mGoodsNameTv.setText(item.commodityName);
            mCvCountdownView.setHasDay(false);

            if (!TextUtils.isEmpty(item.quoteTime) && !TextUtils.equals("null", item.quoteTime)) {
                long qouteTime = Long.valueOf(item.quoteTime);
                mCvCountdownView.start(1000 * qouteTime);
            } else {
                mCvCountdownView.allShowZero();
            }
            if (!TextUtils.isEmpty(item.remainTime) && !TextUtils.equals("null", item.remainTime)) {
                String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.valueOf(item.remainTime));
                if (timeStr.contains("已过期")) {
                    mTimeTv.setText("已过期");
                    mTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
                } else {
                    mTimeTv.setText("剩余:" + timeStr);
                    mTimeTv.setTextColor(getResources().getColor(R.color.grey1));
                }

            } else {
                mTimeTv.setText("已过期");
                mTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
            }
            shuxTitle.setText("商品属性");

            if (itentionType.equals("1")) {
                mQuoteInfoLayout.setVisibility(View.VISIBLE);
                mCvCountdownView.setVisibility(View.VISIBLE);
                if (TextUtils.equals("4", item.people)) {   //终止
                    mCvCountdownView.setVisibility(View.GONE);
                    mResponseLayout.setVisibility(View.GONE);
                    btnTj.setVisibility(View.GONE);
                    mCommitLayout.setVisibility(View.GONE);
                } else {
                    mCommitLayout.setVisibility(View.VISIBLE);

                    shuliang.setText("数量:" + BLDZFormattingUtil.insertComma(item.nowQuantity, 3) + item.quantityUnitName);
                    jiage.setText(BLDZFormattingUtil.insertComma(item.nowPrice, 2) + "");
                    switch (item.people) {
                        case "1":
                            mCvCountdownView.setVisibility(View.GONE);
                            mResponseLayout.setVisibility(View.GONE);
                            break;
                        case "2":
                            sure.setVisibility(View.GONE); //同意
                            cancle.setVisibility(View.GONE); //拒绝
                            //隐藏同意、拒绝，显示终止
                            mResponseLayout.setVisibility(View.VISIBLE);
                            terminationBtn.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            mResponseLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                }

            } else {
                mCvCountdownView.setVisibility(View.GONE);
                mResponseLayout.setVisibility(View.GONE);
                btnTj.setVisibility(View.GONE);
                mCommitLayout.setVisibility(View.GONE);
            }
            intentions.setText(item.Stringentions + "");
            publisherName.setText(item.publisherName);

            //意向
            if ("1".equals(item.intentionType)) {
                markTv.setText(getResources().getString(R.string.bldz_intention_sales));
                markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                markTv.setVisibility(View.VISIBLE);
                markIv.setImageResource(R.drawable.bldz_intention_sales);
            } else {
                markTv.setText(getResources().getString(R.string.bldz_intention_buy));
                markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
                markTv.setVisibility(View.VISIBLE);
                markIv.setImageResource(R.drawable.bldz_intention_buy);
            }

            //下头 title
            if (yxtitleList != null && yxtitleList.size() > 0) {
                yxtitleList.clear();
            }
            yxtitleList.add("数量");
            yxtitleList.add("价格");
            yxtitleList.add("交货地");
            yxtitleList.add("起订量");
            if ("1".equals(item.intentionType)) {
                yxtitleList.add("部分销售");
                yxtitleList.add("已售量");
            } else {
                yxtitleList.add("部分采购");
                yxtitleList.add("已购量");
            }
            yxtitleList.add("响应人数");
            yxtitleList.add("交货方式");

            //对应data
            if (yxdataList != null && yxdataList.size() > 0) {
                yxdataList.clear();
            }
            yxdataList.add(item.quantity + item.quantityUnitName);

            if (TextUtils.equals("02", item.priceQuotationId)) {
                String p = item.price;
                if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0f)) {
                    yxdataList.add("平水0.00" + ";\n" + item.referencePriceName);
                } else {
                    if (item.price.contains("-")) {
                        String price = item.price.replaceAll("-", "");
                        yxdataList.add("贴水" + price + ";\n" + item.referencePriceName);

                    } else {
                        yxdataList.add("升水" + item.price + ";\n" + item.referencePriceName);
                    }
                }
            } else {
                yxdataList.add(item.price + "元/" + item.quantityUnitName);
            }

            yxdataList.add(item.deliveryPlace + "");
            yxdataList.add(item.minOrderQuantity + item.quantityUnitName);
            yxdataList.add(TextUtils.equals("1", item.splitFlag) ? "是" : "否");
            yxdataList.add(item.saleQuantity + item.quantityUnitName);
            yxdataList.add(item.responsePerson + "");
            yxdataList.add(item.deliveryName);
            mAdapter1.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
            //头像
            if (!TextUtils.isEmpty(item.publisherUrl) && !TextUtils.equals("null", item.publisherUrl)) {
                String url = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.publisherUrl;
                Glide.with(this).load(url).override(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20)).centerCrop().into(publisherNameIv);
            }
        }
    }

    /**
     * 响应撮合操作
     *
     * @param type
     * @param operateType
     */
    private void onAgreeOrRefuse(String type, String operateType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType", type);
            jsonObject.put("intResponseId", list.get(0).responseId);
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("responseType", operateType);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应撮合操作
     *
     * @param type
     * @param operateType
     */
    private void onDicker(String type, String operateType, String time, String price, String number) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType", type);
            jsonObject.put("intResponseId", list.get(0).responseId);
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("responseType", operateType);
            int timeNumber = Integer.valueOf(time);
            if (shijianRule == 1) {
                timeNumber = timeNumber * 60;
            }
            jsonObject.put("validPeriodMutual", String.valueOf(timeNumber));
            JSONObject obj = new JSONObject();
            obj.put("price", price);
            obj.put("priceQuotation", list.get(0).priceQuotationId);
            obj.put("quantity", number);
            obj.put("quantityUnit", list.get(0).quantityUnitName);
            if (!TextUtils.isEmpty(list.get(0).referencePriceName)) {
                obj.put("referencePriceName", list.get(0).referencePriceName);
            }
            if (!TextUtils.isEmpty(list.get(0).referencePriceId)) {
                obj.put("referencePriceId", list.get(0).referencePriceId);
            }
            obj.put("responseId", list.get(0).responseId);
            jsonObject.put("intBidVO", obj);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSetResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

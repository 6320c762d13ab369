/*
 * Shows the details of one trade intention. onCreate binds the views, wires the click handlers,
 * then picks a detail request by the itentionType extra and shows a progress dialog while the
 * request runs. The network callback parses the JSON "data" object into a TradeEntity and fills
 * the attribute lists. It then posts a message so that initDataView renders the header, the
 * countdown and the intention grid. A bottom dialog offers plus/minus steppers for price, quantity
 * and time, and its address row goes through a province picker whose result is written into the
 * dialog's address view.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PropertyEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZIntentionAllInfoRequest;
import com.velnevik.request.BLDZIntentionPublishInfoRequest;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZResponseInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionGridviewAdapter;
import com.velnevik.runyi.enterprise.view.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用意图详情
 */
public class BLDZUniversalIntentionInfoActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code for the province picker started by onAreaSelect; onActivityResult only handles
     * results that carry this code.
     */
    private static final int MODIFY_AREA_KEY = 105;

    /**
     * Expiry of the intention in epoch milliseconds, parsed from validPeriod in initDataView and
     * used as the countdown target.
     */
    private long TIME=0;
    private CountdownView mCvCountdownView;

    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private BLDZItnetionGridviewAdapter mAdapter2;
    private BLDZItnetionAttrGridviewAdapter mAdapter1;
    /**
     * mGridview1 shows the attribute pairs (sx lists) through mAdapter1; mGridview2 shows the
     * intention pairs (yx lists) through mAdapter2.
     */
    private CustomGridView mGridview1, mGridview2;

    /**
     * Each title list is index-aligned with its data list: entry i of sxtitleList labels entry i
     * of sxdataList, and the same holds for the yx pair, so entries must always be added in pairs.
     */
    private List<String> sxtitleList = new ArrayList<>();
    private List<String> sxdataList = new ArrayList<>();
    private List<String> yxtitleList = new ArrayList<>();
    private List<String> yxdataList = new ArrayList<>();
    private Button btnTj, sure, cancle;
    private TextView shuxTitle, shuliang, jiage, jiagedanwei,address;
    private TextView publisherName, intentions;
    private Button markTv;
    private ImageView markIv, publisherNameIv;
    /**
     * Step sizes for the dialog steppers: price moves by 100 and quantity by 1000. The time step
     * is 1 for the hour unit and 30 once the other unit button is chosen.
     */
    private int danjiaRule = 100, shuliangRule = 1000, shijianRule = 1;

    /**
     * Default id, replaced in initData by the "intentionId" extra, which is null when the caller
     * sets no such extra.
     */
    private String intentionId = "IN000007";
    /**
     * Holds the parsed detail entity; initializeData clears it before adding, so after a parse it
     * has exactly one element, which initDataView reads as index 0.
     */
    private List<TradeEntity> list = new ArrayList<>();
    private TextView mGoodsNameTv;
    private String string="{\"success\":true,\"code\":null,\"message\":null,\"pageNum\":null,\"pageSize\":null,\"pageCount\":null,\"data\":{\"intentionId\":\"IN000006\",\"intentionCode\":\"YX2016103117647\",\"memberId\":\"M000002\",\"intentionSource\":\"1\",\"intentionType\":\"1\",\"intentionStatus\":\"2\",\"statusDetails\":\"5\",\"commodityId\":\"6e06052b6edf4601aa20528923f971c8\",\"commodityName\":\"黄铜6\",\"commoditySource\":\"1\",\"keywordsStr\":\"铜\",\"priceQuotationId\":\"报价方式ID\",\"priceQuotationName\":\"吨/元\",\"referencePriceId\":\"参考价ID\",\"referencePriceName\":\"参考价名称\",\"price\":13000.00,\"markupGradient\":100.00,\"quantityUnitId\":\"000000000001\",\"quantityUnitName\":\"吨\",\"quantity\":13000.000000,\"saleQuantity\":6000.000000,\"deliveryDate\":1478966400000,\"deliveryPlace\":\"上海黄浦区5\",\"splitFlag\":\"1\",\"confirmationNumber\":2,\"minOrderQuantity\":1000.000000,\"additiveGradient\":100.000000,\"buyerPoundage\":500.000000,\"sellerPoundage\":500.000000,\"commissionValue\":1.000000,\"commissionName\":\"佣金方式名称\",\"commissionId\":\"佣金方式id\",\"responseNumber\":2,\"responsePerson\":15,\"validPeriod\":1478966400000,\"aliveFlag\":\"1\",\"langVersion\":\"ZH-CN\",\"createDate\":1478016000000,\"createUser\":\"EMP002\",\"updateDate\":1478793600000,\"updateUser\":\"EMP001\",\"ext1\":null,\"ext2\":null,\"ext3\":null,\"ext4\":null,\"ext5\":null,\"ext6\":null,\"remarks\":\"无\",\"contractMobile\":\"12345678901\",\"publishDeposit\":100.00,\"responseDeposit\":100.00,\"isPublishDeposit\":\"0\",\"isResponseDeposit\":\"0\",\"priceMin\":null,\"priceMax\":null,\"quantityMin\":null,\"quantityMax\":null,\"categoryName\":null,\"tagType\":null,\"list\":null,\"categoryId\":null,\"categoryIds\":null,\"validPeriodS\":null,\"surplusQuantity\":null,\"indeterminateNumber\":null,\"successQuantity\":null,\"successOrder\":null,\"trade\":\"有色\",\"category\":\"铜/铜合金/铝青铜\",\"publisherName\":\"企业\",\"publisherLevel\":\"钻石\",\"intentions\":6,\"property\":[{\"propertyName\":\"付款方式\",\"propertyValue\":\"货到付款,分期付款,在线支付\"},{\"propertyName\":\"提货方式\",\"propertyValue\":\"送货上门,客户自提\"},{\"propertyName\":\"送达时间\",\"propertyValue\":\"2天,3天,4天\"},{\"propertyName\":\"产地\",\"propertyValue\":\"大理,云南\"},{\"propertyName\":\"备注\",\"propertyValue\":\"null\"},{\"propertyName\":\"颜色\",\"propertyValue\":\"null\"},{\"propertyName\":\"可送达地区\",\"propertyValue\":\"常州,泰州,扬州,苏州\"},{\"propertyName\":\"密度\",\"propertyValue\":\"20000,10000\"}],\"people\":\"1\",\"responseCopy\":null}}";


    /**
     * Created with the no-argument constructor while the activity is being built, so handleMessage
     * runs on the main looper; what 1 triggers rendering after initializeData has filled the list.
     */
    private Handler update_progress_bar = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                initDataView();
            }
        }
    };
    /**
     * Selects the detail request: "1" (also used when the extra is absent) or "2"; initData sends
     * no request for any other value.
     */
    private String itentionType = "1";
    private String timetype = "hour";//默认为 时间单位为小时

    /**
     * Order matters here: initView must bind the views before InitListener attaches handlers to
     * them and before initData sets texts and adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_response_info);
        initView();
        InitListener();
        initData();

    }

    private void initView(){
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);

        mGridview1 = (CustomGridView) findViewById(R.id.icry_mine_response_info_gridview1);
        mGridview2 = (CustomGridView) findViewById(R.id.icry_mine_response_info_gridview2);
        mCvCountdownView = (CountdownView) findViewById(R.id.icry_mine_response_info_true_baojiadate);


        btnTj = (Button) findViewById(R.id.icry_mine_response_info_nextbtn);
        sure = (Button) findViewById(R.id.icry_mine_response_info_true);
        cancle = (Button) findViewById(R.id.icry_mine_response_info_cancle);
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

    }

    /**
     * The back arrow finishes the activity; btnTj and cancle both open the same bottom dialog;
     * sure opens the response screen for the current intentionId.
     */
    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗
                DialogCreate();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the id taken from the launching intent, so the response screen gets the
                // same id that the detail request used.
                Intent it=new Intent(BLDZUniversalIntentionInfoActivity.this, BLDZResponseInfoActivity.class);
                it.putExtra("intentionId",intentionId);
                startActivity(it);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗
                DialogCreate();
            }
        });
    }

    /**
     * Adapters are attached to the still-empty lists first, so the grids render nothing until the
     * response arrives and notifyDataSetChanged is called.
     */
    private void initData() {
        title.setText(getResources().getString(R.string.bldz_intention_mineresponse_info_tongyong));//通用意图
        left.setVisibility(View.VISIBLE);
        mAdapter2 = new BLDZItnetionGridviewAdapter(BLDZUniversalIntentionInfoActivity.this, yxtitleList, yxdataList);
        mAdapter1 = new BLDZItnetionAttrGridviewAdapter(BLDZUniversalIntentionInfoActivity.this, sxtitleList, sxdataList);
        mGridview1.setAdapter(mAdapter1);
        mGridview2.setAdapter(mAdapter2);

        //-----------请求网络---
        intentionId=getIntent().getStringExtra("intentionId");
        itentionType=getIntent().getStringExtra("itentionType");
        // A missing extra falls back to "1", so the general intention request is sent by default.
        if(itentionType==null){
            itentionType="1";
        }
        if(itentionType.equals("1")){//通用意图
            onRequestIntentionAll();

        }else if(itentionType.equals("2")){//平台发布意图

            onRequestIntentionPublish();

        }

    }

    /**
     * Runs the whole body on the UI thread, because it dismisses the progress dialog, shows toasts
     * and touches views.
     */
    @Override
    public void success(String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only dismisses the progress dialog, with no toast and no
                // rendering.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZUniversalIntentionInfoActivity.this, responseString);

                        DialogUtil.getInstance().cancelProgressDialog();
                        // Without a request there is no tag to route on, so the method stops after
                        // the dialog has been dismissed.
                        if(response == null || response.request() == null){
                            return;
                        }
                        Request request = response.request();
                        // The string form of the request tag picks the branch; both known tags go
                        // through the same parse-then-render path, and any other tag is ignored.
                        switch (request.tag().toString()){
                            //通用意图
                            case "BLDZIntentionAllInfoRequest":
                                // Parsing must finish before the message is sent, because
                                // initDataView reads list.get(0) and the sx lists that
                                // initializeData fills.
                                initializeData(responseString);
                                Message message = new Message();
                                message.what = 1;
                                update_progress_bar.sendMessage(message);


                                break;
                            //平台意图
                            case "BLDZIntentionPublishInfoRequest":
                                initializeData(responseString);
                                Message message1 = new Message();
                                message1.what = 1;
                                update_progress_bar.sendMessage(message1);
                                break;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();

                }

            }
        });
    }


    @Override
    public void fail(int code, String message, Object... args) {
        // Posts to the UI thread and shows the error code and message joined as "code=message",
        // for example "500=error".
        if (null != BLDZUniversalIntentionInfoActivity.this) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, code + "=" + message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * 通用意图详情
     */
    private void onRequestIntentionAll() {
        // The progress dialog opened here is closed by success or fail once the callback fires.
        DialogUtil.getInstance().showProgressDialog(BLDZUniversalIntentionInfoActivity.this);
        NetWork.getInstance().sendRequest(new BLDZIntentionAllInfoRequest(intentionId), this);
    }

    /**
     * 平台意图详情
     */
    private void onRequestIntentionPublish() {

        DialogUtil.getInstance().showProgressDialog(BLDZUniversalIntentionInfoActivity.this);
        // Only the intention id is filled in; the first and third arguments are sent as empty
        // strings.
        NetWork.getInstance().sendRequest(new BLDZIntentionPublishInfoRequest("", intentionId, ""), this);
    }
    /**
     * Renders the first entity from list. It fills the header texts, the countdown and the ten
     * intention rows, then refreshes both grids.
     */
    private void initDataView() {
        // An empty list only shows the "no data found" toast and leaves the views as they are.
        if (list.size() <= 0) Toast.makeText(this, "未查询到数据", Toast.LENGTH_SHORT).show();
        else {
            TradeEntity item = list.get(0);
            // validPeriod must be a numeric millisecond string; this parse runs in the handler,
            // outside the try block in success.
            TIME = Long.parseLong(item.validPeriod);
            mGoodsNameTv.setText(item.commodityName);
            DateUtil.long2String(TIME, "yyyy-MM-dd");
            long nowdate = System.currentTimeMillis();
            // Counts down the remaining milliseconds; for example, an expiry one hour ahead starts
            // the view at 3,600,000.
            mCvCountdownView.start(TIME - nowdate);
            shuxTitle.setText("商品属性");
            shuliang.setText(item.nowQuantity + "吨");
            jiage.setText(item.nowPrice + "");
            intentions.setText(item.Stringentions + "");
            publisherName.setText(item.publisherName);
            // intentionType "1" gets the sell label, colour and icon; every other value, null
            // included, gets the buy styling.
            if ("1".equals(item.intentionType)) {
                markTv.setText(getResources().getString(R.string.bldz_intention_sales));//意图卖
                markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                markIv.setImageResource(R.drawable.bldz_intention_sales);
            } else {
                markTv.setText(getResources().getString(R.string.bldz_intention_buy));//意图买
                markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
                markIv.setImageResource(R.drawable.bldz_intention_buy);
            }
            // Ten titles are added here, and exactly ten values follow below in the same order,
            // keeping the yx lists aligned.
            yxtitleList.add("数量");
            yxtitleList.add("价格");
            yxtitleList.add("交货地");
            yxtitleList.add("起订量");
            yxtitleList.add("是否拆售");
            yxtitleList.add("已售量");
            yxtitleList.add("佣金");
            yxtitleList.add("响应人数");
            yxtitleList.add("履约保证金");
            yxtitleList.add("交货方式");
            yxdataList.add(item.quantity + item.quantityUnitName);
            // Quotation id "02" shows the price as a premium or discount against a reference; any
            // other id shows the raw price followed by the yuan sign.
            if(TextUtils.equals("02",item.priceQuotationId)){

                String p =item.price;
                // A null or empty price, the text "0", or any text that parses to zero such as
                // "0.00" falls to the par row. Any other value must parse as a float, or
                // NumberFormatException is thrown.
                if(!TextUtils.equals("0",p)&&((!TextUtils.isEmpty(p)&&Float.parseFloat(p)!=0f))){
                    // A minus sign marks a discount: "-50" becomes the discount label plus "-50元",
                    // and "50" becomes the premium label plus "50元".
                    if(item.price.contains("-")){
                        yxdataList.add("贴水"+item.price+ "元");
                    }else{
                        yxdataList.add("升水"+item.price + "元");
                    }
                }else{
                    yxdataList.add("平水0.00" + "元");
                }
            }else{
                yxdataList.add(item.price + "元");
            }

            yxdataList.add(item.deliveryPlace + "");
            yxdataList.add(item.minOrderQuantity+"" + item.quantityUnitName);
            // splitFlag "1" shows yes; any other value, null included, shows no.
            yxdataList.add(TextUtils.equals("1",item.splitFlag)?"是":"否");
            yxdataList.add(item.saleQuantity+"" + item.quantityUnitName);
            // Commission and response deposit are both shown with a percent sign appended to the
            // raw value.
            yxdataList.add(item.commissionValue+"" + "%");
            yxdataList.add(item.responsePerson+"");
            yxdataList.add(item.responseDeposit+"" + "%");
            yxdataList.add(item.deliveryName);
            // Both adapters are refreshed, because the sx lists were filled during parsing and the
            // yx lists were filled just above.
            mAdapter1.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
        }
    }


    /*地区选择*/
    private void onAreaSelect() {
        // Opened from the dialog's address row; the result comes back through onActivityResult
        // with MODIFY_AREA_KEY.
        Intent intent = new Intent(BLDZUniversalIntentionInfoActivity.this, BLDZProvinceSelectActivity.class);
        this.startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the address text unchanged.
        if (data != null && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case MODIFY_AREA_KEY:
                    try {
                        // address is assigned in InitDialog, and onAreaSelect is only reachable
                        // from a dialog, so the result goes into the address view of the most
                        // recently built dialog.
                        onAreaSelectResult(data, address, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Joins the three extras with spaces. A missing extra is concatenated as the text "null", for
     * example "Jiangsu Suzhou null".
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        String county = data.getStringExtra("county");
        tv.setText(province + " " + city + " " + county);
    }
    /**
     * Builds a bottom-anchored dialog from the response layout, wires its controls through
     * InitDialog, then stretches the window to the full display width.
     */
    public void DialogCreate() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(BLDZUniversalIntentionInfoActivity.this, R.style.BldzCustomDialog);
        View layout = inflater.inflate(R.layout.activity_bldz_mineresponse_infodialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        Window win = dialog.getWindow();
        // Gravity is set before show so that the dialog opens at the bottom edge.
        win.setGravity(Gravity.BOTTOM);
        dialog.show();
        //初始化 dialog
        InitDialog(dialog, layout);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // The window attributes are changed after show, and the width is taken from the default
        // display, so the dialog spans the whole screen width.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (d.getWidth()); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Binds the dialog's controls. Each plus/minus pair reads its field, steps it by the current
     * rule and writes it back, and the unit buttons switch the time step between 1 and 30.
     */
    private void InitDialog(final Dialog dialog, final View view) {
        RelativeLayout addressLaout = (RelativeLayout) view.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidilayout);
       // Kept in a field instead of a local because onActivityResult writes the picked area into
       // it after this method has returned.
       address = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidi);
        final EditText danjianEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv);
        final EditText shuliangEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit);
        final EditText shixiaoEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit);
        TextView sure = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_true);
        TextView cancle = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_cancle);


        Button danjianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian);
        Button danjianJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jia);
        Button shulianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jian);
        Button shuliangJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jia);
        Button shixiaoJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jian);
        Button shixiaoJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jia);


        final Button hour = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_hour);
        final Button second = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_second);
        shijianRule = 1;
        // Both text buttons only dismiss the dialog.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // Highlights the hour button, returns the other to its outlined style and resets the time
        // step to 1.
        hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
                second.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                hour.setTextColor(Color.WHITE);
                second.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                // shijianRule is a field, but InitDialog resets it to 1 so each new dialog's step
                // matches the hour unit drawn from the layout.
                shijianRule = 1;
            }
        });
        // Mirror of the hour handler: highlights this button and makes each time click move the
        // field by 30.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                second.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
                hour.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                second.setTextColor(Color.WHITE);
                hour.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                shijianRule = 30;
            }
        });

        addressLaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onAreaSelect();
            }
        });
        // Empty text counts as 0, so the first click shows "100.0"; the double is written back in
        // its default text form.
        danjianJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(danjianEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(danjianEt.getText().toString());
                    danjia += danjiaRule;
                    danjianEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Subtracts the price step and clamps at zero: "250" becomes "150.0", and "50" becomes
        // "0.0".
        danjianJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(danjianEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(danjianEt.getText().toString());
                    danjia -= danjiaRule;
                    if (danjia <= 0) danjia = 0;
                    danjianEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same pattern as the price plus button, with a step of 1000: empty text becomes "1000.0".
        shuliangJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(shuliangEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(shuliangEt.getText().toString());
                    danjia += shuliangRule;
                    shuliangEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Subtracts 1000 and clamps at zero, so "1500" becomes "500.0" and "800" becomes "0.0".
        shulianJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(shuliangEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(shuliangEt.getText().toString());
                    danjia -= shuliangRule;
                    if (danjia <= 0) danjia = 0;
                    shuliangEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Adds the current time step: with the hour unit, "2" becomes "3.0", and after the other
        // unit is chosen it becomes "32.0".
        shixiaoJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(shixiaoEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(shixiaoEt.getText().toString());
                    danjia += shijianRule;
                    shixiaoEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Subtracts the current time step and clamps at zero, so "20" minus 30 becomes "0.0".
        shixiaoJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double danjia;
                    if (TextUtils.isEmpty(shixiaoEt.getText().toString())) danjia = 0;
                    else
                        danjia = Double.parseDouble(shixiaoEt.getText().toString());
                    danjia -= shijianRule;
                    if (danjia <= 0) danjia = 0;
                    shixiaoEt.setText(danjia + "");
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZUniversalIntentionInfoActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 解析响应数据，填充属性列表
     */
    private void initializeData(String responseString) throws JSONException {
        // Clears the previous entity so that list keeps exactly one item after each parse.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // Throws JSONException when the body is not a JSON object or has no "data" key; success
        // catches it and shows the no-data toast.
        JSONObject object = new JSONObject(responseString);
        String data = object.getString("data");
        Gson gson = new Gson();
        // Gson maps the "data" object onto TradeEntity fields by name.
        TradeEntity item = gson.fromJson(data, TradeEntity.class);

        list.add(item);

        // Both sx lists are cleared before refilling, so a repeated response replaces the
        // attribute rows instead of adding to them.
        if (this.sxtitleList != null && sxtitleList.size() > 0) sxtitleList.clear();
        if (this.sxdataList != null && sxdataList.size() > 0) sxdataList.clear();
        // The trade and category rows always come first, with an empty value when the field is
        // null or empty, followed by one row per property.
        sxtitleList.add("行业");
        sxdataList.add(TextUtils.isEmpty(item.trade)?"":item.trade);
        sxtitleList.add("品类");
        sxdataList.add(TextUtils.isEmpty(item.category)?"":item.category);

        // A null property array throws here; success catches it, and the trade and category rows
        // already added stay in the lists.
        for(PropertyEntity p :item.property){
            sxtitleList.add(p.propertyName);
            sxdataList.add(p.propertyValue);
        }
    }
}

/*
 * Shows the details of one intention response and lets the user confirm it. onCreate binds the
 * views, wires the click handlers and then calls initData, which reads the intent extras, attaches
 * five grid adapters to empty title and data list pairs, and sends the detail request. Both
 * network replies come back through success or fail. The detail reply fills list, the attribute
 * lists and the pay types, then posts a message so initDataView can fill the shared lists and
 * refresh the grids. Submitting needs a non-empty list, and a submit reply whose data flag is true
 * sets RESULT_OK and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMineResponseSureItem;
import com.velnevik.bean.BLDZPayTypeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZMineResponseInfoTjRequest;
import com.velnevik.request.BLDZMineResponseSureInfoRequest;
import com.velnevik.response.BLDZResponseInfoSureResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionGridviewAdapter;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 确认意向信息
 */
public class BLDZEditIntentionInfoSureActivity extends BaseActivity implements NetWorkCallback {
    private TextView title;
    private TextView left;
    /**
     * Five grids, each pairing a title list with a data list by index: seller contacts, buyer
     * contacts, delivery and payment, attributes from the server, and the listing figures.
     */
    private CustomGridView mGridview1;
    private CustomGridView mGridview2;
    private CustomGridView mGridview3;
    private CustomGridView mGridview4;
    private CustomGridView mGridview5;
    private Button btnTj;
    private LinearLayout btnTjlayout;

    private BLDZItnetionGridviewAdapter mAdapter1;
    private BLDZItnetionGridviewAdapter mAdapter2;
    private BLDZItnetionGridviewAdapter mAdapter3;
    /**
     * Drives grid four with the attribute adapter. It is refreshed through setDataList rather than
     * notifyDataSetChanged, because the detail reply swaps in new list objects for its pair.
     */
    private BLDZItnetionAttrGridviewAdapter mAdapter;
    private BLDZItnetionGridviewAdapter mAdapter5;

    private TextView complayName;
    private TextView pinming;
    private TextView saleaddress;
    private TextView maifang;
    private TextView mGoodsNameTv;
    private Button mIntentionTypeBtn;

    /**
     * The adapters keep references to these list objects, so the lists are filled in place. The
     * exception is the Arrce pair, which the detail reply replaces outright.
     */
    private List<String> titleListseller = new ArrayList<String>();
    private List<String> titleListbuy = new ArrayList<String>();
    private List<String> titleListsale = new ArrayList<String>();
    private List<String> titleListArrce = new ArrayList<String>();
    private List<String> titleListXq = new ArrayList<String>();
    private List<String> dataListseller = new ArrayList<String>();
    private List<String> dataListbuy = new ArrayList<String>();
    private List<String> dataListsale = new ArrayList<String>();
    private List<String> dataListArrce = new ArrayList<String>();
    private List<String> dataListXq = new ArrayList<String>();
    /**
     * Taken from the intent extra in initData. If that extra is absent the field becomes null and
     * is sent to the detail request as is.
     */
    private String intResponseId = "";

    private BLDZMineResponseSureItem item;
    private RelativeLayout heardLayout;
    private RelativeLayout seeXieyi;//查看协议

    /**
     * Read from the "itentionType" extra, with true as the default. False switches the screen to a
     * detail mode whose bottom button only closes it.
     */
    private boolean itentionType = true;//意向信息来源
    //支付方式类型
    private ArrayList<BLDZPayTypeBean> payTypeBeanList;
    /**
     * Filled from the detail reply by addAll. Only the first element is shown, used in the
     * protocol link, or checked before submitting.
     */
    private List<BLDZMineResponseSureItem> list = new ArrayList<BLDZMineResponseSureItem>();
    private TextView mAgreeTv;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     * initDataView therefore runs there as a separate step, after the reply runnable that posted
     * the message has finished.
     */
    private Handler update_progress_bar = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The only code sent is 1, from the detail reply branch of success; other codes
                // are ignored.
                case 1:
                    initDataView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_edit_intention_info);
        // initView has to come first, because InitListener and initData use the views it looks up.
        // initData comes last because it starts the network request.
        initView();
        InitListener();
        initData();
    }

    private void initView() {
        heardLayout = (RelativeLayout) this.findViewById(R.id.header_bar_root);
        seeXieyi = (RelativeLayout) this.findViewById(R.id.bldz_intention_editsureinfo_true__seesee);

        title = (TextView) this.findViewById(R.id.header_bar_tv_title);
        left = (TextView) this.findViewById(R.id.header_bar_tv_back);

        mGridview1 = (CustomGridView) this.findViewById(R.id.icry_editintenion_infoview_true_customgridview1);
        mGridview2 = (CustomGridView) this.findViewById(R.id.icry_editintenion_infoview_true_customgridview2);
        mGridview3 = (CustomGridView) this.findViewById(R.id.icry_editintenion_infoview_true_customgridview3);
        mGridview4 = (CustomGridView) this.findViewById(R.id.icry_editintenion_infoview_true_customgridview4);
        mGridview5 = (CustomGridView) this.findViewById(R.id.icry_editintenion_infoview_true_customgridview5);
        btnTj = (Button) this.findViewById(R.id.icry_editintenion_infoview_true_btntj);
        btnTjlayout = (LinearLayout) this.findViewById(R.id.icry_editintenion_infoview_true_btntj_layout);
        complayName = (TextView) this.findViewById(R.id.icry_editintenion_infoview_true_complanyName);
        pinming = (TextView) this.findViewById(R.id.icry_editintenion_infoview_true_pinming);
        saleaddress = (TextView) this.findViewById(R.id.icry_editintenion_infoview_true_saleaddress);
        maifang = (TextView) this.findViewById(R.id.icry_editintenion_infoview_true_maifangName);
        mGoodsNameTv = (TextView) this.findViewById(R.id.bldz_intention_goods_name_tv);
        payTypeBeanList = new ArrayList<BLDZPayTypeBean>();
        mIntentionTypeBtn = (Button)findViewById(R.id.bldz_intentoin_type_btn);
        mAgreeTv = (TextView)findViewById(R.id.icry_edit_intention_agree_tv);
        mAgreeTv.setTextColor(BLDZStyleUtil.getColor());
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as the mode flag: initData sets it to "返回" when
                // itentionType is false, and then a tap just closes the screen instead of
                // submitting.
                if (btnTj.getText().toString().equals("返回")) {
                    finish();
                } else {
                    onRequestResponseInfoTj();
                }
            }
        });
        mAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                // Appends the first item's response id to the configured protocol URL, or nothing
                // when no item has loaded. For example, with base "…?id=" and response id 42, the
                // link ends "?id=42".
                url = BLDZConfigUtil.getInst().getSetProtocolUrl() + (list==null || list.size() == 0 ? "" : list.get (0).getResponseId()) + "";
                onCheckSetProtocol(url);
            }
        });
    }

    /**
     * 查看撮合协议
     * @param url
     */
    private void onCheckSetProtocol(String url) {
        // When there is no app store controller, the tap does nothing.
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent =
                    ICContext.getInstance().getAppStoreController().openWebActivity(
                            this, url, "");
            startActivity(intent);
        }
    }

    private void initData() {
        title.setText(getResources().getString(R.string.bldz_intention_sure_title));
        itentionType = getIntent().getBooleanExtra("itentionType" , true);
        // Detail mode changes both the title and the button label. The label change is what later
        // makes the button close the screen.
        if(!itentionType){
            title.setText("撮合详情");
            btnTj.setText("返回");
        }
        left.setVisibility(View.VISIBLE);
        // The adapters are built around the still-empty lists, so the grids stay blank until
        // initDataView fills those lists and notifies them.
        mAdapter1 = new BLDZItnetionGridviewAdapter(this, titleListseller, dataListseller);
        mGridview1.setAdapter(mAdapter1);
        mAdapter2 = new BLDZItnetionGridviewAdapter(this, titleListbuy, dataListbuy);
        mGridview2.setAdapter(mAdapter2);
        mAdapter3 = new BLDZItnetionGridviewAdapter(this, titleListsale, dataListsale);
        mGridview3.setAdapter(mAdapter3);
        mAdapter = new BLDZItnetionAttrGridviewAdapter(this, titleListArrce, dataListArrce);
        mGridview4.setAdapter(mAdapter);
        mAdapter5 = new BLDZItnetionGridviewAdapter(this, titleListXq, dataListXq);
        mGridview5.setAdapter(mAdapter5);

        intResponseId = getIntent().getStringExtra("intResponseId");
        Log.i("intResponseId", "" + intResponseId);
        mAgreeTv.setText(Html.fromHtml("<u>查看撮合协议</u>"));  //显示下划线
        // Shows a progress dialog until success or fail cancels it.
        onRequestResponseInfo();
    }

    private void onRequestResponseInfo() {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMineResponseSureInfoRequest(intResponseId), this);
    }

    /**
     * 提交确认
     */
    private void onRequestResponseInfoTj() {
        // Expects the detail request to have loaded at least one item; with an empty list a
        // message is shown and nothing is submitted.
        if (list.size() == 0) {
            Toast.makeText(this, "未查询到数据!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Records the first item in the shared field before sending; the submit request itself is
        // built from the fixed arguments null and "TJ".
        item = list.get(0);
        Log.i("item==>", item.toString());
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMineResponseInfoTjRequest(null , "TJ"), this);
    }

    /**
     * Fills every title and data list from the first loaded item, then refreshes the grids.
     * Entries are appended, not replaced, so each list grows by one full set per call.
     */
    private void initDataView() {
        if (list.size() == 0) {
            Toast.makeText(this, "未查询到数据!", Toast.LENGTH_SHORT).show();
        } else {
            item = list.get(0);
            saleaddress.setText(item.getDeliveryPlace());
            pinming.setText("商品属性");
            mGoodsNameTv.setText(item.getCommodityName());
            titleListseller.add("联系人");
            titleListseller.add("联系方式");
            titleListbuy.add("联系人");
            titleListbuy.add("联系方式");
            if (BLDZCacheUtil.isBroker(this, "userInfo")) {
            }
            // Intention type "1" is shown as a sale with a "销售" badge. Any other value is shown as
            // a purchase with a "采购" badge, and the buyer and seller names and contacts swap
            // places between the labels and grids.
            if (TextUtils.equals("1", item.getIntentionType())) {
                //意向意单
                maifang.setText("买方：" + item.getBuyerMemberName());
                complayName.setText("卖方：" + item.getSellerName());
                dataListseller.add(item.getSellerMemberName());
                dataListseller.add(item.getSellerTel());
                dataListbuy.add(item.getBuyerContractName());
                dataListbuy.add(item.getBuyerContractMobile());
                mIntentionTypeBtn.setText("销售");
                mIntentionTypeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click);
            } else {
                //意向求单
                maifang.setText("买方：" + item.getSellerName());
                complayName.setText("卖方：" + item.getBuyerMemberName());
                dataListseller.add(item.getBuyerContractName());
                dataListseller.add(item.getBuyerContractMobile());
                dataListbuy.add(item.getSellerMemberName());
                dataListbuy.add(item.getSellerTel());
                mIntentionTypeBtn.setText("采购");
                mIntentionTypeBtn.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            }

            titleListsale.add("交货方式");
            titleListsale.add("付款方式");
            dataListsale.add(item.getDeliveryName());
            // The first pay type parsed from the reply takes precedence; the item's own pay type
            // is used only when the reply supplied none.
            if (payTypeBeanList.size() > 0) {
                dataListsale.add(payTypeBeanList.get(0).payTypeValue);
            } else {
                dataListsale.add(item.getPayType());
            }
            // Ten titles are added here, and exactly ten data entries follow in the same order.
            // Every switch branch below adds one entry, including its default, so titles and
            // values stay aligned by index.
            titleListXq.add("数量");
            titleListXq.add("价格");
            titleListXq.add("交货地");
            titleListXq.add("起订量");
            if("1".equals(item.getIntentionType())) {
                titleListXq.add("部分销售");
                titleListXq.add("已售量");
            }else{
                titleListXq.add("部分采购");
                titleListXq.add("已购量");
            }
            titleListXq.add("佣金");
            titleListXq.add("响应人数");
            titleListXq.add("履约保证金");
            titleListXq.add("交货方式");

            dataListXq.add(item.getQuantity() + item.getQuantityUnit());
            //平水和升贴水显示
            if(TextUtils.equals("02",item.getPriceQuotationId())) {
                String p = item.getPrice();
                if((TextUtils.equals("0",p)||!TextUtils.isEmpty(p)) && Float.parseFloat(p)==0){
                    dataListXq.add("平水0.00;"+item.getReferencePriceName());
                }else if(item.getPrice().contains("-")){
                    String price = item.getPrice().replaceAll("-","");
                    dataListXq.add("贴水" + price + ";"+item.getReferencePriceName());
                }else {
                    dataListXq.add("升水" + item.getPrice() + ";"+item.getReferencePriceName());
                }
            }else{
                // Other quotation types show a unit price, for example "3500" with unit "吨"
                // becomes "3500元/吨".
                dataListXq.add(item.getPrice() + "元/" + item.getQuantityUnit());
            }
            dataListXq.add("" + item.getDeliveryPlace());
            dataListXq.add(item.getMinOrderQuantity() + item.getQuantityUnit());
            // Split flag "1" shows "是"; any other value, including null, shows "否".
            dataListXq.add( TextUtils.equals("1",item.getSplitFlag())?"是":"否");
            dataListXq.add(item.getSaleQuantity() + item.getQuantityUnit());
            if(!TextUtils.isEmpty(item.getCommissionId())) {
                // The commission id selects the format for the same value: "00" raw, "01" per
                // quantity unit, "02" as a percent, "03" in yuan, and anything else as an empty
                // cell. For example, id "02" with value "3" shows "3%".
                switch (item.getCommissionId()) {
                    case "00":
                        dataListXq.add(TextUtils.isEmpty(item.getCommissionValue()) ? "" : item.getCommissionValue());
                        break;
                    case "01":
                        dataListXq.add(item.getCommissionValue() + "元/" + item.getQuantityUnit());
                        break;
                    case "02":
                        dataListXq.add(item.getCommissionValue() + "%");
                        break;
                    case "03":
                        dataListXq.add(item.getCommissionValue() + "元");
                        break;
                    default:
                        dataListXq.add("");
                        break;
                }
            }else{
                dataListXq.add("");
            }

            dataListXq.add(""+item.getResponsePerson());
            // Uses the same id scheme as the commission above, applied to the response deposit.
            if(!TextUtils.isEmpty(item.getResponseDepositId())) {
                switch (item.getResponseDepositId()) {
                    case "00":
                        dataListXq.add(TextUtils.isEmpty (item.getResponseDeposit ()) ? "" : item.getResponseDeposit ());
                        break;
                    case "01":
                        dataListXq.add(item.getResponseDeposit() + "元/" + item.getQuantityUnit());
                        break;
                    case "02":
                        dataListXq.add(item.getResponseDeposit() + "%");
                        break;
                    case "03":
                        dataListXq.add(item.getResponseDeposit() + "元");
                        break;
                    default:
                        dataListXq.add("");
                        break;
                }
            }else{
                dataListXq.add("");
            }

            dataListXq.add(TextUtils.isEmpty (item.getDeliveryName ()) ? "" : item.getDeliveryName ());
            mAdapter1.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
            mAdapter3.notifyDataSetChanged();
            // Hands over the replacement list objects from the detail reply, since the adapter
            // built in initData still holds the original empty ones.
            mAdapter.setDataList(titleListArrce, dataListArrce);
            mAdapter5.notifyDataSetChanged();
        }
    }
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (this == null) return;
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZEditIntentionInfoSureActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        // A missing response or request ends the handling here, after the dialog
                        // has already been cancelled.
                        if (response == null || response.request() == null) return;
                        Request request = response.request();
                        String tag = request.tag().toString();
                        switch (tag) {
                            case "BLDZMineResponseSureInfoRequest":
                                BLDZResponseInfoSureResponse callback = new BLDZResponseInfoSureResponse();
                                callback.jsonPreson(responseString);
                                // Appends, so a second detail reply would add further items after
                                // the first. Only list.get(0) is ever displayed.
                                list.addAll(callback.getList());
                                titleListArrce = callback.getTitleList();
                                dataListArrce = callback.getDataList();
                                payTypeBeanList = callback.getPayType();
                                // Rendering is deferred through the handler instead of calling
                                // initDataView directly in this runnable.
                                Message message = new Message();
                                message.what = 1;
                                update_progress_bar.sendMessage(message);
                                break;
                            case "BLDZMineResponseInfoTjRequest":
                                JSONObject jobj  = new JSONObject(responseString);
                                // getBoolean and getString throw if a key is missing or has the
                                // wrong type; the catch below absorbs that, and the success branch
                                // is skipped. Only a true data flag leads to a result; false does
                                // nothing visible here.
                                boolean success = jobj.getBoolean("data");
                                String msg = jobj.getString("message");
                                String code = jobj.getString("code");
                                if(success){
                                    Toast.makeText(BLDZEditIntentionInfoSureActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                                    onSetReuslt();
                                }
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this == null) return;
        this.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    //本界面返回时置result
    private void onSetReuslt(){
        // Returns RESULT_OK with an empty intent so the calling screen can tell a confirmed submit
        // from a plain back press.
        Intent intent=new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}

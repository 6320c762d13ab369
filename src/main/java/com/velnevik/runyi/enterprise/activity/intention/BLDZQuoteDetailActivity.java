package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.util.AuthUtils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZQuoteDetailDetails;
import com.velnevik.bean.BLDZQuoteList;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryResponseDetailIntentionAndPriceRequest;
import com.velnevik.request.BLDZResponseInfoInMatchRequest;
import com.velnevik.request.BLDZSaveIntentionResponseRequest;
import com.velnevik.response.BLDZQueryResponseDetailIntentionAndPriceResponse;
import com.velnevik.response.BLDZQuoteDetailResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZQuoteDetailAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Shows one intention's header details plus its list of quotes. It runs in two modes picked by the
 * "from_type" extra. FROM_PUBLISH pages through every response to the intention. FROM_RESPONSE
 * loads the single response named by "intResponseId". Row actions arrive through opreate and
 * either open other screens or send a save request, after which the data reloads.
 */
public class BLDZQuoteDetailActivity extends BaseActivity implements NetWorkCallback ,BLDZRAdapterItemOperate{

    private XRefreshView mXRefreshView;

    private TextView mBackTv;
    private TextView mTitleTv;
    private ListView mDataLv;

    private BLDZQuoteDetailAdapter mAdapter;
    private List<BLDZQuoteList> dataList;

    private int mPageNum = 1;
    private boolean loadingMore = false;
    private int mPageTotal;

    private String mIntentionId;
    private String mIntResponseId;

    private TextView mMarkTv;
    private TextView mCommodityNameTv;
    private TextView brandnameTv;
    private TextView brandTv;
    private TextView deleveryNameTv;
    private TextView deleveryTv;
    private TextView surplusNumberTv;
    private TextView totalnumberTv;
    private TextView priceTv;
    private TextView startpriceTv;
    private TextView surplusTv;
    private TextView surplusTimeTv;
    private TextView responsenumberTv;
    private TextView responseTv;

    public final static int FROM_PUBLISH = 0;
    public final static int FROM_RESPONSE = 1;
    public int from_type;

    private double danjiaRule = 100 ;
    private double shuliangRule = 1000;
    private double shijianRule = 1;

    private ArrayList<String> mCounterofferList;//升水 贴水 平水

    private String additiveGradient;
    private String minOrderQuantity;
    private String markupGradient;
    private String surplusQuantity;
    private String splitFlag;
    private String referencePriceId;

    private String depositAmountStr;
    private String publishDepositId;
    private String intentionSource;
    private String intentionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_quote_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The adapter's countdown timer is started in initView and runs until it is cancelled.
        mAdapter.cancelRefreshTime();
        super.onDestroy();
    }

    private void initView() {
        // When the extra is missing this defaults to FROM_PUBLISH.
        from_type = getIntent().getIntExtra("from_type", 0);

        mIntentionId = getIntent().getStringExtra("intentionId");
        mIntResponseId = getIntent().getStringExtra("intResponseId");

        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);

        mMarkTv = (TextView) findViewById(R.id.bldz_quotedetail_mark_tv);
        mCommodityNameTv = (TextView) findViewById(R.id.bldz_quotedetail_title_tv);

        brandTv = (TextView) findViewById(R.id.bldz_quotedetail_brandvalue_tv);
        brandnameTv = (TextView) findViewById(R.id.bldz_quotedetail_brand_tv);
        deleveryNameTv = (TextView) findViewById(R.id.bldz_quotedetail_delivery_name_tv);
        deleveryTv = (TextView) findViewById(R.id.bldz_quotedetail_delivery_tv);

        totalnumberTv = (TextView) findViewById(R.id.bldz_quotedetail_totalnumber_tv);
        surplusNumberTv = (TextView) findViewById(R.id.bldz_surplus_tv);

        priceTv = (TextView) findViewById(R.id.bldz_quotedetail_price_tv);
        startpriceTv = (TextView) findViewById(R.id.bldz_startprice_tv);

        surplusTv = (TextView) findViewById(R.id.bldz_quotedetail_turnover_tv);
        surplusTimeTv = (TextView) findViewById(R.id.bldz_surplustime_tv);

        responsenumberTv = (TextView) findViewById(R.id.bldz_quotedetail_response_tv);
        responseTv = (TextView) findViewById(R.id.bldz_response_tv);

        mDataLv = (ListView) findViewById(R.id.bldz_quotedetail_data_lv);

        mXRefreshView = (XRefreshView) findViewById(R.id.bldz_quotedetail_xrefreshview);
        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // Pinned content and load-more apply only in publish mode, because response mode shows a
        // single row.
        if (from_type == BLDZQuoteDetailActivity.FROM_PUBLISH) {
            mXRefreshView.setPinnedContent(true);
            mXRefreshView.setPullLoadEnable(true);
        }

        // Order matters: picker option indexes map straight onto this list, and only the third
        // entry is compared by text.
        mCounterofferList = new ArrayList<>();
        mCounterofferList.add(getString(R.string.bldz_intention_detail_premium));
        mCounterofferList.add(getString(R.string.bldz_intention_detail_discount));
        mCounterofferList.add("平水");
        dataList = new ArrayList<>();
        mAdapter = new BLDZQuoteDetailAdapter(this, dataList,this);
        mDataLv.setAdapter(mAdapter);
    }

    private void initData() {
        mTitleTv.setText(getString(R.string.bldz_quptedetail_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        DialogUtil.getInstance().showProgressDialog(this);
        onRequest();
    }

    private void initListener() {

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables load-more.
                mPageNum = 1;
                onRequest();
                mXRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                // Load-more advances only while pages remain. Otherwise it reports the end and
                // stops the footer.
                if (mPageNum < mPageTotal) {
                    mPageNum++;
                    loadingMore = true;
                    onRequest();
                } else {
                    Toast.makeText(BLDZQuoteDetailActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mXRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Publish mode pages through responses using mPageNum. Response mode always fetches the one
     * response and ignores paging. Without an intentionId no request is sent, so the progress
     * dialog is dismissed here.
     */
    private void onRequest() {

        if (from_type == FROM_PUBLISH) {
            if (mIntentionId != null) {
                NetWork.getInstance().sendRequest(new BLDZResponseInfoInMatchRequest(mIntentionId, "", mPageNum), this);
            } else {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        } else {
            if (mIntentionId != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("intentionId",mIntentionId);
                    jsonObject.put("intResponseId",mIntResponseId);
                    NetWork.getInstance().sendRequest(new BLDZQueryResponseDetailIntentionAndPriceRequest(jsonObject), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (this != null) {
            // The views are updated on the UI thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped for every response, since the request could have
                    // come from a pull-to-refresh or a load-more.
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZQuoteDetailActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Responses are routed by the text of the request tag. A tag
                                // matching no case is ignored, apart from the generic toast and
                                // dialog handling above.
                                switch (request.tag().toString()) {
                                    case "BLDZResponseInfoInMatchRequest":
                                        loadingMore = false;
                                        BLDZQuoteDetailResponse infoResponse = new Gson().fromJson(responseString, BLDZQuoteDetailResponse.class);
                                        boolean success = infoResponse.success;
                                        if (success) {
                                            // pageCount sets the limit that onLoadMore compares
                                            // mPageNum against.
                                            mPageTotal = infoResponse.pageCount;

                                            // Only page 1 clears the list and refreshes the
                                            // header. Later pages are appended beneath it.
                                            if (mPageNum == 1) {
                                                dataList.clear();
                                                setDataValue(infoResponse.data.intentionDetails);
                                            }
                                            dataList.addAll(onSetTime(infoResponse.data.list));
                                            mAdapter.setDataList(dataList);
                                        }
                                        break;
                                    case "BLDZSaveIntentionResponseRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        String simplemessage = simpleResponse.message;
                                        boolean isSuccess = simpleResponse.data;
                                        if (!isSuccess) {
                                            if (!TextUtils.isEmpty(simplemessage)) {
                                            }
                                        } else {
                                            Toast.makeText(BLDZQuoteDetailActivity.this,simplemessage,Toast.LENGTH_SHORT).show();
                                        }

                                        // Every save result reloads from page 1, whether it
                                        // succeeded or not, so the rows reflect the server state.
                                        mPageNum = 1;
                                        onRequest();

                                        break;
                                    case "BLDZQueryResponseDetailIntentionAndPriceRequest":
                                        BLDZQueryResponseDetailIntentionAndPriceResponse priceResponse = new Gson().fromJson(responseString, BLDZQueryResponseDetailIntentionAndPriceResponse.class);
                                        boolean pricesuccess = priceResponse.success;

                                        if (pricesuccess) {
                                            // In response mode only the first entry is used. It
                                            // supplies both the header and the single row. An
                                            // empty data list leaves the screen as it was.
                                            if (priceResponse.data.size() > 0) {
                                                dataList.clear();
                                                setDataValue(priceResponse.data.get(0).intentionDetails);
                                                List<BLDZQuoteList> temp = new ArrayList<>();
                                                temp.add(priceResponse.data.get(0));
                                                dataList.addAll(onSetTime(temp));
                                                mAdapter.setDataList(dataList);
                                            }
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
    public void fail(int i, String s, Object... objects) {
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any failure clears the progress dialog and both refresh indicators so the
                    // screen does not stay busy, and a failed load-more gives its page back.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                    if (loadingMore && mPageNum > 1) {
                        mPageNum--;
                    }
                    loadingMore = false;
                }
            });
        }
    }

    /**
     * Turns each row's remainTime (seconds) into absolute countdown bounds in milliseconds from
     * now. Example: "90" gives daojishiend = now + 90000. Negative values are clamped to 0, so the
     * countdown ends immediately. Rows whose remainTime is absent, "" or the text "null" keep
     * their existing countdown fields.
     */
    private List<BLDZQuoteList> onSetTime(List<BLDZQuoteList> list) {

        List<BLDZQuoteList> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BLDZQuoteList quoteList = list.get(i);
            if (quoteList.remainTime != null && !"null".equals(quoteList.remainTime) && !"".equals(quoteList.remainTime)) {
                long currentTime = System.currentTimeMillis();
                long date = Long.parseLong(quoteList.remainTime);
                if (date <= 0) {
                    date = 0;
                }
                quoteList.daojishistart = currentTime;
                quoteList.daojishiend = date * 1000 + currentTime;

            }
            // id is reset to the row's index within this call's list. Each loaded page therefore
            // numbers its rows from 0 again.
            quoteList.id = i;
            temp.add(quoteList);
        }

        return temp;
    }

    /**
     * Fills the header and caches the trading rules that the counter-offer dialog reads.
     * additiveGradient, minOrderQuantity, markupGradient, surplusQuantity, splitFlag,
     * referencePriceId and the deposit fields are all cached. It must run before DialogCreate, or
     * the dialog uses stale or null rules.
     */
    private void setDataValue(BLDZQuoteDetailDetails intentionDetails) {

        if (intentionDetails.intentionType.equals("1")) {
            mMarkTv.setText(getString(R.string.bldz_intention_sales));
            mMarkTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            mMarkTv.setText(getString(R.string.bldz_intention_buy));
            mMarkTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
        }
        deleveryNameTv.setText("总量：");
        mCommodityNameTv.setText(TextUtils.isEmpty(intentionDetails.commodityName) ? "" : intentionDetails.commodityName);

        // importStr is "label:value". The label is shown only when it is present and not the text
        // "null", and the value only when a second part exists.
        String[] importstr = intentionDetails.importStr.split(":");
        if (importstr.length > 0 && !TextUtils.isEmpty(importstr[0]) && !TextUtils.equals("null", importstr[0])) {
            brandnameTv.setText(importstr[0] + "：");
        }
        if (importstr.length > 1) {
            brandTv.setText(importstr[1]);
        }
        if (!TextUtils.isEmpty(intentionDetails.surplusQuantity) &&
                !TextUtils.equals("null", intentionDetails.surplusQuantity)) {
            String surplusquantity = BLDZFormattingUtil.insertComma(intentionDetails.surplusQuantity, 3);
            totalnumberTv.setText(surplusquantity);
            totalnumberTv.append(getSpannableString(intentionDetails.quantityUnitName));
        }
        if (!TextUtils.isEmpty(intentionDetails.quantity) &&
                !TextUtils.equals("null", intentionDetails.quantity)) {
            String quantity = BLDZFormattingUtil.insertComma(intentionDetails.quantity,3);
            deleveryTv.setText(quantity);
            deleveryTv.append(getSpannableString(intentionDetails.quantityUnitName));
        }

        // Quotation "01" is a plain price shown as yuan per unit. Other quotations are formatted
        // as HTML by getPriceFormat with the reference price name.
        if(TextUtils.equals("01",intentionDetails.priceQuotationId)){
            priceTv.setText(BLDZFormattingUtil.insertComma(intentionDetails.price.replaceAll(",",""),2));
            priceTv.append(getSpannableString("元/" + intentionDetails.quantityUnitName));
        }else{
            String result = BLDZFormattingUtil.getPriceFormat(intentionDetails.priceQuotationId, intentionDetails.price
                    , intentionDetails.quantityUnitName, TextUtils.isEmpty(intentionDetails.referencePriceName)?"":intentionDetails.referencePriceName);
            priceTv.setText(Html.fromHtml(result));
        }

        if (!TextUtils.isEmpty(intentionDetails.remainTime) &&
                !TextUtils.equals("null", intentionDetails.remainTime)) {
            long remainTime = Long.valueOf(intentionDetails.remainTime);
            String content = BLDZFormattingUtil.getFormatTimeStr(remainTime);
            // The formatter's text decides expiry. Expired intentions grey out the label and hide
            // the remaining time.
            if(content.contains("已过期")){
                surplusTimeTv.setText("已过期");
                surplusTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
                surplusTv.setVisibility(View.GONE);
            }else {
                surplusTimeTv.setText(getString(R.string.bldz_quptedetail_surplus));
                surplusTimeTv.setTextColor(getResources().getColor(R.color.grey1));
                surplusTv.setText(content);
            }
        }
        if (!TextUtils.isEmpty(intentionDetails.responsePerson) &&
                !TextUtils.equals("null", intentionDetails.responsePerson)) {
            responsenumberTv.setText(intentionDetails.responsePerson);
            responsenumberTv.append(getSpannableString("人"));
        }

        surplusNumberTv.setText(getString(R.string.bldz_quptedetail_allowance_total));
        startpriceTv.setText(getString(R.string.bldz_quptedetail_startingprice));
        responseTv.setText(getString(R.string.bldz_quptedetail_responsenumber));

        additiveGradient = intentionDetails.additiveGradient;
        minOrderQuantity = intentionDetails.minOrderQuantity;
        markupGradient = intentionDetails.markupGradient;
        surplusQuantity = intentionDetails.surplusQuantity;
        splitFlag = intentionDetails.splitFlag;
        referencePriceId = intentionDetails.referencePriceId;

        intentionSource = intentionDetails.intentionSource;
        intentionType = intentionDetails.intentionType;
        // A platform intention (source "1") takes its deposit from depositAmount and any other
        // source from publishDeposit. Only the latter is rescaled by publishDepositId in
        // onSetMarginCommission.
        if (TextUtils.equals("1", intentionSource)) {
            depositAmountStr = intentionDetails.depositAmount;
        } else {
            depositAmountStr = intentionDetails.publishDeposit;
        }
        publishDepositId = intentionDetails.publishDepositId;
    }


    /**
     * Row actions arrive as a string key in objects[0]. Agree, refuse and stop send bidType "1"
     * with responseType "3", "2" and "4". The edit-screen actions pass operateType 101, 102 or
     * 103.
     */
    @Override
    public void opreate(int position, Object... objects) {
        BLDZQuoteList select = dataList.get(position);
        if (objects != null && objects.length > 0) {
            switch (objects[0].toString()) {
                case "quotationhistory":
                    onHistoryPrice(select.intentionId, select.intResponseId);
                    break;
                case "createWishList":
                    onCreateWishList(select, 101);
                    break;
                case "sureWishList":
                    onCreateWishList(select, 102);
                    break;
                case "agree":
                    onAgreeOrRefuse("1", "3", select.intentionId, select.intResponseId);
                    break;
                case "dicker":
                    if (isCanDicker())
                        DialogCreate(select);
                    break;
                case "refuse":
                    onAgreeOrRefuse("1", "2", select.intentionId, select.intResponseId);
                    break;
                case "stop":
                    onAgreeOrRefuse("1", "4", select.intentionId, select.intResponseId);
                    break;

                case "intentionDetial":
                    onCreateWishList(select, 103);
                    break;
            }
        }
    }

    private void onHistoryPrice(String intentionId, String intResponseId) {
        Intent intent = new Intent(this, BLDZIntentionHistoryPriceActivity.class);
        intent.putExtra("intentionId", intentionId);
        intent.putExtra("intResponseId", intResponseId);
        startActivity(intent);
    }

    private void onCreateWishList(BLDZQuoteList select, int operateType) {
        Intent intent = new Intent(this, BLDZEditIntentionInfoActivity.class);
        intent.putExtra("intResponseId",select.intResponseId);
        intent.putExtra("fromCode", 1);
        intent.putExtra("operateType", operateType);
        startActivityForResult(intent, REQUESTCODE_INTENTIONLIST);
    }

    private void onIntentionDetail(String intentionId) {
        Intent intent = new Intent(this, BLDZIntentionDetailActivity.class);
        intent.putExtra("intentionId", intentionId);
        intent.putExtra("dicker_button_type", "dicker_button_no");
        startActivity(intent);
    }

    private final static int REQUESTCODE_INTENTIONLIST = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result reloads page 1 only when the editor returns RESULT_OK with refresh=true.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUESTCODE_INTENTIONLIST:
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        mPageNum = 1;
                        onRequest();
                    }
                    break;
            }
        }
    }

    private void onAgreeOrRefuse(String type,String operateType,String intentionId,String responseId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType",type);
            jsonObject.put("intResponseId",responseId);
            jsonObject.put("intentionId",intentionId);
            jsonObject.put("responseType",operateType);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onDicker(String type,String operateType,String time,String price,String number,BLDZQuoteList quoteList){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType",type);
            jsonObject.put("intResponseId",quoteList.intResponseId);
            jsonObject.put("intentionId",quoteList.intentionId);
            jsonObject.put("responseType",operateType);

            // shijianRule 1 means the hour tab is active, so the value is sent in minutes: "2"
            // hours becomes "120". Under the minute tab (shijianRule 2) the value is sent
            // unchanged.
            int timeNumber = Double.valueOf(time).intValue();
            if (shijianRule == 1) {
                timeNumber *= 60;
            }

            jsonObject.put("validPeriodMutual",String.valueOf(timeNumber));

            JSONObject obj = new JSONObject();
            obj.put("price",price);
            obj.put("priceQuotation",quoteList.priceQuotationId);
            obj.put("quantity",number);
            obj.put("quantityUnit",quoteList.quantityUnitName);
            if(!TextUtils.isEmpty(quoteList.referencePriceName)){
                obj.put("referencePriceName",quoteList.referencePriceName);
            }
            // referencePriceId comes from the intention header cached in setDataValue, not from
            // the quote row.
            if(!TextUtils.isEmpty(referencePriceId)){
                obj.put("referencePriceId",referencePriceId);
            }
            obj.put("responseId",quoteList.intResponseId);

            jsonObject.put("intBidVO",obj);

            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The counter-offer dialog opens only when AuthUtils.check returns false.
     */
    private boolean isCanDicker() {
        QuickRegisterEntity registerBean =(QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");
        StringBuffer stringBuffer = new StringBuffer();
        if (registerBean != null && registerBean.roleTags != null && registerBean.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean roleTags : registerBean.roleTags) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(roleTags.tagType);
            }
        }
        return !AuthUtils.check(this);

    }

    /**
     * Shows the premium/discount/flat picker; choosing flat locks the price input.
     */
    private void onSingleSelect(ArrayList<String> list, final TextView textView, int height, final EditText danjianEt, final Button danjianJia, final Button danjianJian) {
        if (list != null && list.size() != 0) {
            SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(this);
            single.setPicker(list);
            single.setCyclic(false);
            single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1) {
                    // This reads from mCounterofferList rather than list, which works because the
                    // caller passes that same list. Choosing 平水 forces the price to 0.00 and locks
                    // the field and both buttons until another option is picked.
                    textView.setText(mCounterofferList.get(options1));
                    // This matches the literal "平水" entry, so the third item of mCounterofferList
                    // must stay that exact text.
                    if (TextUtils.equals(textView.getText().toString(), "平水")) {
                        danjianEt.setText("0.00");
                        danjianEt.setEnabled(false);
                        danjianJia.setClickable(false);
                        danjianJian.setClickable(false);
                    } else {
                        danjianEt.setEnabled(true);
                        danjianJia.setClickable(true);
                        danjianJian.setClickable(true);
                    }
                }
            });
            single.setCancelable(true);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            single.onShowDialog(d.getWidth(), height, R.style.BldzCustomDialog);
        }
    }

    /**
     * Opens the counter-offer dialog anchored at the bottom, full display width, height wrapping
     * its content.
     */
    public void DialogCreate(final BLDZQuoteList quoteList ) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.BldzCustomDialog);
        View layout = inflater.inflate(R.layout.activity_bldz_mineresponse_infodialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        InitDialog(dialog, layout,quoteList);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    private void InitDialog(final Dialog dialog, View view, BLDZQuoteList quoteList) {

        RelativeLayout addressLaout = (RelativeLayout) view.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidilayout);
        final EditText danjianEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv);
        final EditText shuliangEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit);
        final EditText shixiaoEt = (EditText) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit);

        TextView sure = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_true);
        sure.setBackgroundColor(BLDZStyleUtil.getColor());
        TextView cancle = (TextView) view.findViewById(R.id.bldz_mineresponse_info_dialog_cancle);

        final TextView unit = (TextView) view.findViewById(R.id.icry_unit_tv);
        final TextView priceunit = (TextView) view.findViewById(R.id.bldz_price_unit_tv);
        final TextView productname = (TextView) view.findViewById(R.id.bldz_productname_tv);
        final TextView total = (TextView) view.findViewById(R.id.bldz_intention_detail_total_tv);
        final TextView surplus = (TextView) view.findViewById(R.id.bldz_intention_detail_surplus_tv);
        final TextView minsell = (TextView) view.findViewById(R.id.bldz_intention_detail_minsell_tv);
        final TextView minsellname = (TextView) view.findViewById(R.id.bldz_intention_detail_minsellname_tv);
        TextView startingprice = (TextView) view.findViewById(R.id.bldz_intention_detail_startingprice_tv);
        TextView numberIntro = (TextView) view.findViewById(R.id.bldz_intention_detail_numberintro_tv);
        TextView priceIntro = (TextView) view.findViewById(R.id.bldz_intention_detail_priceintro_tv);
        final TextView timeunit = (TextView) view.findViewById(R.id.icry_time_tv);

        final Button danjianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian);
        final Button danjianJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jia);

        final Button shulianJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jian);
        final Button shuliangJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jia);

        Button shixiaoJian = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jian);
        Button shixiaoJia = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jia);

        Button button = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_hour);
        Button button1 = (Button) view.findViewById(R.id.bldz_mineresponse_info_dialog_second);

        final LinearLayout dickerLayout = (LinearLayout) view.findViewById(R.id.bldz_dicker_intro_layout);
        final TextView dickerAmount = (TextView) view.findViewById(R.id.bldz_dicker_amount_tv);
        final  TextView lockMargin = (TextView) view.findViewById(R.id.bldz_lock_margin_tv);

        final SegmentTabLayout tabLayout = (SegmentTabLayout) view.findViewById(R.id.bldz_intention_detail_exchange_stb);
        tabLayout.setDividerColor(BLDZStyleUtil.getColor());
        tabLayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        tabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        tabLayout.setTabData(getResources().getStringArray(R.array.intention_detail));

        // Fills the counter-offer dialog with defaults: 2 hours, the hour tab, intention price and
        // quantity, then any earlier counter-offer on top. It then wires the step buttons. Step
        // sizes come from the cached header gradients.
        if (quoteList != null) {
            unit.setText(quoteList.quantityUnitName);
            shixiaoEt.setText("2");
            timeunit.setText("小时");
            tabLayout.setCurrentTab(1);
            productname.setText(quoteList.commodityName);
            if (!TextUtils.isEmpty(quoteList.intentionQuantity)) {
                total.setText(BLDZFormattingUtil.insertComma(quoteList.intentionQuantity,3) + quoteList.quantityUnitName);
            }
            if(!TextUtils.isEmpty(surplusQuantity)){
                surplus.setText(BLDZFormattingUtil.insertComma(surplusQuantity,3) + quoteList.quantityUnitName);
            }

            if(!TextUtils.isEmpty(minOrderQuantity)){
                minsell.setText(BLDZFormattingUtil.insertComma(minOrderQuantity,3) + quoteList.quantityUnitName);
            }
            if ("1".equals(quoteList.intentionType)) {  //销售
                minsellname.setText(getString(R.string.bldz_intention_detail_minsell));
            } else {    //求购
                minsellname.setText(getString(R.string.bldz_intention_detail_minbuy));
            }

            final String priceQuotationId = quoteList.priceQuotationId;

            // For quotation "02" the price is a premium or discount. A zero value is 平水, a leading
            // "-" is 贴水, and anything else is 升水. Tapping the unit label opens the picker to
            // change it.
            if (TextUtils.equals(priceQuotationId, "02")) {
                if (!TextUtils.isEmpty(quoteList.intentionPrice)) {
                    String p = quoteList.intentionPrice;
                    // Both the literal "0" and numeric zero such as "0.00" count as 平水.
                    if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0)) {
                        startingprice.setText("平水" + "0.00");
                        priceunit.setText("平水");
                    } else if (quoteList.intentionPrice.contains("-")) {
                        startingprice.setText("贴水" + (quoteList.intentionPrice.replaceAll("-", "")));
                        priceunit.setText("贴水");
                    } else {
                        startingprice.setText("升水" + quoteList.intentionPrice);
                        priceunit.setText("升水");
                    }
                }
                Drawable drawable = getResources().getDrawable(R.drawable.bldz_area_select_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceunit.setCompoundDrawables(drawable, null, null, null);
                priceunit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSingleSelect(mCounterofferList, priceunit, DisplayUtil.dip2px(BLDZQuoteDetailActivity.this, 255), danjianEt, danjianJia, danjianJian);
                    }
                });
            } else {
                startingprice.setText(BLDZFormattingUtil.insertComma(quoteList.intentionPrice,2) + "元/" + quoteList.quantityUnitName);
                priceunit.setText("元");
            }
            // Matches shijianRule to the default hour tab, because the field persists across
            // dialogs and may still hold the minute value from the last one.
            shijianRule = 1;

            // 设置报价单价
            if (!TextUtils.isEmpty(quoteList.intentionPrice)) {//意向价格
                danjianEt.setText(BLDZFormattingUtil.insertComma(quoteList.intentionPrice.replaceAll("-", ""),2));
            }

            // An existing counter-offer overrides the intention price set just above, including
            // the 升水/贴水/平水 label for quotation "02".
            if (!TextUtils.isEmpty(quoteList.responsePrice)) {
                if (TextUtils.equals(priceQuotationId, "02")) {
                    String p = quoteList.responsePrice;
                    if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0)) {
                        priceunit.setText("平水");
                    } else if (quoteList.responsePrice.contains("-")) {
                        priceunit.setText("贴水");
                    } else {
                        priceunit.setText("升水");
                    }
                }
                danjianEt.setText(BLDZFormattingUtil.insertComma(quoteList.responsePrice.replaceAll("-", ""),2));
            }

            // A missing markupGradient sets the step to 0, so the price +/- buttons cannot change
            // the value.
            if (!TextUtils.isEmpty(markupGradient)) {//加价梯度
                danjiaRule = Double.valueOf(markupGradient);
                priceIntro.setText("单价：(" + BLDZFormattingUtil.insertComma(danjiaRule + "",2) + "元/梯度)");
            } else {
                danjiaRule = 0;
            }

            // With splitFlag "1", quantity starts at the minimum order and steps by
            // additiveGradient. Otherwise quantity is fixed to the intention's quantity and its
            // controls are disabled.
            if (TextUtils.equals(splitFlag, "1")) {// 可拆分：数量可按梯度调整
                if (!TextUtils.isEmpty(minOrderQuantity)) {//起卖量/起订量
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(minOrderQuantity,3));
                }

                if (!TextUtils.isEmpty(additiveGradient)) {//加量梯度
                    shuliangRule = Double.valueOf(additiveGradient);
                    numberIntro.setText("数量：(" + shuliangRule + quoteList.quantityUnitName + "/梯度)");
                } else {
                    shuliangRule = 0;
                }
            } else {// 意向数量继承
                // The intention quantity is prefilled only when splitFlag is present. An absent
                // flag leaves the field as laid out but still locked.
                if (!TextUtils.isEmpty(splitFlag)) {
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(quoteList.intentionQuantity,3));
                }
                shuliangEt.setEnabled(false);
                shulianJian.setEnabled(false);
                shuliangJia.setEnabled(false);
            }

            // An existing counter-offer quantity overrides the defaults chosen above.
            if (!TextUtils.isEmpty(quoteList.responseQuantity)) {
                shuliangEt.setText(BLDZFormattingUtil.insertComma(quoteList.responseQuantity,3));
            }


            //设置佣金和保证金
            if(TextUtils.equals(priceQuotationId,"01")){
                if (TextUtils.equals("1", intentionSource)) {
                    if (TextUtils.equals("1", intentionType)) {
                        // An empty deposit string counts as 0. Double.valueOf would throw on "".
                        double depositAmount = Double.valueOf(TextUtils.isEmpty(depositAmountStr) ? "0" : depositAmountStr);
                        if (TextUtils.equals("00", quoteList.commissionId) && depositAmount <= 0) {
                            dickerLayout.setVisibility(View.GONE);
                        } else {
                            dickerLayout.setVisibility(View.VISIBLE);
                        }
                        onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList.commissionId, quoteList.commissionValue, depositAmount,publishDepositId);
                    } else {
                        if (TextUtils.equals("00", quoteList.commissionId)) {
                            dickerLayout.setVisibility(View.GONE);
                        } else {
                            dickerLayout.setVisibility(View.VISIBLE);
                        }
                        onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList.commissionId, quoteList.commissionValue, 0,publishDepositId);
                    }
                } else {
                    double depositAmount = Double.valueOf(TextUtils.isEmpty(depositAmountStr) ? "0" : depositAmountStr);
                    if (TextUtils.equals("00", quoteList.commissionId) && depositAmount <= 0) {
                        dickerLayout.setVisibility(View.GONE);
                    } else {
                        dickerLayout.setVisibility(View.VISIBLE);
                    }
                    onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList.commissionId, quoteList.commissionValue, depositAmount,publishDepositId);
                }
            }

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String time = shixiaoEt.getText().toString();
                    String price = danjianEt.getText().toString().replaceAll(",","");
                    String number = shuliangEt.getText().toString().replaceAll(",","");

                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(number)) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
                    } else {

                        // The minimum order is enforced only when the quantity is splittable. A
                        // blank or zero minOrderQuantity means no minimum.
                        if (TextUtils.equals(splitFlag, "1")) {
                            double minBuer = 0;
                            if (!TextUtils.isEmpty(minOrderQuantity)) {
                                minBuer = Double.valueOf(minOrderQuantity);
                            }
                            if (minBuer != 0 && Double.valueOf(number) < minBuer) {
                                Toast.makeText(BLDZQuoteDetailActivity.this, "数量不能小于起订量！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(time)) {
                            Toast.makeText(BLDZQuoteDetailActivity.this, "时效不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            double timedouble = Double.valueOf(time);
                            if (timedouble <= 0) {
                                Toast.makeText(BLDZQuoteDetailActivity.this, " 时效不能为0！", Toast.LENGTH_SHORT).show();
                            } else if (timedouble != Math.floor(timedouble)) {
                                Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                            } else {
                                // The dialog closes before the request goes out. The result
                                // arrives through success, which reloads page 1.
                                dialog.dismiss();

                                // The price field only ever holds an absolute value, and for
                                // quotation "02" the sign lives in the priceunit label. A discount
                                // (贴水) therefore gets a leading "-" before sending, so 15 under 贴水
                                // is sent as "-15".
                                if (TextUtils.equals(priceQuotationId, "02")
                                        && priceunit.getText().toString().contains("贴水") && !price.contains("-")) {
                                    price = "-" + price;
                                }
                                // bidType "1" and responseType "1" mark this save request as a
                                // counter-offer. time is still in the unit shown on the tab;
                                // onDicker converts hours to minutes.
                                onDicker("1","1",time,price,number,quoteList);

                            }
                        }
                    }
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab 0 is minutes (shijianRule 2) and tab 1 is hours (shijianRule 1).
                    // onDicker reads this to convert the period.
                    switch (position) {
                        case 0:
                            shijianRule = 2;
                            timeunit.setText("分钟");
                            break;
                        case 1:
                            shijianRule = 1;
                            timeunit.setText("小时");
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });

            //监听
            addressLaout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            danjianJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String price = danjianEt.getText().toString();
                        if(TextUtils.isEmpty(price)){
                            price = "0.00";
                        }else{
                            price = price.replaceAll(",", "");
                        }

                        double danjia = Double.parseDouble(price);

                        // For quotation "02", the "+" button moves toward premium (升水). Under 升水
                        // the step is added. Under 贴水 or 平水 it is subtracted. A result at or below
                        // zero means the price crossed zero, so the label flips to 升水 and the
                        // field shows the absolute value. Example with step 100: 贴水 50 becomes
                        // -50, shown as 升水 50.00.
                        if (TextUtils.equals(priceQuotationId, "02")) {

                            if (priceunit.getText().toString().trim().contains("升水")) {
                                danjia += danjiaRule;
                            } else {
                                danjia -= danjiaRule;
                            }
                            if (danjia <= 0) {
                                priceunit.setText("升水");
                            }
                        } else {
                            danjia += danjiaRule;
                        }

                        // Only the magnitude goes into the field. The sign is carried by priceunit
                        // and restored on submit.
                        danjianEt.setText(BLDZFormattingUtil.insertComma(Math.abs(danjia) + "",2));

                        // Amount, commission and deposit are recalculated after each step so the
                        // summary matches the new price.
                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList);
                    } catch (Exception e) {

                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            danjianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String price = danjianEt.getText().toString();
                        if(TextUtils.isEmpty(price)){
                            price = "0.00";
                        }else{
                            price = price.replaceAll(",","");
                        }

                        double danjia = Double.parseDouble(price);
                        // For a plain price, "-" does nothing while the price is at or below one
                        // step, so it never drops below one step. With step 100, 150 becomes 50,
                        // and 100 stays at 100.
                        if (!TextUtils.equals(priceQuotationId, "02")) {
                            if (danjia <= danjiaRule) {
                                return;
                            }
                            danjia -= danjiaRule;
                            if (danjia <= 0) {
                                danjia = 0;
                            }
                        } else {
                            // For quotation "02", "-" moves toward discount, mirroring the "+"
                            // button. Under 贴水 the magnitude grows. Under 升水 it shrinks, and a
                            // negative result flips the label to 贴水. Example with step 100: 升水 30
                            // becomes -70, shown as 贴水 70.00.
                            if (priceunit.getText().toString().trim().contains("贴水")) {
                                danjia += danjiaRule;
                            } else {
                                danjia -= danjiaRule;
                            }
                            if (danjia < 0) {
                                priceunit.setText("贴水");
                            }
                        }
                        danjianEt.setText(BLDZFormattingUtil.insertComma(Math.abs(danjia) + "",2));

                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList);
                    } catch (Exception e) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shuliangJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String number = shuliangEt.getText().toString();
                        if(TextUtils.isEmpty(number)){
                            number = "0.000";
                        }else{
                            number = number.replaceAll(",", "");
                        }

                        // An empty field counts as 0, so the first "+" sets the quantity to
                        // exactly one step.
                        double danjia = Double.parseDouble(number);
                        danjia += shuliangRule;

                        shuliangEt.setText(BLDZFormattingUtil.insertComma(danjia + "",3));

                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList);

                    } catch (Exception e) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            shulianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String number = shuliangEt.getText().toString();
                        if(TextUtils.isEmpty(number)){
                            number = "0.000";
                        }else{
                            number = number.replaceAll(",","");
                        }


                        double danjia = Double.parseDouble(number);
                        // Like the price "-" button, this leaves the quantity unchanged when it is
                        // at or below one step, so it never reaches zero from here.
                        if (danjia <= shuliangRule) {
                            return;
                        }
                        danjia -= shuliangRule;
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shuliangEt.setText(BLDZFormattingUtil.insertComma(danjia + "",3));

                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), quoteList);
                    } catch (Exception e) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shixiaoJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The validity period steps in whole units of the selected tab.
                        // Non-integer text shows a format toast instead.
                        int danjia = TextUtils.isEmpty(shixiaoEt.getText().toString()) ? 0 : Integer.parseInt(shixiaoEt.getText().toString());
                        danjia++;
                        shixiaoEt.setText(danjia + "");
                    } catch (NumberFormatException e) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            shixiaoJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String hour = shixiaoEt.getText().toString();
                        int danjia = TextUtils.isEmpty(hour) ? 0 : Integer.parseInt(shixiaoEt.getText().toString());
                        danjia--;
                        // The validity period is clamped at 0. Submitting still rejects 0 as a
                        // value.
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shixiaoEt.setText(danjia + "");
                    } catch (Exception e) {
                        Toast.makeText(BLDZQuoteDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }



    private boolean checkOfferGradient(String number) {
        boolean flag = false;
        double minBuer = 0;
        if (!TextUtils.isEmpty(minOrderQuantity)) {
            minBuer = Double.valueOf(minOrderQuantity);
        }
        double subtractorNumber = Math.abs(Double.valueOf(number) - minBuer);
        int additive = (int) (Double.valueOf(subtractorNumber) % Double.valueOf(additiveGradient));
        if (additive != 0) {
            Toast.makeText(BLDZQuoteDetailActivity.this, "数量必须是起订量加" + additiveGradient + "倍数之和！", Toast.LENGTH_SHORT).show();
            flag = true;
        }
        return flag;
    }

    /**
     * Recalculates the summary from the cached header deposit during +/- steps. The visibility
     * chosen when the dialog opened is left unchanged.
     */
    private void onSetMargin(LinearLayout dickerLayout,TextView dickerAmount,TextView lockMargin,String s,String toString,BLDZQuoteList detailBean){
        double  depositAmount = Double.valueOf(TextUtils.isEmpty(depositAmountStr)?"0":depositAmountStr);
        onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, s, toString, detailBean.commissionId, detailBean.commissionValue, depositAmount,publishDepositId);
    }

    /**
     * Writes the trade amount, commission and deposit summary, but only while layout is visible.
     * Callers must set that visibility first. Commission codes: "00" none, "01" per unit, "02"
     * percent of the amount, "03" fixed. Any other code adds no commission text. Example: price
     * 2000, quantity 10, code "02", value 1.5 gives amount 20000 and commission 300.
     */
    private void onSetMarginCommission(LinearLayout layout,TextView mrginTv, TextView lcokMarginTv,String priceStr, String numberStr, String commissionId, String commissioinValueStr, double depositAmount,String publishDepositId) {
        if (layout.getVisibility() == View.VISIBLE) {
            double price = Double.valueOf(priceStr.replaceAll(",",""));
            double number = Double.valueOf(numberStr.replaceAll(",",""));
            String money = getString(R.string.bldz_dicker_amount) + BLDZFormattingUtil.insertComma(String.valueOf(price * number),2)  + "元";
            String commission = "";

            // commissioinValueStr is parsed even when commissionId is "00", so it must hold a
            // number whenever this runs.
            double commissionValue = Double.valueOf(commissioinValueStr);

            if (!TextUtils.equals("00", commissionId)) {
                switch (commissionId) {
                    case "01":
                        commission = String.valueOf(number * commissionValue);
                        break;
                    case "02":
                        commission = String.valueOf(number * price * commissionValue / 100);
                        break;
                    case "03":
                        commission = String.valueOf(commissionValue);
                        break;
                }
            }

            if (!TextUtils.isEmpty(commission)) {
                money += "，" + getString(R.string.bldz_dicker_commission) + BLDZFormattingUtil.insertComma(commission,2) + "元";
            }
            mrginTv.setText(money);

            // The deposit is rescaled only when intentionSource is not "1" and publishDepositId is
            // set. "00" means none, "01" is per unit, "02" is a percent of the amount, and "03" is
            // a fixed value. Example: "01" with 5 per unit and quantity 10 gives 50.
            if(!TextUtils.equals("1",intentionSource) && !TextUtils.isEmpty(publishDepositId)){
                switch (publishDepositId){
                    case "00":
                        depositAmount = 0;
                        break;
                    case "01":
                        depositAmount *= number;
                        break;
                    case "02":
                        depositAmount = number * price * depositAmount / 100;
                        break;
                    case "03":
                        break;
                }
            }

            // The deposit line appears only for a positive result. "00" and an empty deposit
            // therefore hide it.
            if(depositAmount > 0){
                lcokMarginTv.setVisibility(View.VISIBLE);
                lcokMarginTv.setText(BLDZFormattingUtil.getPublishDepositIntro(intentionSource,mMarkTv.getText().equals("销售"),String.valueOf(depositAmount)));
            }else{
                lcokMarginTv.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    private SpannableString getSpannableString(String string) {
        // Unit suffixes are drawn at 12dp, where true means the size is in density-independent
        // pixels.
        SpannableString sstr = new SpannableString(string);
        sstr.setSpan(new AbsoluteSizeSpan(12, true), 0, sstr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sstr;
    }



}

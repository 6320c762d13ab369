/*
 * Lets the user fill in the goods terms of a buy or sell intention and returns them to the calling
 * screen as an activity result. Earlier values arrive as intent extras and are shown first. A
 * query keyed by the goods item's category then loads the unit, quote-method and futures-reference
 * lists, and fills defaults only for choices still empty. Each list choice opens
 * BLDZSelectActivity with its own request code, and onActivityResult maps the returned label and
 * position back onto the label views and the selected beans. onSure checks the fields in a fixed
 * order and stops at the first failure with a toast; on success it returns the values under keys
 * that getIntentData also reads.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIntentionCommodtityBean;
import com.velnevik.bean.BLDZIntentionQuantityBean;
import com.velnevik.bean.BLDZIntentionQuotationPriceBean;
import com.velnevik.bean.BLDZReferencePriceBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryTradeRequest;
import com.velnevik.response.BLDZIntentionTradeResponse;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements NetWorkCallback so the category query's replies come back through success and fail;
 * both hop to the UI thread with runOnUiThread before touching views or the progress dialog.
 */
public class BLDZSelectionGoodsInfoActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Goods item from the launching intent; only its categoryId is read, to key the query in
     * onQuery.
     */
    private BLDZSeletionGoodsItem item;
    private RelativeLayout sumlayout,heardLayout,typelayout,chaishoulayout;
    private TextView title,tv1,tv2,tv3,tv4, left;
    /**
     * ed1 holds the quantity, ed2 the unit price and ed3 the minimum order; the watcher on ed1
     * copies its text into ed3.
     */
    private EditText ed1,ed2,ed3,mAddMoreGradientEdit,mPriceGradientEdit;
    private Button btn_tj;

    /**
     * Request codes for the four pickers started through BLDZSelectActivity; onActivityResult
     * switches on them to know which choice came back.
     */
    private static final int MODIFY_SUM_KEY = 101;
    private static final int MODIFY_BAOJIA_KEY=102;
    private static final int MODIFY_CHAISHOU_KEY=103;
    private static final int MODIFY_REFERENCE_VALUE_KEY=104;
    private RelativeLayout mReferenceValueLayout;

    /**
     * Lists from the trade query, null until setDataValue runs. The pickers list names in this
     * order, so a returned position indexes straight back into the same list.
     */
    public List<BLDZIntentionCommodtityBean> intentionCommodtityVO;
    public List<BLDZIntentionCommodtityBean> intentionResponseVO;
    public List<BLDZIntentionQuotationPriceBean> intentionQuotationPrice;
    public List<BLDZIntentionQuantityBean> intentionQuantity;
    public List<BLDZReferencePriceBean> intentionReferencePriceVO;
    /**
     * Current choices. They start from the intent extras, are defaulted by setDataValue only while
     * still null, and are replaced by picker results; onSure needs the unit and quote beans to be
     * non-null.
     */
    private BLDZIntentionQuantityBean selectQuantityBean;
    private BLDZIntentionQuotationPriceBean selectQuotationPriceBean;
    private BLDZReferencePriceBean selectReferencePriceBean;

    //最小起订量
    private LinearLayout mMinNumberLayout;
    //加量梯度单位
    private TextView mMoreGradientUnitTv;
    //最小起因量单位
    private TextView mMinOrderQuantityTv;
    private TextView mReferenceValueTv;

    private TextView mIsSellTv;
    /**
     * Prefill values from the intent, read only in setModifyData, except mWhetherOpenSaleStr,
     * which setDataValue also checks to decide whether to default the split-sale choice to 否.
     */
    private String mNumberStr,mMiniMumStr,mAddMoreGradientStr,mUnitCostStr,mPriceGradientStr;
    private String mWhetherOpenSaleStr,mIntentionType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_seletion_goods_info);
        // InitView reads the extras before binding views. Listeners and setModifyData need the
        // bound views, and onQuery comes last so its defaults only fill choices the extras left
        // empty.
        InitView();

        InitListener();
        InitData();

        onQuery();

    }

    private void InitView(){
        getIntentData();
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        sumlayout = (RelativeLayout) findViewById(R.id.bldz_seletion_goods_info_sumlayout);
        typelayout = (RelativeLayout) findViewById(R.id.bldz_seletion_goods_info_typelayout);
        chaishoulayout = (RelativeLayout) findViewById(R.id.bldz_seletion_goods_info_chaishoulayout);
        tv1 = (TextView) findViewById(R.id.bldz_seletion_goods_info_sumdaiweitv1);
        tv2 = (TextView) findViewById(R.id.bldz_seletion_goods_info_sumdaiweitv3);
        tv3 = (TextView) findViewById(R.id.bldz_seletion_goods_info_typelayout_tv1);
        tv4 = (TextView) findViewById(R.id.bldz_seletion_goods_info_chaishoulayout_tv1);
        mMinOrderQuantityTv= (TextView) findViewById(R.id.bldz_seletion_goods_info_chaishoulayout_tv3);

        ed1 = (EditText) findViewById(R.id.bldz_seletion_goods_info_sumdaiweitv2);
        ed2 = (EditText) findViewById(R.id.bldz_seletion_goods_info_typelayout_tv2);
        ed3 = (EditText) findViewById(R.id.bldz_seletion_goods_info_chaishoulayout_tv2);
        btn_tj = (Button) findViewById(R.id.bldz_seletion_goods_info_tijiao);

        mAddMoreGradientEdit=(EditText)findViewById(R.id.bldz_addmore_gradient_edit);
        mPriceGradientEdit=(EditText)findViewById(R.id.bldz_price_gradient_edit);
        mMinNumberLayout=(LinearLayout)findViewById(R.id.icry_goods_info_minnumber_layout);
        mMoreGradientUnitTv=(TextView)findViewById(R.id.bldz_seletion_addmore_gradient_tv);
        mReferenceValueLayout=(RelativeLayout)findViewById(R.id.bldz_seletion_referencevalue_typelayout);
        mReferenceValueTv=(TextView)findViewById(R.id.bldz_seletion_referencevalue_tv);
        mIsSellTv=(TextView)findViewById(R.id.bldz_intentoin_isell);
    }

    /**
     * Any extra may be absent and then reads as null; setModifyData skips null beans and empty
     * strings, and a missing intentoinType counts as not buy.
     */
    private void  getIntentData(){
        item = (BLDZSeletionGoodsItem) getIntent().getSerializableExtra("goodsItem");
        selectQuantityBean = (BLDZIntentionQuantityBean) getIntent().getSerializableExtra("quantity");
        selectQuotationPriceBean = (BLDZIntentionQuotationPriceBean) getIntent().getSerializableExtra("quotationPrice");
        selectReferencePriceBean=(BLDZReferencePriceBean)getIntent().getSerializableExtra("referencePrice");
        mNumberStr=getIntent().getStringExtra("mNumberStr");
        mWhetherOpenSaleStr=getIntent().getStringExtra("mWhetherOpenSaleStr");
        mMiniMumStr=getIntent().getStringExtra("mMiniMumStr");
        mAddMoreGradientStr=getIntent().getStringExtra("mAddMoreGradientStr");
        mUnitCostStr=getIntent().getStringExtra("mUnitCostStr");
        mPriceGradientStr=getIntent().getStringExtra("mPriceGradientStr");
        mIntentionType=getIntent().getStringExtra("intentoinType");
    }

    private void InitListener(){
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called on this path, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });

        sumlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the query answers, intentionQuantity is null and the picker opens with an
                // empty list.
                ArrayList<String> list_item=new ArrayList<>();
                if(intentionQuantity!=null){
                    for (BLDZIntentionQuantityBean intentionQuantityBean : intentionQuantity) {
                        list_item.add(intentionQuantityBean.unitName);
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZSelectionGoodsInfoActivity.this,"数量单位",list_item,MODIFY_SUM_KEY);
            }
        });

        typelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list_item=new ArrayList<>();
                if(intentionQuotationPrice!=null){
                    for (BLDZIntentionQuotationPriceBean intentionQuotationPriceBean : intentionQuotationPrice) {
                        list_item.add(intentionQuotationPriceBean.priceQuotationName);
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZSelectionGoodsInfoActivity.this,"报价方式",list_item,MODIFY_BAOJIA_KEY);
            }
        });


        chaishoulayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list_item=new ArrayList<>();
                // Fixed choices; onActivityResult and onSure compare against 是, so any other text
                // counts as no split sale.
                list_item.add("是");
                list_item.add("否");
                BLDZSelectActivity.onStartSelectActivity(BLDZSelectionGoodsInfoActivity.this,"是否拆售",list_item,MODIFY_CHAISHOU_KEY);
            }
        });

        ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the minimum order equal to the quantity after every change, overwriting
                // anything typed there; both branches end up copying the text, the empty case
                // included.
                if(s.toString().length()>0){
                    ed3.setText(s.toString());
                }else {
                    ed3.setText("");
                }
            }
        });
        mReferenceValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list_item=new ArrayList<>();
                if(intentionReferencePriceVO!=null){
                    for (BLDZReferencePriceBean referencePriceBean : intentionReferencePriceVO) {
                        list_item.add(referencePriceBean.referencePriceName);
                    }
                }
                BLDZSelectActivity.onStartSelectActivity(BLDZSelectionGoodsInfoActivity.this,"期货参考价",list_item,MODIFY_REFERENCE_VALUE_KEY);
            }
        });
    }


    private void InitData(){
        title.setText(getResources().getString(R.string.bldz_seletion_goodsinfo));
        left.setVisibility(View.VISIBLE);
        setModifyData();
    }

    private void  setModifyData(){
        // All four unit label views get the same unit name, so the quantity, minimum order and
        // add-more gradient read in one unit.
        if(selectQuantityBean!=null){
            tv1.setText(selectQuantityBean.unitName);
            tv2.setText(selectQuantityBean.unitName);
            mMoreGradientUnitTv.setText(selectQuantityBean.unitName);
            mMinOrderQuantityTv.setText(selectQuantityBean.unitName);
        }

        if(selectQuotationPriceBean!=null){
            tv3.setText(selectQuotationPriceBean.priceQuotationName);
            isReferencePriceShow(selectQuotationPriceBean.priceQuotationName);
        }

        // This runs after isReferencePriceShow, which blanks the reference text and drops the bean
        // for a non-futures quote, so only a futures quote's reference is shown here.
        if(selectReferencePriceBean!=null){
            mReferenceValueTv.setText(selectReferencePriceBean.referencePriceName);
        }

        // ed1 is filled before ed3, so its watcher first copies the quantity into ed3 and the
        // saved minimum below then replaces it; with no saved minimum, ed3 keeps the copy.
        if(!TextUtils.isEmpty(mNumberStr)){
            ed1.setText(BLDZFormattingUtil.insertComma(mNumberStr,3));
        }

        if(!TextUtils.isEmpty(mWhetherOpenSaleStr)){
            tv4.setText(mWhetherOpenSaleStr);
            // Only the exact text 是 shows the minimum-order block; any other saved value hides it.
            if(TextUtils.equals("是",mWhetherOpenSaleStr)){
                mMinNumberLayout.setVisibility(View.VISIBLE);
            }else {
                mMinNumberLayout.setVisibility(View.GONE);
            }
        }

        if(!TextUtils.isEmpty(mMiniMumStr)){
            ed3.setText(BLDZFormattingUtil.insertComma(mMiniMumStr,3));
        }

        if(!TextUtils.isEmpty(mAddMoreGradientStr)){
            mAddMoreGradientEdit.setText(BLDZFormattingUtil.insertComma(mAddMoreGradientStr,3));
        }

        // Prices are formatted with 2 where quantities use 3; onSure strips the commas again
        // before checking.
        if(!TextUtils.isEmpty(mUnitCostStr)){
            ed2.setText(BLDZFormattingUtil.insertComma(mUnitCostStr,2));
        }

        if(!TextUtils.isEmpty(mPriceGradientStr)){
            mPriceGradientEdit.setText(BLDZFormattingUtil.insertComma(mPriceGradientStr,2));
        }

        // Only the exact value buy picks the purchase wording; a missing or other type falls back
        // to the sales wording.
        if(TextUtils.equals("buy",mIntentionType)){
           mIsSellTv.setText("部分采购");
        }else {
            mIsSellTv.setText("部分销售");
        }
    }

    /**
     * If item is null, reading categoryId throws before the dialog is shown. The catch prints it,
     * no query is sent, and the lists stay null.
     */
    private void onQuery(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", item.categoryId);

            // success and fail each dismiss this dialog on the UI thread.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZQueryTradeRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Quantity and price fields are read with their display commas, which each check strips before
     * validating; on success the values go back through setResult and the screen closes.
     */
    private void onSure() {
        String sum = ed1.getText().toString();
        String sale = ed2.getText().toString();
        String minsum = ed3.getText().toString();

        // The unit is checked before the quantity text, so an empty form first reports the missing
        // unit.
        if(selectQuantityBean==null){
            Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"请选择数量单位！",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(sum)){
            Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"数量不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }else {
            // Commas are removed first, so 1,200 is checked as 1200 and returned as 1200 under
            // mNumberStr.
            sum=sum.replaceAll(",","");
            if(!BLDZRegularCheckUtil.isRightNumber(false,sum)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"数量输入格式不对！",Toast.LENGTH_SHORT).show();
                return;
            }

            if(!BLDZRegularCheckUtil.isLongNumber(false,12,6,sum)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"数量输入长度过长！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The minimum order and add-more gradient are required only when split sale reads 是;
        // otherwise minsum is returned as the raw ed3 text.
        if(TextUtils.equals("是",tv4.getText().toString())){
            if(TextUtils.isEmpty(minsum)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"最小起订量不能为空！",Toast.LENGTH_SHORT).show();
                return;
            }else {
                minsum=minsum.replaceAll(",","");
                if(!BLDZRegularCheckUtil.isRightNumber(false,minsum)){
                    Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"最小起订量输入格式不对！",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!BLDZRegularCheckUtil.isLongNumber(false,12,6,minsum)){
                    Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"最小起订量输入长度过长！",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if(TextUtils.equals("是",tv4.getText().toString())){
            if(TextUtils.isEmpty(mAddMoreGradientEdit.getText().toString())){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this, " 加量梯度不能为空！",Toast.LENGTH_SHORT).show();
                return;
            }else {
                // jialiangT is used only for the checks; the result extra below takes the field
                // text again, commas included.
                String jialiangT=mAddMoreGradientEdit.getText().toString().replaceAll(",","");
                if(!BLDZRegularCheckUtil.isRightNumber(false,jialiangT)){
                    Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"加量梯度输入格式不对！",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!BLDZRegularCheckUtil.isLongNumber(false,12,6,jialiangT)){
                    Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"加量梯度输入长度过长！",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if(selectQuotationPriceBean==null){
            Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"请选择报价方式！",Toast.LENGTH_SHORT).show();
            return;
        }

        // This is the same 期货 test isReferencePriceShow uses; only for such a quote does a missing
        // reference stop the save.
        if(selectQuotationPriceBean!=null && selectQuotationPriceBean.priceQuotationName.contains("期货")){
            if(selectReferencePriceBean==null){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"请选择期货参考价！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(TextUtils.isEmpty(sale)){
            Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"单价不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }else {
            sale=sale.replaceAll(",","");

            // The unit price is checked with true and 16, 2, where quantities use false and 12, 6,
            // and the price gradient false and 10, 2.
            if(!BLDZRegularCheckUtil.isRightNumber(true,sale)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this, "单价输入格式不对！",Toast.LENGTH_SHORT).show();
                return;
            }

            if(!BLDZRegularCheckUtil.isLongNumber(true,16,2,sale)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"单价输入长度过长！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(mPriceGradientEdit.getText().toString())){
            Toast.makeText(BLDZSelectionGoodsInfoActivity.this, "请输入加价梯度！",Toast.LENGTH_SHORT).show();
            return;
        }else {
            String jiajiaT=mPriceGradientEdit.getText().toString().replaceAll(",","");
            if(!BLDZRegularCheckUtil.isRightNumber(false,jiajiaT)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"加价梯度输入格式不对！",Toast.LENGTH_SHORT).show();
                return;
            }

            if(!BLDZRegularCheckUtil.isLongNumber(false,10,2,jiajiaT)){
                Toast.makeText(BLDZSelectionGoodsInfoActivity.this,"加价梯度输入长度过长！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("quantity", selectQuantityBean);
        intent.putExtra("quotationPrice", selectQuotationPriceBean);
        // Leaving referencePrice out for a non-futures quote keeps any reference bean that
        // setDataValue defaulted behind a hidden row from reaching the caller.
        if(selectQuotationPriceBean.priceQuotationName.contains("期货")){
            intent.putExtra("referencePrice",selectReferencePriceBean);
        }
        intent.putExtra("mNumberStr",sum);
        intent.putExtra("mWhetherOpenSaleStr", tv4.getText().toString());
        intent.putExtra("mMiniMumStr",minsum);
        // The two gradient extras carry the field text as displayed, while mNumberStr and
        // mUnitCostStr carry the comma-stripped values.
        intent.putExtra("mAddMoreGradientStr",mAddMoreGradientEdit.getText().toString());
        intent.putExtra("mUnitCostStr", sale);
        intent.putExtra("mPriceGradientStr",mPriceGradientEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker changes nothing. Each case applies the
     * returned label at once but replaces the bean only when a position other than -1 came back,
     * so with -1 the label and bean can differ.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            String result=data.getStringExtra("result");
            switch (requestCode){
                case MODIFY_SUM_KEY:
                    tv1.setText(result);
                    tv2.setText(result);
                    mMoreGradientUnitTv.setText(result);
                    mMinOrderQuantityTv.setText(result);
                    // The position indexes intentionQuantity as it stood when the picker opened,
                    // since the labels were listed in that order.
                    int positon=data.getIntExtra("position",-1);
                    if(positon!=-1){
                        selectQuantityBean=intentionQuantity.get(positon);
                    }
                    break;
                case MODIFY_BAOJIA_KEY:
                    tv3.setText(result);
                    int position=data.getIntExtra("position",-1);
                    if(position!=-1){
                        selectQuotationPriceBean= intentionQuotationPrice.get(position);
                    }
                    // The futures test runs on the returned label. A non-futures choice clears the
                    // reference bean, so switching back to futures makes onSure ask for a new
                    // reference.
                    isReferencePriceShow(result);
                    break;

                case MODIFY_CHAISHOU_KEY:
                    tv4.setText(result);
                    if(TextUtils.equals(result,"是")){
                        mMinNumberLayout.setVisibility(View.VISIBLE);
                        // Turning split sale on seeds the add-more gradient with 1; turning it off
                        // clears the field, so the gradient is then returned empty.
                        mAddMoreGradientEdit.setText("1");
                    }else {
                        mMinNumberLayout.setVisibility(View.GONE);
                        mAddMoreGradientEdit.setText("");
                    }
                    break;
                case MODIFY_REFERENCE_VALUE_KEY:
                    mReferenceValueTv.setText(result);
                    int referencePricePositon=data.getIntExtra("position",-1);
                    if(referencePricePositon!=-1){
                        selectReferencePriceBean=intentionReferencePriceVO.get(referencePricePositon);
                    }
                    break;
            }

        }
    }

    /**
     * Replies are matched by the text of the request tag, and only the trade query's reply is
     * handled; its lists are applied only when the parsed success flag is true. An empty reply
     * just dismisses the dialog.
     */
    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        if (this != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)){
                        try {
                            // The reply goes to ToastUtil before the dialog is dismissed; if
                            // either call throws, the catch below prints it and skips the rest.
                            ToastUtil.onHandResponseInfo(BLDZSelectionGoodsInfoActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response!=null && response.request() != null){
                                Request request = response.request();
                                switch (request.tag().toString()) {
                                    case "BLDZQueryTradeRequest":
                                        // A parse error lands in the catch and leaves the lists as
                                        // they were.
                                        BLDZIntentionTradeResponse tradeResponse = new Gson().fromJson(responseString, BLDZIntentionTradeResponse.class);
                                        boolean success = tradeResponse.success;
                                        String message = tradeResponse.message;
                                        if (success){
                                            setDataValue(tradeResponse);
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

    /**
     * Only the dialog is dismissed. The lists stay as they were, null if no query has succeeded,
     * so the pickers then open with empty lists.
     */
    @Override
    public void fail(int code, String message, Object... tag) {
        if (this != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * Stores the five lists, then fills each choice with its list's first entry only where the
     * intent and the user left it null, so prefilled or picked values are kept. A null data block
     * throws on the first assignment, and the catch leaves everything unset.
     */
    private void setDataValue(BLDZIntentionTradeResponse response) {
        try {
            intentionCommodtityVO = response.data.intentionCommodtityVO;
            intentionResponseVO = response.data.intentionResponseVO;
            intentionQuotationPrice = response.data.intentionQuotationPrice;
            intentionQuantity=response.data.intentionQuantity;
            intentionReferencePriceVO=response.data.intentionReferencePriceVO;
            if(intentionQuantity!=null && intentionQuantity.size()>0 && selectQuantityBean==null){
                selectQuantityBean=intentionQuantity.get(0);

                tv1.setText(intentionQuantity.get(0).unitName);
                tv2.setText(intentionQuantity.get(0).unitName);
                mMoreGradientUnitTv.setText(intentionQuantity.get(0).unitName);
                mMinOrderQuantityTv.setText(intentionQuantity.get(0).unitName);
            }


            if(intentionQuotationPrice!=null && intentionQuotationPrice.size()>0 && selectQuotationPriceBean==null){
                selectQuotationPriceBean=intentionQuotationPrice.get(0);
                tv3.setText(selectQuotationPriceBean.priceQuotationName);
                isReferencePriceShow(selectQuotationPriceBean.priceQuotationName);
            }

            // This runs after the quote default. If the quote is not futures, isReferencePriceShow
            // has just nulled the bean, so this puts the first reference into the hidden row, and
            // onSure leaves it out of the result.
            if(intentionReferencePriceVO!=null && intentionReferencePriceVO.size()>0 && selectReferencePriceBean==null){
                selectReferencePriceBean=intentionReferencePriceVO.get(0);
                mReferenceValueTv.setText(selectReferencePriceBean.referencePriceName);
            }

            // The split-sale choice defaults to 否 only when no value came in; because this sits
            // here, it takes effect only once the query succeeds.
            if(TextUtils.isEmpty(mWhetherOpenSaleStr)){
                tv4.setText("否");
                mMinNumberLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Futures quotes are recognised only by 期货 in the name, and result must not be null. A futures
     * quote shows the kept reference, if any; otherwise the text is blanked and the bean dropped.
     */
    private void isReferencePriceShow(String result){
        if(result.contains("期货")){
            mReferenceValueLayout.setVisibility(View.VISIBLE);
            mReferenceValueTv.setText(selectReferencePriceBean!=null ? selectReferencePriceBean.referencePriceName : "");
        }else {
            mReferenceValueLayout.setVisibility(View.GONE);
            mReferenceValueTv.setText("");
            selectReferencePriceBean=null;
        }
    }

}

/*
 * Builds and submits a distribution order on a form seeded from the StandAndStorageEntity passed
 * in the arguments. init calls four steps in a fixed order: initView reads the arguments and
 * creates the presenter, fillData and initData fill and lock the form, and setListener then
 * attaches the listeners. Choices made on other routed screens (stock, brand, place, warehouse)
 * come back as EventBus events and update the shared fields stockId, restNum and splitFlag. On
 * confirm, a new order is checked and routed as JSON to the contract screen, while a successful
 * listing being edited sends only its price and validity through the presenter.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.contract.CreateDistributeContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.CreateDistributePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.BrandAndAddressEvent;
import com.lanvolor.bulk.fasttransfer.event.ChooseStorageEvent;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分销单创建
 */
public class CreateDistributeFragment extends BaseFragment<CreateDistributeContract.CreateDistributePresenter> implements CreateDistributeContract.CreateDistributeView{
    /**
     * Only read in onCommit, and only while llAnonymLayout is visible: checked sends isRealName
     * "1", unchecked sends "0".
     */
    @BindView(R.id.check_anonym)
    CheckBox anonymCheck;
    /**
     * onCommit refuses to route until this is checked; initData checks and locks it when the bean
     * already names a stock.
     */
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheck;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvSaleAddress;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_storage_prive)
    TextView tvStoragePrive;
    @BindView(R.id.tv_storage_num)
    TextView tvStorageNum;
    @BindView(R.id.tv_choose_hour)
    TextView tvChooseHour;
    @BindView(R.id.tv_choose_minute)
    TextView tvChooseMinute;
    /**
     * initData always makes this visible, whether or not a stock is already chosen.
     */
    @BindView(R.id.ll_choose_storage_layout)
    LinearLayout llChooseStorageLayout;
    @BindView(R.id.tv_choose_show)
    TextView tvChooseStatue;
    @BindView(R.id.iv_choose_falg)
    ImageView ivChooseFlag;
    /**
     * Its visibility, not splitFlag, decides whether onCommit reads the radio choice or sends
     * splitFlag "0".
     */
    @BindView(R.id.ll_chaifen_layout)
    LinearLayout llChaifenLayout;
    @BindView(R.id.rb_yes_chai)
    RadioButton rbYesChai;
    @BindView(R.id.rb_no_chai)
    RadioButton rbNoChai;
    /**
     * Shown only while "yes" is selected, so the minimum quantity is asked for only for split
     * orders.
     */
    @BindView(R.id.ll_minNum_layout)
    LinearLayout llMinNumLayout;
    @BindView(R.id.et_min_num)
    EditText etMinNum;
    /**
     * Disabling this in initData also stops its click from reaching onViewClicked, which locks the
     * stock choice.
     */
    @BindView(R.id.rl_choose_storage)
    RelativeLayout rlChooseStorage;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    /**
     * Set when the hour picker returns 0 while minutes are still free, so the minute list then
     * starts at 1 and the validity cannot become 0 hours 0 minutes.
     */
    private boolean isChooseHour = false;
    /**
     * Counterpart of isChooseHour: set when 0 minutes is picked while hours are free, so the hour
     * list then starts at 1.
     */
    private boolean isChooseMinute = false;
    /**
     * Together with minute this gives validDateMin = hours * 60 + minute; with the defaults (0 and
     * 15) an untouched form sends "15".
     */
    private int hours = 0;
    private int minute = 15;
    /**
     * The three validity flags start true and are updated only by the TextWatchers. Values that
     * initData writes before setListener runs are therefore never re-checked. Empty fields are
     * rejected separately in onCommit and onEdit.
     */
    private boolean isPrice = true;
    private boolean isNum = true;
    private boolean isMinNum = true;
    /**
     * Filled from the bean or from ChooseStorageEvent; onCommit stops with a toast while it is
     * empty.
     */
    private String stockId;
    /**
     * Copied from the bean only when non-empty; the storage event uses it to decide whether the
     * split row is shown.
     */
    private String isSeparate;
    /**
     * Comes from the bean or the stock event, not from the radio buttons; onCommit uses it to
     * enforce quantity >= minimum.
     */
    private String splitFlag;
    private String guadanId;
    /**
     * Remaining stock quantity as text. It is set from the bean, by returnStorageNum or by the
     * stock event, and onCommit will not route while it is empty.
     */
    private String restNum;
    /**
     * Set only when editing a listing whose tradeStatus is "3"; it sends the confirm button to
     * onEdit instead of onCommit.
     */
    private boolean isGuadanSuccess = false;
    private String standardId="";
    /**
     * Built once in initData and used both for the sale-agreement link and as the "url" extra of
     * the contract screen.
     */
    private String webUrl;
    /**
     * For brand, place and warehouse, onCommit sends a value only while its layout is visible.
     */
    @BindView(R.id.ll_brand_layout)
    LinearLayout llBrandLayout;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.ll_place_layout)
    LinearLayout llPlaceLayout;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.ll_warehouse_layout)
    LinearLayout llWarehouseLayout;
    /**
     * Visible only when the bean's isRealName is "3"; otherwise onCommit passes the bean's value
     * through unchanged.
     */
    @BindView(R.id.ll_anonym_layout)
    LinearLayout llAnonymLayout;
    /**
     * Chooses which bean values initData shows: orderPrice, orderNum and the fields ending in 1
     * instead of the plain ones.
     */
    private boolean isBargain=false;/*判断是否是议价*/
    /**
     * Sent as isChecked "1" or "0" on every routed new order.
     */
    @BindView(R.id.ensure_relation)
    CheckBox relationCheck;
    private StandAndStorageEntity infoBean;
    /**
     * Request codes that onSingleSelect passes through so onSelectResult knows which picker
     * answered.
     */
    private static final int SHIXIAO_HOUR = 1;
    private static final int SHIXIAO_MINUTE = 2;
    /**
     * initView must run first, because fillData and initData read infoBean and initData may
     * already call the presenter. setListener runs last, so text and radio states set
     * programmatically before it do not pass through the listeners.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();
        fillData();
        initData();
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_buy_order_fragment;
    }

    @Override
    protected void initEventAndData() {

    }
    /**
     * Closes any progress dialog before showing the message, so a message from the presenter also
     * ends the spinner that onEdit opened.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the share link from the guadanId field, not from the bean, with version "trade" or
     * "opportunity" taken from BLDZStyleUtil.isTrade. Title example: categoryName "X", tradeType
     * "2", price "3000" gives "X   卖: 3000元/吨". Any tradeType other than "1" uses the sell label.
     * The description joins quality, place, date and quantity with two spaces between them.
     * Channel "2" is passed to ShareEvent as given.
     */
    @Override
    public void returnShareInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean) {
        String cropName = null;
        cropName = bean.categoryName;
        String url = Commutils.getApiHost()+"/app/web/goodsShare.html?guadanId=" + guadanId+"&version="+(BLDZStyleUtil.isTrade?"trade":"opportunity");
        StringBuffer stringBuffer = new StringBuffer(cropName);
        stringBuffer.append("   ");
        if("1".equals(bean.tradeType)){
            stringBuffer.append("买: ");
        }else{
            stringBuffer.append("卖: ");
        }
        stringBuffer.append(bean.price+"元/吨");
        StringBuffer general = new StringBuffer("  ");
        general.append(bean.qualityCriterion).append("  ").append(bean.deliveryPlace).append("  ").append(bean.deliveryDateStr).append("  ").append(bean.quantity+"吨");
        /*分享*/
        EventBus.getDefault().post(new ShareEvent(getString(R.string.trade_share),url,general.toString(),stringBuffer.toString(),"2"));
    }

    /**
     * Only closes the progress dialog; no message is shown here.
     */
    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * getArguments() must be non-null here; a missing "infoBean" leaves guadanId and standardId at
     * their defaults.
     */
    private void initView() {
        isBargain = getArguments().getBoolean("isBargain",false);
        infoBean = (StandAndStorageEntity)getArguments().getSerializable("infoBean");
        if(infoBean!=null){
            guadanId = infoBean.guadanId;
            standardId = infoBean.standardId;
        }
        llChooseStorageLayout.setVisibility(View.VISIBLE);
        // The presenter is created and attached here only if the base class has not already
        // supplied one.
        if(mPresenter==null){
            mPresenter = new CreateDistributePresenterImpl();
            mPresenter.attachView(this);
        }
    }
    private void setListener(){
        // Each radio listener acts only when its own button is pressed by the user and becomes
        // checked. It sets both buttons itself to keep the pair exclusive, so the programmatic
        // setChecked calls in initData and setStatues never toggle the min-quantity row.
        rbYesChai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rbYesChai.isPressed()){
                    if(rbYesChai.isChecked()){
                        rbYesChai.setChecked(true);
                        rbNoChai.setChecked(false);
                        llMinNumLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rbNoChai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rbNoChai.isPressed()){
                    if(rbNoChai.isChecked()){
                        rbYesChai.setChecked(false);
                        rbNoChai.setChecked(true);
                        llMinNumLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Price format is decided by BLDZRegularCheckUtil.contain2Point; failing text
                // turns red and isPrice blocks both onCommit and onEdit.
                if(BLDZRegularCheckUtil.contain2Point(s.toString())){
                    isPrice = true;
                    etInputPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey850));
                }else{
                    isPrice = false;
                    etInputPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                }
            }
        });
        etInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Quantity and minimum quantity both use contain3Point; their flags are checked in
                // onCommit only, because onEdit sends neither value.
                if(BLDZRegularCheckUtil.contain3Point(s.toString())){
                    isNum = true;
                    etInputNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey850));
                }else{
                    isNum = false;
                    etInputNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                }

            }
        });
        etMinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(BLDZRegularCheckUtil.contain3Point(s.toString())){
                    isMinNum = true;
                    etMinNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey850));
                }else{
                    isMinNum = false;
                    etMinNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.red550));
                }
            }
        });
    }
    /**
     * Fills the read-only summary rows from the bean; nothing happens without a bean.
     */
    private void fillData(){
       if(infoBean!=null){
           tvName.setText(infoBean.categoryName);
           tvDate.setText(infoBean.deliveryDateStr);
           tvSaleAddress.setText(infoBean.deliveryPlace);
           tvQuality.setText(infoBean.qualityCriterion);
           // An empty payType or "1" shows the deposit as a percentage (depositPrice "20" gives
           // "20%"); any other payType shows the offline text.
           if(TextUtils.isEmpty(infoBean.payType)){
               tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice)+"%");
           }else{
               if("1".equals(infoBean.payType)){
                   tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice)+"%");
               }else{
                   tvPercent.setText(getString(R.string.offline));
               }
           }
           // Prefills the quantity with the step for new orders unless the step is "0". initData
           // may later overwrite it with orderNum or with the step again.
           if(!infoBean.isEdit&&!TextUtils.isEmpty(infoBean.quantityStep)){
              if(!TextUtils.equals("0",infoBean.quantityStep)){/*起订量为0时不填入*/
                  etInputNum.setText(infoBean.quantityStep);
              }
           }
       }
    }
    private void initData(){
       if(infoBean != null) {
           // contractTemplet "1" selects the trun-terms-trade page; an empty or any other value
           // selects the -cpy page. Both pages carry standardId and tradeType=1.
           if (!TextUtils.isEmpty(infoBean.contractTemplet)) {
               if (TextUtils.equals("1", infoBean.contractTemplet)) {
                   webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade?standardId=" + standardId + "&tradeType=1";
               } else {
                   webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade-cpy?standardId=" + standardId + "&tradeType=1";
               }
           } else {
               webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade-cpy?standardId=" + standardId + "&tradeType=1";
           }

           // Split rules when isSeparate is set: "1" shows the split row. There, splitFlag "1"
           // preselects yes and fills the minimum, another non-empty value fixes "no" and disables
           // both buttons, and an empty value defaults to "no" but leaves both buttons usable. Any
           // other isSeparate hides both rows.
           if (!TextUtils.isEmpty(infoBean.isSeparate)) {
               isSeparate = infoBean.isSeparate;
               splitFlag = infoBean.splitFlag;
               if (TextUtils.equals("1", infoBean.isSeparate)) {
                   llChaifenLayout.setVisibility(View.VISIBLE);
                   if(!TextUtils.isEmpty(infoBean.splitFlag)){
                       if (TextUtils.equals("1", infoBean.splitFlag)) {
                           rbYesChai.setChecked(true);
                           rbNoChai.setChecked(false);
                           llMinNumLayout.setVisibility(View.VISIBLE);
                           etMinNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.minOrderQuantity));
                       } else {
                           rbYesChai.setChecked(false);
                           rbNoChai.setChecked(true);
                           rbYesChai.setEnabled(false);
                           rbNoChai.setEnabled(false);
                           llMinNumLayout.setVisibility(View.GONE);
                       }
                   }else{
                       rbYesChai.setChecked(false);
                       rbNoChai.setChecked(true);
                       llMinNumLayout.setVisibility(View.GONE);
                   }
               } else {
                   llChaifenLayout.setVisibility(View.GONE);
                   llMinNumLayout.setVisibility(View.GONE);
               }
           } else {
               // Without isSeparate, only splitFlag decides: empty hides the rows, "1" preselects
               // yes, and any other value locks the row to "no".
               if (TextUtils.isEmpty(infoBean.splitFlag)) {
                   llChaifenLayout.setVisibility(View.GONE);
                   llMinNumLayout.setVisibility(View.GONE);
               } else {
                   llChaifenLayout.setVisibility(View.VISIBLE);
                   if (TextUtils.equals("1", infoBean.splitFlag)) {
                       rbYesChai.setChecked(true);
                       rbNoChai.setChecked(false);
                       llMinNumLayout.setVisibility(View.VISIBLE);
                       etMinNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.minOrderQuantity));
                   } else {
                       rbYesChai.setChecked(false);
                       rbNoChai.setChecked(true);
                       rbYesChai.setEnabled(false);
                       rbNoChai.setEnabled(false);
                       llMinNumLayout.setVisibility(View.GONE);
                   }
               }
           }
           // Bargain mode prefills the earlier order price and quantity. For brand, place and
           // warehouse, an empty show flag or "1" shows the row, and any other value hides it. An
           // empty value displays the bldz_stand text instead.
           if(isBargain){/*是议价*/
               if(!TextUtils.isEmpty(infoBean.orderPrice)){
                   etInputPrice.setText(infoBean.orderPrice);
               }
               if(!TextUtils.isEmpty(infoBean.orderNum)){
                   etInputNum.setText(infoBean.orderNum);
               }
               if(!TextUtils.isEmpty(infoBean.isShowBrand)){
                   if(TextUtils.equals("1",infoBean.isShowBrand)){
                       llBrandLayout.setVisibility(View.VISIBLE);
                       tvBrand.setText(TextUtils.isEmpty(infoBean.brand1)?getString(R.string.bldz_stand):infoBean.brand1);
                   }else{
                       llBrandLayout.setVisibility(View.GONE);
                   }
               }else{
                   llBrandLayout.setVisibility(View.VISIBLE);
                   tvBrand.setText(TextUtils.isEmpty(infoBean.brand1)?getString(R.string.bldz_stand):infoBean.brand1);
               }
               if(!TextUtils.isEmpty(infoBean.isShowProductplace)){
                   if(TextUtils.equals("1",infoBean.isShowProductplace)){
                       llPlaceLayout.setVisibility(View.VISIBLE);
                       tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace1)?getString(R.string.bldz_stand):infoBean.productPlace1);
                   }else {
                       llPlaceLayout.setVisibility(View.GONE);
                   }
               }else{
                   llPlaceLayout.setVisibility(View.VISIBLE);
                   tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace1)?getString(R.string.bldz_stand):infoBean.productPlace1);
               }
               if(!TextUtils.isEmpty(infoBean.isShowWarehoiuse)){
                   if(TextUtils.equals("1",infoBean.isShowWarehoiuse)){
                       llWarehouseLayout.setVisibility(View.VISIBLE);
                       tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse1)?getString(R.string.bldz_stand):infoBean.wareHouse1);
                   }else{
                       llWarehouseLayout.setVisibility(View.GONE);
                   }
               }else{
                   llWarehouseLayout.setVisibility(View.VISIBLE);
                   tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse1)?getString(R.string.bldz_stand):infoBean.wareHouse1);
               }
           }else{
               // Same show rules as the bargain branch, but using the plain brand, productPlace
               // and wareHouse values.
               if(!TextUtils.isEmpty(infoBean.isShowBrand)){
                   if(TextUtils.equals("1",infoBean.isShowBrand)){
                       llBrandLayout.setVisibility(View.VISIBLE);
                       tvBrand.setText(TextUtils.isEmpty(infoBean.brand)?getString(R.string.bldz_stand):infoBean.brand);
                   }else{
                       llBrandLayout.setVisibility(View.GONE);
                   }
               }else{
                   llBrandLayout.setVisibility(View.VISIBLE);
                   tvBrand.setText(TextUtils.isEmpty(infoBean.brand)?getString(R.string.bldz_stand):infoBean.brand);
               }
               if(!TextUtils.isEmpty(infoBean.isShowProductplace)){
                   if(TextUtils.equals("1",infoBean.isShowProductplace)){
                       llPlaceLayout.setVisibility(View.VISIBLE);
                       tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace)?getString(R.string.bldz_stand):infoBean.productPlace);
                   }else {
                       llPlaceLayout.setVisibility(View.GONE);
                   }
               }else{
                   llPlaceLayout.setVisibility(View.VISIBLE);
                   tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace)?getString(R.string.bldz_stand):infoBean.productPlace);
               }
               if(!TextUtils.isEmpty(infoBean.isShowWarehoiuse)){
                   if(TextUtils.equals("1",infoBean.isShowWarehoiuse)){
                       llWarehouseLayout.setVisibility(View.VISIBLE);
                       tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse)?getString(R.string.bldz_stand):infoBean.wareHouse);
                   }else{
                       llWarehouseLayout.setVisibility(View.GONE);
                   }
               }else{
                   llWarehouseLayout.setVisibility(View.VISIBLE);
                   tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse)?getString(R.string.bldz_stand):infoBean.wareHouse);
               }
               if(!TextUtils.isEmpty(infoBean.quantityStep)){
                   // The step is parsed as a double, so "0" or "0.0" leaves the quantity field
                   // untouched and only a positive step is prefilled.
                   if(Double.valueOf(infoBean.quantityStep)>0){
                       etInputNum.setText(infoBean.quantityStep);
                   }
               }
           }
           // The anonymous option is offered only when isRealName is exactly "3"; empty or any
           // other value hides it.
           if (!TextUtils.isEmpty(infoBean.isRealName)) {
               if(TextUtils.equals("3",infoBean.isRealName)){
                   llAnonymLayout.setVisibility(View.VISIBLE);
               }else {
                   llAnonymLayout.setVisibility(View.GONE);
               }
           }else{
               llAnonymLayout.setVisibility(View.GONE);
           }
           // A preset stock counts as chosen: the protocol is forced to agreed and locked. Brand,
           // place and warehouse are locked with their arrow drawables removed, because they now
           // come from the stock.
           if (!TextUtils.isEmpty(infoBean.stockId)) {
               stockId = infoBean.stockId;
               tvChooseStatue.setText("已选择");
               tvStoragePrive.setText(BLDZFormattingUtil.formatterNumber(infoBean.price) + "元/吨");
               protocolCheck.setChecked(true);
               protocolCheck.setEnabled(false);
               tvBrand.setEnabled(false);
               tvBrand.setCompoundDrawables(null, null, null, null);
               tvPlace.setEnabled(false);
               tvPlace.setCompoundDrawables(null, null, null, null);
               tvWarehouse.setEnabled(false);
               tvWarehouse.setCompoundDrawables(null, null, null, null);

               // From storage details, the remaining quantity comes with the bean. Otherwise the
               // stock chooser is locked and the presenter is asked for it, and the answer arrives
               // in returnStorageNum.
               if (infoBean.isStorageDetails) {
                   restNum = infoBean.restQuantity;
                   tvStorageNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.restQuantity) + "吨");
               } else {
                   rlChooseStorage.setEnabled(false);
                   ivChooseFlag.setVisibility(View.GONE);
                   mPresenter.onRequestStorageNum(stockId);
               }
               if (!TextUtils.isEmpty(infoBean.orderPrice)) {
                   etInputPrice.setText(BLDZFormattingUtil.formatterNumber(infoBean.orderPrice));
               }
               if (infoBean.isEdit) {
                   if (!TextUtils.isEmpty(infoBean.orderNum)) {
                       etInputNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.orderNum));
                   }
               }
               // Editing a listing with tradeStatus "3" locks quantity and split controls and sets
               // isGuadanSuccess. This matches onEdit, which sends only price and validity.
               if (infoBean.isEdit) {
                   if (TextUtils.equals("3", infoBean.tradeStatus)) {/*成功的挂单*/
                       isGuadanSuccess = true;
                       etInputNum.setEnabled(false);
                       rbNoChai.setEnabled(false);
                       rbYesChai.setEnabled(false);
                       etMinNum.setEnabled(false);
                   }
               } else {
                   // A new order from storage details with a split stock keeps the minimum
                   // quantity fixed to the stock's value.
                   if (infoBean.isStorageDetails) {
                       if (!TextUtils.isEmpty(infoBean.splitFlag)) {
                           if (TextUtils.equals("1", infoBean.splitFlag)) {/*是拆分订单*/
                               etMinNum.setEnabled(false);
                           }
                       }
                   }
               }
           }
           // orderDate is a minute count split into hours and minutes: "45" gives 0/45, "60" gives
           // 1/0 and "135" gives 2/15. The fields are updated along with the labels, so
           // validDateMin round-trips the same total.
           if (!TextUtils.isEmpty(infoBean.orderDate)) {
               int minutes = Integer.valueOf(infoBean.orderDate);
               if (minutes<60){
                   tvChooseHour.setText("0");
                   tvChooseMinute.setText("" + minutes);
                   hours = 0;
                   minute = minutes;
               }else if(minutes==60){
                   tvChooseHour.setText("1");
                   tvChooseMinute.setText("0");
                   hours = 1;
                   minute = 0;
               } else {
                   tvChooseHour.setText("" + (minutes / 60));
                   tvChooseMinute.setText("" + (minutes % 60));
                   hours = minutes / 60;
                   minute = minutes % 60;
               }
           }
       }else{
           // Without a bean, the split rows stay hidden, so onCommit sends splitFlag "0".
           llChaifenLayout.setVisibility(View.GONE);
           llMinNumLayout.setVisibility(View.GONE);
       }
    }

    /**
     * Closes the spinner opened by onEdit, then asks the presenter for the listing by guadanId.
     */
    @Override
    public void updateSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        mPresenter.requestGudanInfo(guadanId);
    }

    /**
     * Supplies the remaining quantity that onCommit waits for; until it arrives, onCommit
     * re-requests it and stops.
     */
    @Override
    public void returnStorageNum(String num) {
        restNum = num;
        tvStorageNum.setText(BLDZFormattingUtil.formatterNumber(num) + "吨");
    }

    /**
     * The brand, place and warehouse clicks read infoBean.categoryId and route with type "1", "2"
     * or "3" and flags "1". The choice comes back as a BrandAndAddressEvent matched on the same
     * two values.
     */
    @OnClick({R.id.tv_brand, R.id.tv_agree, R.id.tv_ensure,R.id.tv_place,R.id.tv_warehouse,R.id.rl_choose_storage,R.id.tv_sale_agree, R.id.tv_choose_hour, R.id.tv_choose_minute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_brand:
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId",infoBean.categoryId)
                        .withString("type","1")
                        .withString("flags","1")
                        .greenChannel().navigation();
                break;
            case R.id.tv_agree:
                // The rules page opens only if an app store controller is available; otherwise the
                // click does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX)+"index.html#!/turn-agreement";
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "贸易专区交易规则");
                    startActivity(intent);
                }
                break;
            case R.id.tv_ensure:
                // Which path runs is fixed in initData: only an edited listing with tradeStatus
                // "3" goes to onEdit.
                if (isGuadanSuccess) {/*分销订单编辑*/
                    onEdit();
                } else {/*新建*/
                    onCommit();
                }
                break;
            case R.id.tv_place:/*产地*/
                ARouter.getInstance()
                        .build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId",infoBean.categoryId)
                        .withString("type","2")
                        .withString("flags","1")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_warehouse:/*仓库*/
                ARouter.getInstance()
                        .build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId",infoBean.categoryId)
                        .withString("type","3")
                        .withString("flags","1")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.rl_choose_storage:/*选择库存*/
            // Passes the whole bean to the stock screen; the chosen stock returns as a
            // ChooseStorageEvent.
            ARouter.getInstance()
                    .build("/fasttransfer/storageDistributionActivity")
                    .withSerializable("infoBean", infoBean)
                    .greenChannel()
                    .navigation();
                break;
            case R.id.tv_sale_agree:/*购销协议*/
                if (ICContext.getInstance().getAppStoreController() != null) {
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), webUrl, "贸易专区买卖协议");
                    startActivity(intent);
                }
                break;
            case R.id.tv_choose_hour:
                showHourSelect();
                break;
            case R.id.tv_choose_minute:
                showMinuteSelect();
                break;
        }
    }

    /**
     * When minutes are already pinned at 0, the list starts at 1 hour, so list position 0 means 1
     * hour; onSelectResult adds the offset back.
     */
    private void showHourSelect() {
        ArrayList<String> hours = new ArrayList<>();
        if (isChooseMinute) {
            for (int i = 1; i < 24; i++) {
                hours.add(i + "小时");
            }
        } else {
            for (int i = 0; i < 24; i++) {
                hours.add(i + "小时");
            }
        }
        onSingleSelect(hours, SHIXIAO_HOUR);
    }

    /**
     * Mirror of showHourSelect: once 0 hours has been picked, the list starts at 1 minute so the
     * total stays positive.
     */
    private void showMinuteSelect() {
        ArrayList<String> minutes = new ArrayList<>();
        if (isChooseHour) {
            for (int i = 1; i < 60; i++) {
                minutes.add(i + "分");
            }
        } else {
            for (int i = 0; i < 60; i++) {
                minutes.add(i + "分");
            }
        }
        onSingleSelect(minutes, SHIXIAO_MINUTE);
    }

    /**
     * Empty lists are ignored. The request code is kept final so the listener can forward it with
     * the chosen index.
     */
    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        if (list == null || list.size() == 0) return;
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(getActivity());
        single.setPicker(list);
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                onSelectResult(requestCode, options1);
            }
        });
        single.setCancelable(true);
        single.show();
    }

    /**
     * Converts the list index back to a value using the same flag that built the list. Example:
     * with minutes pinned at 0, the hour list starts at 1, so index 2 gives hours = 3. Picking 0
     * on one side while the other side is free pins that side. If the other label is still empty,
     * its picker opens next so both values get chosen.
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case SHIXIAO_HOUR:
                // Picking 0 hours with free minutes pins hours; picking 0 minutes first and then 0
                // hours cannot happen, because that list has no 0.
                if (selectPosition == 0 && !isChooseMinute) {
                    isChooseHour = true;
                } else {
                    isChooseHour = false;
                }
                if (isChooseMinute) {
                    hours = selectPosition + 1;
                } else {
                    hours = selectPosition;
                }
                tvChooseHour.setText("" + hours);
                if (TextUtils.isEmpty(tvChooseMinute.getText().toString())) {
                    showMinuteSelect();
                }
                break;
            case SHIXIAO_MINUTE:
                if (selectPosition == 0 && !isChooseHour) {
                    isChooseMinute = true;
                } else {
                    isChooseMinute = false;
                }
                if (isChooseHour) {
                    minute = selectPosition + 1;
                } else {
                    minute = selectPosition;
                }
                tvChooseMinute.setText("" + minute);
                if (TextUtils.isEmpty(tvChooseHour.getText().toString())) {
                    showHourSelect();
                }
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: stock, empty price, price
     * format, empty quantity, quantity format. Then come the split minimum, the remaining-stock
     * fetch, the quantity bounds and the protocol agreement. Only a payload that passes all of
     * them is routed as JSON to the contract screen with webUrl and flag "1". The order is not
     * submitted from here.
     */
    private void onCommit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tradeSource", "2");
            jsonObject.put("tradeType", "3");
            if (TextUtils.isEmpty(stockId)) {
                Toast.makeText(getActivity(), getString(R.string.bldz_choose_storage1), Toast.LENGTH_SHORT).show();
            } else {
                jsonObject.put("stockId", stockId);
                if (TextUtils.isEmpty(etInputPrice.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.bldz_price_show), Toast.LENGTH_SHORT).show();
                } else {
                    if (!isPrice) {
                        Toast.makeText(getActivity(), getString(R.string.bldz_price_format), Toast.LENGTH_SHORT).show();
                    } else {
                        jsonObject.put("price", etInputPrice.getText().toString());
                        if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                            Toast.makeText(getActivity(), getString(R.string.bldz_num_show), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!isNum) {
                                Toast.makeText(getActivity(), getString(R.string.bldz_quality_format), Toast.LENGTH_SHORT).show();
                            } else {
                                // With the split row shown and "yes" selected, the minimum must be
                                // present, well formed and greater than zero ("0" or "-1" is
                                // rejected) before splitFlag "1" is sent.
                                if (llChaifenLayout.getVisibility() == View.VISIBLE) {/*是否可以拆分以打开该条目为准*/
                                    if (rbYesChai.isChecked()) {/*是否可拆分的需要用户自己选择*/
                                        if (TextUtils.isEmpty(etMinNum.getText().toString())) {
                                            Toast.makeText(getActivity(), getString(R.string.bldz_start_num), Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            if (!isMinNum) {
                                                Toast.makeText(getActivity(), getString(R.string.bldz_start_num_format), Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                if (Double.valueOf(etMinNum.getText().toString()) <= 0) {
                                                    Toast.makeText(getActivity(), getString(R.string.bldz_start_num_judge), Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    jsonObject.put("minOrderQuantity", etMinNum.getText().toString());
                                                }
                                            }
                                        }
                                        jsonObject.put("splitFlag", "1");
                                    } else {
                                        jsonObject.put("splitFlag", "0");
                                    }
                                } else if (llChaifenLayout.getVisibility() == View.GONE) {
                                    jsonObject.put("splitFlag", "0");
                                }
                                // Without a remaining quantity the bounds cannot be checked, so
                                // the count is requested again and the user must press confirm
                                // later.
                                if (TextUtils.isEmpty(restNum)) {
                                    mPresenter.onRequestStorageNum(stockId);
                                    Toast.makeText(getActivity(), "库存剩余量获取中，请稍后再试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Uses the splitFlag field from the bean or stock event, not the
                                // radio choice. Example: quantity 5 with minimum 10 is refused;
                                // quantity 50 with minimum 10 and 40 remaining fails the stock
                                // check.
                                if (TextUtils.equals("1", splitFlag)) {/*可拆分时数量不能小于最小起订量*/
                                    if (Double.valueOf(etInputNum.getText().toString()) < Double.valueOf(etMinNum.getText().toString())) {
                                        Toast.makeText(getActivity(), "数量不能小于最小起订量", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (Double.valueOf(etInputNum.getText().toString()) > Double.valueOf(restNum)) {
                                            Toast.makeText(getActivity(), "数量不能大于库存剩余量", Toast.LENGTH_SHORT).show();
                                        } else {
                                            jsonObject.put("quantity", etInputNum.getText().toString());
                                            if(llBrandLayout.getVisibility()==View.VISIBLE){/*品牌栏显示时提交品牌*/
                                                jsonObject.put("brand",tvBrand.getText().toString());
                                            }
                                            if(llPlaceLayout.getVisibility()==View.VISIBLE){/*产地栏显示时提交产地*/
                                                jsonObject.put("productPlace",tvPlace.getText().toString());
                                            }
                                            if(llWarehouseLayout.getVisibility()==View.VISIBLE){/*仓库栏显示时提交仓库*/
                                                jsonObject.put("warehouse",tvWarehouse.getText().toString());
                                            }
                                            // Validity in minutes: 2 hours and 15 minutes sends
                                            // "135".
                                            jsonObject.put("validDateMin", "" + (hours * 60 + minute));
                                            if(relationCheck.isChecked()){
                                                jsonObject.put("isChecked","1");
                                            }else{
                                                jsonObject.put("isChecked","0");
                                            }
                                            // A hidden anonymous row passes the bean's isRealName
                                            // through unchanged; a visible row sends "1" or "0"
                                            // from the checkbox.
                                            if(llAnonymLayout.getVisibility()==View.GONE){
                                                jsonObject.put("isRealName", infoBean.isRealName);
                                            }else{
                                                if(anonymCheck.isChecked()){
                                                    jsonObject.put("isRealName","1");
                                                }else{
                                                    jsonObject.put("isRealName","0");
                                                }
                                            }
                                            if (!protocolCheck.isChecked()) {
                                                Toast.makeText(getActivity(), getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // guadanId is added only when known, so a new order
                                                // carries none.
                                                if (!TextUtils.isEmpty(guadanId)) {
                                                    jsonObject.put("guadanId", guadanId);
                                                }
                                                if (infoBean != null) {
                                                    jsonObject.put("categoryId", infoBean.categoryId);
                                                    jsonObject.put("categoryName", infoBean.categoryName);
                                                    jsonObject.put("deliveryDateStr", infoBean.deliveryDateStr);
                                                    jsonObject.put("deliveryPlace", infoBean.deliveryPlace);
                                                    jsonObject.put("qualityCriterion", infoBean.qualityCriterion);
                                                    jsonObject.put("depositPrice", infoBean.depositPrice);
                                                    jsonObject.put("standardId", infoBean.standardId);
                                                }
                                                ARouter.getInstance().build("/fasttransfer/ContractActivity")
                                                        .withString("object", jsonObject.toString())
                                                        .withString("url", webUrl)
                                                        .withString("flag", "1")
                                                        .greenChannel()
                                                        .navigation();
                                            }
                                        }
                                    }
                                } else {
                                    // Non-split path: same payload as above, with only the upper
                                    // bound checked; 40.5 against 40 remaining is refused.
                                    if (Double.valueOf(etInputNum.getText().toString()) > Double.valueOf(restNum)) {
                                        Toast.makeText(getActivity(), "数量不能大于库存剩余量", Toast.LENGTH_SHORT).show();
                                    } else {
                                        jsonObject.put("quantity", etInputNum.getText().toString());
                                        if(llBrandLayout.getVisibility()==View.VISIBLE){/*品牌栏显示时提交品牌*/
                                            jsonObject.put("brand",tvBrand.getText().toString());
                                        }
                                        if(llPlaceLayout.getVisibility()==View.VISIBLE){/*产地栏显示时提交产地*/
                                            jsonObject.put("productPlace",tvPlace.getText().toString());
                                        }
                                        if(llWarehouseLayout.getVisibility()==View.VISIBLE){/*仓库栏显示时提交仓库*/
                                            jsonObject.put("warehouse",tvWarehouse.getText().toString());
                                        }
                                        jsonObject.put("validDateMin", "" + (hours * 60 + minute));
                                        if(relationCheck.isChecked()){
                                            jsonObject.put("isChecked","1");
                                        }else{
                                            jsonObject.put("isChecked","0");
                                        }
                                        if(llAnonymLayout.getVisibility()==View.GONE){
                                            jsonObject.put("isRealName", infoBean.isRealName);
                                        }else{
                                            if(anonymCheck.isChecked()){
                                                jsonObject.put("isRealName","1");
                                            }else{
                                                jsonObject.put("isRealName","0");
                                            }
                                       }
                                        if (!protocolCheck.isChecked()) {
                                            Toast.makeText(getActivity(), getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (!TextUtils.isEmpty(guadanId)) {
                                                jsonObject.put("guadanId", guadanId);
                                            }
                                            if (infoBean != null) {
                                                jsonObject.put("categoryId", infoBean.categoryId);
                                                jsonObject.put("categoryName", infoBean.categoryName);
                                                jsonObject.put("deliveryDateStr", infoBean.deliveryDateStr);
                                                jsonObject.put("deliveryPlace", infoBean.deliveryPlace);
                                                jsonObject.put("qualityCriterion", infoBean.qualityCriterion);
                                                jsonObject.put("depositPrice", infoBean.depositPrice);
                                                jsonObject.put("standardId", infoBean.standardId);
                                            }
                                            ARouter.getInstance().build("/fasttransfer/ContractActivity")
                                                    .withString("object", jsonObject.toString())
                                                    .withString("url", webUrl)
                                                    .withString("flag", "1")
                                                    .greenChannel()
                                                    .navigation();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only guadanId, price and validity, matching the fields that initData leaves editable
     * for a successful listing. The progress dialog shown here is closed by updateSuccess,
     * toastShow or onError.
     */
    private void onEdit() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(etInputPrice.getText().toString())) {
                Toast.makeText(getActivity(), getString(R.string.bldz_price_show), Toast.LENGTH_SHORT).show();
            } else {
                if (!isPrice) {
                    Toast.makeText(getActivity(), getString(R.string.bldz_price_format), Toast.LENGTH_SHORT).show();
                } else {
                    jsonObject.put("price", etInputPrice.getText().toString());
                    jsonObject.put("guadanId", guadanId);
                    jsonObject.put("validDateMin", "" + (hours * 60 + minute));
                    DialogUtil.getInstance().showProgressDialog(getActivity());
                    mPresenter.updateGuadan(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered with EventBus's default thread mode, i.e. on the posting thread; the method name
     * does not change that. The whole remaining quantity is prefilled as the order quantity, and
     * brand, place and warehouse are taken from the stock and locked.
     */
    @Subscribe
    public void onEventMainThread(ChooseStorageEvent event) {
        stockId = event.stockId;
        tvChooseStatue.setText("已选择");
        tvStoragePrive.setText(BLDZFormattingUtil.formatterNumber(event.price)+"元/吨");
        restNum=event.quality;
        splitFlag=event.splitFlag;
        tvStorageNum.setText(BLDZFormattingUtil.formatterNumber(event.quality)+"吨");
        etInputNum.setText(BLDZFormattingUtil.formatterNumber(event.quality));
        tvBrand.setText(TextUtils.isEmpty(event.brand)?getString(R.string.bldz_stand):event.brand);/*品牌*/
        tvPlace.setText(TextUtils.isEmpty(event.productPlace)?getString(R.string.bldz_stand):event.productPlace);/*产地*/
        tvWarehouse.setText(TextUtils.isEmpty(event.wareHouse)?getString(R.string.bldz_stand):event.wareHouse);/*仓库*/
        tvBrand.setEnabled(false);
        tvPlace.setEnabled(false);
        tvWarehouse.setEnabled(false);
        tvBrand.setCompoundDrawables(null, null, null, null);
        tvPlace.setCompoundDrawables(null, null, null, null);
        tvWarehouse.setCompoundDrawables(null, null, null, null);

        // isSeparate "1" applies the stock's split state, and any other non-empty value hides the
        // split rows. Without isSeparate, an empty bean splitFlag hides them; otherwise the
        // stock's state is applied.
        if (!TextUtils.isEmpty(isSeparate)) {
            if (TextUtils.equals("1", isSeparate)) {
                setStatues(event.splitFlag,event.minOrderQuantity);
            } else {
                llChaifenLayout.setVisibility(View.GONE);
                llMinNumLayout.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(infoBean.splitFlag)) {
                llChaifenLayout.setVisibility(View.GONE);
                llMinNumLayout.setVisibility(View.GONE);
            } else {
                setStatues(event.splitFlag,event.minOrderQuantity);
            }
        }
    }

    /**
     * For "1", the order may be split: both choices stay open, the quantity is editable and the
     * minimum is fixed to the stock's value. Any other value fixes "no" and locks the quantity to
     * the prefilled remaining amount.
     */
    private void setStatues(String statues,String minOrderQuantity) {
        llChaifenLayout.setVisibility(View.VISIBLE);
        if (TextUtils.equals("1", statues)) {
            rbYesChai.setChecked(true);
            rbNoChai.setChecked(false);
            rbYesChai.setEnabled(true);
            rbNoChai.setEnabled(true);
            etMinNum.setEnabled(false);
            llMinNumLayout.setVisibility(View.VISIBLE);
            etInputNum.setEnabled(true);
            etMinNum.setText(BLDZFormattingUtil.formatterNumber(minOrderQuantity));
        } else {
            rbYesChai.setChecked(false);
            rbNoChai.setChecked(true);
            rbYesChai.setEnabled(false);
            rbNoChai.setEnabled(false);
            etInputNum.setEnabled(false);
            llMinNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only events with flags "1", the value this fragment routes with, are handled. Type "1" is
     * brand, "2" is place, and any other type is treated as warehouse.
     */
    @Subscribe
    public void onEventMainThread(BrandAndAddressEvent event){
        if(TextUtils.equals("1",event.flags)){
            if(TextUtils.equals("1",event.type)){/*品牌*/
                tvBrand.setText(event.name);
            }else if(TextUtils.equals("2",event.type)){/*产地*/
                tvPlace.setText(event.name);
            }else{/*仓库*/
                tvWarehouse.setText(event.name);
            }
        }
    }
    /**
     * Balances the register call in init so events stop reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Binds shopping cart detail rows into list item views that show title, model, delivery, stock and
 * price text, and lets the user change a row's quantity with add and subtract buttons or a dialog.
 * Every change goes through onEditNumber, which checks it against the minimum order and the stock
 * and then sends an edit request through NetWork with this adapter as the callback. The request's
 * success or fail callback runs on the top activity's UI thread. mCurrentInputEdit and
 * mCurrentNumber hold the edited view and its previous value, so a rejected or failed edit can be
 * restored through onResetNumberSize. setShoppingCartBean must be called before any row is bound,
 * and setTotalTv and setTotalPriceTv before a successful response arrives.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.bean.BLDZShoppingCartBean;
import com.velnevik.bean.BLDZShoppingDBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEditShoppingCartRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.runyi.enterprise.view.BLDZModifyReceiptDialog;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZGoodsAdapter extends BaseAdapter implements NetWorkCallback {
    private ArrayList<BLDZShoppingDBean> shoppingDList;
    private LayoutInflater mInflater;
    private Context mContext;
    private String paymentModeDesc;
    /**
     * Used for the per-unit price text and the total quantity text, while the stock text and the
     * range toasts use shoppingCartBean.weightUnitDesc instead.
     */
    private String weightUnitDesc;
    private BLDZShoppingCartBean shoppingCartBean;

    /**
     * Written only when an edit request succeeds.
     */
    private TextView mTotalTv,mTotalPriceTv;
    public String totalNumber;

    //store temp number
    private double mCurrentNumber;

    private String deliveryModeDesc;
    private String tradeType;
    /**
     * Reassigned each time a dialog opens, so the positive button reads the number from the most
     * recently created dialog.
     */
    private BLDZModifyReceiptDialog modifydialog;
    /**
     * The quantity view that a later server response or reset writes into. The first getView call
     * sets it and every edit reassigns it, so it points at the last edited row once one exists.
     */
    private TextView mCurrentInputEdit;
    /**
     * Receives delete operations, and add and subtract only send a request when it is non-null;
     * with a null listener those buttons change only the text.
     */
    private BLDZRAdapterItemOperate mListener;
    /**
     * Passed back as the first argument of mListener.opreate so the listener knows which parent
     * group the row belongs to.
     */
    private int mParentIndex;
    //the parent position
    public static int mTempParentIndex=-1;

    private ArrayList<BLDZShoppingDBean> selectList;

    /**
     * The list is kept by reference, and tradeType stays fixed for the adapter's lifetime.
     */
    public BLDZGoodsAdapter(Context mContext,ArrayList<BLDZShoppingDBean> shoppingDList,String tradeType,BLDZRAdapterItemOperate listener,int parentIndex){
        this.mContext=mContext;
        this.shoppingDList=shoppingDList;
        this.tradeType=tradeType;
        mInflater=LayoutInflater.from(mContext);
        selectList=new ArrayList<>();
        this.mListener=listener;
        mParentIndex=parentIndex;
    }


    /**
     * Replaces the rows and asks the list to redraw them.
     */
    public void setShoppingDList(ArrayList<BLDZShoppingDBean> shoppingDList) {
        this.shoppingDList = shoppingDList;
        notifyDataSetChanged();
    }
    public void setPaymentModeDesc(String paymentModeDesc) {
        this.paymentModeDesc=paymentModeDesc;
    }
    public void setDeliveryModeDesc(String deliveryModeDesc) {
       this.deliveryModeDesc=deliveryModeDesc;
    }
    public void setShoppingCartBean(BLDZShoppingCartBean shoppingCartBean) {
        this.shoppingCartBean = shoppingCartBean;
    }
    public void setWeightUnitDesc(String weightUnitDesc){this.weightUnitDesc=weightUnitDesc;}
    public void setTotalTv(TextView totleTv) {
        mTotalTv = totleTv;
    }
    public void setTotalPriceTv(TextView totalPriceTv){mTotalPriceTv=totalPriceTv;}


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return shoppingDList==null?0:shoppingDList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingDList==null?null:shoppingDList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holdRef;
        // Inflates only when no recycled view is offered and caches the child lookups in a
        // ViewHold stored as the view's tag.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.bldz_goods_item,null);
            holdRef=new ViewHold();
            holdRef.mMenuView= (BLDZItemMenuView) convertView.findViewById(R.id.item_root);
            holdRef.mark= (TextView) convertView.findViewById(R.id.bldz_receipt_item_mark_tv);
            holdRef.goods= (TextView) convertView.findViewById(R.id.bldz_receipt_goods_tv);
            holdRef.pay= (TextView) convertView.findViewById(R.id.icry_pay_tv);
            holdRef.delivery= (TextView) convertView.findViewById(R.id.icry_delivery_tv);
            holdRef.type= (TextView) convertView.findViewById(R.id.icry_type_tv);
            holdRef.producingarea= (TextView) convertView.findViewById(R.id.icry_producingarea_tv);
            holdRef.inventory= (TextView) convertView.findViewById(R.id.icry_inventory_tv);
            holdRef.ship= (TextView) convertView.findViewById(R.id.icry_ship_tv);
            holdRef.unit= (TextView) convertView.findViewById(R.id.icry_unit_tv);
            holdRef.price= (TextView) convertView.findViewById(R.id.icry_price_tv);
            holdRef.pricetype= (TextView) convertView.findViewById(R.id.icry_pricetype_tv);
            holdRef.safe_money_img=(ImageView)convertView.findViewById(R.id.safe_money_img);
            holdRef.number= (TextView) convertView.findViewById(R.id.bldz_receipt_number_edit);
            holdRef.contentLayout= (LinearLayout) convertView.findViewById(R.id.headview);
            holdRef.headviewLayout= (LinearLayout) convertView.findViewById(R.id.headview);
            holdRef.deleteLayout= (RelativeLayout) convertView.findViewById(R.id.delete_layout);
            holdRef.addBtn= (TextView) convertView.findViewById(R.id.bldz_receipt_number_add_btn);
            holdRef.deleteBtn= (TextView) convertView.findViewById(R.id.bldz_receipt_number_add_delete);


            convertView.setTag(holdRef);
        }else {
            holdRef= (ViewHold) convertView.getTag();
        }
        // Sizes are reset on every bind and converted from dp to pixels: a 40dp header that is
        // then hidden, a 150dp content area and a 66 by 150dp delete area.
        holdRef.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,40)));
        holdRef.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,150)));
        holdRef.headviewLayout.setVisibility(View.GONE);

        holdRef.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,150)));

        // The mark view is only updated when tradeType is non-empty; "40" shows the label on the
        // yellow shape, and any other non-empty type hides it.
        if(!TextUtils.isEmpty(tradeType)){
            if(TextUtils.equals("40",tradeType)){
                holdRef.mark.setVisibility(View.VISIBLE);
                holdRef.mark.setText("预售");
                holdRef.mark.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_yellow_shape);
            }else {
                holdRef.mark.setVisibility(View.GONE);
            }
        }
        if(!TextUtils.isEmpty(paymentModeDesc)){
            holdRef.pay.setText(paymentModeDesc);
        }else {
            holdRef.pay.setVisibility(View.GONE);
        }
        holdRef.pay.setVisibility(View.GONE);
        final BLDZShoppingDBean shoppingDBean=shoppingDList.get(position);
        holdRef.goods.setText(shoppingDBean.publishTitle);
        if(!TextUtils.isEmpty(shoppingDBean.productName)){
            // When the model name has a space, only the text after the first space is shown: "A B
            // C" becomes "A|B C", the bar sits at index 1, and "B C" is displayed.
            if(shoppingDBean.productName.indexOf(" ")==-1){
                holdRef.type.setText("型号:"+shoppingDBean.productName);
            }else {
                int replaceIndex = shoppingDBean.productName.replaceFirst(" ", "|").indexOf("|");
                holdRef.type.setText("型号:" + shoppingDBean.productName.substring(replaceIndex + 1, shoppingDBean.productName.length()));
            }
        }
        if(!TextUtils.isEmpty(shoppingDBean.deliveryDateDesc)){
            holdRef.producingarea.setText("交货时间:"+shoppingDBean.deliveryDateDesc);
        }

        // Dereferences shoppingCartBean, so setShoppingCartBean must run before the first bind.
        if (!TextUtils.isEmpty(shoppingCartBean.deliveryCity)) {
            holdRef.inventory.setText("交货地:"+shoppingCartBean.deliveryCity);
        }
        if(shoppingDBean.publishLeftTimeDesc!=null){
            holdRef.ship.setText("剩余:"+shoppingDBean.publishLeftTimeDesc);
        }
        // The bond image is shown only when publishBondFlag is exactly "1".
        if("1".equals(shoppingCartBean.publishBondFlag)){
            holdRef.safe_money_img.setVisibility(View.VISIBLE);
        }else {
            holdRef.safe_money_img.setVisibility(View.GONE);
        }
        holdRef.pricetype.setVisibility(View.GONE);
        holdRef.unit.setText("库存量:");
        // Stock is shown as publishTotalquantity, formatted with insertComma to two places and
        // then formatterNumber, followed by the cart's weight unit.
        if (!TextUtils.isEmpty(shoppingDBean.publishTotalquantity)) {
            holdRef.price.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(shoppingDBean.publishTotalquantity,2))+shoppingCartBean.weightUnitDesc);
        }
        // Empty values and the literal text "null" are both skipped; "01" shows a price per unit,
        // and other modes show the price alone plus the quotation text with every hyphen removed,
        // so "a-b" becomes "ab".
        if(!TextUtils.isEmpty(shoppingDBean.priceMode)&&!TextUtils.equals("null",shoppingDBean.priceMode)){
            if(TextUtils.equals("01", shoppingDBean.priceMode)){
                if(!TextUtils.isEmpty(shoppingDBean.unitPrice))
                    holdRef.delivery.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2)+"元/"+weightUnitDesc));
                holdRef.pricetype.setVisibility(View.GONE);
             }else {
                if(!TextUtils.isEmpty(shoppingDBean.unitPrice))
                    holdRef.delivery.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2)+"元"));
                if(!TextUtils.isEmpty(shoppingDBean.quotationDesc)&&!TextUtils.equals("null",shoppingDBean.quotationDesc)){
                    String quotationDesc=shoppingDBean.quotationDesc.replaceAll("-","");
                    holdRef.pricetype.setText(quotationDesc);
                    holdRef.pricetype.setVisibility(View.VISIBLE);
                }
             }
        }
        // Views are recycled and may carry a disabled state from another row, so everything is
        // enabled first; only splitFlag "10" keeps the quantity editable.
        holdRef.number.setEnabled(true);
        holdRef.addBtn.setEnabled(true);
        holdRef.deleteBtn.setEnabled(true);
        if(TextUtils.equals("10",shoppingDBean.splitFlag)){
            if(!TextUtils.isEmpty(shoppingDBean.totalQuantity)){
                holdRef.number.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,2)));
            }
            holdRef.number.setEnabled(true);
            holdRef.addBtn.setEnabled(true);
            holdRef.deleteBtn.setEnabled(true);
        }else {
            if(!TextUtils.isEmpty(shoppingDBean.totalQuantity)){
                holdRef.number.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,2)));
            }
            holdRef.number.setEnabled(false);
            holdRef.addBtn.setEnabled(false);
            holdRef.deleteBtn.setEnabled(false);
        }

        // Opens the dialog prefilled with the displayed text, commas included; while the view is
        // disabled, Android does not deliver this click.
        holdRef.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number=holdRef.number.getText().toString();
                onShowModifyDialog(holdRef.number,number,shoppingCartBean,shoppingDBean);
            }
        });
        // The first bound row becomes the target for responses until an edit reassigns it.
        if(null==mCurrentInputEdit){
            mCurrentInputEdit=holdRef.number;
        }
        final ViewHold finalHoldRef = holdRef;
        // Acts only while the swipe menu is showing: it hides the menu, then reports "delete" with
        // the parent index, cart bean and row position.
        holdRef.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mListener&& finalHoldRef.mMenuView.isShow()){
                    finalHoldRef.mMenuView.hideMenu();
                    mListener.opreate(mParentIndex,"delete",shoppingCartBean,position);
                }
            }
        });
        holdRef.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are stripped before parsing and the old value is kept in mCurrentNumber;
                // "1,234.00" parses to 1234.0 and becomes 1235.0, while empty text becomes 1. The
                // text is updated at once, and onEditNumber may roll it back.
                String number=holdRef.number.getText().toString().replaceAll(",","");
                double numberSize = 0;
                if(!TextUtils.isEmpty(number)){
                    numberSize = Double.valueOf(number);
                    mCurrentNumber=numberSize;
                    numberSize+=1;
                }else {
                    numberSize=1;
                    mCurrentNumber=numberSize;
                }
                holdRef.number.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(numberSize),2)));
                if(null!=mListener){
                    mCurrentInputEdit=finalHoldRef.number;
                    onEditNumber(mCurrentInputEdit,shoppingCartBean,shoppingDBean,String.valueOf(numberSize));
                }
            }
        });
        holdRef.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same parsing as add, but the result is clamped at zero: "0.5" would give
                // -0.5 and becomes 0. Empty text sends 0 with mCurrentNumber 0, which the minimum
                // order check in onEditNumber may then reject.
                String number=holdRef.number.getText().toString().replaceAll(",","");
                double numberSize = 0;
                if(!TextUtils.isEmpty(number)){
                    numberSize= Double.valueOf(number);
                    mCurrentNumber=numberSize;
                    numberSize-=1;
                    if(numberSize<=0){
                        numberSize=0;
                    }
                }else {
                    mCurrentNumber=numberSize;
                }
                holdRef.number.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(numberSize),2)));
                if(null!=mListener){
                    mCurrentInputEdit=finalHoldRef.number;
                    onEditNumber(mCurrentInputEdit,shoppingCartBean,shoppingDBean,String.valueOf(numberSize));
                }
            }
        });

        return convertView;
    }

    /**
     * Show the modify number dialog.
     * */
    private void onShowModifyDialog(final TextView numberTv, final String numberStr, final BLDZShoppingCartBean bean, final BLDZShoppingDBean shoppingDBean){
        // The dialog is hosted by the last activity in ConfigUtil's activitySet, used here as the
        // top one.
        Activity activity=ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size()-1);
        BLDZModifyReceiptDialog.Builder builder = new BLDZModifyReceiptDialog.Builder(activity);
        builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String number=modifydialog.getNumber();
                // With empty input the dialog stays open and only a toast is shown.
                if(TextUtils.isEmpty(number)){
                    Toast.makeText(mContext,"请输入数量",Toast.LENGTH_SHORT).show();
                }else{
                    //发出修改数量的请求
                    mCurrentInputEdit=numberTv;
                    // Records the target view and its previous value, commas stripped and 0 when
                    // empty, before sending, so a reset restores this row.
                    mCurrentNumber=TextUtils.isEmpty(numberStr)?0:Double.valueOf(numberStr.replaceAll(",",""));
                    dialog.dismiss();
                    onEditNumber(numberTv,bean,shoppingDBean,number);
                }
            }
        });
        builder.setNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Assigned before it is shown so the positive listener can read its number; if create
        // returns null, nothing is displayed.
        modifydialog = builder.create(numberStr);
        if(null!=modifydialog){
            modifydialog.show();
            WindowManager  wm  = activity.getWindowManager();
            @SuppressWarnings("deprecation")
            int width  = wm.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams  p  = modifydialog.getWindow().getAttributes();
            // Width is the screen width less a sixth, so a 1080 px screen gives 1080 - 180 = 900
            // px.
            p.width  =  width-(width/6);
            p.height  = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity  = Gravity.CENTER;
            modifydialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Show the soft keyboard
     * */
    private void onShowSoft(EditText editText){
        InputMethodManager inputManager =(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public String getTotalNumber() {
        // Returns the formatted text, commas included, of the last edited quantity view, or of the
        // first bound one before any edit.
        // It needs getView to have run at least once.
        return mCurrentInputEdit.getText().toString();
    }

    /**
     * 校验修改后的数量，更新界面并发送修改购物车的请求
     * */
    private void onEditNumber(final TextView numberTv, final BLDZShoppingCartBean bean, final BLDZShoppingDBean shoppingDBean, final String numberStr){
        try {
            // The quantity must lie between the minimum order quantity (0 when empty) and
            // publishTotalquantity. Out-of-range values show a toast, restore the previous number
            // and send nothing.
            // Non-numeric text throws into the catch, which restores the previous number.
            if(!TextUtils.isEmpty(numberStr)&&!TextUtils.isEmpty(shoppingDBean.publishTotalquantity)){
                // No toast, reset or request happens when the new value or the stock is empty. For
                // example, with stock "100" and moq "5", "120" and "3" are rejected and "50" is
                // sent.
                double totleNumber = 0,moq=0;
                totleNumber=Double.valueOf(shoppingDBean.publishTotalquantity);
                if(null!=shoppingDBean){
                    //起订量
                    if(!TextUtils.isEmpty(shoppingDBean.moq)){
                        moq=Double.valueOf(shoppingDBean.moq);
                    }
                    double number=Double.valueOf(numberStr);
                    if(number>totleNumber){
                        Toast.makeText(mContext,"数量不能大于销售量"+totleNumber+bean.weightUnitDesc,Toast.LENGTH_SHORT).show();
                        onResetNumberSize();
                    }else if(number<moq){
                        Toast.makeText(mContext,"数量不能小于起订量"+moq+bean.weightUnitDesc,Toast.LENGTH_SHORT).show();
                        onResetNumberSize();
                    }else {
                        //更新界面
                        numberTv.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(number),2)));
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("shoppingDId",shoppingDBean.shoppingDId);
                        jsonObject.put("totalQuantity", number);
                        jsonObject.put("version",shoppingDBean.version);
                        // numberStr and the bean ride along as args[0] and args[1] so success can
                        // read them back.
                        NetWork.getInstance().sendRequest(new BLDZEditShoppingCartRequest(jsonObject),BLDZGoodsAdapter.this,numberStr,shoppingDBean);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            onResetNumberSize();
        }
    }
    @Override
    public void success(final String responseString, Response response, final Object ... args) {
        // The callback may arrive off the main thread, so all view updates hop to the top
        // activity's UI thread; if that activity is null, nothing happens.
        final Activity activity=ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size()-1);
        if(null!=activity){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)){
                        try {
                            if(null!=response){
                                Request request = response.request();
                                if (null!=request){
                                    // Responses are dispatched by the request's tag string, and
                                    // only the cart edit tag is handled.
                                    switch (request.tag().toString()){
                                        case "BLDZEditShoppingCartRequest":
                                            JSONObject jsonObject=new JSONObject(responseString);
                                            // getBoolean and getString throw if "success" or
                                            // "message" is missing, and the catch then restores
                                            // the previous number.
                                            boolean simplesuccess=jsonObject.getBoolean("success");
                                            String simplemessage=jsonObject.getString("message");
                                            if(!simplesuccess){
                                                onResetNumberSize();
                                                if (!TextUtils.isEmpty(simplemessage)) {
                                                    Toast.makeText(activity, simplemessage, Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                if(null!=args&&args.length>0){
                                                    String numberStr = args[0].toString();
                                                    final BLDZShoppingDBean shoppingDBean = (BLDZShoppingDBean) args[1];
                                                    // The totals are filled from this one row: quantity
                                                    // numberStr and price unitPrice × number, so "12.5"
                                                    // × 4 shows 50.0 formatted, followed by the currency
                                                    // text.
                                                    mCurrentInputEdit.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(numberStr,2)));
                                                    double number = Double.valueOf(numberStr);
                                                    double price = Double.valueOf(shoppingDBean.unitPrice);
                                                    mTotalTv.setText("共"+BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(numberStr,2)+weightUnitDesc+"      "));
                                                    mTotalPriceTv.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(price * number), 2) + "元"));
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            onResetNumberSize();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        final Activity activity=ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size()-1);
        if(null!=activity){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onResetNumberSize();
                }
            });
        }
    }
    /**
     * Writes mCurrentNumber, the value captured before the last edit, back into the current
     * quantity view.
     */
    private void onResetNumberSize() {
        // Before any bind, mCurrentInputEdit is null and the reset does nothing.
        if(null!=mCurrentInputEdit){
            mCurrentInputEdit.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(mCurrentNumber),2)));
        }
    }

    public static int mIndex=-1;
    /**
     * Caches the row's child views in the convertView tag so that findViewById runs once per
     * inflated view.
     */
    class ViewHold {
        BLDZItemMenuView mMenuView;
        TextView mark,goods,pay,delivery,unit,ship,inventory,type,producingarea,price,pricetype, number;
        ImageView safe_money_img;
        LinearLayout contentLayout,headviewLayout;
        TextView addBtn,deleteBtn;
        RelativeLayout deleteLayout;
    }
}

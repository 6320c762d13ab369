/*
 * Shows a list of trade listings and runs the actions a user can take on each row. getView fills
 * each row from a DataEntity. The labels depend on pageType: "Sell", "Buy", or any other value.
 * The buttons shown depend on the item's publish status code. A button click opens a confirmation
 * dialog. Confirming sends a delete, list, delist or copy request with this adapter as the
 * NetWorkCallback. success() hides the progress dialog, matches the response's request tag, shows
 * a result dialog, and may open a checkstand that sends a margin payment request back through the
 * same callback. Every dialog is built on the last Activity in ConfigUtil's activitySet, so that
 * set must not be empty while these run.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.util.CheckStandUtils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSellerResourceBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZBusinessStatusCopyRequest;
import com.velnevik.request.BLDZBusinessStatusDelRequest;
import com.velnevik.request.BLDZBusinessStatusOffShelvesRequest;
import com.velnevik.request.BLDZBusinessStatusShelvesRequest;
import com.velnevik.request.BLDZMarginPaymentRequest;
import com.velnevik.runyi.enterprise.activity.business.BLDZBusinessLookRecordActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZSellerResourceListAdapter extends BaseAdapter implements NetWorkCallback {
    /**
     * Starts as an empty list so getCount returns 0 before setDataList is called.
     */
    private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<>();

    private Context mContext;
    /**
     * 区分是哪个页面 卖
     */
    private String pageType;
    /**
     * Holds the checkstand dialog built in onShowCheckstandDialog, so success() can dismiss it
     * once a response arrives.
     */
    private BLDZCheckStandDialog dialog;

    /**
     * Called by success() with 0 and the parsed data entity after every response that parses.
     */
    private BLDZRAdapterItemOperate mListener;

    /**
     * pagetype is compared with "Sell" and "Buy" in getView and with "PreSell" when choosing
     * request URLs; any other value takes getView's last label branch.
     */
    public BLDZSellerResourceListAdapter(Context context, String pagetype, BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        this.pageType = pagetype;
        this.mListener = listener;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws the rows; a null list would
     * make getCount throw.
     */
    public void setDataList(List<BLDZSellerResourceBean.DataEntity> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with a null parent, so the root's layout params from the XML are not
            // applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bldz_fragment_seller_resource_item, null);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.putlishStatus= (TextView) convertView.findViewById(R.id.putlish_status_tv);
            holder.propertyInfo = (TextView) convertView.findViewById(R.id.property_info);
            holder.unitPrice = (TextView) convertView.findViewById(R.id.unit_price);
            holder.canSold = (TextView) convertView.findViewById(R.id.can_sold_num);
            holder.alreadySold = (TextView) convertView.findViewById(R.id.already_sold_num);
            holder.expirationTime = (TextView) convertView.findViewById(R.id.expiration_time);
            holder.readPlace = (TextView) convertView.findViewById(R.id.read_place);
            holder.cansoldName = (TextView) convertView.findViewById(R.id.icry_canbesold_number);
            holder.havesalesName = (TextView) convertView.findViewById(R.id.icry_sell_number);
            holder.deliveryAddress = (TextView) convertView.findViewById(R.id.delivery_address);
            holder.resourceDel = (TextView) convertView.findViewById(R.id.resource_tv_del);
            holder.resourceShelves = (TextView) convertView.findViewById(R.id.resource_tv_shelves);
            holder.resourceCopy = (TextView) convertView.findViewById(R.id.resource_tv_copy);
            holder.lookRecord = convertView.findViewById(R.id.look_record);
            holder.name = (TextView) convertView.findViewById(R.id.pro_name);
            holder.remainTime = (TextView) convertView.findViewById(R.id.remain_time);
            holder.ll_content= (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below capture this row's item.
        final BLDZSellerResourceBean.DataEntity itemInfo = mDataList.get(position);
        holder.productName.setText(itemInfo.getProductName());
        holder.putlishStatus.setText(itemInfo.getPublishStatusDesc());
        holder.propertyInfo.setText("品牌：");
        holder.name.setVisibility(View.VISIBLE);
        // The property label is always set to brand, and the name field shows brandName.
        holder.name.setText(itemInfo.brandName);

        // An empty unit price shows a blank field; otherwise the price, "元/" and the weight unit
        // are joined, e.g. price "12.5" with unit "吨" gives "12.5元/吨".
        holder.unitPrice.setText(TextUtils.isEmpty(itemInfo.getUnitPrice()) ? "" : itemInfo.getUnitPrice() + "元/" + itemInfo.getWeightUnitDesc());
        // The total quantity is turned into a string, passed to insertComma with 3, and the weight
        // unit is appended.
        holder.canSold.setText(BLDZFormattingUtil.insertComma(String.valueOf(itemInfo.getTotalQuantity()),3) + itemInfo.getWeightUnitDesc());
        // Lock weight is shown with the same formatting, and is blanked when empty so a recycled
        // row does not keep old text.
        if (!TextUtils.isEmpty(itemInfo.getLockWeight())) {
            holder.alreadySold.setText(BLDZFormattingUtil.insertComma(String.valueOf(itemInfo.getLockWeight()),3) + itemInfo.getWeightUnitDesc());
        } else {
            holder.alreadySold.setText("");
        }

        // Sell pages label the listed and sold amounts and the delivery place, and show the
        // delivery city and the publish end date.
        if (TextUtils.equals("Sell", pageType)) {
            holder.cansoldName.setText("挂牌量: ");
            holder.havesalesName.setText("已销量: ");
            holder.deliveryAddress.setText("交货地: ");
            holder.remainTime.setText("剩余: ");

            if (!TextUtils.isEmpty(itemInfo.getDeliveryCity())) {
                holder.readPlace.setText(itemInfo.getDeliveryCity());
            } else {
                holder.readPlace.setText("");
            }
            if (!TextUtils.isEmpty(itemInfo.getPublishEndDateStr())) {
                holder.expirationTime.setText(itemInfo.getPublishEndDateStr());
            } else {
                holder.expirationTime.setText("");
            }

        } else if (TextUtils.equals("Buy", pageType)) {
            holder.cansoldName.setText("采购量: ");
            holder.deliveryAddress.setText("收货地: ");
            holder.havesalesName.setText("已完成: ");
            if (!TextUtils.isEmpty(itemInfo.getDeliveryCity())) {
                holder.readPlace.setText(itemInfo.getDeliveryCity());
            } else {
                holder.readPlace.setText("");
            }

        } else {
            holder.deliveryAddress.setText("交货时间: ");
            holder.remainTime.setText("剩余时间: ");
            if(itemInfo.getDeliveryDateDesc()!=null){
                // 拼接交货时间的第一段和第三段，跳过第二段
                StringBuilder stringBuilder = new StringBuilder();
                // Reads indices 0 to 2, so the array must hold at least three entries; elements 0
                // and 2 are joined, e.g. {"A","B","C"} gives "AC".
                for (int i=0;i<3;i++){
                    if(i!=1) {
                        stringBuilder.append(itemInfo.getDeliveryDateDesc()[i]);
                    }
                }
                holder.readPlace.setText(stringBuilder.toString());
            }else{
                holder.readPlace.setText("");
            }
            if (!TextUtils.isEmpty(itemInfo.getPublishLeftTimeDesc())) {
                holder.expirationTime.setText(itemInfo.getPublishLeftTimeDesc());
            } else {
                holder.expirationTime.setText("");
            }
        }
        // Rows whose status text is "待挂牌" hide both the remaining-time label and its value; all
        // other rows show them again, which resets a recycled row.
        if (TextUtils.equals(itemInfo.getPublishStatusDesc(), "待挂牌")) {
            holder.remainTime.setVisibility(View.GONE);
            holder.expirationTime.setVisibility(View.GONE);
        } else {
            holder.remainTime.setVisibility(View.VISIBLE);
            holder.expirationTime.setVisibility(View.VISIBLE);
        }
        // A static style flag chooses one of two backgrounds, applied to all four action buttons
        // alike.
        if (BLDZStyleUtil.isTrade) {
            holder.resourceDel.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
            holder.resourceShelves.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
            holder.resourceCopy.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
            holder.lookRecord.setBackgroundResource(R.drawable.bldz_business_check_record_shape);
        } else {
            holder.resourceDel.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            holder.resourceShelves.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            holder.resourceCopy.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            holder.lookRecord.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }

        // The status code decides which buttons appear. With "10", all four buttons are visible
        // and the shelves button reads "上架". With "16", delete and shelves are hidden. With "20",
        // the shelves button reads "下架". With "11", it shows the release-deposit string. INVISIBLE
        // keeps each hidden button's space in the layout. Other codes leave whatever visibility
        // and text the view already had.
        if(TextUtils.equals("10",itemInfo.getPublishStatus())){
            holder.resourceDel.setVisibility(View.VISIBLE);
            holder.resourceShelves.setVisibility(View.VISIBLE);
            holder.resourceCopy.setVisibility(View.VISIBLE);
            holder.lookRecord.setVisibility(View.VISIBLE);
            holder.resourceShelves.setText("上架");
        }else if(TextUtils.equals("16",itemInfo.getPublishStatus())){
            holder.resourceDel.setVisibility(View.INVISIBLE);
            holder.resourceShelves.setVisibility(View.INVISIBLE);
            holder.resourceCopy.setVisibility(View.VISIBLE);
            holder.lookRecord.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals("20",itemInfo.getPublishStatus())){
            holder.resourceDel.setVisibility(View.INVISIBLE);
            holder.resourceShelves.setVisibility(View.VISIBLE);
            holder.resourceCopy.setVisibility(View.VISIBLE);
            holder.lookRecord.setVisibility(View.VISIBLE);
            holder.resourceShelves.setText("下架");
        }else if(TextUtils.equals("11",itemInfo.getPublishStatus())){
            holder.resourceDel.setVisibility(View.INVISIBLE);
            holder.resourceShelves.setVisibility(View.VISIBLE);
            holder.resourceCopy.setVisibility(View.VISIBLE);
            holder.lookRecord.setVisibility(View.VISIBLE);
            holder.resourceShelves.setText(mContext.getString(R.string.bldz_release_the_deposit));
        }

        // Listeners are reassigned on every bind so a recycled row acts on its current item, not
        // the one it showed before.
        holder.resourceDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除btn
                onShowCommitDialog(itemInfo.getPublishId(), "del", itemInfo.getPublishBondAmount());
            }
        });
        holder.resourceShelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the button's current text, which the status block
                // above set. Changing those labels changes which request is sent.
                if (TextUtils.equals("上架", holder.resourceShelves.getText())) {
                    onShowCommitDialog(itemInfo.getPublishId(), "productShelves", itemInfo.getPublishBondAmount());
                } else if (TextUtils.equals(mContext.getString(R.string.bldz_release_the_deposit), holder.resourceShelves.getText())) {
                    // 释放bond
                    todoRequestOffShelves(BLDZConfigUtil.getInst().getProductOffShelvesUrl(), itemInfo.getPublishId());
                } else { // 下架
                    onShowCommitDialog(itemInfo.getPublishId(), "productOffShelves", itemInfo.getPublishBondAmount());
                }
            }
        });
        holder.resourceCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制btn
                onShowCommitDialog(itemInfo.getPublishId(), "copy", itemInfo.getPublishBondAmount());
            }
        });
        holder.lookRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen opens only when the item has a publish id, passed under the
                // "publishid_key" extra.
                if (!TextUtils.isEmpty(itemInfo.getPublishId())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BLDZBusinessLookRecordActivity.class);
                    intent.putExtra("publishid_key", itemInfo.getPublishId());
                    mContext.startActivity(intent);
                }
            }
        });


        return convertView;
    }
    /**
     * Builds a look-record listener. With a publish id it does the same as the inline one in
     * getView. Without one it opens the record screen with a fixed id and FLAG_ACTIVITY_NEW_TASK,
     * which lets startActivity work from a non-Activity context.
     */
    private View.OnClickListener lookRecord(final BLDZSellerResourceBean.DataEntity itemInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(itemInfo.getPublishId())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BLDZBusinessLookRecordActivity.class);
                    intent.putExtra("publishid_key", itemInfo.getPublishId());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    String publishId="e4fac6504c0cf55d9b4";
                    intent.setClass(mContext, BLDZBusinessLookRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("publishid_key", publishId);
                    mContext.startActivity(intent);
                }
            }
        };
    }

    /**
     * 弹出确认操作的dialog
     *
     * @param publishId          挂牌id
     * @param type               操作类型
     * @param publishBondAmount，锁定的保证金
     */
    private void onShowCommitDialog(final String publishId, final String type, String publishBondAmount) {
        // An unknown type leaves the message empty, and confirming then sends no request.
        String message = "";
        if (TextUtils.equals("del", type)) {
            message = "确认要删除吗？";
        } else if (TextUtils.equals("productShelves", type)) {
            message = "确认要上架吗？";
        } else if (TextUtils.equals("productOffShelves", type)) {
            message = "确认要下架吗？";
            double publishBond = 0d;
            // An empty bond amount, or the text "null", counts as zero. Other text goes to
            // Double.valueOf, which throws NumberFormatException if it is not numeric.
            if (!TextUtils.isEmpty(publishBondAmount) && !TextUtils.equals("null", publishBondAmount)) {
                publishBond = Double.valueOf(publishBondAmount);
            }
            // The release note is added only for a positive bond, and is printed as a double: e.g.
            // "200" gives "...释放200.0元保证金到您的账户上".
            if (publishBond > 0) {
                message += "\n确认后，将释放" + publishBond + "元保证金到您的账户上";
            }
        } else if (TextUtils.equals("copy", type)) {
            message = "确认要复制吗？";
        }
        // The dialog is attached to the last Activity in activitySet, not to mContext; an empty
        // set would make get(-1) throw.
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).
                setMessage(message)
                .setTitle("提示").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirmation dialog closes before the request is sent, so
                                // the progress dialog shown by the request method is not covered
                                // by it.
                                dialog.cancel();
                                // 删除的请求
                                if (TextUtils.equals("del", type)) {
                                    // Each action has two endpoints: PreSell pages use the
                                    // pre-publish or "Fu" URL, and every other page type uses the
                                    // regular one.
                                    if (TextUtils.equals("PreSell", pageType)) {
                                        todoRequestDelete(BLDZConfigUtil.getInst().getDelPrePublishUrl(), publishId);
                                    } else {
                                        todoRequestDelete(BLDZConfigUtil.getInst().getDelPublishUrl(), publishId);
                                    }
                                } else if (TextUtils.equals("productShelves", type)) {
                                    if (TextUtils.equals("PreSell", pageType)) {

                                        JSONObject object = new JSONObject();
                                        JSONArray array = new JSONArray();
                                        array.put(publishId);
                                        try {
                                            object.put("publishIds", array);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        todoRequestShelves(BLDZConfigUtil.getInst().getFuProductShelvesUrl(), object.toString());
                                    } else {

                                        JSONObject object = new JSONObject();
                                        JSONArray array = new JSONArray();
                                        array.put(publishId);
                                        try {
                                            object.put("publishIds", array);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        todoRequestShelves(BLDZConfigUtil.getInst().getProductShelvesUrl(), object.toString());
                                    }
                                } else if (TextUtils.equals("productOffShelves", type)) {
                                    if (TextUtils.equals("PreSell", pageType)) {
                                        todoRequestOffShelves(BLDZConfigUtil.getInst().getFuProductOffShelvesUrl(), publishId);
                                    } else {
                                        todoRequestOffShelves(BLDZConfigUtil.getInst().getProductOffShelvesUrl(), publishId);
                                    }
                                } else if (TextUtils.equals("copy", type)) {
                                    if (TextUtils.equals("PreSell", pageType)) {
                                        todoRequestCopy(BLDZConfigUtil.getInst().getFuCopyPublishUrl(), publishId);
                                    } else {
                                        todoRequestCopy(BLDZConfigUtil.getInst().getCopyPublishUrl(), publishId);
                                    }
                                }
                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 删除请求
     */
    private void todoRequestDelete(String urlString, String publishId) {

        // Each request method shows a progress dialog on the top Activity and sends with this
        // adapter as callback. success() or fail() closes the dialog.
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        NetWork.getInstance().sendRequest(new BLDZBusinessStatusDelRequest(publishId, urlString), this);
    }


    /**
     * 上架请求
     */
    private void todoRequestShelves(String urlString, String publishId) {

        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        // Here the publishId argument is the JSON body built in onShowCommitDialog, not a bare id.
        NetWork.getInstance().sendRequest(new BLDZBusinessStatusShelvesRequest(publishId, urlString), this);
    }

    /**
     * 下架请求
     */
    private void todoRequestOffShelves(String urlString, String publishId) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        NetWork.getInstance().sendRequest(new BLDZBusinessStatusOffShelvesRequest(publishId, urlString), this);
    }

    /**
     * 复制请求
     */
    private void todoRequestCopy(String urlString, String publishId) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        NetWork.getInstance().sendRequest(new BLDZBusinessStatusCopyRequest(publishId, urlString), this);
    }


    /**
     * 请求支付保证金或释放保证金
     */
    private void onLockDepositRequest(String bankCode, String password, JSONArray array) {
        // Builds the margin payment body from the bank code, the publish id array and the MD5 of
        // the password given to encryptMD5Str. Unlike the other requests, the progress dialog here
        // uses mContext. If any step throws, the exception is printed and nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("publishIds", array);
            jsonObject.put("encryptStr", MD5Util.encryptMD5Str(password));
            DialogUtil.getInstance().showProgressDialog(mContext);
            NetWork.getInstance().sendRequest(new BLDZMarginPaymentRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });

        try {
            // The response must hold a boolean "success" and a string "message". If either is
            // missing, getBoolean or getString throws into the outer catch, no result dialog is
            // shown and the listener is not called.
            JSONObject jo = new JSONObject(responseString);
            boolean s = jo.getBoolean("success");
            final String msg = jo.getString("message");
            // "data" is optional; optString gives "" when it is absent, and the entity then stays
            // null.
            final String d = jo.optString("data");
            final CheckStandEntity entity;
            if (TextUtils.isEmpty(d)) {
                entity = null;
            } else {
                Gson gs = new Gson();
                CheckStandEntity parsed = null;
                try {
                    // If Gson cannot parse the data as a CheckStandEntity, the error is printed
                    // and the entity stays null, so the response is still handled.
                    parsed = gs.fromJson(d, CheckStandEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                entity = parsed;
            }
            if (s) {
                final CheckStandEntity entity1 = entity;
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseString)) {
                            if (response != null && response.request() != null) {
                                // An open checkstand dialog is closed on any successful response,
                                // before the result is shown.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Request request = response.request();
                                // The request tag, as a string, is matched against these names. A
                                // tag that matches none shows nothing.
                                switch (request.tag().toString()) {
                                    case "BLDZBusinessStatusDelRequest":
                                        onShowCheckDialog("删除成功");
                                        break;
                                    case "BLDZBusinessStatusShelvesRequest":
                                        // When listing succeeds and margin payment is required,
                                        // the checkstand opens to pay it. Otherwise the server
                                        // message is shown. A null entity shows nothing at all.
                                        if (entity1 != null) {
                                            if (entity1.isMarginPay) {
                                                onShowCheckStandDialog(entity1);
                                            } else {
                                                onShowCheckDialog(msg);
                                            }
                                        }
                                        break;
                                    case "BLDZBusinessStatusOffShelvesRequest":
                                        onShowCheckDialog(msg);
                                        break;
                                    case "BLDZBusinessStatusCopyRequest":
                                        onShowCheckDialog("复制成功");
                                        break;
                                    case "BLDZMarginPaymentRequest":
                                        onShowCheckDialog(msg);
                                        break;

                                }
                            }
                        }
                    }
                });

            } else {
                // On failure, the server message is shown for the listing and margin payment
                // requests, and fixed failure text for the others. The checkstand dialog is not
                // dismissed on this path.
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseString)) {
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                switch (request.tag().toString()) {

                                    case "BLDZBusinessStatusDelRequest":
                                        onShowCheckDialog("删除失败");
                                        break;
                                    case "BLDZBusinessStatusShelvesRequest":
                                        onShowCheckDialog(msg);
                                        break;
                                    case "BLDZBusinessStatusOffShelvesRequest":
                                        onShowCheckDialog("下架失败");
                                        break;
                                    case "BLDZBusinessStatusCopyRequest":
                                        onShowCheckDialog("复制失败");
                                        break;
                                    case "BLDZMarginPaymentRequest":
                                        onShowCheckDialog(msg);
                                        break;

                                }
                            }
                        }
                    }
                });
            }
            // Runs after either branch, on the calling thread rather than the UI thread, and
            // whether the server reported success or not. The entity may be null.
            mListener.opreate(0, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void fail(int code, String message, Object... objects) {
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 弹出自定义dialog
     *
     * @param message dialog文字
     */
    private void onShowCheckDialog(String message) {
        // Shows a single-button dialog on the top Activity; confirming only closes it.
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 收银台的dialog
     */
    private void onShowCheckstandDialog(final CheckStandEntity confirmBean) {
        // Stored in the dialog field so success() can dismiss it once the payment response
        // arrives.
        dialog = new BLDZCheckStandDialog(mContext, R.style.customDialog);
        final Activity activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a toast and sends nothing, leaving the dialog open.
                String secretkey = dialog.getPasswrd();
                if (TextUtils.isEmpty(secretkey)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.bldz_pay_password));
                    return;
                }
                String bankCode = dialog.getBankCode();
                List<PublishEntity> publishMarginList = confirmBean.publishMarginList;
                JSONArray array = new JSONArray();
                // The publish ids come from the entity's margin list; a null list sends an empty
                // array.
                if (publishMarginList != null) {
                    for (PublishEntity bean : publishMarginList) {
                        array.put(bean.publishId);
                    }
                }
                onLockDepositRequest(bankCode, secretkey, array);
            }
        });

        dialog.setSellData(confirmBean);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown at the full screen width and 400dp tall, both converted to pixels
        // with the top Activity's metrics.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(activity), DisplayUtil.dip2px(activity, 400.0F));
    }

    /**
     * 收银台的dialog     CheckStandDialog
     */
    private void onShowCheckStandDialog(final CheckStandEntity entity) {
        // Casts mContext to Activity, so the adapter must be built with an Activity context or
        // this throws ClassCastException. CheckStandUtils collects the password and bank code, and
        // onConfirm passes them on.
        CheckStandUtils.openCheckDialog((Activity) mContext, mContext.getString(R.string.bldz_pay_password), entity, new CheckStandUtils.OnConfirmListener() {
            @Override
            public void onConfirm(String passwrd, String bankCode) {
                // Collects the ids the same way as the other checkstand: a null margin list gives
                // an empty array, which is still sent.
                List<PublishEntity> publishMarginList = entity.publishMarginList;
                JSONArray array = new JSONArray();
                if (publishMarginList != null) {
                    for (PublishEntity bean : publishMarginList) {
                        array.put(bean.publishId);
                    }
                }
                onLockDepositRequest(bankCode, passwrd, array);
            }
        });
    }


    /**
     * Caches one row's views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        TextView unitPrice, alreadySold;

        TextView canSold; // 挂牌量

        TextView expirationTime;

        TextView readPlace; // 交货地

        TextView productName, propertyInfo;

        TextView resourcePrice;

        TextView resourceDel;

        TextView resourceShelves;

        TextView resourceCopy;

        TextView cansoldName;

        TextView havesalesName;

        TextView deliveryAddress;

        View lookRecord;

        TextView name;  //品牌
        TextView putlishStatus;  //发布状态
        TextView remainTime;
        LinearLayout ll_content;
    }
}

/*
 * Feeds a swipeable list of guadan entries and turns taps on a row into actions. fillValues
 * formats each row's price, remaining tonnage and optional brand, origin and warehouse, then wires
 * its clicks. Entries the user owns load their full details and open an edit screen through
 * ARouter. Other entries ask the server for the buyer–seller relation and then warn, ask for
 * confirmation, or report "buy" or "sell" to itemOperate. The flags string set at construction
 * picks the buy or sell side of those reports, and itemOperate must be set before any click that
 * reaches it.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.ui.view.GuaDanListDialog;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuaDanAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; a null list counts as empty for getCount and getItem.
     */
    private List<GuaDanListEntity.DataBean> dataList;
    /**
     * Dismissed just before navigating from an owned entry to the edit or confirm screen.
     */
    private GuaDanListDialog dialog;
    /**
     * Receives share, bargain, dismiss, buy and sell actions together with the row position; it is
     * called directly, so setItemOperate must run before the first such click.
     */
    private BLDZRAdapterItemOperate itemOperate;
    /**
     * "1" makes relation checks and confirmations end in "buy", and "2" makes them end in "sell";
     * any other value makes those paths do nothing after the dialog.
     */
    private String flags = "";

    public GuaDanAdapter(Context mContext, List<GuaDanListEntity.DataBean> dataList, String flags, GuaDanListDialog dialog) {
        this.mContext = mContext;
        // The inflater is built once from the context and reused for every row.
        this.mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.flags = flags;
        this.dialog = dialog;
    }

    /**
     * Swaps in the new list reference and redraws; later changes to that list show only after
     * another notify.
     */
    public void setDataList(List<GuaDanListEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemOperate(BLDZRAdapterItemOperate itemOperate) {
        this.itemOperate = itemOperate;
    }

    public List<GuaDanListEntity.DataBean> getDataList() {
        return this.dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null list gives null; otherwise the position must be in range, or List.get throws.
     */
    @Override
    public GuaDanListEntity.DataBean getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    /**
     * The position doubles as the id, so ids move with the rows when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, the one inside bldz_guadan_item.
        return R.id.swipelayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        ViewHolder holder = null;
        View targetView = null;
        if (targetView == null){
            targetView = mInflater.inflate(R.layout.bldz_guadan_item, null);
            holder = new ViewHolder(targetView);
            targetView.setTag(holder);
        }else {
            holder = (ViewHolder) targetView.getTag();
        }
        return targetView;
    }

    @Override
    public void fillValues(final int position, View targetView) {
        final ViewHolder holder = (ViewHolder) targetView.getTag();
        // The hidden actions lie under the row and are revealed by dragging from the right edge.
        holder.swipelayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipelayout.setDragEdge(SwipeLayout.DragEdge.Right);
        final GuaDanListEntity.DataBean bean = dataList.get(position);

        // An isOwner of exactly "1" marks the user's own entry: the owner badge shows, and the
        // bargain icon is hidden with INVISIBLE, keeping its space, and disabled. The reply label
        // then reads as edit. Any other value, or an empty one, shows an enabled bargain icon and
        // the trade label.
        if (!TextUtils.isEmpty(bean.isOwner)) {
            if (TextUtils.equals("1", bean.isOwner)) {
                holder.ivOwnFlag.setVisibility(View.VISIBLE);
                holder.ivBargain.setVisibility(View.INVISIBLE);
                holder.ivBargain.setEnabled(false);
                holder.tvReply.setText(mContext.getString(R.string.bldz_publish_edit));
            } else {
                holder.ivOwnFlag.setVisibility(View.GONE);
                holder.ivBargain.setVisibility(View.VISIBLE);
                holder.ivBargain.setEnabled(true);
                holder.tvReply.setText(mContext.getString(R.string.bldz_trade_success));
            }
        } else {
            holder.tvReply.setText(mContext.getString(R.string.bldz_trade_success));
            holder.ivOwnFlag.setVisibility(View.GONE);
            holder.ivBargain.setVisibility(View.VISIBLE);
            holder.ivBargain.setEnabled(true);
        }
        // The formatted price gets a yuan-per-ton suffix.
        holder.tvUnitPrice.setText(BLDZFormattingUtil.formatterNumber(bean.price) + "元/吨");
        // Remaining tonnage is quantity minus saleQuantity, so "100" and "35.5" give 64.5. Both
        // must be decimal strings: the BigDecimal constructor throws NumberFormatException for bad
        // text and NullPointerException for null.
        BigDecimal b1 = new BigDecimal(bean.quantity);
        BigDecimal b2 = new BigDecimal(bean.saleQuantity);
        BigDecimal remindAmout = b1.subtract(b2);
        holder.tvNum.setText(BLDZFormattingUtil.formatterNumber(String.valueOf(remindAmout))+"吨");
        // When turnWhether is present, each of brand, origin and warehouse shows only if its flag
        // is exactly "1", and an empty value shows the bldz_stand text. When turnWhether is null,
        // all three are shown.
        if (bean.turnWhether != null) {
            if (!TextUtils.isEmpty(bean.turnWhether.isShowBrand)&&TextUtils.equals("1", bean.turnWhether.isShowBrand)) {
                holder.tvBrand.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.brand)) {
                    holder.tvBrand.setText("品牌："+mContext.getString(R.string.bldz_stand));
                }else {
                    holder.tvBrand.setText("品牌："+bean.brand);
                }
            } else {
                holder.tvBrand.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.turnWhether.isShowProductplace) && TextUtils.equals("1",bean.turnWhether.isShowProductplace)) {
                holder.tvChandi.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.productPlace)) {
                    holder.tvChandi.setText("产地："+mContext.getString(R.string.bldz_stand));
                }else {
                    holder.tvChandi.setText("产地："+bean.productPlace);
                }
            } else {
                holder.tvChandi.setVisibility(View.GONE);
            }

            // The warehouse flag hides the whole warehouse layout, not just its text.
            if (!TextUtils.isEmpty(bean.turnWhether.isShowWarehoiuse) && TextUtils.equals("1",bean.turnWhether.isShowWarehoiuse)) {
                holder.llWarelayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.warehouse)) {
                    holder.tvWareHouse.setText("仓库："+mContext.getString(R.string.bldz_stand));
                }else {
                    holder.tvWareHouse.setText("仓库："+bean.warehouse);
                }
            }else {
                holder.llWarelayout.setVisibility(View.GONE);
            }
        }else {
            holder.tvBrand.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.brand)) {
                holder.tvBrand.setText("品牌："+mContext.getString(R.string.bldz_stand));
            }else {
                holder.tvBrand.setText("品牌："+bean.brand);
            }
            holder.tvChandi.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.productPlace)) {
                holder.tvChandi.setText("产地："+mContext.getString(R.string.bldz_stand));
            }else {
                holder.tvChandi.setText("产地："+bean.productPlace);
            }
            holder.llWarelayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.warehouse)) {
                holder.tvWareHouse.setText("仓库："+mContext.getString(R.string.bldz_stand));
            }else {
                holder.tvWareHouse.setText("仓库："+bean.warehouse);
            }
        }

        // Listeners are set again on every fill, so each captures this call's bean and position.
        // The row tap and the reply tap route the same way: owned entries load details for
        // editing, and the rest run the relation check.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.isOwner)) {
                    if (TextUtils.equals("1", bean.isOwner)) {
                        requestGuaDanInfo(bean.guadanId);
                    }else {
                        onRequestData(bean.guadanId,position);
                    }
                }else {
                    onRequestData(bean.guadanId,position);
                }
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is reported to the callback with the row position only.
                itemOperate.opreate(position,"share");
            }
        });

        // A null or empty brand, origin or warehouse is sent as an empty string. The total
        // quantity is passed, not the remaining amount shown in tvNum.
        holder.ivBargain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brand = "";
                String productPlace = "";
                String warehouse = "";
                if (!TextUtils.isEmpty(bean.brand)) {
                    brand = bean.brand;
                }
                if (!TextUtils.isEmpty(bean.productPlace)) {
                    productPlace = bean.productPlace;
                }
                if (!TextUtils.isEmpty(bean.warehouse)) {
                    warehouse = bean.warehouse;
                }
                itemOperate.opreate(position,"bargain", bean.price, bean.quantity, brand, productPlace, warehouse);
            }
        });

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.isOwner)) {
                    if (TextUtils.equals("1", bean.isOwner)) {
                        requestGuaDanInfo(bean.guadanId);
                    }else {
                        onRequestData(bean.guadanId,position);
                    }
                }else {
                    onRequestData(bean.guadanId,position);
                }
            }
        });
    }

    /**
     * Posts the guadanId as a raw string body to the queryBuyerSellerRelation endpoint under the
     * "turn" domain, with the cached token as Authorization. The request runs on the io scheduler
     * and its result is handled on the main thread. The progress dialog shown first is cancelled
     * in onNext, in the JSON failure catch and in onError.
     */
    private void onRequestData(String guadanId,final int position) {
        DialogUtil.getInstance().showProgressDialog(mContext);
        String url = BLDZConfigUtil.getInst().getICRYDomain("turn") + "queryBuyerSellerRelation";
        Rx2AndroidNetworking.post(url)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addStringBody(guadanId)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            DialogUtil.getInstance().cancelProgressDialog();
                            // getBoolean throws JSONException if the key is absent, which lands in
                            // the catch below.
                            boolean success = object.getBoolean("success");
                            // A failed check tells the callback to "dismiss" and toasts the server
                            // message if there is one.
                            if (!success) {
                                itemOperate.opreate(position,"dismiss");
                                String message = object.getString("message");
                                if (!TextUtils.isEmpty(message)) Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                            }else {
                                String data = object.getString("data");
                                // data is a code combined with flags. For "10", side "1" gets a
                                // notice with only an OK button, and side "2" gets a confirm
                                // dialog whose OK continues as "sell". "02" is the mirror case:
                                // confirmable for side "1", continuing as "buy", and notice-only
                                // for side "2". "00" gives a notice-only dialog to both sides.
                                // "12" and "99" go straight to "buy" or "sell". Any other code
                                // ends here with only the progress dialog closed.
                                switch (data) {
                                    case "10":
                                        if (TextUtils.equals("1",flags)) {
                                            String message = "您不是对方的供应商";
                                            onNoticeDialog("供应商与交易客户校验",message,false,position);
                                        }else if (TextUtils.equals("2",flags)) {
                                            onNoticeDialog("供应商与交易客户校验","对方不是您的供应商，是否继续交易",true,position);
                                        }
                                        break;
                                    case "02":
                                        if (TextUtils.equals("1",flags)) {
                                            onNoticeDialog("供应商与交易客户校验","对方不是您的客户，是否继续交易",true,position);
                                        }else if (TextUtils.equals("2",flags)) {
                                            String message = "您不是对方的交易客户";
                                            onNoticeDialog("供应商与交易客户校验",message,false,position);
                                        }
                                        break;
                                    case "00":
                                        if (TextUtils.equals("1",flags)) {
                                            String message = "您不是对方的供应商";
                                            onNoticeDialog("供应商与交易客户校验",message,false,position);
                                        }else if (TextUtils.equals("2",flags)) {
                                            String message = "您不是对方的交易客户";
                                            onNoticeDialog("供应商与交易客户校验",message,false,position);
                                        }
                                        break;
                                    case "12":
                                    case "99":
                                        if (TextUtils.equals("1",flags)) {
                                            itemOperate.opreate(position,"buy");
                                        }else if (TextUtils.equals("2",flags)) {
                                            itemOperate.opreate(position,"sell");
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            DialogUtil.getInstance().cancelProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the full entry by id and maps it into a StandAndStorageEntity for an edit screen.
     * Responses with success false or null data are filtered out, so nothing happens for them, and
     * errors are ignored as well. No progress dialog is shown.
     */
    private void requestGuaDanInfo(String guadanId) {
        TransferAPiHelper.getInstance().queryGuadanInfoById(guadanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponsePutOrderEntity>() {
                    @Override
                    public boolean test(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        return responsePutOrderEntity.success&&responsePutOrderEntity.data!=null;
                    }
                })
                .subscribe(new DisposableObserver<ResponsePutOrderEntity>() {
                    @Override
                    public void onNext(ResponsePutOrderEntity responsePutOrderEntity) {
                        ResponsePutOrderEntity.ResponsePutOrderBean bean = responsePutOrderEntity.data;
                        StandAndStorageEntity entity = new StandAndStorageEntity();
                        // A tradeType of "3" sets isDistribute and any other non-empty value
                        // clears it; an empty tradeType leaves the entity's default.
                        if (!TextUtils.isEmpty(bean.tradeType)) {
                            if ("3".equals(bean.tradeType)) {
                                entity.isDistribute = true;
                            }else {
                                entity.isDistribute = false;
                            }
                        }
                        entity.guadanId = bean.guadanId;
                        entity.categoryId = bean.categoryId;
                        entity.categoryName = bean.categoryName;
                        entity.deliveryDateStr = bean.deliveryDateStr;
                        entity.deliveryPlace = bean.deliveryPlace;
                        entity.qualityCriterion = bean.qualityCriterion;
                        entity.depositPrice = bean.depositPrice;
                        entity.standardId = bean.standardId;
                        entity.brand = bean.brand;
                        entity.productPlace = bean.productPlace;
                        entity.wareHouse = bean.warehouse;
                        entity.orderPrice = bean.price;
                        entity.orderNum = bean.quantity;
                        entity.isEdit = true;
                        // The earliest valid date becomes the order date.
                        entity.orderDate = bean.validDateMin;
                        entity.tradeStatus = bean.tradeStatus;
                        // standard and its turnWhether may be null, so their fields are copied
                        // only when present and otherwise keep the entity's defaults.
                        if (bean.standard != null) {
                            entity.payType = bean.standard.payType;
                            entity.isRealName = bean.standard.isRealName;
                            entity.contractTemplet = bean.standard.contractTemplet;
                            if (bean.standard.turnWhether != null) {
                                entity.isShowBrand = bean.standard.turnWhether.isShowBrand;
                                entity.isShowProductplace = bean.standard.turnWhether.isShowProductplace;
                                entity.isShowWarehoiuse = bean.standard.turnWhether.isShowWarehoiuse;
                            }
                        }
                        // The list dialog closes before navigation, whichever screen follows.
                        dialog.dismiss();
                        // A tradeType of "1" opens the sell-order creation screen with the entity
                        // under "standInfoBean". Any other value, including an empty one, adds
                        // stock, initial price, minimum quantity, split and distribution data and
                        // opens the trade confirm screen with isTradeInfo "2". greenChannel makes
                        // ARouter skip its interceptors for both routes.
                        if (!TextUtils.isEmpty(bean.tradeType)&&TextUtils.equals("1",bean.tradeType)) {
                            ARouter.getInstance()
                                    .build("/fasttransfer/createSellOrderActivity")
                                    .withSerializable("standInfoBean",entity)
                                    .greenChannel()
                                    .navigation();
                        }else {
                            entity.stockId = bean.stockId;
                            entity.price = bean.initPrice;
                            entity.minOrderQuantity = bean.minOrderQuantity;
                            entity.splitFlag = bean.splitFlag;
                            if (bean.standard != null) {
                                entity.isDistribution = bean.standard.isDistribution;
                                entity.isSeparate = bean.standard.isSeparate;
                            }
                            ARouter.getInstance()
                                    .build("/fasttransfer/tradeEnsureActivity")
                                    .withString("isTradeInfo","2")
                                    .withSerializable("entity",entity)
                                    .greenChannel()
                                    .navigation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a titled dialog. When isEnsureButton is true, OK dismisses it and reports "buy" for
     * flags "1" or "sell" for "2", while Cancel only dismisses it. When it is false, the single OK
     * only dismisses it.
     */
    private void onNoticeDialog(String title,String message,boolean isEnsureButton,final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle(title);
        if (isEnsureButton) {
            builder.setPositiveButton(mContext.getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (TextUtils.equals("1",flags)) {
                        itemOperate.opreate(position,"buy");
                    }else if (TextUtils.equals("2",flags)) {
                        itemOperate.opreate(position,"sell");
                    }
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.bldz_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else {
            builder.setPositiveButton(mContext.getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    static class ViewHolder {
        @BindView(R.id.tv_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_brand)
        TextView tvBrand;
        @BindView(R.id.tv_chandi)
        TextView tvChandi;
        @BindView(R.id.ll_warehouse_layout)
        LinearLayout llWarelayout;
        @BindView(R.id.tv_wareHouse)
        TextView tvWareHouse;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.iv_bargain)
        ImageView ivBargain;
        @BindView(R.id.iv_own_flag)
        ImageView ivOwnFlag;
        @BindView(R.id.ll_item_layout)
        LinearLayout llLayout;
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;

        ViewHolder(View view) {
            // Binding happens once per inflated row, and every annotated id must exist in the row
            // layout.
            ButterKnife.bind(this, view);
        }
    }

}

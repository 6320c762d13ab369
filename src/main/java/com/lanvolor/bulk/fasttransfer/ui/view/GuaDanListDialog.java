/*
 * A bottom-anchored list dialog of GuaDan entries whose rows, through GuaDanAdapter, call back
 * into opreate with a row index and an action string. The buy and sell actions close the dialog
 * and open another screen through ARouter. The share action builds a link, title and summary and
 * posts a ShareEvent on EventBus. The bargain action copies the row's values into the shared
 * StandAndStorageEntity, sends a bargain request, and then either opens a screen or offers a
 * choice between editing and creating. setData must run before any row is clicked, and setEntity
 * and setIsDistribution must run before the user acts.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.GuaDanAdapter;
import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.entity.BargainEntity;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter item callback, so every row action comes back through opreate.
 */
public class GuaDanListDialog extends Dialog implements BLDZRAdapterItemOperate {
    private Context mContext;
    private View view;
    private TextView tvTitle;
    private ImageView ivCancel;
    private ListView listView;
    private GuaDanAdapter adapter;
    /**
     * "1" routes bargain results to the buy-side screen and sends tradeType "2". Any other value,
     * including the default empty string from the one-argument constructor, takes the sell-side
     * path.
     */
    private String flags = "";
    /**
     * Passed through unchanged to the buy confirmation screen.
     */
    private String isDistribution = "";
    /**
     * Can stay null, in which case bargain skips its field writes and every entity-based
     * navigation.
     */
    private StandAndStorageEntity entity;

    public GuaDanListDialog(Context context) {
        super(context);
        init(context);
    }

    public GuaDanListDialog(Context context, int themeResId, String flags) {
        super(context, themeResId);
        this.flags = flags;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent; onShowDialog later attaches it and sizes the window to it.
        view = LayoutInflater.from(mContext).inflate(R.layout.guadan_list_dialog, null);
        initView(view);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        listView = (ListView) view.findViewById(R.id.listView);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * A new adapter is built on each call, so earlier rows and adapter state are replaced; opreate
     * reads rows from whichever adapter was set last.
     */
    public void setData(List<GuaDanListEntity.DataBean> datas, String title) {
        tvTitle.setText(title);
        adapter = new GuaDanAdapter(mContext, datas, flags, this);
        adapter.setItemOperate(this);
        listView.setAdapter(adapter);
    }

    public void setIsDistribution(String isDistribution) {
        this.isDistribution = isDistribution;
    }

    public void setEntity(StandAndStorageEntity entity) {
        this.entity = entity;
    }

    /**
     * 显示Dialog
     */
    public void onShowDialog(int width, int height) {
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        // Passing 0 for both specs means UNSPECIFIED, so the measured height is the content's
        // natural height, which then becomes the window height.
        view.measure(0, 0);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = view.getMeasuredHeight();    //高度设置为内容的测量高度
        p.width = width;  //宽度设置为传入的宽度
        getWindow().setAttributes(p);     //设置生效
        show();
    }


    @Override
    public void opreate(int index, Object... args) {
        // The switch reads args[0] as the action name and index as the adapter row. An action
        // string that matches no case does nothing and leaves the dialog open.
        switch ((String) args[0]) {
            case "buy"://购买
                // Each branch dismisses before navigating so the list does not stay on top of the
                // new screen.
                dismiss();
                ARouter.getInstance().build("/fasttransfer/tradeEnsureActivity")
                        .withString("isTradeInfo", "1")
                        .withString("guadanId", adapter.getDataList().get(index).guadanId)
                        .withString("brand", adapter.getDataList().get(index).brand)
                        .withString("productPlace", adapter.getDataList().get(index).productPlace)
                        .withString("isDistribution", isDistribution).greenChannel().navigation();

                break;
            case "sell"://卖出
                dismiss();
                ARouter.getInstance().build("/fasttransfer/responseBuyOrderActivity")
                        .withString("guadanId", adapter.getDataList().get(index).guadanId)
                        .greenChannel().navigation();

                break;
            case "share":
                dismiss();
                GuaDanListEntity.DataBean bean = adapter.getDataList().get(index);
                //发送分享事件
                String url = Commutils.getApiHost() + "/app/web/goodsShare.html?guadanId=" + bean.guadanId
                        + "&version=" + (BLDZStyleUtil.isTrade ? "trade" : "opportunity");
                // With categoryName "X", tradeType "1" and price "3000", the title becomes "X   买:
                // 3000元/吨"; any tradeType other than "1" gives "卖: ".
                StringBuffer title = new StringBuffer(bean.categoryName);
                title.append("   ");
                if ("1".equals(bean.tradeType)) {
                    title.append("买: ");
                } else {
                    title.append("卖: ");
                }
                title.append(bean.price + "元/吨");
                // The summary joins quality, delivery place, delivery date and quantity with two
                // spaces each, with "吨" after the quantity.
                StringBuffer general = new StringBuffer();
                general.append(bean.qualityCriterion).append("  ");
                general.append(bean.deliveryPlace).append("  ");
                general.append(bean.deliveryDateStr).append("  ");
                general.append(bean.quantity + "吨");

                // The dialog shows no share UI itself; it only posts the event for whichever
                // EventBus subscriber handles sharing.
                EventBus.getDefault().post(new ShareEvent("", url, general.toString(), title.toString(), "1"));
                break;

            case "bargain"://还价
                dismiss();

                //将还价参数赋值到entity模型中
                if (entity != null) {
                    // For this branch the adapter must pass at least six arguments, with String
                    // values in positions 1 to 5, or the cast or array access throws.
                    entity.orderPrice = (String) args[1];
                    entity.orderNum = (String) args[2];
                    entity.brand1 = (String) args[3];
                    entity.productPlace1 = (String) args[4];
                    entity.wareHouse1 = (String) args[5];
                }

                GuaDanListEntity.DataBean dataBean = adapter.getDataList().get(index);

                // brand, productPlace and warehouse go into the request only when their
                // turnWhether flag is exactly "1". standardId and quantity are always sent.
                JSONObject object = new JSONObject();
                try {
                    if (dataBean.turnWhether != null) {
                        GuaDanListEntity.DataBean.TurnWhetherBean turnWhether = dataBean.turnWhether;
                        if (!TextUtils.isEmpty(turnWhether.isShowBrand) &&
                                TextUtils.equals("1", turnWhether.isShowBrand)) {
                            object.put("brand", dataBean.brand);
                        }

                        if (!TextUtils.isEmpty(turnWhether.isShowProductplace) &&
                                TextUtils.equals("1", turnWhether.isShowProductplace)) {
                            object.put("productPlace", dataBean.productPlace);
                        }

                        if (!TextUtils.isEmpty(turnWhether.isShowWarehoiuse) &&
                                TextUtils.equals("1", turnWhether.isShowWarehoiuse)) {
                            object.put("warehouse", dataBean.warehouse);
                        }
                    }

                    object.put("standardId", dataBean.standardId);
                    object.put("quantity", dataBean.quantity);

                    // The trade type is the opposite of the page side: the buy page (flags "1")
                    // sends "2" and any other page sends "1".
                    if (TextUtils.equals("1", flags)) {
                        //是买的页面
                        object.put("tradeType", "2");
                    } else {
                        //是卖的页面
                        object.put("tradeType", "1");
                    }

                    onRequestBarGain(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 还价
     */
    private void onRequestBarGain(JSONObject object) {
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can show a Toast or a dialog.
        TransferAPiHelper.getInstance().requestBarGain(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BargainEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BargainEntity bargainEntity) {

                        // On failure only a Toast appears, and only when the server sent a
                        // message; otherwise nothing visible happens.
                        if (!bargainEntity.isSuccess()) {
                            if (!TextUtils.isEmpty(bargainEntity.message)) {
                                Toast.makeText(mContext, bargainEntity.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On success with no data, the locally filled entity opens the bargain
                            // screen with isBargain true. When data is present, the user chooses
                            // between editing that server record and creating a new one.
                            if (null == bargainEntity.getData()) {
                                dismiss();
                                if (entity != null) {
                                    if (TextUtils.equals("1", flags)) {
                                        ARouter.getInstance()
                                                .build("/fasttransfer/tradeEnsureActivity")
                                                .withSerializable("entity", entity)
                                                .withString("isTradeInfo", "2")//买入
                                                .withBoolean("isBargain", true)//还价
                                                .greenChannel().navigation();

                                    } else {
                                        ARouter.getInstance()
                                                .build("/fasttransfer/createSellOrderActivity")
                                                .withSerializable("standInfoBean", entity)
                                                .withBoolean("isBargain", true)
                                                .greenChannel().navigation();
                                    }
                                }
                            } else {
                                //用户提醒框

                                onNoticeDialog(bargainEntity.getData());

                            }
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
     * 提醒框（编辑或新建）
     */
    private void onNoticeDialog(BargainEntity.DataBean bean) {
        // "编辑" (positive) opens onEdit with the server record, and "新建" (negative) takes the same
        // route as a success with no data, using the local entity.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setGravity(Gravity.LEFT);
        builder.setMessage("您可以选择以下方式还价：");
        builder.setTitle(mContext.getResources().getString(R.string.bldz_mine_customer_delete_notice));

        builder.setPositiveButton("编辑",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        onEdit(bean);
                    }
                });
        builder.setNegativeButton("新建",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (entity != null) {
                            if (TextUtils.equals("1", flags)) {
                                ARouter.getInstance()
                                        .build("/fasttransfer/tradeEnsureActivity")
                                        .withSerializable("entity", entity)
                                        .withBoolean("isBargain", true)
                                        .withString("isTradeInfo", "2")
                                        .greenChannel().navigation();

                            } else {
                                ARouter.getInstance()
                                        .build("/fasttransfer/createSellOrderActivity")
                                        .withSerializable("standInfoBean", entity)
                                        .withBoolean("isBargain", true)
                                        .greenChannel().navigation();
                            }
                        }
                    }
                });

        CustomDialog dialog = builder.create();
        // Touching outside or pressing back closes the prompt without any navigation.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 编辑
     */
    private void onEdit(BargainEntity.DataBean bean) {
        // This local entity hides the field of the same name, so editing builds a fresh model from
        // the server record and leaves the dialog's entity untouched.
        StandAndStorageEntity entity = new StandAndStorageEntity();
        // isDistribute is true only when tradeSource is "2"; any other value, including null,
        // gives false.
        if ("2".equals(bean.getTradeSource())) {
            entity.isDistribute = true;
        } else {
            entity.isDistribute = false;
        }
        entity.guadanId = bean.getGuadanId();
        entity.categoryId = bean.getCategoryId();
        entity.categoryName = bean.getCategoryName();
        entity.deliveryDateStr = bean.getDeliveryDateStr();
        entity.deliveryPlace = bean.getDeliveryPlace();
        entity.qualityCriterion = bean.getQualityCriterion();
        entity.depositPrice = bean.getDepositPrice();//保证金价格
        entity.standardId = bean.getStandardId();
        entity.brand = bean.getBrand();
        entity.productPlace = bean.getProductPlace();
        entity.wareHouse = bean.getWarehouse();
        entity.orderPrice = bean.getPrice();
        entity.orderNum = bean.getQuantity();
        entity.orderDate = bean.getValidDateMin();
        entity.stockId = bean.getStockId();
        entity.price = bean.getInitPrice();
        entity.splitFlag = bean.getSplitFlag();
        entity.isSeparate = bean.getIsSeparate();
        entity.payType = bean.getPayType();
        entity.minOrderQuantity = bean.getMinOrderQuantity();
        entity.isDistribution = bean.getIsDistribution();

        entity.tradeStatus = bean.getTradeStatus();
        // isEdit marks the target screen as editing an existing entry, and it is opened with
        // isBargain false, unlike the create path.
        entity.isEdit = true;//为编辑页面
        entity.isRealName = bean.getIsRealName();//是否实名认证
        entity.isShowBrand = bean.getIsShowBrand();//是否显示品牌
        entity.isShowProductplace = bean.getIsShowProductplace();//是否显示产地
        entity.isShowWarehoiuse = bean.getIsShowWarehoiuse();//是否显示仓库
        entity.contractTemplet = bean.contractTemplet;//合同模板ID

        // The same side rule applies as elsewhere: flags "1" opens the buy confirmation screen and
        // anything else opens the sell order screen.
        if (TextUtils.equals("1", flags)) {
            ARouter.getInstance()
                    .build("/fasttransfer/tradeEnsureActivity")
                    .withString("isTradeInfo", "2")
                    .withSerializable("entity", entity)
                    .withBoolean("isBargain", false)
                    .greenChannel().navigation();

        } else {
            ARouter.getInstance()
                    .build("/fasttransfer/createSellOrderActivity")
                    .withSerializable("standInfoBean", entity)
                    .withBoolean("isBargain", false)
                    .greenChannel().navigation();
        }
    }
}

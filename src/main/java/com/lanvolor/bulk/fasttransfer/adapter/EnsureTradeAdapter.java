/*
 * Renders the user's confirmed trades in a RecyclerView, one card per order. convert fills each
 * text field from the order and hands each derived piece to a helper: the category name with its
 * icon, the trade label and its background, the status text and the deposit percentage. Orders
 * whose bondType is "3" take a separate path in four helpers. Their label and background come from
 * trader instead of tradeType, their name gets a right-side icon, and their percentage is hidden.
 * Several labels are read from string resources through mContext.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * 我的确定交易
 */

public class EnsureTradeAdapter extends QuickRecyAdapter<MyEnsureTradeEntity.DataBean> {

    public EnsureTradeAdapter(@Nullable List<MyEnsureTradeEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_ensure_trade_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEnsureTradeEntity.DataBean item) {
        // Quantity and price are strings parsed as doubles and rounded to whole numbers, so "12.5"
        // shows as 13 and "12.4" as 12. A value that does not parse throws NumberFormatException
        // while binding.
        helper.setText(R.id.tv_trade_name, setCategoryName(helper, item))
                .setText(R.id.tv_trade_date, item.getDeliveryDateStr())
                .setText(R.id.tv_trade_address, item.getDeliveryPlace())
                .setText(R.id.tv_trade_quality, item.getQualityCriterion())
                .setText(R.id.tv_trade_num, "成交量：" + Math.round(Double.valueOf(item.getQuantity())) + "吨")
                .setText(R.id.tv_trade_price, "成交价：" + Math.round(Double.valueOf(item.getPrice())) + "元/吨")
                .setText(R.id.tv_trade_flag, setTradeType(item))
                .setBackgroundRes(R.id.tv_trade_flag, setTradeBackground(item))
                .setText(R.id.tv_item_state, setStatus(item))
                .setText(R.id.tv_trade_percent, setPercent(helper, item));
    }

    /** 设置品种名称 */
    private String setCategoryName(BaseViewHolder helper, MyEnsureTradeEntity.DataBean item) {
        String categoryName = item.getCategoryName();
        // The icon is set or cleared only when the name is non-empty. An empty or null name
        // returns "" and leaves the view's compound drawables as they were.
        if (!StringUtils.isEmpty(item.getCategoryName())) {
            TextView tvTradeName = helper.getView(R.id.tv_trade_name);
            if (TextUtils.equals("3", item.bondType)) {
                //附带一个区块链的标志-----tv_trade_name
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.bldz_chain_order);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTradeName.setCompoundDrawables(null, null, drawable, null);//画在右边
            } else {
                // Clearing is needed because the view may be reused from a bondType "3" row that
                // showed the icon.
                tvTradeName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            categoryName = "";
        }
        return categoryName;
    }

    /** 保证金支付与否 */
    private String setPercent(BaseViewHolder helper, MyEnsureTradeEntity.DataBean item) {
        TextView tvTradePercent = helper.getView(R.id.tv_trade_percent);
        String percent = "";
        if (TextUtils.equals("3", item.bondType)) {
            // INVISIBLE, unlike GONE, keeps the field's space, so the card keeps the same layout
            // for both kinds of order.
            tvTradePercent.setVisibility(View.INVISIBLE);
            percent = "";
        } else {
            tvTradePercent.setVisibility(View.VISIBLE);
            String bond = item.getDepositPrice();
            // Only payType "1" shows the formatted deposit followed by "%". Any other payType,
            // including null, shows the offline string.
            if (!TextUtils.isEmpty(item.payType) && TextUtils.equals("1", item.payType)) {
                percent = BLDZFormattingUtil.formatterNumber(bond) + "%";
            } else {
                percent = mContext.getString(R.string.offline);
            }
        }

        return percent;
    }

    /** 设置订单状态 */
    private String setStatus(MyEnsureTradeEntity.DataBean item) {
        String status = "";
        // Codes map to labels, and some codes share one: 17 and 18, 3 and 19, and 2 and 20, which
        // both use the seller-payment string. A code not listed leaves status as "". A null order
        // status throws NullPointerException from the string switch.
        switch (item.getOrderStatus()) {
            case "17":
            case "18":
                status = "订单生效";
                break;
            case "3":
            case "19":
                status = "待买家补缴保证金";
                break;
            case "20":
                status = mContext.getString(R.string.to_be_paid_by_the_seller);
                break;
            case "21":
                status = mContext.getString(R.string.bldz_pay);
                break;
            case "15"://待买方同意
                status = "待买方同意";
                break;
            case "16"://待卖方同意
                status = "待卖方同意";
                break;
            case "9":
                status = mContext.getString(R.string.to_be_drawn);
                break;
            case "1":
                status = mContext.getString(R.string.bldz_intention_edit_info_sure_sale_limit_pretag);
                break;
            case "4":
                status = mContext.getString(R.string.breach_of_contract_pending);
                break;
            case "6":
                status = mContext.getString(R.string.to_be_confirmed_by_seller);
                break;
            case "5":
                status = mContext.getString(R.string.to_be_paid_by_the_buyer_payment);
                break;
            case "7":
                status = mContext.getString(R.string.to_be_confirmed_by_buyer_receipt);
                break;
            case "8":
                status = mContext.getString(R.string.to_be_settled);
                break;
            case "14":
                status = mContext.getString(R.string.breach_of_contract);
                break;
            case "10":
                status = mContext.getString(R.string.has_be_drawn);
                break;
            case "2":
                status = mContext.getString(R.string.to_be_paid_by_the_seller);
                break;
            case "11":
                status = mContext.getString(R.string.to_be_comfirmed_receipt);
                break;
            case "12":
                status = mContext.getString(R.string.bldz_intention_mineresponse_nofinish);
                break;
            case "13":
                status = mContext.getString(R.string.bldz_receipt_mineorder_finish);
                break;
            case "0":
                status = mContext.getString(R.string.bldz_my_joined_pintuan_wait_sure);
                break;
        }
        return status;
    }

    /** 设置交易类型 */
    private String setTradeType(MyEnsureTradeEntity.DataBean item) {
        String type = "";
        // For chain orders trader picks the label, with "1" for purchase and "0" for sale. A
        // trader of "2", any other value, or a null or empty trader gives "".
        if (TextUtils.equals("3", item.bondType)) {//区块链采购销售存储
            if (!StringUtils.isEmpty(item.getTrader())) {//区块链订单用trader表示销售类型
                switch (item.getTrader()) {
                    case "1"://采购
                        type = "采购";
                        break;
                    case "0"://销售
                        type = "销售";
                        break;
                    case "2"://存储
                    default:
                        type = "";
                        break;
                }
            }
        } else {
            // Ordinary orders use tradeType: "1" is purchase, "2" is sale and "3" is distribution.
            // Any other value, empty or null, gives "".
            if (!StringUtils.isEmpty(item.getTradeType())) {
                switch (item.getTradeType()) {
                    case "1"://采购
                        type = "采购";
                        break;
                    case "2"://销售
                        type = "销售";
                        break;
                    case "3"://分销
                        type = "分销";
                        break;
                    default:
                        type = "";
                        break;
                }
            }
        }

        return type;
    }

    /** 设置标签背景 */
    private int setTradeBackground(MyEnsureTradeEntity.DataBean item) {
        // The default is the sale background, so trader "2", unknown codes and empty values all
        // fall back to it. For example, tradeType "3" picks the register-button shape and trader
        // "1" picks the buy shape.
        int res = R.drawable.bldz_my_ensure_trade_bg;
        if (TextUtils.equals("3", item.bondType)) {//区块链存储订单
            if (!StringUtils.isEmpty(item.getTrader())) {
                switch (item.getTrader()) {
                    case "1"://采购
                        res = R.drawable.bldz_intention_buy_shape;
                        break;
                    case "0"://销售
                        res = R.drawable.bldz_my_ensure_trade_bg;
                        break;
                    case "2"://存储

                        break;
                    default:
                        break;
                }
            }
        } else {//普通订单
            if (!StringUtils.isEmpty(item.getTradeType())) {
                switch (item.getTradeType()) {
                    case "1"://采购
                        res = R.drawable.bldz_intention_buy_shape;
                        break;
                    case "2"://销售
                        res = R.drawable.bldz_my_ensure_trade_bg;
                        break;
                    case "3"://分销
                        res = R.drawable.bldz_enterprise_register_registerbtn_shape;
                        break;
                    default:
                        break;
                }
            }
        }
        return res;
    }
}

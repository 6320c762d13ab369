/*
 * Shows each buyer order in the item_workbench_buy_order row. For each bound row, convert reads
 * the item's status codes to decide which buttons are visible and what they say, then fills the
 * text fields with formatted values. Clicks on the details and comment buttons open other screens
 * directly with the order's orderMId. Clicks on the confirm button are not handled here but passed
 * on from the view holder. Each branch sets visibility explicitly, so settings left over from an
 * earlier row are overwritten.
 */
package com.lanvolor.bulk.business.wbench.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpDetailActivity;
import com.velnevik.runyi.enterprise.activity.purchase.BldzCommentActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述：买方订单adapter
 */

public class BuyOrderAdapter extends QuickRecyAdapter<BuyOrderEntity.BuyOrderItem> {
    /**
     * Data may be null, as the annotation allows; the list is handed to the base adapter.
     */
    public BuyOrderAdapter(@Nullable List<BuyOrderEntity.BuyOrderItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_workbench_buy_order;
    }


    @Override
    protected void convert(BaseViewHolder helper, final BuyOrderEntity.BuyOrderItem item) {
        // Status 35 shows the details button; any other status hides it and the confirm button.
        // The btnList check just below runs next and sets the details button again, and the
        // confirm button is set again further down, so the row's final state comes from those
        // later checks.
        if ("35".equals(item.orderStatus)) {
            helper.getView(R.id.tv_look_details).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_look_details).setVisibility(View.GONE);
            helper.getView(R.id.tv_todo_confirm).setVisibility(View.GONE);
        }


        // Codes 25 and 20 show the details button and any other code hides it; btnList must be
        // non-null here because its code is read directly.
        if ("25".equals(item.btnList.code) || "20".equals(item.btnList.code)) {
            helper.getView(R.id.tv_look_details).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_look_details).setVisibility(View.GONE);
        }

//	    订单详情
        helper.getView(R.id.tv_look_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the pickup detail screen, passing orderMId under the key orderId.
                Intent intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                intent.putExtra("orderId", item.orderMId);
                mContext.startActivity(intent);
            }
        });

        /*订单评价，直接进入评价页*/
        helper.getView(R.id.comment).setVisibility(View.GONE);
        // Only status "60" shows the evaluate button. Flag "1" shows it as 查看评价. Flag "0" shows
        // it as 去评价. Any other flag keeps it hidden.
        if ("60".equals(item.orderStatus)) {
            if (!TextUtils.isEmpty(item.orderStatus) && !"0".equals(item.evaluateFlag)) {
                if ("1".equals(item.evaluateFlag)) {
                    helper.getView(R.id.comment).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.comment)).setText("查看评价");
                }
            } else {
                helper.getView(R.id.comment).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.comment)).setText("去评价");
            }
        }

        // The click branches repeat the visibility branches above: flag 1 opens the comment screen
        // in type_overview mode, flag 0 opens it in type_edit mode, and every other case does
        // nothing. Change both places together so that the label and the action stay matched.
        helper.getView(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("60".equals(item.orderStatus)) {
                    if (!TextUtils.isEmpty(item.orderStatus) && !"0".equals(item.evaluateFlag)) {
                        if ("1".equals(item.evaluateFlag)) {
                            Intent ii = new Intent(mContext, BldzCommentActivity.class);
                            ii.putExtra("type", "type_overview");
                            ii.putExtra("orderId", item.orderMId);
                            mContext.startActivity(ii);
                        }
                    } else {
                        Intent i = new Intent(mContext, BldzCommentActivity.class);
                        i.putExtra("type", "type_edit");
                        i.putExtra("orderId", item.orderMId);
                        mContext.startActivity(i);
                    }
                }
            }
        });


        // Trade types 10, 20 and 40 each get a fixed label colour; any other type leaves the
        // view's current background as it is.
        if ("10".equals(item.tradeType)) {
            helper.getView(R.id.ordermode_tv).setBackgroundColor(Color.parseColor("#21a3ff"));
        } else if ("20".equals(item.tradeType)) {
            helper.getView(R.id.ordermode_tv).setBackgroundColor(Color.parseColor("#95b828"));
        } else if ("40".equals(item.tradeType)) {
            helper.getView(R.id.ordermode_tv).setBackgroundColor(Color.parseColor("#ff7200"));
        }
        ((TextView) helper.getView(R.id.ordermode_tv)).setText(item.tradeTypeDesc);

        ((TextView) helper.getView(R.id.orderno_tv)).setText(item.orderNo);
        ((TextView) helper.getView(R.id.orderstate_tv)).setText(item.orderStatusDesc);
        ((TextView) helper.getView(R.id.orderstate_tv)).setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
        ((TextView) helper.getView(R.id.producat_tv)).setText("商家：" + item.sellerCustomerIdName);

        if (!TextUtils.isEmpty(item.orderMId)) {
            String orderMId = item.orderMId;
        }

        // Only the first detail line's resourceTypeSmall is shown; a null or empty list clears the
        // text.
        if (item.orderD != null && item.orderD.size() > 0) {
            BuyOrderEntity.OrderD ditem = item.orderD.get(0);
            ((TextView) helper.getView(R.id.deliverytype_tv)).setText(ditem.resourceTypeSmall);
        } else {
            ((TextView) helper.getView(R.id.deliverytype_tv)).setText("");
        }


        // The quantity is shown as given, without reformatting; when it is empty the text falls
        // back to 0.00 followed by the unit.
        if (!TextUtils.isEmpty(item.totalQuantity)) {
            ((TextView) helper.getView(R.id.brand_tv)).setText("订单数量：" + item.totalQuantity + item.weightUnitDesc);
        } else {
            ((TextView) helper.getView(R.id.brand_tv)).setText("订单数量：0.00" + item.weightUnitDesc);
        }


        // An empty amount becomes 0.00 so the parse below has a number; any other non-numeric text
        // makes Double.parseDouble throw NumberFormatException.
        String mOrderAmount = "";
        if (!TextUtils.isEmpty(item.orderAmount)) {
            mOrderAmount = item.orderAmount;
        } else {
            mOrderAmount = "0.00";
        }

        // The pattern groups thousands and keeps two decimals, so 1234567.5 becomes 1,234,567.50
        // and 12 becomes 12.00. The same formatter is reused for the bill amount.
        DecimalFormat df = new DecimalFormat(",###,##0.00");
        ((TextView) helper.getView(R.id.type_tv)).setText("订单金额：" + df.format(Double.parseDouble(mOrderAmount)) + "元");

        if (!TextUtils.isEmpty(item.billWeight)) {
            ((TextView) helper.getView(R.id.producingarea_tv)).setText("提单数量：" + item.billWeight + item.weightUnitDesc);
        } else {
            ((TextView) helper.getView(R.id.producingarea_tv)).setText("提单数量：0.00" + item.weightUnitDesc);
        }


        // An empty value, or one that parses to zero, prints the fixed 0.00元. Otherwise the value
        // is parsed a second time for formatting, so 2500 gives 2,500.00元.
        if (!TextUtils.isEmpty(item.billAmounts) && 0.00 != Double.parseDouble(item.billAmounts)) {
            ((TextView) helper.getView(R.id.shipto_tv)).setText("提单金额：" + df.format(Double.parseDouble(item.billAmounts)) + "元");
        } else {
            ((TextView) helper.getView(R.id.shipto_tv)).setText("提单金额：" + "0.00元");
        }


        // The literal text "null" is skipped, and so is an empty value. In those cases the date
        // view is cleared. Any other value must parse as a long.
        if (!TextUtils.isEmpty(item.createDate) && !TextUtils.equals("null", item.createDate)) {
            ((TextView) helper.getView(R.id.summation_price_tv)).setText(DateUtil.long2String(Long.valueOf(item.createDate), "yyyy-MM-dd"));
        } else {
            ((TextView) helper.getView(R.id.summation_price_tv)).setText("");
        }

        // The backgrounds of the three buttons are set again on every bind.
        helper.getView(R.id.tv_look_details).setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        helper.getView(R.id.tv_todo_confirm).setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        helper.getView(R.id.comment).setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        // Status 20 needs a trade type before the button is shown. Type 40 shows the pay-goods
        // label only when btnList.code is 10 and hides the button otherwise. Other types pick the
        // label by paymentType: 10 gives pay-goods and anything else gives confirm-payment. For
        // example, status 20 with type 10 and payment 30 shows the confirm-payment text.
        if (!TextUtils.isEmpty(item.orderStatus) && "20".equals(item.orderStatus)) {
            if (!TextUtils.isEmpty(item.tradeType)) {
                helper.getView(R.id.tv_todo_confirm).setVisibility(View.VISIBLE);
                if (TextUtils.equals("40", item.tradeType)) {
                    if (!TextUtils.isEmpty(item.btnList.code) && TextUtils.equals("10", item.btnList.code)) {
                        ((TextView) helper.getView(R.id.tv_todo_confirm)).setText(mContext.getResources().getString(R.string.bldz_pay_goods));
                    } else {
                        helper.getView(R.id.tv_todo_confirm).setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.equals("10", item.paymentType)) {
                        ((TextView) helper.getView(R.id.tv_todo_confirm)).setText(mContext.getResources().getString(R.string.bldz_pay_goods));
                    } else {//其他
                        ((TextView) helper.getView(R.id.tv_todo_confirm)).setText(mContext.getResources().getString(R.string.bldz_order_sure_pay));
                    }
                }
            } else {
                helper.getView(R.id.tv_todo_confirm).setVisibility(View.GONE);
            }
        } else if ("35".equals(item.orderStatus) && "10".equals(item.paymentType)) {//快速到货确认
            helper.getView(R.id.tv_todo_confirm).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_todo_confirm)).setText("快速到货确认");
        } else if (!TextUtils.isEmpty(item.orderStatus) && "50".equals(item.orderStatus)) {//确认收票
            helper.getView(R.id.tv_todo_confirm).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_todo_confirm)).setText("确认收票");
        } else {
            // Every other status hides the button, including 35 when the payment type is not 10.
            helper.getView(R.id.tv_todo_confirm).setVisibility(View.GONE);
        }

        // Confirm-button clicks go to the adapter's child-click callback, so whoever owns the
        // adapter decides the action.
        helper.addOnClickListener(R.id.tv_todo_confirm);
    }
}

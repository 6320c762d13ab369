/*
 * A list row that shows one gradient price tier beside a check box, and exposes that box as the
 * row's checked state through Checkable. All three constructors inflate the same layout into the
 * row itself and look up its views. setData and the Checkable methods therefore work right after
 * construction. A ListView in a choice mode can drive selection through setChecked.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZJoinedPinTuanGradientPriceBean;

public class ChoiceListItemView extends LinearLayout implements Checkable {
    private CheckBox cb_select_joined_num;
    private TextView tv_joined_record_number,tv_record_unit_price;

    public ChoiceListItemView(Context context) {
        super(context);
        View  view = LayoutInflater.from(context).inflate(R.layout.item_joined_pintuan_gradient_price,this,true);
        initView(view);
    }

    public ChoiceListItemView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        View  view = LayoutInflater.from(context).inflate(R.layout.item_joined_pintuan_gradient_price,this,true);
        initView(view);
    }

    public ChoiceListItemView(Context context,AttributeSet attrs){
        super(context, attrs);
        View  view = LayoutInflater.from(context).inflate(R.layout.item_joined_pintuan_gradient_price,this,true);
        initView(view);
    }

    private void initView(View view) {
        cb_select_joined_num = (CheckBox) view.findViewById(R.id.cb_select_joined_num);
        tv_joined_record_number = (TextView) view.findViewById(R.id.tv_joined_record_number);
        tv_record_unit_price = (TextView) view.findViewById(R.id.tv_record_unit_price);
    }

    /**
     * Shows maxQuantity and price, each followed by weightUnitDesc. For example, 50 and 20 with
     * unit kg give "50kg" and "20元/kg". A null info leaves the texts as they were.
     */
    public void setData(BLDZJoinedPinTuanGradientPriceBean info,String weightUnitDesc){
        if(info!=null){
            tv_joined_record_number.setText(info.maxQuantity+weightUnitDesc);
            tv_record_unit_price.setText(info.price+"元/"+weightUnitDesc);
        }
    }



    @Override
    public void setChecked(boolean checked) {
        cb_select_joined_num.setChecked(checked);
        // The background drawable is swapped together with the check state, so the look follows
        // setChecked.
        if(checked){
            cb_select_joined_num.setBackgroundResource(R.drawable.bldz_trade_register_success_show);
        }else{
            cb_select_joined_num.setBackgroundResource(R.drawable.bldz_seletion_goods_cancle);
        }
    }

    @Override
    public boolean isChecked() {
        return cb_select_joined_num.isChecked();
    }

    @Override
    public void toggle() {
        // Flips the box only; the background is changed only through setChecked.
        cb_select_joined_num.toggle();
    }
}

/*
 * A list adapter for product categories. Each row shows a category name and up to three
 * sub-category labels taken from that category's catOutPut entries. A tap on the name or on any
 * label sends the row position and the tapped view's current text to the BLDZRAdapterItemOperate
 * listener. The list passed to the constructor replaces the initial empty list, and nothing here
 * changes it afterwards. Rows are recycled through a ViewHold kept in the view's tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZHistorySearchBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

//首页
public class BLDZSearchHomeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list, so it can be null if null is passed in; getCount and
     * getItem both handle that case.
     */
    private List<BLDZHistorySearchBean.ProductListBean> productList=new ArrayList<>();
    private List<BLDZHistorySearchBean.ProductListBean.CatOutPutBean> catOutPut=new ArrayList<>();
    private LayoutInflater mInflater;
    private BLDZRAdapterItemOperate mListener;
    /**
     * mListener may be null; each click handler checks it before calling it.
     */
    public BLDZSearchHomeAdapter(Context context, List<BLDZHistorySearchBean.ProductListBean> mList, BLDZRAdapterItemOperate mListener){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.productList=mList;
        this.mListener=mListener;

    }

    @Override
    public int getCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList == null ? null : productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    /**list实现*/
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHold viewHold;
        // Only a fresh view is inflated and has its holder built. Otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_trade_classify, null);
            viewHold = new ViewHold();
            viewHold.bldz_trade_item_name = (TextView) convertView.findViewById(R.id.bldz_trade_item_name);
            viewHold.bldz_trade_item_lable1 = (TextView) convertView.findViewById(R.id.bldz_trade_item_lable1);
            viewHold.bldz_trade_item_lable2 = (TextView) convertView.findViewById(R.id.bldz_trade_item_lable2);
            viewHold.bldz_trade_item_lable3 = (TextView) convertView.findViewById(R.id.bldz_trade_item_lable3);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Stays 0 when the list is null, which makes the branch below hide all three labels.
        int msize=0;
       if (productList!=null){
               String name=productList.get(position).catName;
                // An empty name clears the text, so a recycled row does not keep the name it
                // showed before.
                if (!name.equals("")){
                    viewHold.bldz_trade_item_name.setText(name);
                } else {
                    viewHold.bldz_trade_item_name.setText("");
                }
        // The number of sub-categories decides how many labels show.
        msize=productList.get(position).catOutPut.size();
            }
       // Shows min(msize, 3) labels, filled in order from the first entries. For example, msize 5
       // shows entries 0 to 2 and drops the rest. Every branch sets the visibility of all three
       // labels, so a recycled row never keeps labels from a longer category.
       if (msize==0){
           viewHold.bldz_trade_item_lable1.setVisibility(View.GONE);
           viewHold.bldz_trade_item_lable2.setVisibility(View.GONE);
           viewHold.bldz_trade_item_lable3.setVisibility(View.GONE);

       }else if (msize==1){
            viewHold.bldz_trade_item_lable1.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable1.setText(productList.get(position).catOutPut.get(0).catName);
           viewHold.bldz_trade_item_lable2.setVisibility(View.GONE);
           viewHold.bldz_trade_item_lable3.setVisibility(View.GONE);

       }else if (msize==2){
            viewHold.bldz_trade_item_lable1.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable2.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable1.setText(productList.get(position).catOutPut.get(0).catName);
            viewHold.bldz_trade_item_lable2.setText(productList.get(position).catOutPut.get(1).catName);
           viewHold.bldz_trade_item_lable3.setVisibility(View.GONE);

       }else {
            viewHold.bldz_trade_item_lable1.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable2.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable3.setVisibility(View.VISIBLE);
            viewHold.bldz_trade_item_lable1.setText(productList.get(position).catOutPut.get(0).catName);
            viewHold.bldz_trade_item_lable2.setText(productList.get(position).catOutPut.get(1).catName);
            viewHold.bldz_trade_item_lable3.setText(productList.get(position).catOutPut.get(2).catName);

       }

        // The listeners are set again on every bind, so they capture this row's position. The text
        // is read at tap time, so the callback gets whatever the view shows then. Labels set to
        // GONE cannot be tapped.
        viewHold.bldz_trade_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.opreate(position,
                            viewHold.bldz_trade_item_name.getText().toString());
                }
            }

        });
        // The same pattern as the name. The label's current text identifies which sub-category was
        // chosen.
        viewHold.bldz_trade_item_lable1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.opreate(position,
                            viewHold.bldz_trade_item_lable1.getText().toString());
                }
            }

        });
        viewHold.bldz_trade_item_lable2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.opreate(position,
                            viewHold.bldz_trade_item_lable2.getText().toString());
                }
            }

        });
        viewHold.bldz_trade_item_lable3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.opreate(position,
                            viewHold.bldz_trade_item_lable3.getText().toString());
                }
            }

        });
        return convertView;
    }

    /**
     * The fields are filled once, when a row view is first inflated.
     */
    class ViewHold {
        LinearLayout bldz_rl_item;
        TextView bldz_trade_item_name;
        TextView bldz_trade_item_lable1;
        TextView bldz_trade_item_lable2;
        TextView bldz_trade_item_lable3;

    }
}

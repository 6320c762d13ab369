/*
 * Shows a list of InputOrderEntity rows in a swipeable list: one row per seller, with the last row
 * always being the buyer. Price edits are written straight back into the entities. generateView
 * inflates a row and stores a ViewHolder in its tag. fillValues reads that tag, labels the row by
 * its position, refreshes the price field's watcher and wires the two buttons. Row actions go to
 * the BLDZRAdapterItemOperate with the position and the action string "remove" or "target". The
 * list is held by reference, so getData returns the same list the price edits write into.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.InputOrderEntity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.List;

public class InputOrderAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<InputOrderEntity> dataList;
    /**
     * Must be set through setItemOperate before a delete or choose-seller click, because both
     * click handlers call it without checking for null.
     */
    private BLDZRAdapterItemOperate itemOperate;

    public InputOrderAdapter(List<InputOrderEntity> products, Context context) {
        this.context = context;
        this.dataList = products;
    }

    public void setData(List<InputOrderEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<InputOrderEntity> getData() {
        return dataList;
    }

    public void setItemOperate(BLDZRAdapterItemOperate itemOperate) {
        this.itemOperate = itemOperate;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base class which child of the row is the SwipeLayout to open and close.
        return R.id.swipelayout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // convertView starts as null, so every call inflates a new row and tags it with a new
        // holder.
        View convertView = null;
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_input_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Relies on the holder that generateView stored in the row's tag.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // 设置容器显示和底滑出
        holder.swipelayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipelayout.setDragEdge(SwipeLayout.DragEdge.Right);
        final InputOrderEntity entity = dataList.get(position);
        // 判断用户角色和设置卖家名称
        if (position == dataList.size() - 1) {
            holder.tvSeller.setText("买家");
            holder.tvSellShow.setText("买家");
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvSeller.setText("卖家" + (position + 1));
            holder.tvSellShow.setText("卖家");
            holder.tvLine.setVisibility(View.GONE);
        }
        // 判断是否可以滑动
        if (position == 0 || position == dataList.size() - 1) {
            holder.swipelayout.setSwipeEnabled(false);
        } else {
            holder.swipelayout.setSwipeEnabled(true);
        }
        holder.tvChooseSell.setText(entity.getSeller());
        // The buyer row hides the price area, so it gets no price watcher.
        if (position == dataList.size() - 1) {
            holder.llPriceLayout.setVisibility(View.GONE);
        } else {
            holder.llPriceLayout.setVisibility(View.VISIBLE);
            // 防止重用时，产生重复监听
            if (holder.etInputPrice.getTag() instanceof TextWatcher) {
                holder.etInputPrice.removeTextChangedListener((TextWatcher) holder.etInputPrice.getTag());
            }
            // Text is set before the new watcher is added, so filling the field does not call
            // setPrice; its colour is set here from the filled text.
            holder.etInputPrice.setText(entity.getPrice());
            // The text is grey when BLDZRegularCheckUtil.contain2Point accepts it and red
            // otherwise. The watcher below applies the same rule on each edit.
            if (BLDZRegularCheckUtil.contain2Point(holder.etInputPrice.getText().toString())) {
                holder.etInputPrice.setTextColor(ContextCompat.getColor(context, R.color.grey850));
            } else {
                holder.etInputPrice.setTextColor(ContextCompat.getColor(context, R.color.red550));
            }
            // The watcher captures this row's entity, so edits go to the entity shown now and not
            // to one the view showed earlier.
            final TextWatcher priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (BLDZRegularCheckUtil.contain2Point(s.toString())) {
                        holder.etInputPrice.setTextColor(ContextCompat.getColor(context, R.color.grey850));
                    } else {
                        holder.etInputPrice.setTextColor(ContextCompat.getColor(context, R.color.red550));
                    }
                    // Every change is stored, including an emptied field, regardless of which
                    // colour was chosen above.
                    entity.setPrice(s.toString());
                }
            };
            holder.etInputPrice.addTextChangedListener(priceWatcher);
            // The watcher is kept in the tag so that the next fillValues on this view can remove
            // it first.
            holder.etInputPrice.setTag(priceWatcher);
        }
        // 删除按钮
        holder.tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe is closed before the item operation is reported. The position is the
                // one captured when the row was filled.
                closeItem(position);
                itemOperate.opreate(position, "remove");
            }
        });
        /** 选择卖家按钮 **/
        holder.tvChooseSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOperate.opreate(position, "target"
                );
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.et_input_price)
        EditText etInputPrice;
        @BindView(R.id.tv_cut)
        TextView tvCut;
        @BindView(R.id.tv_seller)
        TextView tvSeller;
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;
        @BindView(R.id.tv_sell_show)
        TextView tvSellShow;
        @BindView(R.id.tv_choose_sell)
        TextView tvChooseSell;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.ll_price_layout)
        LinearLayout llPriceLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

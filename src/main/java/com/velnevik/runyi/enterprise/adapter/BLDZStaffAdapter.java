/*
 * Feeds a ListView of staff rows and shows a first-letter header above the first row of each
 * letter group. getView reuses rows through a ViewHolder kept in the view tag. It then compares
 * getAsciiForPosition with getPositionFroAscii to decide whether the row opens its group. Each row
 * loads an avatar with Glide and shows the name, mobile and a disabled marker, and a tap opens
 * BLDZStaffInfoActivity with that row's bean.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZStaffInfoBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.activity.staffmanagement.BLDZStaffInfoActivity;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BLDZStaffAdapter extends BaseAdapter {
    private List<BLDZStaffInfoBean> list = null;
    private Context mContext;

    public BLDZStaffAdapter(List<BLDZStaffInfoBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<BLDZStaffInfoBean> list) {
        // The caller's list object is kept as is rather than copied, and the ListView then asks
        // for getCount and getView again.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return null != list ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        final BLDZStaffInfoBean mContent = list.get(position);
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_staff_info,
                    null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tv_username = (TextView) view
                    .findViewById(R.id.tv_username);
            viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.img_user = (ImageView) view
                    .findViewById(R.id.img_user);
            viewHolder.img_isstop = (ImageView) view
                    .findViewById(R.id.img_isstop);
            viewHolder.rl_item = (RelativeLayout) view
                    .findViewById(R.id.rl_item);
            // The holder is stored as the tag so recycled rows skip findViewById, and the else
            // branch reads it back.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        int section = getAsciiForPosition(position);

        // 只在该首字母分组的第一项显示字母标题
        if (position == getPositionFroAscii(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.extend4);
        } else {
            // GONE is set explicitly because a recycled row may still show the header from its
            // last position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // The same default drawable shows while loading and on failure, and the picture is decoded
        // at 60dp square and center-cropped.
        Glide.with(mContext).
                load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()
                        + mContent.imgurl)
                .error(R.drawable.bldz_moren_log)
                .placeholder(R.drawable.bldz_moren_log)
                .override(DisplayUtil.dp2Px(mContext.getResources(), 60), DisplayUtil.dp2Px(mContext.getResources(), 60))
                .centerCrop()
                .into(viewHolder.img_user);
        viewHolder.tv_username.setText(list.get(position).empName);
        viewHolder.tv_phone.setText(list.get(position).mobile);
        // Only the exact string "1" marks a disabled employee; both branches set visibility so a
        // recycled row never keeps a stale marker.
        if ("1".equals(list.get(position).isDisable)) {
            viewHolder.img_isstop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_isstop.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so a recycled row opens the bean of its current
        // position, which travels in the Intent under "data".
        viewHolder.rl_item
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BLDZStaffInfoActivity.class);
                        intent.putExtra("data", mContent);
                        mContext.startActivity(intent);
                    }
                });

        return view;

    }


    /**
     * Returns the code of extend4's first character with no case change; an empty extend4 makes
     * charAt(0) throw.
     */
    public int getAsciiForPosition(int position) {
        int ascii = (int) list.get(position).extend4.charAt(0);
        return ascii;
    }

    /**
     * Scans in order for the first index whose uppercased extend4 starts with the given code. It
     * returns -1 when none matches, and since no position equals -1 the header is then hidden.
     */
    public int getPositionFroAscii(int ascii) {
        for (int i = 0; i < list.size(); i++) {
            String abc = list.get(i).extend4;
            char firstChar = abc.toUpperCase().charAt(0);
            if (firstChar == ascii) {
                return i;
            }
        }
        return -1;
    }

    final class ViewHolder {
        TextView tvLetter;
        TextView tv_username;
        TextView tv_phone;
        ImageView img_user;
        ImageView img_isstop;
        RelativeLayout rl_item;
    }


}

/*
 * Shows home menu entries in a grid with one cell per entry, and lets entries be reordered by
 * drag, added and removed. exchange moves an entry inside channelList, refreshes the grid and
 * passes the new order to the SortOnCallBack. Removal takes two steps: setRemove records the
 * index, then remove() drops it. Cell icons come from the cell's position, not from the entry, so
 * after a move the icon stays with the slot while the title follows the entry.
 */
package com.velnevik.runyi.enterprise.view.gridview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZHomeMenuBean;

import java.util.List;

public class DragNewAdapter extends BaseAdapter {

    private boolean isItemShow = false;
    private Context context;
    /**
     * 可拖动的GrideView中ITEM列表
     */
    public List<BLDZHomeMenuBean> channelList;
    /**
     * 构造时传入的ITEM列表
     */
    public List<BLDZHomeMenuBean> channelListBenfen;
    private TextView titleText;
    private ImageView image;
    private SortOnCallBack mListener;

    private int holdPosition = -1;
    private boolean isChanged = false;
    boolean isVisible = true;

    /**
     * 可删除的位置
     */
    public int remove_position = -1;
    /**
     * Static, so one value is shared by every adapter, and each new adapter resets it to -1.
     */
    public static int selectedPos = -1;

    public boolean isIconVisible = false;

    public DragNewAdapter(Context context, List<BLDZHomeMenuBean> channelList) {
        this.context = context;
        this.channelList = channelList;
        // Both fields point at the same list, so changes made through channelList show in
        // channelListBenfen too, until setListDate swaps channelList for another list.
        this.channelListBenfen = channelList;
        selectedPos = -1;
    }

    public void setHoldPosition(int holdPosition) {
        this.holdPosition = holdPosition;
    }

    public void setSortOnCallBack(SortOnCallBack listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public BLDZHomeMenuBean getItem(int position) {
        // On a null or empty list this returns null; on a non-empty list an out-of-range index
        // throws.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BLDZHomeMenuBean item = getItem(position);
        // convertView is ignored and a fresh cell is inflated on every call, and the titleText and
        // image fields end up holding the views of the last cell built.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.item_grid, null);
        titleText = (TextView) convertView
                .findViewById(R.id.home_item_title);
        image = (ImageView) convertView
                .findViewById(R.id.home_item_image);
        // 角标
        final TextView tv_huangtai_jiaobiao = (TextView) convertView
                .findViewById(R.id.home_item_jiaobiao);

        RelativeLayout tv_addview = (RelativeLayout) convertView
                .findViewById(R.id.homepage_item_top_layout);
        RelativeLayout rl_itemshow = (RelativeLayout) convertView
                .findViewById(R.id.homepage_item_layout);
        View txt_butom = convertView.findViewById(R.id.home_item_butom_line);
        View txt_right = convertView.findViewById(R.id.home_item_right_line);
        txt_butom.setVisibility(View.GONE);
        txt_right.setVisibility(View.GONE);
        // A null entry, an empty title or the literal text "null" all show as a blank title.
        String title = item == null ? "" : item.getMenuDes();
        if (TextUtils.isEmpty(title)
                || TextUtils.equals("null", title)) {
            title = "";
        }
        titleText.setText(title);
        tv_addview.setVisibility(View.GONE);
        rl_itemshow.setVisibility(View.VISIBLE);


        // The last cell always gets the "more" icon, because this check runs before the switch.
        // For example, with 5 entries position 4 shows "more" instead of its case icon. Non-last
        // positions past 8 keep whatever image the layout sets.
        if (position == getCount() - 1) {
            image.setImageResource(R.drawable.main_home_pager_more);
        } else {
            switch (position) {
                case 0:
                    image.setImageResource(R.drawable.bldz_home_spotinformation);//现货资讯
                    break;
                case 1:
                    image.setImageResource(R.drawable.bldz_home_tradingfloor);//交易大厅
                    break;
                case 2:
                    image.setImageResource(R.drawable.bldz_home_priceofwindows);//点价窗口
                    break;
                case 3:
                    image.setImageResource(R.drawable.bldz_home_futuresmarket);//期货行情
                    break;
                case 4:
                    image.setImageResource(R.drawable.bldz_home_ainformation);//AI资讯
                    break;
                case 5:
                    image.setImageResource(R.drawable.bldz_home_live);//直播
                    break;
                case 6:
                    image.setImageResource(R.drawable.bldz_home_businesscircle);//商圈交易
                    break;
                case 7:
                    image.setImageResource(R.drawable.bldz_home_coloreddynamic);//动态
                    break;
                case 8:
                    image.setImageResource(R.drawable.bldz_home_industry);//产业资讯
                    break;
            }
        }
        return convertView;
    }

    /**
     * 添加频道列表
     */
    public void addItem(BLDZHomeMenuBean channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        try {
            holdPosition = dropPostion;
            BLDZHomeMenuBean dragItem = getItem(dragPostion);
            // When moving down, the entry is inserted after the drop slot first, and the original,
            // still at dragPostion, is removed next. For example, dragging 1 to 3 in [A,B,C,D,E]
            // gives [A,B,C,D,B,E] after the add and [A,C,D,B,E] after the remove, so B ends at 3.
            if (dragPostion < dropPostion) {
                channelList.add(dropPostion + 1, dragItem);
                channelList.remove(dragPostion);
            } else {
                // When moving up, the insert shifts the original one place right, so it is removed
                // at dragPostion+1. For example, dragging 3 to 1 gives [A,D,B,C,D,E] after the add
                // and [A,D,B,C,E] after the remove.
                channelList.add(dropPostion, dragItem);
                channelList.remove(dragPostion + 1);
            }
            isChanged = true;
            notifyDataSetChanged();
            // The listener receives the live list, not a copy.
            if (mListener != null) {
                mListener.onSort(channelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取频道列表
     */
    public List<BLDZHomeMenuBean> getChannnelLst() {
        // Returns the live list, so changes the caller makes bypass notifyDataSetChanged.
        return channelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        // Only records the index; the list is unchanged until remove() runs.
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // setRemove must have stored a valid index first, and the index is reset to -1 afterwards.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置频道列表
     */
    public void setListDate(List<BLDZHomeMenuBean> mChannelList) {
        // Replaces the list reference without notifying, so the caller must refresh the grid.
        // channelListBenfen keeps the old list.
        channelList = mChannelList;
    }

    private long lastTime = 0;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        this.isItemShow = show;
    }

}

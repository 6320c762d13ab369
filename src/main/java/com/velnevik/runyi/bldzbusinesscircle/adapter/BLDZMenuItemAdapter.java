/*
 * Shows menu items as short text tags, styled by whether a delete listener is set, by an edit flag
 * and by the static BLDZStyleUtil.isTrade choice. Without a listener every tag uses the plain
 * recommended look. With one, the flag picks between normal and edit display. Tapping a row's
 * delete area reports its position to the listener. setData, setFlag and setDeleteListener only
 * store values, so a redraw needs notifyDataSetChanged.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMenuItemBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

import java.util.List;

public class BLDZMenuItemAdapter extends BaseAdapter {

    private Context c;
    private List<BLDZMenuItemBean> dataList;
    private OnDeleteListener deleteListener;
    private LayoutInflater mInflater;

    public BLDZMenuItemAdapter(Context context) {
        c = context;
        mInflater = LayoutInflater.from(c);
    }

    public void setData(List<BLDZMenuItemBean> list) {
        dataList = list;
    }

    public List<BLDZMenuItemBean> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (dataList != null && dataList.get(position) != null
                && dataList.get(position).getMenuId() == null) {
        }
        return 0;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Zero selects normal display with the delete area hidden; any other value selects edit
     * display with the delete area visible and a white label.
     */
    private int flag = 0;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 显示在页头item的样式
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled views carry their ViewHolder as the tag, set when the row was first inflated
        // below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bldz_mychannel_menu_item, null);

            holder.txtName = (TextView) convertView.findViewById(R.id.tag_tv);
            holder.deleteLay = (RelativeLayout) convertView.findViewById(R.id.delete_lay);

            convertView.setTag(holder);
        }

        // 为获取的tagview做样式处理&&区分推荐频道
        if (deleteListener == null) {
            holder.txtName.setBackgroundResource(R.drawable.bldz_rec_item);

            holder.txtName.setTextColor(c.getResources().getColor(R.color.grey1));
        } else {
            if (flag == 0) {
                holder.deleteLay.setVisibility(View.GONE);

                if(BLDZStyleUtil.isTrade)
                {
                    holder.txtName
                            .setBackgroundResource(R.drawable.bldz_mychannel_item);
                    holder.txtName.setTextColor(c.getResources().getColor(R.color.bluea1));
                }else {
                    holder.txtName
                            .setBackgroundResource(R.drawable.bldz_mychannel_shangji_item);
                    holder.txtName.setTextColor(c.getResources().getColor(R.color.bldz_orange_color));
                }

            } else {
                holder.deleteLay.setVisibility(View.VISIBLE);
                if(BLDZStyleUtil.isTrade) {
                    holder.txtName
                    .setBackgroundResource(R.drawable.bldz_mychannel_edit_item);
                    holder.txtName.setTextColor(c.getResources().getColor(R.color.white));
                }else {
                    holder.txtName
                            .setBackgroundResource(R.drawable.bldz_mychannel_edit_shangji_item);
                    holder.txtName.setTextColor(c.getResources().getColor(R.color.white));
                }
            }
        }

        // A null item at this position leaves the text and delete handler of the recycled view as
        // they were.
        if (dataList != null && dataList.size() != 0) {
            BLDZMenuItemBean sortItem = dataList.get(position);
            if (sortItem != null) {

                // Text is cleared when no description exists, so a recycled view does not keep its
                // old text for an empty one.
                if (sortItem.getMenuDes() != null
                        && !TextUtils.isEmpty(sortItem.getMenuDes())) {
                    String txt = getCutString(sortItem.getMenuDes());
                    holder.txtName.setText(txt);
                } else {
                    holder.txtName.setText("");
                }

                // The listener captures this bind's position, so it is replaced on each bind to
                // stay in step with the row. With no listener set, the tap does nothing.
                holder.deleteLay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.clickDelete(position);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * 截取相应长度的字符串
     * 
     * @param txt
     *            ：需要截取的子字符串
     * @return
     */
    private String getCutString(String txt) {
        // Keeps at most four characters of the trimmed text plus an ellipsis, so abcdefg becomes
        // abcd.... Text whose trimmed length is four or less is returned untrimmed, so '  ab'
        // stays '  ab'. Null or empty input gives an empty string.
        String subStr = "";
        if (txt == null || TextUtils.isEmpty(txt)) {
            return subStr;
        }

        if (txt.trim().length() > 4) {

            subStr = txt.trim().substring(0, 4)+"...";
        }else{
        	subStr = txt;
        }
        
        return subStr;
    }

    /**
     * Holds the tag text and the delete area of one row.
     */
    public class ViewHolder {
        public TextView txtName;
        private RelativeLayout deleteLay;
    }

    /**
     * 删除点击事件回调
     * 
     */
    public interface OnDeleteListener {

        /**
         * Receives the adapter position of the row whose delete area was tapped.
         */
        void clickDelete(int position);
    }
}

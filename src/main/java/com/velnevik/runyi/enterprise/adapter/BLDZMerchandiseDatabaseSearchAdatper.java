/*
 * Shows search results as plain rows with a category name and two optional text lines, using the
 * usual convertView reuse with a ViewHold stored in the view's tag. The adapter handles no clicks.
 * Callers change the content through setDataList, which redraws through notifyDataSetChanged.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZSeletionGoodsItem;

import java.util.List;

public class BLDZMerchandiseDatabaseSearchAdatper extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Public, so callers can read it directly; assigning it without setDataList does not trigger a
     * redraw.
     */
    public List<BLDZSeletionGoodsItem> dataList;


    public BLDZMerchandiseDatabaseSearchAdatper(Context context, List<BLDZSeletionGoodsItem> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public void setDataList(List<BLDZSeletionGoodsItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public class ViewHold {

        TextView nameTv;
        TextView typeTv;
        TextView attributeTv;
        TextView qualityTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The holder is built only when a view is first inflated; recycled views bring their
        // holder back through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_merchandise_database_search_item, null);
            ViewHold hold = new ViewHold();
            hold.nameTv = (TextView) convertView.findViewById(R.id.bldz_search_brandname_tv);
            hold.attributeTv = (TextView) convertView.findViewById(R.id.bldz_search_attribute_tv);
            hold.qualityTv = (TextView) convertView.findViewById(R.id.bldz_search_quality_tv);
            convertView.setTag(hold);
        }
        ViewHold hold = (ViewHold) convertView.getTag();
        BLDZSeletionGoodsItem item = dataList.get(position);
        // All three texts are cleared first so a recycled row does not keep the previous item's
        // values when the checks below skip an assignment.
        hold.nameTv.setText(null);
        hold.attributeTv.setText(null);
        hold.qualityTv.setText(null);
        // A null or empty category name is shown as an empty string.
        hold.nameTv.setText(TextUtils.isEmpty(item.categoryName) ? "" : item.categoryName);

        // The literal "null" counts as missing, like an empty value, so such an item leaves the
        // attribute line blank.
        if (!TextUtils.isEmpty(item.core) && !TextUtils.equals("null", item.core))
            hold.attributeTv.setText(item.core);
        // This branch is the only place the method sets this line's visibility, and it sets it to
        // VISIBLE; the text itself was already cleared above.
        if (!TextUtils.isEmpty(item.important) && !TextUtils.equals("null", item.important)) {
            hold.qualityTv.setText(item.important);
            hold.qualityTv.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Formats a property as "name:value" with empty parts replaced by "", so a property with no
     * name and value "3" shows ":3". A null property leaves the view unchanged.
     */
    private void onSetPropty(TextView tv, BLDZSeletionGoodsItem.Property property) {
        if (property != null) {
            String name = TextUtils.isEmpty(property.propertyName) ? "" : property.propertyName;
            String value = TextUtils.isEmpty(property.propertyValue) ? "" : property.propertyValue;
            tv.setText(name + ":" + value);
            tv.setVisibility(View.VISIBLE);
        }
    }

}

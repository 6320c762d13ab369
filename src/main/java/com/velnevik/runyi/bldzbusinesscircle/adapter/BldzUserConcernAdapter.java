/*
 * Backs a ListView of followed users, each row built from a map with "nickName", "imgurl",
 * "memberId" and "id" entries. getView inflates a row only when no recycled view is offered. It
 * attaches the click listeners once and then rebinds the name and avatar on every call. Tapping
 * the avatar opens BLDZCircleMyHeaderActivity for that row's member. Tapping the cancel button
 * reports the row position, the action "cancel" and the row's "id" to the listener.
 * replaceDataList swaps in a new list and addDatas appends to the current one, and both refresh
 * the list view afterwards.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;
import java.util.Map;

public class BldzUserConcernAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; addDatas appends into this same object, so the list the caller supplied
     * also grows.
     */
    private List<Map<String, Object>> dataList;
    private BLDZRAdapterItemOperate mListener;

    public BldzUserConcernAdapter(Context context, List<Map<String, Object>> dataList,
                                  BLDZRAdapterItemOperate mListener) {
        this.context = context;

        // Stores the list without notifying, which is safe here because no view has been built
        // yet.
        setDataList(dataList);

        this.mListener = mListener;
    }

    /**
     * 替换
     *
     * @param dataList
     */
    public void replaceDataList(List<Map<String, Object>> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    /**
     * 增加
     *
     * @param dataList
     */
    public void addDatas(List<Map<String, Object>> dataList) {
        // Calls addAll on the current list, so it must be mutable.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever rows are inserted or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_user_concern_item, null);

            viewHolder = new ViewHolder();

            viewHolder.imgurl = (ImageView) convertView.findViewById(R.id.imgurl);
            viewHolder.imgurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BLDZCircleMyHeaderActivity.class);
                    // Both extras are read through viewHolder.position at click time;
                    // String.valueOf turns a missing entry into the text "null" instead of
                    // throwing.
                    intent.putExtra("userId", String.valueOf(((Map) getItem(viewHolder.position)).get("memberId")));
                    intent.putExtra("userName", String.valueOf(((Map) getItem(viewHolder.position)).get("nickName")));
                    context.startActivity(intent);
                }
            });
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            viewHolder.btnCancel = (Button) convertView.findViewById(R.id.btnCancel);

            if (BLDZStyleUtil.isTrade) {
                viewHolder.btnCancel.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            } else {
                viewHolder.btnCancel.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            }
            viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // With no listener set, the tap does nothing; otherwise the listener gets
                        // the row position, the "cancel" action and the map's "id" value.
                        mListener.opreate(viewHolder.position, "cancel", ((Map) getItem(viewHolder.position)).get("id"));
                    }
                }
            });

            // The holder rides on the row view, so a recycled convertView brings back its views
            // and listeners without new lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // recycled rows keep their listeners, so they read the current position from the holder
        viewHolder.position = position;

        Map<String, Object> data = (Map<String, Object>) getItem(position);

        // Every map must hold non-null "nickName" and "imgurl" entries, since toString is called
        // on both directly.
        viewHolder.nickName.setText(data.get("nickName").toString());

        String str_imgurl = data.get("imgurl").toString();

        // An empty URL hides the avatar and skips Glide; a non-empty one loads a 45-dip square and
        // falls back to the default image on failure.
        if (!TextUtils.isEmpty(str_imgurl)) {
            Glide.with(context).load(str_imgurl).override(DisplayUtil.dip2px(context, 45), DisplayUtil.dip2px(context, 45)).error(R.drawable.bldz_defult_user_image).centerCrop().into(viewHolder.imgurl);
            viewHolder.imgurl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgurl.setImageResource(R.drawable.bldz_defult_user_image);
            viewHolder.imgurl.setVisibility(View.GONE);
        }


        return convertView;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    /**
     * position is rewritten on every getView call, and both click listeners read it to find the
     * row they act on.
     */
    public class ViewHolder {
        ImageView imgurl;
        TextView nickName;
        Button btnCancel;
        int position;
    }

}

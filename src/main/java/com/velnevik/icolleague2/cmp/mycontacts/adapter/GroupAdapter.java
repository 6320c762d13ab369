package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Group chat rows of the group page: chat head image and title. The list is the one the page
 * sorted, so row positions match it.
 */
public class GroupAdapter extends BaseAdapter {

    private final Context mcontext;
    private final LayoutInflater inflater;
    private List<ChatRoomVo> groupData;

    public GroupAdapter(Context context, List<ChatRoomVo> groupData) {
        this.mcontext = context;
        this.groupData = groupData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public ChatRoomVo getItem(int position) {
        return groupData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grop, null);
            holder = new ViewHolder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.item_contact_head_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_contact_name);
            holder.groupLl = (LinearLayout) convertView.findViewById(R.id.item_contact_dep_group_ll);
            holder.sortLl = (LinearLayout) convertView.findViewById(R.id.item_contact_sort_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatRoomVo vo = groupData.get(position);
        int defaultHeadImg = R.drawable.mine_default_man;
        String headImageUrl = ConfigUtil.getInst().getDownloadChatHeadUrl(vo.getChatId());
        Picasso.with(mcontext).load(headImageUrl).placeholder(defaultHeadImg).error(defaultHeadImg).into(holder.headImg);
        holder.name.setText(vo.getTitle());
        if (holder.groupLl != null) {
            holder.groupLl.setVisibility(View.GONE);
        }
        if (holder.sortLl != null) {
            holder.sortLl.setVisibility(View.GONE);
        }
        convertView.setTag(R.id.tag_first, vo);
        return convertView;
    }

    private static class ViewHolder {
        ImageView headImg;
        TextView name;
        LinearLayout groupLl;
        LinearLayout sortLl;
    }
}

/*
 * Lists chat rooms, showing each room's title and a round avatar. getView inflates a row only when
 * no recycled view is offered and keeps its two child views in a ViewHolder stored as the tag. The
 * avatar URL comes from ConfigUtil for the room's chat id and is loaded through ImageUtil along
 * with a default drawable. setListData swaps the list without refreshing, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.view.roundview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天组列表页面adapter
 */
public class BLDZChatGroupListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so a null list there makes
     * getCount fail.
     */
    private List<ChatRoomVo> mListData = new ArrayList<>();

    public BLDZChatGroupListAdapter(Context cxt, List<ChatRoomVo> listData){
        mContext = cxt;
        mListData = listData;
    }

    public void setListData(List<ChatRoomVo> listData){
        // Only the reference changes; the list view still shows the old rows until
        // notifyDataSetChanged is called.
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a particular room when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BLDZChatGroupListAdapter.ViewHolder holder;
        if (view == null) {
            // The row takes its layout params from the parent without being attached, since the
            // list view adds it.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_chat_group_list_item, parent, false);
            holder = new BLDZChatGroupListAdapter.ViewHolder();
            holder.headImg = (RoundedImageView) view.findViewById(R.id.chat_group_icon);
            holder.nameTv = (TextView) view.findViewById(R.id.chat_group_name);
            view.setTag(holder);
        } else {
            holder = (BLDZChatGroupListAdapter.ViewHolder) view.getTag();
        }

        ChatRoomVo item = mListData.get(position);
        // A null entry leaves the row unbound, so a recycled view keeps the previous room's name
        // and avatar.
        if (item != null) {
            String showNameStr = item.getTitle();
            holder.nameTv.setText(showNameStr);
            //加载头像
            String imgUrl = ConfigUtil.getInst().getDownloadChatHeadUrl(item.getChatId());
            // R.drawable.mine_default_man is passed to ImageUtil along with the URL.
            ImageUtil.loadImage(mContext, imgUrl, R.drawable.mine_default_man, holder.headImg);
        }

        return view;
    }

    class ViewHolder {
        private RoundedImageView headImg;//头像
        private TextView nameTv;//名字
    }
}

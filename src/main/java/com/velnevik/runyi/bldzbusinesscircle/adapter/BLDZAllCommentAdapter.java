package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvolor.R;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 帖子的全部评论：头像、评论人、时间与内容。列表按引用保存，addDatas 追加到同一个列表中。
 */
public class BLDZAllCommentAdapter extends BaseAdapter {

    private List<BLDZCircleMsgBean> dataList;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BLDZAllCommentAdapter(List<BLDZCircleMsgBean> dataList) {
        this.dataList = dataList;
    }

    public void replaceDataList(List<BLDZCircleMsgBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDatas(List<BLDZCircleMsgBean> datas) {
        if (datas != null) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public BLDZCircleMsgBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_layout_comment_item, parent, false);
            holder = new ViewHolder();
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.postTime = (TextView) convertView.findViewById(R.id.post_time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BLDZCircleMsgBean comment = dataList.get(position);
        if (!TextUtils.isEmpty(comment.image)) {
            int size = DisplayUtil.dip2px(parent.getContext(), 45);
            Glide.with(parent.getContext()).load(comment.image).override(size, size)
                    .error(R.drawable.bldz_defult_user_image).centerCrop().into(holder.userImage);
        } else {
            Glide.clear(holder.userImage);
            holder.userImage.setImageResource(R.drawable.bldz_defult_user_image);
        }
        holder.userName.setText(comment.userName);
        holder.postTime.setText(comment.postTime != 0 ? dateFormat.format(new Date(comment.postTime)) : "");
        holder.content.setText(comment.content);
        return convertView;
    }

    private static class ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView postTime;
        TextView content;
    }
}

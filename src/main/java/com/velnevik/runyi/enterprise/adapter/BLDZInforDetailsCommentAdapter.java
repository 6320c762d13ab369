/*
 * Binds news-comment rows from a response object whose data list holds the comments, showing
 * avatar, author name, post time and content. Each row sits in a swipe layout that reveals a
 * delete button. Swiping is disabled on the first row and enabled on the rest. Tapping delete
 * shows a short toast, refreshes the list and closes that row's swipe. getCount and getItem treat
 * a null response as empty.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.velnevik.bean.BLDZInfoNewsDetailsItemsBean;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.response.BLDZInfoNewsDetailsItemsResponse;

/**
 * 
 * Descriptions:行情资讯详情评论列表
 * 
 */
public class BLDZInforDetailsCommentAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views in the row tag so recycled rows skip the lookups.
	 */
	class ViewHold {
		SwipeLayout swipeLayout;
		TextView tvDelete;
		ImageView userImage;
		TextView userName;
		TextView postTime;
		TextView content;
	}

	private Context context;
	private LayoutInflater mInflater;
	private BLDZInfoNewsDetailsItemsResponse mList;

	public BLDZInforDetailsCommentAdapter(Context context, BLDZInfoNewsDetailsItemsResponse mList) {
		super();
		this.context = context;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.data.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_layout_comment_item_information_new, null);
			hold = new ViewHold();
			hold.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.item_root);
			hold.tvDelete = (TextView) convertView.findViewById(R.id.del);
			hold.userImage = (ImageView) convertView.findViewById(R.id.user_image);
			hold.userName = (TextView) convertView.findViewById(R.id.user_name);
			hold.postTime = (TextView) convertView.findViewById(R.id.post_time);
			hold.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		BLDZInfoNewsDetailsItemsBean holder = mList.data.get(position);
		// A non-empty avatar URL loads through Glide, resized to 45 dp square converted to pixels,
		// centre-cropped, and falls back to the default avatar on error. An empty URL sets the
		// default avatar directly, which also replaces any picture left from a recycled row.
		if (!TextUtils.isEmpty(holder.userImg)){
			Glide.with(context).load(holder.userImg).override(DisplayUtil.dip2px(context,45),DisplayUtil.dip2px(context,45))
					.error(R.drawable.bldz_touxiang_information).centerCrop().into(hold.userImage);
		}else {
			hold.userImage.setImageResource(R.drawable.bldz_touxiang_information);
		}
		hold.userName.setText(holder.createUser);
		// createDate must be a numeric string, or parseLong throws. A value of 0 clears the time,
		// so a recycled row shows no text from an earlier comment.
		long modifiedTime = Long.parseLong(holder.createDate);
		if (0 != modifiedTime) {
			String postTimeStr = "";
			postTimeStr = DateUtil
					.long2String(Long.parseLong(holder.createDate), "yyyy-MM-dd HH:mm:ss");
			hold.postTime.setText(postTimeStr);
		} else {
			hold.postTime.setText("");
		}
		hold.content.setText(holder.commentContent);
		// Both branches set the flag because a recycled row may carry the setting from another
		// position.
		if (position == 0) {
			hold.swipeLayout.setSwipeEnabled(false);
		} else {
			hold.swipeLayout.setSwipeEnabled(true);
		}
		// A new listener is attached on each bind and replaces the previous one, so a tap acts on
		// the holder this row was last bound with.
		hold.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
				hold.swipeLayout.close();
			}
		});
		return convertView;
	}

}

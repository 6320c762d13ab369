/*
 * Turns a list of comments, each with optional replies, into one flat list of rows for a swipeable
 * list, and decides per row whether the current user may swipe to delete it. setData rebuilds the
 * flat list, while addData appends to it. Each comment row is followed directly by its replies,
 * and each reply carries the parent comment author's name. The cached employee and member ids are
 * read once at construction, and setReleaseId supplies the id compared with the member id; both
 * feed the swipe rule in fillValues. A delete tap closes the row and hands its bean to the
 * listener, which must be set before any delete button is tapped.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.bean.BLDZCommentsAndReplyBean;
import com.velnevik.bean.BLDZInfoNewsDetailsItemsBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZInforDetailsCommentNewAdapter extends BaseSwipeAdapter {
	private Context context;
	/**
	 * Flat row list. Comment A with two replies and comment B with none give A, A reply 0, A reply
	 * 1, B.
	 */
	private List<BLDZCommentsAndReplyBean> allDataLists = new ArrayList<>();

	public BLDZInforDetailsCommentNewAdapter(Context context) {
		super();
		// Each id is read once here, so a later change in the cache is not seen by this adapter.
		// An empty cached id becomes "0".
		this.context = context;
		//获取员工ID和会员ID 用于判断显示删除按钮
		empId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(context, "userInfo"))
				? "0"
				: BLDZCacheUtil.getEmpId(context, "userInfo");
		memberId = TextUtils.isEmpty(BLDZCacheUtil.getMemberId(context, "userInfo"))
				? "0"
				: BLDZCacheUtil.getMemberId(context, "userInfo");
	}

	public void setData(List<BLDZInfoNewsDetailsItemsBean> dataList) {
		allDataLists.clear();
		if (null != dataList) {
			// The second and third constructor arguments are the comment's index in the given list
			// and the reply index, which is 0 for the comment row itself.
			for (int i = 0; i < dataList.size(); i++) {
				BLDZInfoNewsDetailsItemsBean commentBean = dataList.get(i);
				allDataLists.add(new BLDZCommentsAndReplyBean(true, i, 0, commentBean.userImg,
						commentBean.commentContent, commentBean.createDate, commentBean.createUser,
						commentBean.commentUserId, commentBean.commentId, null));
				if (dataList.get(i).replys != null) {
					for (int j = 0; j < dataList.get(i).replys.size(); j++) {
						BLDZInfoNewsDetailsItemsBean.ReplyCommentItemBean replyBean = dataList.get(i).replys.get(j);
						allDataLists.add(new BLDZCommentsAndReplyBean(false, i, j, replyBean.replyUserLogoUrl,
								replyBean.replyContent, replyBean.createDate, replyBean.replyUserName, replyBean.replyUserId, replyBean.replyId,
								commentBean.createUser));
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends without clearing, so passing a page that is already shown adds its rows a second
	 * time.
	 */
	public void addData(List<BLDZInfoNewsDetailsItemsBean> data) {
		if (null != data) {
			for (int i = 0; i < data.size(); i++) {
				BLDZInfoNewsDetailsItemsBean commentBean = data.get(i);
				// Indexes restart at 0 for each call, so they give positions within the appended
				// page, not within the whole list.
				allDataLists.add(new BLDZCommentsAndReplyBean(true, i, 0, commentBean.userImg,
						commentBean.commentContent, commentBean.createDate, commentBean.createUser,
						commentBean.commentUserId, commentBean.commentId, null));
				if (data.get(i).replys != null) {
					for (int j = 0; j < data.get(i).replys.size(); j++) {
						BLDZInfoNewsDetailsItemsBean.ReplyCommentItemBean replyBean = data.get(i).replys.get(j);
						allDataLists.add(new BLDZCommentsAndReplyBean(false, i, j, replyBean.replyUserLogoUrl,
								replyBean.replyContent, replyBean.createDate, replyBean.replyUserName, replyBean.replyUserId, replyBean.replyId,
								commentBean.createUser));
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up at the next
	 * refresh.
	 */
	public List<BLDZCommentsAndReplyBean> getData() {
		return allDataLists;
	}

	public void setDeleteCommentListener(DeleteCommentListener deleteCommentListener) {
		this.deleteCommentListener = deleteCommentListener;
	}

	public interface DeleteCommentListener {
		void deleteComment(BLDZCommentsAndReplyBean bean);
	}

	@Override
	public int getCount() {
		return allDataLists == null ? 0 : allDataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allDataLists == null ? null : allDataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * These fields hold the views of whichever row was bound last. fillValues looks them up again
	 * on each call, and the delete listener captures position and bean rather than these fields.
	 */
	private SwipeLayout swipeLayout;
	private TextView tvDelete;
	private ImageView userImage;
	private TextView userName;
	private TextView postTime;
	private TextView content;
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.item_root;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		swipeLayout = (SwipeLayout) convertView.findViewById(R.id.item_root);
		tvDelete = (TextView) convertView.findViewById(R.id.del);
		userImage = (ImageView) convertView.findViewById(R.id.user_image);
		userName = (TextView) convertView.findViewById(R.id.user_name);
		postTime = (TextView) convertView.findViewById(R.id.post_time);
		content = (TextView) convertView.findViewById(R.id.content);
		final BLDZCommentsAndReplyBean bean = allDataLists.get(position);
		// The avatar URL is the configured picture prefix joined to the stored path. It is resized
		// to 45 dp square and centre-cropped, with the default avatar on error.
		Glide.with(context).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.userImg).override(DisplayUtil.dip2px(context,45),DisplayUtil.dip2px(context,45))
				.error(R.drawable.bldz_touxiang_information).centerCrop().into(userImage);
		userName.setText(bean.createUserName);
		// createDate must be numeric, or parseLong throws. A value of 0 clears the time text.
		long modifiedTime = Long.parseLong(bean.createDate);
		if (0 != modifiedTime) {
			String postTimeStr = "";
			postTimeStr = DateUtil
					.long2String(Long.parseLong(bean.createDate), "yyyy-MM-dd HH:mm:ss");
			postTime.setText(postTimeStr);
		} else {
			postTime.setText("");
		}
		if (bean.isComment) {
			content.setText(bean.commentContent);
		} else {
			// Empty text and the literal strings "null" and "NULL" count as no name. Example: name
			// "ab" gives reply "ab：" of length 3, so the span from 2 to 5 colours only "ab：" in
			// "回复ab：text".
			String replyName = TextUtils.isEmpty(bean.replyCommentName) || "null".equals(bean.replyCommentName) || "NULL".equals(bean.replyCommentName)? "" : bean.replyCommentName;
			String reply = replyName + "：";
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("回复" + reply + bean.commentContent);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(BLDZStyleUtil.getColor());
			stringBuilder.setSpan(colorSpan, 2, reply.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(stringBuilder);
		}
		//资讯发布者或评论者本人才能删除
		if(releaseId!=null&&memberId!=null){

			// Rule, checked in order once both ids are non-null. If releaseId equals memberId,
			// every row may swipe. Otherwise an employee id other than "0" allows swiping only
			// rows whose userId equals it, and failing that a non-empty member id is matched the
			// same way. Every branch sets the flag, so a recycled row never keeps another row's
			// setting, and bean.userId must not be null in the matching branches.
			if(releaseId.equals(memberId)){  //发布者
				swipeLayout.setSwipeEnabled(true);
			}else if(!TextUtils.isEmpty(empId) && !"0".equals(empId)){  //内部人员
				if(bean.userId.equals(empId)){//当前及其人员是本人
					swipeLayout.setSwipeEnabled(true);
				}else{
					swipeLayout.setSwipeEnabled(false);
				}
			}else if (!TextUtils.isEmpty(memberId)){ //外部人员

				if(bean.userId.equals(memberId)){//当前及其人员是本人
					swipeLayout.setSwipeEnabled(true);
				}else{
					swipeLayout.setSwipeEnabled(false);
				}
			}else{
				swipeLayout.setSwipeEnabled(false);
			}
		}else{
			swipeLayout.setSwipeEnabled(false);
		}

		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the open swipe, then passes the flat-list bean (comment or reply) to the
				// listener. The list itself is not changed here.
				closeItem(position);
				deleteCommentListener.deleteComment(bean);
			}
		});

	}

	@Override
	public View generateView(int position, ViewGroup viewGroup) {
		// Uses the same row layout as BLDZInforDetailsCommentAdapter, and fillValues fills it in.
		return LayoutInflater.from(context).inflate(R.layout.bldz_layout_comment_item_information_new, null);
	}
	private DeleteCommentListener deleteCommentListener;

	public void setReleaseId(String releaseId) {
		this.releaseId = releaseId;
	}

	/**
	 * Compared with the member id in fillValues. While it is null, which lasts until setReleaseId
	 * is called, swiping is off on every row.
	 */
	private String releaseId;
	private String empId;
	private String memberId;
}

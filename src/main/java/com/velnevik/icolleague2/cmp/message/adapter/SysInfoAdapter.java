/*
 * Binds system notices into rows of the list shown by SysInfoListActivity; the constructor casts
 * the context to that activity, so no other context can be passed. setData replaces null with an
 * empty list, then passes the list through formatData, which keeps one friend request per sender
 * and sorts. getView parses each row's JSON content into a MessageIndicationBean and shows its
 * display text. For invitations, transfers, applications and friend requests, setMessageStatus
 * chooses between an accept button and a status word. Tapping accept passes the notice id to the
 * activity's sendRequest and, when the controller exists, reports the new friend to it.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.activity.SysInfoListActivity;
import com.velnevik.icolleague2.cmp.message.model.CommandType;
import com.velnevik.icolleague2.cmp.message.model.MessageStatus;
import com.velnevik.icolleague2.cmp.message.model.SysInfoBean;
import com.velnevik.icolleague2.cmp.message.service.bean.MessageIndicationBean;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.util.MessageComparator;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysInfoAdapter extends BaseAdapter {
	/**
	 * Rows in display order. formatData edits the given list in place and returns it, so a list
	 * passed to setData is itself filtered and reordered.
	 */
	private List<MessageUiVo> mDataList;
	private Gson mGson;
	private SysInfoListActivity sysInfoListActivity;
	private int messageStatus;
	private Context context;

	public SysInfoAdapter(Context context, List<MessageUiVo> mDataList) {
		sysInfoListActivity = (SysInfoListActivity) context;
		mGson = new Gson();
		this.context = context;
		setData(mDataList);
	}

	public void setData(List<MessageUiVo> mDataList) {
		if (mDataList == null) {
			this.mDataList = new ArrayList<>();
		} else {
			this.mDataList = mDataList;
		}
		this.mDataList = formatData(this.mDataList);
		notifyDataSetChanged();
	}

	/**
	 * 好友申请消息根据发送人去重,然后排序
	 */
	public List<MessageUiVo> formatData(List<MessageUiVo> dataList) {
		// Each sender of a friend request keeps only their first friend request in list order,
		// so requests from A, A and B leave two rows. Requests with an empty sender id are removed
		// and nothing is added back for them.
		Set<String> ids = new HashSet<>();
		List<MessageUiVo> removeList = new ArrayList<>();
		for (MessageUiVo message : dataList) {
			if (message.getCommandType() == CommandType.ADD_FRIENDS) {
				ids.add(message.getSenderId());
				removeList.add(message);
			}
		}

		List<MessageUiVo> messageList = new ArrayList<>();
		for (String id : ids) {
			for (MessageUiVo message : removeList) {
				if (!TextUtils.isEmpty(id) && id.equals(message.getSenderId())) {
					messageList.add(message);
					break;
				}
			}

		}

		// Kept requests are moved to the end and then resorted. Example: [A1, X, A2, B1], where A
		// and B are friend-request senders, becomes [X] plus A1 and B1 before sorting.
		dataList.removeAll(removeList);
		dataList.addAll(messageList);
		MessageComparator comparator = new MessageComparator();
		// Sorting here sets the final order, because the re-added rows came out of a HashSet in no
		// fixed order.
		Collections.sort(dataList, comparator);
		return dataList;
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mGson == null) {
			mGson = new Gson();
		}
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.sysmsg_list_item, null);
			vh.iconIv = (ImageView) convertView.findViewById(R.id.sysmsg_iv_icon);
			vh.messageTv = (TextView) convertView.findViewById(R.id.sysmsg_tv_message);
			vh.statusTv = (Button) convertView.findViewById(R.id.sysmsg_tv_status);
			vh.timeTv = (TextView) convertView.findViewById(R.id.message_fragment_time_tv);
			convertView.setTag(R.id.tag_first, vh);
		} else {
			vh = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		final MessageUiVo messageChatVo = mDataList.get(position);
		convertView.setTag(R.id.tag_second, messageChatVo);

		// The size is reset on every bind because setMessageStatus sets 14 or 18 on this view, and
		// a recycled row would keep that size.
		vh.timeTv.setTextSize(12);
		vh.timeTv.setText(TimeUtil.getChatTime(messageChatVo.getSendTime()));

		final MessageIndicationBean messageIndicationBean = getMessageIndicationBean(messageChatVo);
		// Rows with empty content have their text, status and click listener cleared.
		if (messageIndicationBean != null) {
			SysInfoBean sysInfoBean = new Gson().fromJson(messageChatVo.getContent(), SysInfoBean.class);
			String disp = messageIndicationBean.getDisp();
			vh.messageTv.setText(disp);
			if ((messageChatVo.getCommandType() == CommandType.INVIT) || (messageChatVo.getCommandType() == CommandType.TRANSFER_CHAT)
					|| (messageChatVo.getCommandType() == CommandType.APPLY) || (messageChatVo.getCommandType() == CommandType.ADD_FRIENDS)) {
				// 设置消息状态
				setMessageStatus(vh, messageChatVo.getMessageStatus());
				if (sysInfoBean != null) {
					ConfigUtil.getInst().getDownloadContactHeadUrl(sysInfoBean.userId);
				}
			} else {
				vh.statusTv.setVisibility(View.GONE);
				vh.statusTv.setEnabled(false);
			}

			// The listener is replaced on every bind, so a recycled row's button acts on this
			// row's captured bean and not on an earlier one.
			vh.statusTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MessageStatus.NONE.getValue() == messageStatus) {
						String id = messageIndicationBean.getId();
						if (!TextUtils.isEmpty(id)) {
							sysInfoListActivity.sendRequest(id, IcolleagueProtocol.MessageRecord.MessageStatus.Accept);
							// The friend relation is reported only when a controller exists and
							// the notice carries a user id.
							if (ICContext.getInstance().getIcryController() != null && !TextUtils.isEmpty(messageIndicationBean.getUserId())) {
								ICContext.getInstance().getIcryController().onFriendRelation("add", messageIndicationBean.getUserId());
							}
						}
					}
				}
			});
		} else {
			vh.messageTv.setText("");
			vh.statusTv.setVisibility(View.GONE);
			vh.statusTv.setEnabled(false);
			vh.statusTv.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * 设置消息状态
	 */
	private void setMessageStatus(ViewHolder vh, int messageStatus) {
		// Every view is reset first, so a recycled row carries nothing over. The time set by
		// getView is cleared here. NONE hides the time and shows an enabled button. ACCEPT puts
		// "已接受" in the time slot. A value matching no case leaves both hidden.
		vh.statusTv.setVisibility(View.GONE);
		vh.timeTv.setText("");
		vh.timeTv.setTextSize(14);
		vh.timeTv.setVisibility(View.GONE);
		vh.statusTv.setEnabled(false);
		if (MessageStatus.NONE.getValue() == messageStatus) {
			vh.statusTv.setText("接受");
			vh.statusTv.setVisibility(View.VISIBLE);
			vh.statusTv.setEnabled(true);
		} else if (MessageStatus.ACCEPT.getValue() == messageStatus) {
			vh.timeTv.setText("已接受");
			vh.timeTv.setVisibility(View.VISIBLE);
		} else if (MessageStatus.REFUSE.getValue() == messageStatus) {
			vh.timeTv.setText("已拒绝");
			vh.timeTv.setVisibility(View.VISIBLE);
		} else if (MessageStatus.IGNORE.getValue() == messageStatus) {
			vh.timeTv.setText("已忽略");
			vh.timeTv.setVisibility(View.VISIBLE);
		} else if (MessageStatus.CANCEL.getValue() == messageStatus) {
			vh.timeTv.setText("已取消");
			vh.timeTv.setTextSize(18);
			vh.timeTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 将消息内容解析为MessageIndicationBean,内容为空时返回null
	 */
	private MessageIndicationBean getMessageIndicationBean(MessageUiVo messageChatVo) {
		// 将json转成javabean
		String content = messageChatVo.getContent();
		// Empty content yields null, and getView then blanks the row instead of parsing.
		return TextUtils.isEmpty(content) ? null : mGson.fromJson(content, MessageIndicationBean.class);
	}

	static class ViewHolder {

		TextView nameTv;
		TextView timeTv;
		TextView messageTv;
		Button statusTv;
		ImageView iconIv;
	}
}

/*
 * Lists the messages that matched a search inside one conversation. Each row shows a title shared
 * by all rows, the message content, the send time and the sender's head image. Rows come from the
 * message list passed to the constructor, and a null list yields zero rows. The title is read at
 * bind time from a field set by setTitle, so it must be set before the list draws for rows to show
 * it.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;

public class SearchListDetailAdapter extends BaseAdapter{

	private ArrayList<MessageUiVo> messageUiVos;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Shared by every row, and null until setTitle is called.
	 */
	private String title;

	
	/**
	 * Caches the five views of a search_item row, including the send time text.
	 */
	private static class ItemViewHolder{
		public final ImageView searchHeadImg;
		public final TextView searchTitle;
		public final TextView searchContent;
		public final TextView searchTips;
		public final TextView searchTimetv;
		
		private ItemViewHolder(ImageView searchHeadImg,TextView searchTitle,TextView searchContent,TextView searchTips,TextView searchTimetv){
			this.searchHeadImg = searchHeadImg;
			this.searchTitle = searchTitle;
			this.searchContent = searchContent;
			this.searchTips = searchTips;
			this.searchTimetv = searchTimetv;
		}
		
		public static ItemViewHolder  create(View rootView){
			ImageView searchHeadImg = (ImageView)rootView.findViewById(R.id.search_headImg);
			TextView searchTitle = (TextView)rootView.findViewById(R.id.search_title);
			TextView searchTips = (TextView)rootView.findViewById(R.id.search_item_tips);
			TextView searchContent = (TextView)rootView.findViewById(R.id.search_content);
			TextView searchTimetv = (TextView)rootView.findViewById(R.id.search_time_tv);
			return new ItemViewHolder(searchHeadImg, searchTitle, searchContent, searchTips,searchTimetv);
		}
	}
	
	public SearchListDetailAdapter(ArrayList<MessageUiVo> messageUiVos,Context context){
		this.messageUiVos = messageUiVos;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return messageUiVos != null ? messageUiVos.size():0;
	}

	@Override
	public MessageUiVo getItem(int position) {
		return messageUiVos != null ? messageUiVos.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if(convertView == null){
			// Uses the same search_item layout as the child rows of SearchListAdapter.
			convertView = inflater.inflate(R.layout.search_item, null,false);
			holder = ItemViewHolder.create(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		MessageUiVo messageUiVo = getItem(position);
		if(messageUiVo != null){
			// Every row shows the same title, not a per-message one.
			holder.searchTitle.setText(title);
			holder.searchContent.setText(messageUiVo.getContent());
			// The time text is whatever TimeUtil.getChatTime produces from the message's send
			// time.
			holder.searchTimetv.setText(TimeUtil.getChatTime(messageUiVo.getSendTime()));
			// The head image is keyed by the sender's id, so each row shows the author of that
			// message.
			String  url = ConfigUtil.getInst().getDownloadContactHeadUrl(messageUiVo.getSenderId());

	        int  defaultHeadImg = R.drawable.list_img_selfish;

	        Glide.with(context)
                    .load(url)
                    .placeholder(defaultHeadImg)
                    .error(defaultHeadImg)
	                .into(holder.searchHeadImg);
		}
		return convertView;
	}
	
	/**
	 * Rows already on screen pick up a new title only when they are bound again.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}

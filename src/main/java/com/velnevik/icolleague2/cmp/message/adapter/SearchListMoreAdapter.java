/*
 * Backs the full listing for one search category, the screen reached from the "more" row of
 * SearchListAdapter. Every group gets the same flat childArray as its children, with no cap. With
 * a single group, it therefore shows every result of that category. Child rows reuse the
 * search_item layout with the tips view hidden. Head images always come from the chat head URL for
 * the result's chat id, whatever the chat type. Group and child rows are recycled through holders
 * stored as view tags.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListItemUiVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;

public class SearchListMoreAdapter extends BaseExpandableListAdapter{

	
    ArrayList<SearchListGroupUiVo> groupArray;
    /**
     * A single flat list that every group shares, with no per-group key.
     */
    ArrayList<SearchListItemUiVo> childArray;
	private Context context;
	private LayoutInflater inflater;
	private ExpandableListView expandableListView;
	
	public SearchListMoreAdapter(ArrayList<SearchListGroupUiVo> groupArray,ArrayList<SearchListItemUiVo> childArray,Context context,ExpandableListView expandableListView){
		this.groupArray = groupArray;
		this.childArray = childArray;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.expandableListView = expandableListView;
	}
	/**
	 * 得到父节点的数量
	 */
	@Override
	public int getGroupCount() {
		return groupArray != null ? groupArray.size():0;
	}

	/**
	 * 获得子节点集合的大小
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition is ignored, so each group reports the full list size. Example: 2 groups
		// and 7 results give 7 children under each group.
		return childArray !=null ? childArray.size():0;
	}

	@Override
	public SearchListGroupUiVo getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public SearchListItemUiVo getChild(int groupPosition, int childPostion) {
		// Indexes by child position alone, so every group returns the same item for the same child
		// position.
		return childArray.get(childPostion);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	//初始化父节点的UI
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_group, null,false);
			holder = GroupViewHolder.create(convertView);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder)convertView.getTag();
		}
		// The title is set on every bind because a recycled group view may still show another
		// title.
		holder.searchGroupTitle.setText(groupArray.get(groupPosition).getTitle());
		return convertView;
	}

	/**
	 * 初始化子节点的UI
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_item, null,false);
			holder = ItemViewHolder.create(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
			// The rows are forced into result mode on every bind. This keeps the tips view of the
			// shared search_item layout hidden, since no row in this adapter uses it.
			holder.searchHeadImg.setVisibility(View.VISIBLE);
			holder.searchContent.setVisibility(View.VISIBLE);
			holder.searchTitle.setVisibility(View.VISIBLE);
			holder.searchTips.setVisibility(View.GONE);
			
			SearchListItemUiVo searchListItemUiVo = childArray.get(childPosition);
			holder.searchTitle.setText(searchListItemUiVo.getTitle());
			holder.searchContent.setText(searchListItemUiVo.getContent());
			// The chat head URL is used for every result. SearchListAdapter instead picks the
			// contact head for private chats.
			String  url = ConfigUtil.getInst().getDownloadChatHeadUrl(searchListItemUiVo.getChatId());

	        int  defaultHeadImg = R.drawable.list_img_selfish;

	        Glide.with(context)
                    .load(url)
                    .placeholder(defaultHeadImg)
                    .error(defaultHeadImg)
	                .into(holder.searchHeadImg);
		return convertView;
	}

	/**
	 * Returns the group's chat entity type value, the same key mapping SearchListAdapter uses.
	 */
	private int getChatId(int groupPosition){
		return groupArray.get(groupPosition).getChatEntityType().getValue();
	}
	/**
	 * 子节点是否可选
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	

	/**
	 * Caches the four views of a search_item row.
	 */
	private static class ItemViewHolder{
		public final ImageView searchHeadImg;
		public final TextView searchTitle;
		public final TextView searchContent;
		public final TextView searchTips;
		
		private ItemViewHolder(ImageView searchHeadImg,TextView searchTitle,TextView searchContent,TextView searchTips){
			this.searchHeadImg = searchHeadImg;
			this.searchTitle = searchTitle;
			this.searchContent = searchContent;
			this.searchTips = searchTips;
		}
		
		public static ItemViewHolder  create(View rootView){
			ImageView searchHeadImg = (ImageView)rootView.findViewById(R.id.search_headImg);
			TextView searchTitle = (TextView)rootView.findViewById(R.id.search_title);
			TextView searchTips = (TextView)rootView.findViewById(R.id.search_item_tips);
			TextView searchContent = (TextView)rootView.findViewById(R.id.search_content);
			return new ItemViewHolder(searchHeadImg, searchTitle, searchContent, searchTips);
		}
	}
	
	/**
	 * Caches the title view of a search_group row.
	 */
	private static class GroupViewHolder{
		public final TextView searchGroupTitle;
		private GroupViewHolder(TextView searchGroupTitle){
			this.searchGroupTitle = searchGroupTitle;
		}
		public static GroupViewHolder create(View rootView){
			TextView searchGroupTitle = (TextView)rootView.findViewById(R.id.search_group_title);
			return new GroupViewHolder(searchGroupTitle);
		}
	}

}

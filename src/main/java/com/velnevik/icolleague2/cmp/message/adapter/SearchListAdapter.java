/*
 * Backs a two-level search result list in which each group is a result category. A group's
 * children are looked up in childArray by the integer value of the group's chat entity type, not
 * by the group's position. getChildrenCount caps each group at four children. getChildView draws
 * the first three as results and the fourth as a "more" row that opens SearchListMoreActivity with
 * that group's full result list. Rows and groups are recycled through holders kept as view tags,
 * and head images load through Glide.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.SearchListMoreActivity;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListItemUiVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchListAdapter extends BaseExpandableListAdapter{
	
	/**
	 * Groups in display order. Each group's chat entity type value is the key into childArray.
	 */
	ArrayList<SearchListGroupUiVo> groupArray;
	/**
	 * Maps each chat entity type value to the full result list for that category. This adapter
	 * draws at most the first three entries of each list.
	 */
	HashMap<Integer, ArrayList<SearchListItemUiVo>> childArray;
	private LayoutInflater inflater;
	private Context context;
	private ExpandableListView expandableListView;
	
	public SearchListAdapter(ArrayList<SearchListGroupUiVo> groupArray,HashMap<Integer, ArrayList<SearchListItemUiVo>> childArray,Context context,ExpandableListView expandableListView){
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
		// Example: a category with 10 results gives 4 rows, three results and the tips row. One
		// with 4 results also gives 4 rows, so its fourth result is replaced by the tips row. One
		// with 2 results gives 2 rows and no tips, and a missing key gives 0.
		return childArray.get(getChatId(groupPosition)) != null? Math.min(childArray.get(getChatId(groupPosition)).size(), 4):0;
	}

	@Override
	public SearchListGroupUiVo getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public SearchListItemUiVo getChild(int groupPosition, int childPostion) {
		// Returns the raw result at that index, even for position 3, where the view shows the tips
		// row instead.
		return childArray.get(getChatId(groupPosition)).get(childPostion);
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
		// The title is set on every bind because a recycled view may still show another group's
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
		// Same key as getChatId. It is captured as final so the click listener below can read it.
		final int chatId = groupArray.get(groupPosition).getChatEntityType().getValue();
		// Positions 0 to 2 show result rows. Every later position shows only the "more" tips view.
		// getChildrenCount caps a group at four children, so only position 3 renders the tips row.
		if(childPosition > 2){
			holder.searchHeadImg.setVisibility(View.GONE);
			holder.searchContent.setVisibility(View.GONE);
			holder.searchTitle.setVisibility(View.GONE);
			holder.searchTips.setVisibility(View.VISIBLE);
			// A new listener is set on every bind so that a recycled tips row opens the group it
			// now shows. The whole category list is passed on, not only the three rows drawn here.
			holder.searchTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SearchListMoreActivity.class);
					intent.putExtra("group", groupArray.get(groupPosition));
					intent.putExtra("child", childArray.get(chatId));
					context.startActivity(intent);
				}
			});
		}else{
			// Result mode is restored explicitly because the recycled view may last have been a
			// tips row with these views hidden.
			holder.searchHeadImg.setVisibility(View.VISIBLE);
			holder.searchContent.setVisibility(View.VISIBLE);
			holder.searchTitle.setVisibility(View.VISIBLE);
			holder.searchTips.setVisibility(View.GONE);
			
			SearchListItemUiVo searchListItemUiVo = childArray.get(chatId).get(childPosition);
			holder.searchTitle.setText(searchListItemUiVo.getTitle());
			holder.searchContent.setText(searchListItemUiVo.getContent());
			String  url;
			// A private chat shows the head image of its creator's contact. Any other chat type
			// uses the chat's own head image URL.
			if(searchListItemUiVo.getChatRoomVo().getChatType().equals(ChatType.PRIVATE)){
			    url = ConfigUtil.getInst().getDownloadContactHeadUrl(searchListItemUiVo.getChatRoomVo().getCreaterId());
			}else{
			    url = ConfigUtil.getInst().getDownloadChatHeadUrl(searchListItemUiVo.getChatId());
			}
	        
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
	 * Turns a group position into its childArray key, the group's chat entity type value.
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
	 * One holder serves both result rows and the tips row. getChildView toggles visibility to
	 * switch between them.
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

/*
 * Backs a ListView of ChatForSearch results, with one row per chat showing its title, its member
 * count and a head image. The constructor holds the caller's list by reference. getView recycles
 * rows through a holder stored as the view tag and reads each item through getItem, so a null list
 * gives zero rows. Head images load through Glide from a URL built from the chat id, and one
 * drawable serves as both placeholder and failure image.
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
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.ChatForSearch;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.List;

public class SearchColleagueAdapter extends BaseAdapter {
	
	private List<ChatForSearch> items;
	private LayoutInflater inflater;
	/**
	 * Holds the two child views of an inflated row so that a recycled row skips the findViewById
	 * lookups.
	 */
	private static class ItemViewHolder {

		public final ImageView searchHeadImg;
		public final TextView searchTitle;

		private ItemViewHolder(ImageView searchHeadImg, TextView searchTitle) {
			this.searchHeadImg = searchHeadImg;
			this.searchTitle = searchTitle;

		}

		public static ItemViewHolder create(View rootView) {
			ImageView searchHeadImg = (ImageView) rootView.findViewById(R.id.search_headImg);
			TextView searchTitle = (TextView) rootView.findViewById(R.id.search_title);
			return new ItemViewHolder(searchHeadImg, searchTitle);

		}
	}

    private Context mContext;
    public SearchColleagueAdapter(Context context,List<ChatForSearch> items){
        // A null list leaves items null, and getCount and getItem then return 0 and null instead
        // of throwing.
        if(items!=null){
            this.items = items;
        }
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public int getCount() {
		return items!=null? items.size():0;
	}

	@Override
	public ChatForSearch getItem(int position) {
		return items!=null? items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever the list shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A null convertView means a new row, so its holder is built once and attached as the tag.
		// Every later reuse reads that holder back instead of searching the view tree again.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_colleague_item, null,false);
			holder = ItemViewHolder.create(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		ChatForSearch item = getItem(position);
		if(item != null){
		    
			// Example: a chat titled Sales with 5 members renders as "Sales (5)".
			holder.searchTitle.setText(item.getTitle() + " (" + item.getMemberSize() + ")");
			String  url = ConfigUtil.getInst().getDownloadChatHeadUrl(item.getChatId());
	        int  defaultHeadImg = R.drawable.list_img_selfish;

	        // The placeholder shows while the image loads, and the same drawable replaces any URL
	        // that fails.
	        Glide.with(mContext)
                    .load(url)
                    .placeholder(defaultHeadImg)
                    .error(defaultHeadImg)
	                .into(holder.searchHeadImg);
			
		}
		return convertView;
	}
}

/*
 * Shows the chosen contacts' names, one ContactVo per item_choosed_hlv row. setData swaps the list
 * and calls notifyDataSetChanged, so the view redraws at once. getView reuses rows through the
 * ViewHolder stored in the row's tag and writes each name from getContactName.
 */
package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;

import java.util.ArrayList;

public class ChoseeMemberAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount returns 0 before setData; a null list passed later is
	 * also treated as empty by getCount and getItem.
	 */
	private ArrayList<ContactVo> contactVos = new ArrayList<ContactVo>();
	private final LayoutInflater inflater;
	private Context mContext;

	public ChoseeMemberAdapter(Context mContext){
		this.mContext=mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<ContactVo> contactVos){
		this.contactVos = contactVos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contactVos != null ? contactVos.size() : 0;
	}

	@Override
	public ContactVo getItem(int position) {
		return contactVos != null ? contactVos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its TextView; a recycled row gets it back from its
		// tag.
		if(null == convertView){
			convertView = inflater.inflate(R.layout.item_choosed_hlv,
					null);
			viewHolder = new ViewHolder();
			viewHolder.itemName = (TextView) convertView
					.findViewById(R.id.chooosed_tv);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.itemName.setText(contactVos.get(position).getContactName());
		return convertView;
	}

    /**
     * Caches the name TextView of one row between binds.
     */
    private static class ViewHolder {
        public  TextView itemName;
    }
}

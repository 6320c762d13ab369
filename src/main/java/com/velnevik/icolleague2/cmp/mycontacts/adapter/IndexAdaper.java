package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Letters of the side index bar, one per row. Each row carries its IndexItem under tag_first.
 */
public class IndexAdaper extends BaseAdapter {

	private final Context context;
	private List<IndexItem> indexItemList = new ArrayList<IndexItem>();

	public IndexAdaper(Context context) {
		this.context = context;
	}

	public void setIndexItemList(List<IndexItem> indexItemList) {
		this.indexItemList = indexItemList == null ? new ArrayList<IndexItem>() : indexItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return indexItemList.size();
	}

	@Override
	public IndexItem getItem(int position) {
		return indexItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
		}
		IndexItem item = indexItemList.get(position);
		textView.setText(item.getCharactor());
		textView.setTag(R.id.tag_first, item);
		return textView;
	}
}

/*
 * Builds a stepped list of titles from ContactsListNewBean entries, each row indented further than
 * the one above it, with a head divider on the first row and a foot divider on the last. setData
 * only stores the list reference, so the caller must request a redraw itself. getView reuses rows
 * through CatalogueHolder, sets the title that getItem returns, and derives the left padding from
 * the shared firstPX offset plus the row position. firstPX is assigned only while position 0 is
 * being bound, so rows bound before that get no base offset.
 */
package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.ContactsListNewBean;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 部门更多页面列表
 */

public class CatalogueAdapter extends BaseAdapter{

	private final Context context;
	/**
	 * Top and bottom padding of each title: 8dp converted to pixels once, in the constructor.
	 */
	private final int padding;
	private ArrayList<ContactsListNewBean> allContactsList;
    private LayoutInflater inflater;
    /**
     * Base left offset of the first level, 24dp in pixels; it stays 0 until position 0 has been
     * bound, and then keeps that value.
     */
    private int firstPX;
    
	public CatalogueAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		padding = DisplayUtil.dip2px(context, 8);
	}
	
	/**
	 * Stores the reference without calling notifyDataSetChanged, so the list only redraws when
	 * something else triggers it.
	 */
	public void setData(ArrayList<ContactsListNewBean> allContactsList){
		this.allContactsList = allContactsList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is drawn before setData.
		return allContactsList != null ? allContactsList.size() : 0;
	}

	@Override
	public String getItem(int position) {

		// Returns the entry's title string rather than the bean, and "" when no list is set.
		return allContactsList != null ? allContactsList.get(position).title : "";
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(position==0){
			firstPX = DisplayUtil.dip2px(context, 24);
		}
		CatalogueHolder cHolder;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.item_contact_catalogue, null);
			cHolder = CatalogueHolder.create(convertView);
			convertView.setTag(cHolder);
		}else {
			cHolder = (CatalogueHolder) convertView.getTag();
		}
		
		// The same indent is recomputed on every bind so that a recycled row never keeps the
		// padding of its previous position.
		cHolder.itemContactDep.setText(getItem(position));
		
		// 每深一级多缩进 5dp
		int px=DisplayUtil.dip2px(context, position*5);
		// Example: if dip2px maps 1dp to 2px, position 3 gives firstPX 48 plus dip2px(15) = 30, so
		// paddingLeft is 78 pixels.
		int paddingLeft=firstPX+px;
		cHolder.itemContactDep.setPadding(paddingLeft, padding, 0, padding);
		// Divider visibility is set on every bind because a recycled row still carries the
		// visibility of the row it last showed.
		setDivider(position,cHolder);
		
		return convertView;
	}
	
	/**
	 * 根据当前item的位置来决定是否隐藏
	 * @param position
	 * @param cHolder
	 */
	private void setDivider(int position,CatalogueHolder cHolder) {
		// With a single row, position 0 is also the last, so both the head and the foot divider
		// are visible.
		if(position==(getCount()-1)){
			cHolder.itemFootDivider.setVisibility(View.VISIBLE);
		}else {
			cHolder.itemFootDivider.setVisibility(View.GONE);
		}
		if(position==0){
			cHolder.itemHeadDivider.setVisibility(View.VISIBLE);
		}else {
			cHolder.itemHeadDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the three child views found once per inflated row, so binding avoids repeated
	 * findViewById lookups.
	 */
	public static class CatalogueHolder{

		public final TextView itemContactDep;
		public final View itemFootDivider;//联系人第三层列表的分割线
		public final View itemHeadDivider;//联系人第三层列表的头部的那段短线

		private CatalogueHolder(TextView itemContactDep,View itemFootDivider,View itemHeadDivider) {

			this.itemContactDep = itemContactDep;
			this.itemFootDivider=itemFootDivider;
			this.itemHeadDivider=itemHeadDivider;

		}

		public static CatalogueHolder create(View rootView){
			View itemFootDivider=rootView.findViewById(R.id.itemFootDivider);
			View itemHeadDivider=rootView.findViewById(R.id.itemHeadDivider);
			TextView itemContactDep = (TextView) rootView.findViewById(R.id.item_contact_dep);

			return new CatalogueHolder(itemContactDep,itemFootDivider,itemHeadDivider);
		}

	}
	
}

/*
 * Binds a list of level label strings to rows of the bldz_enterprise_level_item layout. Each row
 * shows the label as text and takes a matching drawable chosen by exact string comparison. The
 * adapter keeps the caller's list reference, so getCount, getItem and getView all read that same
 * list.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户等级
 */
public class BLDZREnterpriseLevelAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's own list reference. Later changes
	 * to that list therefore show up on the next redraw.
	 */
	private List<String> list=new ArrayList<String>();
	private Context context;
	public BLDZREnterpriseLevelAdapter(Context context,List<String> myList){
		this.context=context;
		list=myList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null element would throw in the equals chain below, so every entry must be non-null.
		String item=list.get(position);
		
		View views;
		// Reuses the recycled row when ListView passes one. It was inflated from the same layout,
		// so the same ids are found in it.
		if(view==null){
			views=LayoutInflater.from(context).inflate(R.layout.bldz_enterprise_level_item, null);
		}else{
			views=view;
		}
		ImageView iv=(ImageView) views.findViewById(R.id.bldz_enterprise_level_item_iv);
		TextView tv=(TextView) views.findViewById(R.id.bldz_enterprise_level_item_tv);
		
		tv.setText(item);
		// Matching is exact and case-sensitive. A label that matches no branch keeps whatever
		// image the recycled row last showed.
		if(item.equals("普通会员")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_putonguser);
		}else if(item.equals("代理人")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_dailiren);
		}else if(item.equals("金牌代理人")){
			iv.setImageResource(R.drawable.bldz_enterprise_myaccount_jinpaidlr);
		}else if(item.equals("分析师")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_fenxishi);
		}else if(item.equals("金牌分析师")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_jpfxs);
		}else if(item.equals("普通认证企业")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_ptrzqy);
		}else if(item.equals("诚信企业")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_cxqy);
		}else if(item.equals("金牌企业")){
			iv.setImageResource(R.drawable.bldz_enterprise_level_item_jprzqy);
		}
		return views;
	}
}

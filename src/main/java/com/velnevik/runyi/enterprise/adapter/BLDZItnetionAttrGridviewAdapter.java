/*
 * Fills a grid of "title：value" cells from two parallel string lists, a title list and a value
 * list. The cell count comes from the title list, and the value is read at the same index, so the
 * value list must be at least as long. setDataList swaps both lists together and redraws.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.List;

public class BLDZItnetionAttrGridviewAdapter extends BaseAdapter {
	private    Context  mContext;
	private    List<String> titleList;
    private    List<String>  dataList;
	private    LayoutInflater mInflater;
   public  BLDZItnetionAttrGridviewAdapter(Context  context,List<String>  list, List<String>  dataList){
	   this.mContext=context;
	   this.mInflater=LayoutInflater.from(context);
	   this.titleList=list;
	   this.dataList=dataList;
    }


	/**
	 * Both lists are replaced together so each title stays paired with the value at its index.
	 */
	public void  setDataList(List<String> titleList, List<String>  dataList){
	   this.titleList=titleList;
	   this.dataList=dataList;
	   this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titleList.size();
		
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			convertView=mInflater.inflate(R.layout.bldz_intention_attr_gridview_item, null);
			ViewHold  vh=new ViewHold();
			vh.title=(TextView) convertView.findViewById(R.id.icry_gridview_item_title_tv);
			vh.tvValue=(TextView) convertView.findViewById(R.id.tv_value);
			vh.divider=convertView.findViewById(R.id.divider);
			convertView.setTag(vh);
		}
		
		ViewHold  vh=(ViewHold) convertView.getTag();
		vh.title.setText(titleList.get(position));
		// A full-width colon is appended, so a title "A" shows as "A：".
		vh.title.append("："); // 加个中文冒号
		vh.tvValue.setText(dataList.get(position));

		// The divider is shown at even positions (0, 2, 4…) and hidden at odd ones, and it is set
		// both ways because rows are recycled.
		if (position%2==0){
			vh.divider.setVisibility(View.VISIBLE);
		}else {
			vh.divider.setVisibility(View.GONE);
		}

		return convertView;
	}
class  ViewHold{
	TextView title,tvValue;
	View divider;
}
}

/*
 * Fills grid cells with a title and a value taken from two parallel string lists, using the title
 * list for the count. Cells titled exactly "价格" or "单价" render their value as coloured HTML, split
 * into two lines at ";". Every other cell shows its value as plain text.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.List;

public class BLDZItnetionGridviewAdapter extends BaseAdapter {
	private    Context  mContext;
	private    List<String> titleList;
    private    List<String>  dataList;

	private    LayoutInflater mInflater;
   public  BLDZItnetionGridviewAdapter(Context  context,List<String>  list, List<String>  dataList){
	   this.mContext=context;
	   this.mInflater=LayoutInflater.from(context);
	   this.titleList=list;
	   this.dataList=dataList;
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
			convertView=mInflater.inflate(R.layout.bldz_intention_gridview_item, null);
			ViewHold  vh=new ViewHold();
			vh.title=(TextView) convertView.findViewById(R.id.icry_gridview_item_title_tv);
			vh.number=(TextView) convertView.findViewById(R.id.icry_gridview_item_number_tv);
			vh.line=convertView.findViewById(R.id.icry_gridview_line);
			convertView.setTag(vh);
		}
		
		ViewHold  vh=(ViewHold) convertView.getTag();
		vh.title.setText(titleList.get(position));
		// A null value becomes "" so that the split and setText below never receive null.
		String data = dataList.get(position) == null ? "" : dataList.get(position);
		// TextUtils.equals is null-safe and needs an exact match, so a title with extra spaces
		// takes the plain branch.
		if (TextUtils.equals("价格",titleList.get(position)) || TextUtils.equals("单价",titleList.get(position)) )
		{
			// For example, "12.5;34" gives ["12.5", "34"]: the first part is orange, and the
			// second goes on the next line in grey, capped at two lines with an end ellipsis. Any
			// parts past the second are not shown.
			String arr[] = data.split(";");
			if(arr.length>1){//有两行数据的情况
				vh.number.setSingleLine(false);
				vh.number.setMaxLines(2);
				vh.number.setEllipsize(TextUtils.TruncateAt.END);
				vh.number.setText(Html.fromHtml("<font color='#ff7200'>" +arr[0] +"<br></font><font color='#5d5d5d'>"+ arr[1] +"</font>"));
			} else {
				// With no ";" the whole value is shown in orange, and an empty value yields one
				// empty part.
				vh.number.setText(Html.fromHtml("<font color='#ff7200'>" +data+"</font>"));
			}

		} else {
			// data is already non-null here, so this only passes the empty string through as it
			// is.
			vh.number.setText(TextUtils.isEmpty(data) ? "" : data);
		}
		
		// INVISIBLE keeps the line's layout space while hiding it. The final state is visible at
		// even positions and invisible at odd ones.
		vh.line.setVisibility(View.INVISIBLE);
		if(position%2==1){
			vh.line.setVisibility(View.INVISIBLE);
		}else{
			vh.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
class  ViewHold{
	TextView title,number;
	View line;
}
}

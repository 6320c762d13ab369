/*
 * Shows a list of point records, each row with the rule name, the formatted creation date and a
 * signed amount. The list starts null and is supplied by replaceDataList or setData. addDatas
 * appends to the current list, so one of those setters must run first. setFlag picks which amount
 * every row shows.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMyPointItemBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZCalendarUtil;

import java.util.List;

public class BLDZPointItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<BLDZMyPointItemBean> dataList;
	/**
	 * 0, the default, shows getPvCur; any other value shows getGvCur.
	 */
	private int flag;

	class ViewHolder {
		public TextView content;
		public TextView time;
		public TextView money;
	}

	public BLDZPointItemAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
	}

	public void replaceDataList(List<BLDZMyPointItemBean> dataList) {
		// setData alone swaps the list without redrawing; this method also notifies the view.
		this.setData(dataList);
		notifyDataSetChanged();
	}

	public void addDatas(List<BLDZMyPointItemBean> dataList) {
		// Appends into the list object given earlier, so the caller's list grows as well.
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public void setData(List<BLDZMyPointItemBean> data) {
		dataList = data;
	}

	public void setFlag(int data) {
		flag = data;
	}

	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}

	public Object getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null) {
			// A recycled row already carries its holder, so its views are found only once.
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bldz_point_item, null);
			viewHolder.content = (TextView) convertView.findViewById(R.id.point_content_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.point_time_tv);
			viewHolder.money = (TextView) convertView.findViewById(R.id.point_count);
			convertView.setTag(viewHolder);
		}
		final BLDZMyPointItemBean node = this.dataList.get(position);

		if (node == null || this.dataList == null) {
			return convertView;
		}

		// The amount colour follows the global isTrade style switch.
		if (BLDZStyleUtil.isTrade) {
			viewHolder.money.setTextColor(context.getResources().getColor(R.color.bluea1));
		} else {
			viewHolder.money.setTextColor(context.getResources().getColor(R.color.bldz_orange_color));
		}
		viewHolder.content.setText(node.getRuleName());
		// The creation date is turned into a string by concatenation before formatting.
		viewHolder.time.setText(BLDZCalendarUtil.dateFormat("" + node.getCreateDate()));
		float pvCur = node.getPvCur();
		float gvCur = node.getGvCur();

		if (flag == 0) {
			// Only positive values get an explicit plus sign. For example, 5.0 shows "+5.0", -3.0
			// shows "-3.0" and 0.0 shows "0.0".
			if (pvCur > 0) {
				viewHolder.money.setText("+"+pvCur);
			} else {

				viewHolder.money.setText("" + pvCur);
			}

		} else {
			if (gvCur > 0) {
				viewHolder.money.setText("+"+gvCur);
			} else {
				viewHolder.money.setText("" + gvCur);
			}
		}

		return convertView;
	}

}

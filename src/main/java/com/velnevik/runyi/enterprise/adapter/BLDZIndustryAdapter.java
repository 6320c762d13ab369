/*
 * Shows industry names in a list and highlights one selected row. That row gets a visible line
 * marker and a white background, and every other row a hidden marker and a grey background.
 * setList copies the given items into the adapter's own list, setPosition moves the highlight, and
 * both refresh the list.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZIndustryBean;
import com.velnevik.runyi.enterprise.view.BLDZLineView;

import java.util.ArrayList;
import java.util.List;

public class BLDZIndustryAdapter extends BaseAdapter {

	private List<BLDZIndustryBean> datas = new ArrayList<BLDZIndustryBean>();
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted until
	 * setPosition is called, and a value outside the list highlights nothing.
	 */
	private int mPosition;

	private Context mContext;

	public BLDZIndustryAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(List<BLDZIndustryBean> datas) {
		// Clearing and then adding keeps the same list instance. A null argument makes addAll
		// throw after the list is already cleared.
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.mPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row's marker and
		// background are set from scratch. The lint warning about this is suppressed above.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.bldz_industy_list_item, null);

		TextView mLvTv = (TextView) v.findViewById(R.id.icry_industy_name_tv);
		FrameLayout mLvRoot = (FrameLayout) v
				.findViewById(R.id.icry_industry_root);
		BLDZLineView iv=(BLDZLineView) v.findViewById(R.id.bldz_sellorbuy_view);
		mLvTv.setText(datas.get(position).industryName);
		if (position == mPosition) {
			iv.setVisibility(View.VISIBLE);
			mLvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			// INVISIBLE keeps the marker's space in the layout, unlike GONE.
			iv.setVisibility(View.INVISIBLE);
			mLvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.grey3));
		}
		return v;
	}

}

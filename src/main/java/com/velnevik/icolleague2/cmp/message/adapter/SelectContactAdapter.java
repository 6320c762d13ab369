/*
 * Backs an ArrayAdapter of OrganizeVo entries with alphabetical section headers. Type 2 rows show
 * a checkbox whose checked and enabled states come from two maps keyed by organize id. Type 1 rows
 * show the name with a number in brackets and the launcher icon, and no checkbox. setIndexer must
 * be called before the list draws, because getView reads mIndexer without a null check; the two
 * map setters are optional. A sort-key header shows only on the first row of each section.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.mycontacts.model.OrganizeVo;

import java.util.List;
import java.util.Map;

public class SelectContactAdapter extends ArrayAdapter<OrganizeVo> {

	/**
	 * A false value disables that entry's checkbox. A missing key or a true value leaves it
	 * enabled.
	 */
	private Map<String, Boolean> mEnabledMap;
	/**
	 * Only a true value checks the box. A missing key or a false value leaves it unchecked.
	 */
	private Map<String, Boolean> mSelectMap;
	private SectionIndexer mIndexer;
	public Activity activity;
	/**
	 * The layout id passed to the constructor, inflated for every new row.
	 */
	private int resource;

	public SelectContactAdapter(Activity activity, int textViewResourceId,
			List<OrganizeVo> objects) {
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		this.resource = textViewResourceId;
	}

	public void setSelectMap(Map<String, Boolean> selectMap) {
		this.mSelectMap = selectMap;
	}

	public void setEnabledMap(Map<String, Boolean> enabledMap) {
		this.mEnabledMap = enabledMap;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		final OrganizeVo vo = getItem(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(resource,
					null);
			vh.sortKeyLayout = (LinearLayout) convertView
					.findViewById(R.id.sort_key_layout);
			vh.sortKeyTv = (TextView) convertView.findViewById(R.id.sort_key);
			vh.selectCb = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			vh.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
			vh.nameTv = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		int type = vo.getType();
		if (type == 2) {
			// select decoration
			vh.selectCb.setVisibility(View.VISIBLE);
			// Map.get returns a Boolean that may be null. The null check runs before the
			// comparison unboxes it, so a missing key reads as unchecked instead of throwing.
			if (mSelectMap != null && mSelectMap.get(vo.getOrganizeId()) != null
					&& mSelectMap.get(vo.getOrganizeId()) == true) {
				vh.selectCb.setChecked(true);
			} else {
				vh.selectCb.setChecked(false);
			}
			
			//enable decoration
			if (mEnabledMap != null && mEnabledMap.get(vo.getOrganizeId()) != null
					&& mEnabledMap.get(vo.getOrganizeId()) == false) {
				vh.selectCb.setEnabled(false);
			} else {
				vh.selectCb.setEnabled(true);
			}

			vh.nameTv.setText(vo.getName());
			// The icon is cleared so that a recycled type 1 row's launcher icon does not carry
			// over.
			vh.iconIv.setImageDrawable(null);
		} else if (type == 1) {
			// The checkbox is hidden but its checked and enabled states are left as they were.
			vh.selectCb.setVisibility(View.GONE);
			vh.nameTv.setText(vo.getName() + "(" + vo.getNumber() + ")");
			vh.iconIv.setImageResource(R.drawable.ic_launcher);
		}

		// Example: if section B starts at position 5, row 5 shows header B with its own sort key,
		// and rows 6 and 7 hide the header.
		int section = mIndexer.getSectionForPosition(position);
		if (position == mIndexer.getPositionForSection(section)) {
			vh.sortKeyTv.setText(vo.getSortKey());
			vh.sortKeyLayout.setVisibility(View.VISIBLE);
		} else {
			vh.sortKeyLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setIndexer(SectionIndexer indexer) {
		this.mIndexer = indexer;
	}

	static class ViewHolder {
		LinearLayout sortKeyLayout;
		TextView sortKeyTv;
		CheckBox selectCb;
		ImageView iconIv;
		TextView nameTv;
	}

}

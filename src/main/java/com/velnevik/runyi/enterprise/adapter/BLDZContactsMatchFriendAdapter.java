/*
 * Binds a list of contact users into rows for a matched-friend list, each with an optional section
 * header, a name, a local name, a head image and an add button. getView inflates a row once, keeps
 * its views in a ViewHolder stored as the row's tag, and rebinds those views on every call.
 * Because rows are recycled, every visibility, text, colour and click listener is set again on
 * each bind. When isSort is on, the header is derived by comparing each item's sortKey with the
 * previous item's, so the list must already be ordered by that key.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsValidateActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BLDZContactsMatchFriendAdapter extends BaseAdapter{
	private Context context;
	private List<BLDZContactsUserBean> dataList;
	DisplayImageOptions options ;
	/**
	 * When true, getView shows a section header each time sortKey changes from the previous row;
	 * the constructor starts it true and setSort can turn headers off.
	 */
	private boolean isSort;


	public BLDZContactsMatchFriendAdapter(Context context,
                                          List<BLDZContactsUserBean> dataList) {
		this.context = context;
		this.dataList = dataList;
		isSort = true;
		initOptions();
	}

	private void initOptions(){
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.list_img_selfish)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	public void setSort(boolean isSort) {
		this.isSort = isSort;
	}

	/**
	 * Only replaces the list reference, so the ListView shows the new data after
	 * notifyDataSetChanged is called.
	 */
	public void setDataList(List<BLDZContactsUserBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no recycled row, so the row layout is inflated against
		// the parent without attaching it, and its views are looked up once into the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bldz_contacts_matchfriend_item, parent, false);
			holder = new ViewHolder();
			holder.indexTv = (TextView) convertView.findViewById(R.id.contact_index_tv);
			holder.headImg = (ImageView) convertView.findViewById(R.id.contact_round_head_img);
			holder.nameTv = (TextView) convertView.findViewById(R.id.contact_name_tv);
			holder.localContactNameTv = (TextView) convertView.findViewById(R.id.contact_local_name_tv);
			holder.addTv = (TextView) convertView.findViewById(R.id.contact_add_tv);
			holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.contact_add_tv_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BLDZContactsUserBean item = dataList.get(position);
		// The bean is also stored under a separate tag key, so code holding only the row view can
		// get back the bound item.
		convertView.setTag(R.id.tag_first, item);
		if (isSort) {
			// The first row always starts a section; later rows show the header only when their
			// key differs from the row above. Example: keys A, A, B give headers at positions 0
			// and 2, and none at 1.
			if (position == 0) {
				holder.indexTv.setVisibility(View.VISIBLE);
				holder.indexTv.setText(item.sortKey);
			} else {
				BLDZContactsUserBean preMember = dataList.get(position - 1);
				if (!item.sortKey.equals(preMember.sortKey)) {
					holder.indexTv.setVisibility(View.VISIBLE);
					holder.indexTv.setText(item.sortKey);
				} else {
					holder.indexTv.setVisibility(View.GONE);
				}
			}
		} else {
			holder.indexTv.setVisibility(View.GONE);
		}


		// Made visible again on each bind because a recycled row may still have it hidden by an
		// earlier status 3 item.
		holder.localContactNameTv.setVisibility(View.VISIBLE);
		holder.localContactNameTv.setText(item.realName);
		holder.nameTv.setText(item.userName);

		String url = null;
		// Status 3 hides the local name and leaves url null, so no contact head URL reaches the
		// loader and the default drawable is passed as the fallback. Any other status builds the
		// URL from userId.
		if (item.userStatus == 3) {
			holder.localContactNameTv.setVisibility(View.GONE);
		}else{
			String unid = item.userId;
			url = ConfigUtil.getInst().getDownloadContactHeadUrl(unid);
		}
		ImageUtil.loadImage(context, url, R.drawable.mine_default_man, holder.headImg);

		// Status 0 shows the add button with its background, and clicking it opens the validate
		// screen for this user. Any other status shows an added label on a transparent background.
		if (item.contactStatus == 0) {
			holder.addTv.setText(context.getString(R.string.add));
			ColorStateList csl=context.getResources().getColorStateList(R.color.white);
			if(csl!=null){
				holder.addTv.setTextColor(csl);
			}
			holder.addTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BLDZContactsValidateActivity.launch(context, item);
				}
			});
			holder.addLayout.setBackgroundResource(R.drawable.contact_add_btn_bg);
		} else {
			holder.addLayout.setBackgroundColor(Color.parseColor("#00000000"));
			holder.addTv.setText(context.getString(R.string.added));
			ColorStateList csl=context.getResources().getColorStateList(R.color.sendtime_text_gray);
			if(csl!=null){
				holder.addTv.setTextColor(csl);
			}

			// Clears a listener that may be left over from a recycled add-state row, so added
			// users cannot be clicked.
			holder.addTv.setOnClickListener(null);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView indexTv;
		private ImageView headImg;
		private TextView nameTv;
		private TextView localContactNameTv;
		private TextView addTv;
		private RelativeLayout addLayout;
	}
}

/*
 * Shows the users the current member follows, one row each with an avatar, nickname and a relation
 * button whose text, enabled state and look depend on the relationType field. Rows are plain maps
 * that must hold relationType, nickName and imgurl with non-null values, since toString is called
 * on each. Click handlers are attached only when a row is inflated and find their item through a
 * position tag written on each bind. Avatar taps open the member's header page directly, while
 * cancel taps are passed to the BLDZRAdapterItemOperate listener.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;
import java.util.Map;

/**
 * 我的关注
 * 
 */
public class BLDZConcernUserAdapter extends BaseAdapter {
	/**
	 * Held by reference; addDatas appends into this same list, so it must be mutable.
	 */
	private List<Map<String, Object>> dataList;
	private Context context;
	/**
	 * May be null; cancel taps are ignored then, while avatar taps still open the header page.
	 */
	private BLDZRAdapterItemOperate mListener;

	public BLDZConcernUserAdapter(Context context,
			List<Map<String, Object>> dataList, BLDZRAdapterItemOperate listener) {
		this.context = context;
		setDataList(dataList);
		mListener = listener;
	}

	public void replaceDataList(List<Map<String, Object>> dataList) {
		this.setDataList(dataList);
		notifyDataSetChanged();
	}

	/**
	 * 追加另外一个list的数据
	 * 
	 * @param dataList
	 */
	public void addDatas(List<Map<String, Object>> dataList) {
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView imgurl;
		TextView nickName;
		Button btnCancel;
	}

	@Override
	public int getCount() {
		return dataList.size();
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
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bldz_concern_user_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imgurl = (ImageView) convertView
					.findViewById(R.id.imgurl);
			// Click listeners are attached only when a row is first inflated. They read getItem
			// with the position stored on the view at each bind.
			viewHolder.imgurl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position tag set at bind time keeps this once-attached handler pointing
					// at the row's current item; the memberId and nickName values are passed as
					// strings, a missing key giving the string null.
					int pos = (Integer) v.getTag(R.id.imgurl);
					Intent intent = new Intent(context,
							BLDZCircleMyHeaderActivity.class);
					intent.putExtra("userId",
							String.valueOf(((Map<String, Object>) getItem(pos))
									.get("memberId")));
					intent.putExtra("userName",
							String.valueOf(((Map<String, Object>) getItem(pos))
									.get("nickName")));
					context.startActivity(intent);
				}
			});
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.nickName);
			viewHolder.btnCancel = (Button) convertView
					.findViewById(R.id.btnCancel);
			viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mListener != null) {
						int pos = (Integer) v.getTag(R.id.btnCancel);
						// The listener receives the row position, the action name cancel and the
						// member id object as stored in the map.
						mListener.opreate(pos, "cancel",
								((Map<String, Object>) getItem(pos))
										.get("memberId"));
					}
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are keyed by each view's own id so they sit apart from the ViewHolder stored in the
		// row's main tag.
		viewHolder.imgurl.setTag(R.id.imgurl, position);
		viewHolder.btnCancel.setTag(R.id.btnCancel, position);

		Map<String, Object> data = (Map<String, Object>) getItem(position);

		// relationType is read as text; only "0" enables the button and picks the type0 label, any
		// other value disables it with the type1 label.
		final String relationType = data.get("relationType").toString();

		viewHolder.btnCancel.setEnabled("0".equals(relationType));
		viewHolder.btnCancel.setText("0".equals(relationType) ? context
				.getString(R.string.bldz_re_relation_type0) : context
				.getString(R.string.bldz_re_relation_type1));

		// "1" gets a filled background with white text, any other value an outlined background
		// with the style colour; isTrade picks between the two colour sets.
		if ("1".equals(relationType)) {
			if (BLDZStyleUtil.isTrade) {
				viewHolder.btnCancel
						.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
			} else {
				viewHolder.btnCancel
						.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
			}
			viewHolder.btnCancel.setTextColor(Color.WHITE);
		} else {
			if (BLDZStyleUtil.isTrade) {
				viewHolder.btnCancel
						.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
			} else {
				viewHolder.btnCancel
						.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
			}
			viewHolder.btnCancel.setTextColor(BLDZStyleUtil.getColor());
		}

		viewHolder.nickName.setText(data.get("nickName").toString());

		String str_imgurl = data.get("imgurl").toString();
		// A non-empty imgurl is loaded at 45dp square and cropped to fill, falling back to the
		// default avatar on error.
		if (!TextUtils.isEmpty(str_imgurl)) {
			Glide.with(context).load(str_imgurl)
					.override(DisplayUtil.dip2px(context, 45), DisplayUtil.dip2px(context,45))
					.error(R.drawable.bldz_defult_user_image).centerCrop().into(viewHolder.imgurl);
		} else {
			// Clearing first stops a load still pending from a recycled row from replacing the
			// default avatar.
			Glide.clear(viewHolder.imgurl);
			viewHolder.imgurl.setImageResource(R.drawable.bldz_defult_user_image);
		}
		return convertView;
	}

	public void setDataList(List<Map<String, Object>> dataList) {
		this.dataList = dataList;
	}
	
	
}

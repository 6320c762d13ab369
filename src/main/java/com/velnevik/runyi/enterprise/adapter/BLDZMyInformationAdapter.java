/*
 * Lists the user's own information articles. Each row shows a title, a release date, an optional
 * cover image, a summary, a status label and action buttons that depend on the status. setDataList
 * swaps the list and refreshes the view. getView first resets every button, label and counter to a
 * hidden default, then turns on what the bean's status allows, so a reused row never keeps another
 * row's state. Clicks on the edit, backout, delete and share icons go to the
 * BLDZRAdapterItemOperate listener with the row position, an action string and the bean.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BLDZMyInformationAdapter extends BaseAdapter{
	private Context mContext; 
	private LayoutInflater mInflater;
	/**
	 * Holds the last measured size of the head layout. It is rewritten on every getView call and
	 * used as the Glide override size for the cover image.
	 */
	private int mWidth;
	private int mHeight;

	private List<BLDZInformationListBean> dataList;
	/**
	 * May be null; each click handler checks it before calling.
	 */
	private BLDZRAdapterItemOperate mListener;
	
	public BLDZMyInformationAdapter(Context mContext,
			List<BLDZInformationListBean> list,BLDZRAdapterItemOperate listener) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.dataList = list;
		this.mListener = listener;
	}
	
	public void setDataList(List<BLDZInformationListBean> list){
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 * headlayout and mHeadLayout are looked up from the same view id.
	 */
	final class ViewHold{
		TextView title;
		TextView date;
		RelativeLayout headlayout;
		ImageView head;
		TextView content;
		TextView edit;
		TextView backout;
		TextView delete;
		TextView state;
		LinearLayout readNumberLayout;
		TextView mReadNumberTv;
		TextView mCommentNumberTv;
		TextView mTranspondNumberTv;
		
		ImageView mEditIv;
		ImageView mDelateIv;
		ImageView mShareIv;
		ImageView mBackOutIv;
		
		RelativeLayout mEditLayout;
		RelativeLayout mDeleteLayout;
		RelativeLayout mShareLayout;
		RelativeLayout mBackoutLayout;
		
		View mLineView;
		RelativeLayout mHeadLayout;
		View vDivider;
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bldz_myinformation_item,
					null);
			ViewHold hold = new ViewHold();
			hold.title = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_title_tv);
			hold.date = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_date_tv);
			hold.headlayout = (RelativeLayout) convertView
					.findViewById(R.id.bldz_myinformation_item_head_layout);
			hold.head = (ImageView) convertView
					.findViewById(R.id.bldz_myinformation_item_head_iv);
			hold.content = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_content_tv);
			hold.edit = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_edit_tv);
			hold.backout = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_backout_tv);
			hold.delete = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_item_delete_tv);
			hold.state = (TextView) convertView
					.findViewById(R.id.bldz_myinformation_state_tv);
			
			hold.readNumberLayout = (LinearLayout) convertView.findViewById(R.id.bldz_read_number_layout);
			hold.mReadNumberTv = (TextView) convertView.findViewById(R.id.bldz_read_number_tv);
			hold.mCommentNumberTv = (TextView) convertView.findViewById(R.id.bldz_comment_number_tv);
			hold.mTranspondNumberTv = (TextView) convertView.findViewById(R.id.bldz_transpond_number_tv);
			
			hold.mEditIv = (ImageView) convertView.findViewById(R.id.bldz_edit_iv);
			hold.mDelateIv = (ImageView) convertView.findViewById(R.id.bldz_delete_iv);
			hold.mShareIv = (ImageView) convertView.findViewById(R.id.bldz_share_iv);
			hold.mBackOutIv = (ImageView) convertView.findViewById(R.id.bldz_backout_iv);
			hold.mEditLayout = (RelativeLayout) convertView.findViewById(R.id.bldz_edit_layout);
			hold.mDeleteLayout = (RelativeLayout) convertView.findViewById(R.id.bldz_delete_layout);
			hold.mShareLayout = (RelativeLayout) convertView.findViewById(R.id.bldz_share_layout);
			hold.mBackoutLayout = (RelativeLayout) convertView.findViewById(R.id.bldz_backout_layout);
			hold.mLineView = convertView.findViewById(R.id.bldz_line);
			hold.mHeadLayout = (RelativeLayout) convertView
					.findViewById(R.id.bldz_myinformation_item_head_layout);
			hold.vDivider = convertView.findViewById(R.id.v_bldz_information_backout_divider);
			convertView.setTag(hold);
		}
		ViewHold hold = (ViewHold) convertView.getTag();
		// getView only runs for positions below getCount, which is 0 when dataList is null, so the
		// list is non-null here.
		final BLDZInformationListBean bean = dataList.get(position);
		hold.title.setText(bean.title);
		if (!TextUtils.isEmpty(bean.releaseDate)) {
			// releaseDate must be numeric text, because Long.valueOf throws NumberFormatException
			// on anything else. The number is formatted as yyyy-MM-dd by DateUtil.
			hold.date.setText(DateUtil.long2String(Long.valueOf(bean.releaseDate), "yyyy-MM-dd"));
		} else {
			hold.date.setText("");
		}
		// Measures the head layout before each image load, so the cover is decoded at the size the
		// row will actually show.
		initViewWidthHeight(hold.headlayout);

		//设置默认头像不可见
		hold.head.setVisibility(View.GONE);
		hold.mHeadLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(bean.imagePath)) {	//优先读取头表字段，再扫描内文
			// The header image path is relative and always gets the picture prefix. This branch
			// also sets an error drawable.
			String imagePath = BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.imagePath;
			Glide.with(mContext)
					.load(imagePath)
					.override(mWidth, mHeight).centerCrop()
					.error(R.drawable.bldz_moren_zixun_log)
					.into(hold.head);
			hold.head.setVisibility(View.VISIBLE);
			hold.mHeadLayout.setVisibility(View.VISIBLE);
		} else if (bean.cmsInfoAttList!= null && bean.cmsInfoAttList.size()>0) {//扫描内文
			String imagePath;
			// An attachment entry may already be a full URL, so the prefix is added only when the
			// entry does not contain it; for example, "a/b.jpg" becomes the prefix followed by
			// "a/b.jpg". Only the first attachment is used, and no error drawable is set.
			if (bean.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
				imagePath = bean.cmsInfoAttList.get(0);
			} else {
				imagePath = BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.cmsInfoAttList.get(0);
			}
			Glide.with(mContext)
					.load(imagePath)
					.override(mWidth, mHeight).centerCrop()
					.into(hold.head);
			hold.head.setVisibility(View.VISIBLE);
			hold.mHeadLayout.setVisibility(View.VISIBLE);
		} else {
			hold.head.setVisibility(View.GONE);
			hold.mHeadLayout.setVisibility(View.GONE);
		}
		// The summary uses general first, then tex, and stays empty if both are empty.
		if (!TextUtils.isEmpty(bean.general)){
			hold.content.setText(bean.general);
		} else if (!TextUtils.isEmpty(bean.tex)) {
			hold.content.setText(bean.tex);
		} else {
			hold.content.setText("");
		}

		// BLDZStyleUtil.isTrade is a static flag that chooses which background drawable the three
		// text buttons use.
		if (BLDZStyleUtil.isTrade){
			hold.edit.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			hold.backout.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
			hold.delete.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
		}else{
			hold.edit.setBackgroundResource(R.drawable.bldz_myinformation_backout_shape);
			hold.backout.setBackgroundResource(R.drawable.bldz_myinformation_backout_shape);
			hold.delete.setBackgroundResource(R.drawable.bldz_myinformation_backout_shape);
		}
		// Resets the row to its defaults before the status switch, because rows are recycled. The
		// text buttons become invisible, the action layouts, divider line and counters are hidden,
		// and the counter labels lose their numbers.
		hold.edit.setVisibility(View.INVISIBLE);
		hold.backout.setVisibility(View.INVISIBLE);
		hold.delete.setVisibility(View.INVISIBLE);
		hold.readNumberLayout.setVisibility(View.GONE);
		
		hold.mEditLayout.setVisibility(View.GONE);
		hold.mDeleteLayout.setVisibility(View.GONE);
		hold.mShareLayout.setVisibility(View.GONE);
		hold.mBackoutLayout.setVisibility(View.GONE);
		hold.mLineView.setVisibility(View.GONE);
		hold.mReadNumberTv.setText("阅读：");
		hold.mCommentNumberTv.setText("评论：");
		hold.mTranspondNumberTv.setText("转发：");

		// This default label and color stay when status is empty or matches none of the cases
		// below.
		hold.state.setText("已撤销");
		hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
		if (!TextUtils.isEmpty(bean.status)) {
			switch (bean.status) {
			case "00":	//撤销
				hold.state.setText("已撤销");
				hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
				
				hold.mEditLayout.setVisibility(View.VISIBLE);
				hold.mDeleteLayout.setVisibility(View.VISIBLE);
				hold.mLineView.setVisibility(View.VISIBLE);
				break;
			case "10":	//草稿
				hold.state.setText("草稿");
				hold.state.setTextColor(mContext.getResources().getColor(R.color.grey1));
				
				hold.mEditLayout.setVisibility(View.VISIBLE);
				hold.mDeleteLayout.setVisibility(View.VISIBLE);
				hold.mBackoutLayout.setVisibility(View.GONE);
				hold.mLineView.setVisibility(View.VISIBLE);
				break;
			case "29":	//审核失败
				hold.state.setText("审核不通过");
				hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
				
				hold.mEditLayout.setVisibility(View.VISIBLE);
				hold.mDeleteLayout.setVisibility(View.VISIBLE);
				hold.mLineView.setVisibility(View.VISIBLE);
				break;
			case "20":	//待审核
				hold.state.setText("待审核");
				hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_shenheing));

				hold.mBackoutLayout.setVisibility(View.VISIBLE);
				hold.mLineView.setVisibility(View.VISIBLE);
				break;
			case "30":	//已发布
				hold.state.setText("已发布");
				hold.state.setTextColor(mContext.getResources().getColor(R.color.bluea1));

				hold.mShareIv.setVisibility(View.VISIBLE);
				hold.mTranspondNumberTv.setVisibility(View.VISIBLE);
				
				// For published items, the share layout and forward count show only when
				// articleType is null or "20". Any other type hides sharing and makes the forward
				// count invisible while keeping its space.
				if (bean.articleType != null && !bean.articleType.equals("20")){
					hold.mShareLayout.setVisibility(View.GONE);
					hold.mTranspondNumberTv.setVisibility(View.INVISIBLE);
				}else{
					hold.mShareLayout.setVisibility(View.VISIBLE);
					hold.mTranspondNumberTv.setVisibility(View.VISIBLE);
				}
				hold.mBackoutLayout.setVisibility(View.VISIBLE);
				hold.readNumberLayout.setVisibility(View.VISIBLE);
				
				// Each count is appended to its label; an empty count leaves just the label, for
				// example "阅读：".
				hold.mReadNumberTv.setText("阅读："+(TextUtils.isEmpty(bean.browseCount)?"":bean.browseCount));
				hold.mCommentNumberTv.setText("评论："+(TextUtils.isEmpty(bean.commentCount)?"":bean.commentCount));
				hold.mTranspondNumberTv.setText("转发："+(TextUtils.isEmpty(bean.shareCount)?"":bean.shareCount));
				break;
			}
		}

		// Listeners are set again on every bind so the position and bean they capture belong to
		// the row now shown, not to the row the recycled view held before.
		hold.mEditIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null){
					mListener.opreate(position,"edit",bean);
				}
			}
		});
		hold.mBackOutIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null){
					mListener.opreate(position,"backout",bean);
				}
			}
		});
		hold.mDelateIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null){
					mListener.opreate(position,"delete",bean);
				}
			}
		});
		hold.mShareIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null){
					mListener.opreate(position,"share",bean);
				}
			}
		});
		// Only the last row hides its divider; every other row shows one.
		if (position == (dataList.size() - 1)) {
			hold.vDivider.setVisibility(View.GONE);
		} else {
			hold.vDivider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * UNSPECIFIED specs let the layout report the size it wants without parent limits. The result
	 * is written to the shared mWidth and mHeight fields used by the next Glide load.
	 */
	private void initViewWidthHeight(RelativeLayout voiceLayout) {
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		voiceLayout.measure(width, height);
		mWidth = voiceLayout.getMeasuredWidth();
		mHeight = voiceLayout.getMeasuredHeight();
	}

}

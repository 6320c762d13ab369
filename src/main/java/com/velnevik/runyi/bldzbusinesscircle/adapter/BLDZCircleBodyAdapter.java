/*
 * Renders circle posts as list rows: author avatar and name, formatted post time, optional title,
 * content that may hold HTML or emotion codes, a photo grid and forward, comment and like counts.
 * replaceDataList swaps the backing list and addDatas appends to it, and both notify the ListView
 * so getView rebinds. Each bind builds a fresh BLDZCirclePhotoItemAdapter for the post's photos,
 * sized with the width passed to the constructor. Tapping a photo opens BLDZImagePagerActivity,
 * unless the post is marked as shared with a share URL.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleBodyBean;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZCircleBodyAdapter extends BaseAdapter {

	private List<BLDZCircleBodyBean> dataList;
	/**
	 * One formatter is reused for every row, in the form yyyy-MM-dd HH:mm:ss.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Width handed to each photo grid adapter to size its cells.
	 */
	private int widthPix = 0;

	Context mContext;

	/**
	 * 构造
	 * @param c
	 * @param w
	 * @param dataList
	 */
	public BLDZCircleBodyAdapter(Context c, int w, List<BLDZCircleBodyBean> dataList) {
		setDataList(dataList);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		widthPix = w;
		mContext = c;
	}

	/**
	 * 新设置数据源
	 * @param dataList
	 */
	public void replaceDataList(List<BLDZCircleBodyBean> dataList) {
		this.setDataList(dataList);
		notifyDataSetChanged();
	}

	/**
	 * 追加新数据
	 * @param dataList
	 */
	public void addDatas(List<BLDZCircleBodyBean> dataList) {
		// Appends into the current list object itself, so that list must be non-null and allow
		// additions, and the caller's list is changed as well.
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override public int getCount() {
		// Assumes a non-null list, unlike the null check in the check-circle adapter.
		return dataList.size();
	}

	@Override public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.bldz_circle_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.postTime = (TextView) convertView.findViewById(R.id.post_time);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.forward = (TextView)convertView.findViewById(R.id.forward);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.photoGridView = (MGridView) convertView.findViewById(R.id.photo_grid);
			viewHolder.forwardCount = (TextView) convertView.findViewById(R.id.forwardCount);
			viewHolder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
			viewHolder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BLDZCircleBodyBean data = (BLDZCircleBodyBean) getItem(position);
		// The bottom group is looked up on each bind instead of through the holder, and it is made
		// visible every time.
		convertView.findViewById(R.id.item_bottom_group).setVisibility(View.VISIBLE);
		viewHolder.userName.setText(data.userName);
		String postTimeStr = dateFormat.format(new Date(data.postTime));
		viewHolder.postTime.setText(postTimeStr);
		if (TextUtils.isEmpty(data.title)) {
			viewHolder.title.setVisibility(View.GONE);
		} else {
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.title.setText(data.title);
		}
		if (TextUtils.isEmpty(data.content)) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			// Checks run in order: content with "<br>" or "<img" goes through the HTML parser even
			// if it also holds brackets, so "a<br>[smile]" is parsed as HTML while "hi [smile]"
			// becomes an emotion spannable.
			if (data.content.contains("<br>")) {
                viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.content));
            }else if(data.content.contains("<img")){
				viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.content));
			}else if (data.content.contains("[") && data.content.contains("]")) {
                viewHolder.content.setText(EmotionUtil.getInstance()
                				.convertStringToSpannable(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
            } else {
                viewHolder.content.setText(data.content);
            }
			
		}
		
		viewHolder.forwardCount.setText(String.valueOf(data.forwardCount));
		viewHolder.commentCount.setText(String.valueOf(data.commentCount));
		viewHolder.likeCount.setText(String.valueOf(data.likeCount));
		
		if (data.photoList != null && data.photoList.size() > 0) {
		    // A new photo adapter is built on each bind, so a recycled row never shows the
		    // previous post's photos.
		    final BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(mContext, data.photoList, widthPix);

		    // A share URL is set only when isShare is exactly "1" and shareUrl is non-empty; the
		    // click handler below tests the opposite condition.
		    if(!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl)&& "1".equals(data.isShare)){
			    photoAdapter.setShareUrl(data.shareUrl);
		    }

			viewHolder.photoGridView.setAdapter(photoAdapter);
			viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		               // Shared posts do not open the image pager; any other post opens it at the
		               // tapped photo index.
		               if(TextUtils.isEmpty(data.isShare) || TextUtils.isEmpty(data.shareUrl)|| !"1".equals(data.isShare)) {
			               imageBrower(parent.getContext(), position,photoAdapter.getPhotoUrls());
		               }

                }
            });
		} else {
			// Clearing both the adapter and the listener keeps a recycled row from showing or
			// opening photos of an earlier post.
			viewHolder.photoGridView.setAdapter(null);
			viewHolder.photoGridView.setOnItemClickListener(null);
		}

		if(!TextUtils.isEmpty(data.image)){
			// The avatar is loaded at a 45dp square with center crop, and the default user image
			// is shown when the load fails.
			Glide.with(parent.getContext()).load(data.image).override(DisplayUtil.dip2px(parent.getContext(),45),DisplayUtil.dip2px(parent.getContext(),45)).error(R.drawable.bldz_defult_user_image).centerCrop().into(viewHolder.userImage);
		}else{
			Glide.clear(viewHolder.userImage);
			viewHolder.userImage.setImageResource(R.drawable.bldz_defult_user_image);
		}

		return convertView;
	}

	/**
	 * Starts the pager with the full URL list under "image_urls" and the tapped index under
	 * "image_index".
	 */
	protected void imageBrower(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, BLDZImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
	
	public class ViewHolder {
		ImageView userImage;
		TextView userName;
		TextView postTime;
		TextView title;
		TextView forward;
		
		TextView content;
		MGridView photoGridView;
		TextView forwardCount;
		TextView commentCount;
		TextView likeCount;
	}

	/**
	 * Only swaps the reference; replaceDataList is the version that also notifies the list view.
	 */
	public void setDataList(List<BLDZCircleBodyBean> dataList) {
		this.dataList = dataList;
	}
}

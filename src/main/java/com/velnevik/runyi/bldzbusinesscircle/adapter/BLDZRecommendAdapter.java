/*
 * Binds recommended circle beans to rows with a logo, name, theme, member count and a manage
 * button, and routes taps to login, the circle page or the manage screen. The optional tag from
 * the second constructor decides whether the manage button may appear and is passed on to the
 * circle page. Every tap first checks login through the ICContext controller and does nothing when
 * no controller exists. setDataList only stores the new list, so a redraw needs
 * notifyDataSetChanged.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCheckCirclrActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzCircleBodyActivity;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZRecommendcircleBean;

import java.util.List;

/**
 * 查找页面中的推荐圈主页的适配器。
 * 
 */
public class BLDZRecommendAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BLDZRecommendcircleBean> dataList;
	private Context mContext;
	/**
	 * Empty by default, which keeps the manage button hidden on every row.
	 */
	private String tag = "";
	
	public BLDZRecommendAdapter(Context context, List<BLDZRecommendcircleBean> vector) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = vector;
	}
	
	public BLDZRecommendAdapter(Context context, List<BLDZRecommendcircleBean> vector, String tag) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = vector;
		this.tag = tag;
	}


	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	public void setDataList(List<BLDZRecommendcircleBean> data) {
		this.dataList = data;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public BLDZRecommendcircleBean getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's views. It is stored as the row tag on first inflate.
	 */
	class ViewHold {
		ImageView mIv;
		TextView nameTv;
		TextView titleTv;
		TextView countTv;
		Button btn_guanli;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_bldz_recommendciecle, null);
			holder = new ViewHold();
			holder.mIv = (ImageView) convertView.findViewById(R.id.bldz_enterprise_myaccount_userIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.bldz_enterprise_myaccount_username);
			holder.titleTv = (TextView) convertView.findViewById(R.id.circletitle);
			holder.countTv = (TextView) convertView.findViewById(R.id.count);
			holder.btn_guanli = (Button) convertView.findViewById(R.id.btnCancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		// The list is read directly, relying on getCount being zero when dataList is null.
		final BLDZRecommendcircleBean bean = dataList.get(position);

		// With no image the default picture is shown.
		if (!TextUtils.isEmpty(bean.image)) {

			String url = bean.image;
			
			// Logos are loaded at 40 dp square and center-cropped, falling back to the default
			// logo on error.
			Glide.with(mContext).load(url)
			.override(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40))
			.centerCrop()
			.error(R.drawable.bldz_moren_log)
			.into(holder.mIv);
		} else {
			Glide.with(mContext).load(R.drawable.bldz_moren_log).into(holder.mIv);
		}

		if (!TextUtils.isEmpty(bean.instroduce)) {
			holder.titleTv.setText("主题: "+bean.instroduce);
		} else {
			holder.titleTv.setText("主题: ");
		}
		
		// The name is set when present and cleared otherwise.
		if (!TextUtils.isEmpty(bean.name)) {
			holder.nameTv.setText(bean.name);
		} else {
			holder.nameTv.setText("");
		}

		if (!TextUtils.isEmpty(bean.circleCount)) {
			holder.countTv.setText("成员："+bean.circleCount);
		} else {
			holder.countTv.setText("成员：");
		}
		
		// requestCount, when present, must be numeric text here.
		int requestcount = TextUtils.isEmpty(bean.requestCount) ? 0 : Integer.parseInt(bean.requestCount);
		// The manage button shows only when a tag is set, isPublic is "0" and requestCount is
		// above zero. With a tag set, isPublic "0" and requestCount "3", it is visible. An empty
		// requestCount parses as 0 and hides it. isPublic must be non-null whenever a tag is set.
		if (!TextUtils.isEmpty(tag)) {
			if(bean.isPublic.equals("0") && requestcount > 0){
				holder.btn_guanli.setVisibility(View.VISIBLE);
			} else{
				holder.btn_guanli.setVisibility(View.GONE);
			}
			
			
		} else{
			holder.btn_guanli.setVisibility(View.GONE);
		}
		
		// The background follows the static style flag and is set on every bind, even when the
		// button is hidden.
		if(BLDZStyleUtil.isTrade)
		{
			holder.btn_guanli.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
		}else{
			holder.btn_guanli.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
		}
		
		// The manage button opens the check screen with the circle id. Because it has its own
		// click listener, a tap on it does not also fire the row click below.
		holder.btn_guanli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ICContext.getInstance().getIcryController() != null){
					if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
						// 需要登陆
						Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(mContext);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, BLDZCheckCirclrActivity.class);
						intent.putExtra("id", bean.id);
						mContext.startActivity(intent);
					}
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ICContext.getInstance().getIcryController()!=null){
					if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
						// 需要登陆
						Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(mContext);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, BldzCircleBodyActivity.class);
						intent.putExtra("id", bean.id);
						// The tag is passed on, so the circle page receives the same empty or set
						// value this adapter was built with.
						intent.putExtra("tag", tag);
						mContext.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}
}

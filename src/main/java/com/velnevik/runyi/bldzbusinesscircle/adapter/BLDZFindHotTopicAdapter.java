/*
 * Binds a list of hot topic beans to rows that show a title, a post count and a follower count.
 * Tapping a row opens either a login screen or the topic's detail screen. Rows are recycled
 * through a ViewHold stored as the view tag, so every text field is rewritten on each bind.
 * setDataList swaps the backing list and redraws at once.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZFindTopicDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZFindHotTopicBean;

import java.util.List;

/**
 * 自定义话题门户列表适配器。
 * 
 */
public class BLDZFindHotTopicAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BLDZFindHotTopicBean> dataList;
	private Context mContext;

	/**
	 * The list is kept by reference rather than copied, so later changes to it appear only after
	 * notifyDataSetChanged.
	 */
	public BLDZFindHotTopicAdapter(Context context, List<BLDZFindHotTopicBean> vector) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = vector;
	}
	

	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	public void setDataList(List<BLDZFindHotTopicBean> data) {
		this.dataList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown and getView, which reads dataList
		// directly, is not asked for a row.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public BLDZFindHotTopicBean getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the three text views of one row so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHold {
		TextView titleTv;
		TextView postTv;
		TextView concertCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_bldz_find_topic_item, null);
			holder = new ViewHold();
			holder.titleTv = (TextView) convertView.findViewById(R.id.textview_topic_title);
			holder.postTv = (TextView) convertView.findViewById(R.id.textview_post_count);
			holder.concertCount = (TextView) convertView.findViewById(R.id.textview_concert_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		final BLDZFindHotTopicBean bean = dataList.get(position);
		// Missing counts show as zero, so an empty postCount gives 动态: 0. Every branch sets text,
		// so a recycled row never keeps a value from its previous bean.
		if (!TextUtils.isEmpty(bean.postCount)) {
			holder.postTv.setText("动态: "+bean.postCount);
		} else {
			holder.postTv.setText("动态: "+"0");
		}
		if (!TextUtils.isEmpty(bean.title)) {
			holder.titleTv.setText(bean.title);
		} else {
			holder.titleTv.setText("");
		}
		if(!TextUtils.isEmpty(bean.concernCount)){
			holder.concertCount.setText("关注："+bean.concernCount);
		} else {
			holder.concertCount.setText("关注："+"0");
		}
		// A new listener is attached on every bind because the captured bean changes when the row
		// is recycled. If no controller is available, the tap does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ICContext.getInstance().getIcryController() != null){
					if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
						// 需要登陆
						Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(mContext);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, BLDZFindTopicDetailActivity.class);
						intent.putExtra("topicId", bean.id);
						// The title is wrapped in hash marks, so a title news is passed on as
						// #news#.
						intent.putExtra("title", "#"+bean.title+"#");
						mContext.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}
}

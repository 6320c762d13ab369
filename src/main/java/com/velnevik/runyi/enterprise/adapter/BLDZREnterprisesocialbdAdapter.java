/*
 * Lists third-party accounts, one row each, with an icon and label chosen from the account's type
 * string. Each row's button shows, by its text and background, whether the account is bound.
 * Button taps go to the listener given at construction, along with the row position and the item.
 * The adapter changes no item state itself, so the caller must update the items and call onSetData
 * to redraw.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZThirdAccountBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交账号列表
 */
public class BLDZREnterprisesocialbdAdapter extends BaseAdapter {
	private List<BLDZThirdAccountBean> list=new ArrayList<BLDZThirdAccountBean>();
	private Context context;
	private BLDZRAdapterItemOperate mListener;
	public BLDZREnterprisesocialbdAdapter(Context context,List<BLDZThirdAccountBean> myList,BLDZRAdapterItemOperate listener){
		this.context=context;
		list=myList;
		mListener=listener;
	}
	/**
	 * Swaps in the new list reference and redraws.
	 */
	public void onSetData(List<BLDZThirdAccountBean> myList){
		list=myList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final BLDZThirdAccountBean item=list.get(position);
		View views;
		if(view==null){
			views=LayoutInflater.from(context).inflate(R.layout.bldz_enterprise_socialbd_item, null);
		}else{
			views=view;
		}
		ImageView mIv=(ImageView) views.findViewById(R.id.icry_enterprise_socialbinding_item_iv);
		TextView mTv=(TextView) views.findViewById(R.id.icry_enterprise_socialbinding_item_tv);
		Button mBtn=(Button) views.findViewById(R.id.icry_enterprise_socialbinding_item_btn);
		// This theme-based background is always overwritten by one of the two branches of the
		// Orconcern check below.
		if(BLDZStyleUtil.isTrade) {
			mBtn.setBackgroundResource(R.drawable.edittext_fang_blue);
		}else{
			mBtn.setBackgroundResource(R.drawable.edittext_fang_yellow);
		}

		// Only the three type strings are matched, and only exactly. Any other type leaves the
		// label and icon of the recycled row in place. thirdAccountType must not be null.
		if(item.thirdAccountType.equals("qq")){
			mTv.setText("QQ账号");
			mIv.setBackgroundResource(R.drawable.bldz_enterprise_socialbd_item_qq);
		}else if (item.thirdAccountType.equals("weixin")) {
			mTv.setText("微信账号");
			mIv.setBackgroundResource(R.drawable.bldz_enterprise_socialbd_item_weixin);
		}else if(item.thirdAccountType.equals("weibo")){
			mTv.setText("新浪账号");
			mIv.setBackgroundResource(R.drawable.bldz_enterprise_socialbd_item_sina);
		}
		// When Orconcern is true, the button shows the cancel-binding string on the gary_cicle
		// background. When false, it shows the bind-now string with a theme background picked by
		// BLDZStyleUtil.isTrade and the text color from BLDZStyleUtil.getColor.
		if(item.Orconcern){
			mBtn.setBackgroundResource(R.drawable.edittext_fang_gary_cicle);
			mBtn.setText(context.getResources().getString(R.string.bldz_enterprise_socialbd_canclebinding));
			mBtn.setTextColor(Color.parseColor("#cccccc"));
		}else{
			if(BLDZStyleUtil.isTrade) {
				mBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
			}else {
				mBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
			}
			mBtn.setText(context.getResources().getString(R.string.bldz_enterprise_socialbd_lijibinding));
			mBtn.setTextColor(BLDZStyleUtil.getColor());
		}
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With a null listener, the button does nothing.
				if(mListener!=null){
					mListener.opreate(position, item);
				}
			}
		});
		return views;
	}
	
	public  List<BLDZThirdAccountBean> GetICRYEnterprisesocialbdItemList(){
		return list;
	}
}

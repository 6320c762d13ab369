/*
 * Popup whose content is a BLDZGoodsClassifyView. onAddView builds that view, hands it the
 * listener and runs initView. Set the listener before onAddView, because it is copied into the
 * view only at that point.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

/**
 * 意向商品popwindow
 */
public class BLDZIntentionGoodsPopupWindow extends PopupWindow{
	private Context mContext;
	private BLDZGoodsClassifyView contentView;
	private BLDZRAdapterItemOperate mListenr;
	public BLDZIntentionGoodsPopupWindow(Context context) {
		super(context);
		mContext = context;
	}
	
	public void setICRYAdapterItemOperate(BLDZRAdapterItemOperate listener){
		this.mListenr = listener;
	}
	
	public void onAddView(){
		contentView = new BLDZGoodsClassifyView(mContext);
		contentView.setICRYAdapterItemOperate(mListenr);
		contentView.initView();
		
		setContentView(contentView);
	}
	
}

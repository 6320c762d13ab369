/*
 * Lists the user's saved invoice details, one row per item: phone, invoice header, tax number,
 * address, bank and account number. IsTrue is a public switch set by the caller. When it is true,
 * each row shows its delete layout and the right-hand icon, and a tap on delete reports the row
 * position to the BLDZRAdapterItemOperate listener. setData replaces the list and calls
 * notifyDataSetInvalidated, which tells the list view that the old data is no longer valid.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

public class BLDZMyInoviceAdapter extends BaseAdapter{

	/**
	 * Read on every getView call, so after changing it the caller has to notify the adapter before
	 * visible rows update.
	 */
	public boolean IsTrue = false;
	private List<BLDZMyInoviceItem> list = new ArrayList<BLDZMyInoviceItem>();
	private Context context;
	private BLDZRAdapterItemOperate mListener;
	public BLDZMyInoviceAdapter(Context context,List<BLDZMyInoviceItem> myList,BLDZRAdapterItemOperate listener ){
		this.context = context;
		this.list = myList;
		this.mListener = listener;
	}
	
	public void setData(List<BLDZMyInoviceItem> list){
		this.list = list;
		notifyDataSetInvalidated();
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
		Log.i("getView", IsTrue+"");
		BLDZMyInoviceItem bean = list.get(position);
		// Rows are reused but no holder is kept, so each bind looks up all child views again with
		// findViewById.
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.bldz_my_inovice_item, null);
		}
		
		LinearLayout delete = (LinearLayout) view.findViewById(R.id.bldz_myinovice_item_delete_layout);
		ImageView right = (ImageView) view.findViewById(R.id.bldz_myinovice_item_storeiv);
		TextView meiju = (TextView) view.findViewById(R.id.bldz_myinovice_item_meiju);
		TextView titleandsuihao = (TextView) view.findViewById(R.id.bldz_myinovice_item_titleandsuihao);
		TextView addressandtel = (TextView) view.findViewById(R.id.bldz_myinovice_item_addressandtel);
		TextView bank = (TextView) view.findViewById(R.id.bldz_myinovice_item_bank);
		TextView bankno = (TextView) view.findViewById(R.id.bldz_myinovice_item_bankno);
		TextView companyname = (TextView) view.findViewById(R.id.bldz_myinovice_item_companyname);
		ImageView invoiceTypeIv = (ImageView) view.findViewById(R.id.icry_invoice_type_iv);
		
		if(IsTrue){
			delete.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}else{
			delete.setVisibility(View.GONE);
			// INVISIBLE keeps the icon's space while it is hidden, whereas GONE on the delete
			// layout removes that layout from the row entirely.
			right.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is set on each bind so a reused row reports its current position, not the
		// position it held before.
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null){
					mListener.opreate(position);
				}
			}
		});
		meiju.setText("电话: " +bean.invoiceTle);
		companyname.setText("发票抬头: "+bean.invoiceHead);
		titleandsuihao.setText("税号: "+bean.invoiceTaxpayerNo);
		// Null or empty address parts become "", so the address line never contains "null". For
		// example, province "A", an empty city, area "B" and address "C" give "地址: ABC".
		String invoiceProvince = TextUtils.isEmpty(bean.invoiceProvince) ? "" : bean.invoiceProvince;
		String invoiceCity = TextUtils.isEmpty(bean.invoiceCity) ? "" : bean.invoiceCity;
		String invoiceArea = TextUtils.isEmpty(bean.invoiceArea) ? "" : bean.invoiceArea;
		String address = TextUtils.isEmpty(bean.invoiceAddress) ? "" : bean.invoiceAddress;
		addressandtel.setText("地址: " + invoiceProvince + invoiceCity + invoiceArea + address);
		bank.setText("开户行: " +bean.invoiceBank);
		bankno.setText("开户行账号: "+bean.invoiceBankNo);
		
		return view;
	}

}

/*
 * Supplies list rows from enterprise shop beans, showing each shop's logo, store name, registered
 * address and, when present, its business scope. getView splits the work: onCreateView inflates
 * the row layout once and parks a ViewHolder in the view's tag, then onBindView reads that tag
 * back and fills the cached views for one position. setData and setNewData both swap the whole
 * list reference and ask the attached view to redraw.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BldzSpecialDetailAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and may be null, in which case getCount reports zero rows.
     */
    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> mData;

    public Context mContext;

    public BldzSpecialDetailAdapter(Context mContext, List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    public void setData(List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }


    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> getData() {
        return mData;
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // onCreateView must run first because onBindView casts the tag it sets; a recycled
        // convertView already carries its holder and is reused as is.
        convertView = onCreateView(convertView);
        convertView = onBindView(convertView, position);
        return convertView;
    }

    public View onCreateView(View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.product_special_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    public View onBindView(View mView, int position) {
        ViewHolder mHolder = (ViewHolder) mView.getTag();
        BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean dataItem = mData.get(position);

        // Null or empty strings become "", so a recycled row never keeps the previous shop's text.
        mHolder.shopName.setText(TextUtils.isEmpty(dataItem.storeName) ? "" : dataItem.storeName);
        mHolder.address.setText(TextUtils.isEmpty(dataItem.registerAddress) ? "" : dataItem.registerAddress);
        // The literal strings "null" and "NULL" count as no scope, like an empty value; e.g.
        // "Steel, pipes" shows as "主营产品：Steel, pipes", while "NULL" sets GONE so the line takes no
        // space.
        if (!TextUtils.isEmpty(dataItem.businessScope) && !"null".equals(dataItem.businessScope) && !"NULL".equals(dataItem.businessScope)) {
            mHolder.mainProducts.setVisibility(View.VISIBLE);
            mHolder.mainProducts.setText("主营产品：" + dataItem.businessScope);
        } else {
            mHolder.mainProducts.setVisibility(View.GONE);
        }
        // The logo path is joined to the configured picture prefix; if loading fails Glide shows
        // the default logo drawable.
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataItem.shopLogo)
                .error(R.drawable.bldz_moren_log).into(mHolder.icon);
        return mView;
    }


    public void setNewData(List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> newData) {
        this.mData = newData;
        notifyDataSetChanged();
    }


    /**
     * Looks up the four row views once; kept as the view's tag, it spares later binds the
     * findViewById calls.
     */
    class ViewHolder {
        ImageView icon;
        TextView shopName;
        TextView mainProducts;
        TextView address;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            shopName = view.findViewById(R.id.shopName);
            mainProducts = view.findViewById(R.id.mainProduct);
            address = view.findViewById(R.id.adress);
            view.setTag(this);
        }
    }

}

/*
 * Shows enterprise shops in a RecyclerView through QuickRecyAdapter, binding name, address,
 * business scope and logo into product_special_item. It keeps its own mData next to the list
 * handed to the superclass: getData and getItem read mData, which stays null until setNewData, and
 * the constructor's list goes only to the superclass. convert loads logos through this class's
 * mContext, so setmContext has to be called before rows bind.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class SpecialDetailAdapter extends QuickRecyAdapter<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> {

    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> mData;

    public Context mContext;

    public SpecialDetailAdapter(@Nullable List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> data) {
        super(data);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> getData() {
        return mData;
    }

    @Override
    public BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean getItem(int i) {
        return mData.get(i);
    }


    @Override
    protected void convert(BaseViewHolder helper, BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean dataItem) {
        helper.setText(R.id.shopName, TextUtils.isEmpty(dataItem.storeName) ? "" : dataItem.storeName)
                .setText(R.id.adress, TextUtils.isEmpty(dataItem.registerAddress) ? "" : dataItem.registerAddress);
        // The strings "null" and "NULL" are treated like an empty scope and hide the line; here
        // the scope text is shown bare, with no prefix.
        if (!TextUtils.isEmpty(dataItem.businessScope) && !"null".equals(dataItem.businessScope) && !"NULL".equals(dataItem.businessScope)) {
            helper.setVisible(R.id.mainProduct, true)
                    .setText(R.id.mainProduct, dataItem.businessScope);
        } else {
            helper.setVisible(R.id.mainProduct, false);
        }
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataItem.shopLogo)
                .error(R.drawable.bldz_moren_log).into((ImageView) helper.getView(R.id.icon));
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.product_special_item;
    }


    @Override
    public void setNewData(List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> newData) {
        // Only mData is replaced here; the list is not passed on to the superclass before the
        // refresh.
        this.mData = newData;
        notifyDataSetChanged();
    }
}

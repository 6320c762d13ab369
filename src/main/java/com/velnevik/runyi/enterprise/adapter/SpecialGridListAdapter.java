/*
 * Binds one RecyclerView card per area: the area name, a store count, a header image, and a nested
 * grid. Each bind builds a new BldzGridAdpater for that grid from the area's storeList. setNewData
 * keeps the list in mData, readable through getmData, and also passes it to the superclass.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.bean.BldzPlatformListBean;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.util.ScreenUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class SpecialGridListAdapter extends QuickRecyAdapter<BldzPlatformListBean> {

    private List<BldzPlatformListBean> mData;

    private int type = 0;

    public SpecialGridListAdapter(@Nullable List<BldzPlatformListBean> data, int type) {
        super(data);
        this.type = type;
    }

    @Override
    public void setNewData(List<BldzPlatformListBean> bean) {
        this.mData = bean;
        super.setNewData(bean);
    }


    public List<BldzPlatformListBean> getmData() {
        return mData;
    }


    @Override
    protected void convert(BaseViewHolder helper, BldzPlatformListBean item) {

        // E.g. storeCount 12 gives "12家商家"; touchView is registered for the adapter's item-child
        // click callback.
        helper.setText(R.id.areaName, item.areaName)
                .setText(R.id.storeCount, item.storeCount + "家商家")
                .addOnClickListener(R.id.touchView)
                .setAdapter(R.id.grid, new BldzGridAdpater(mContext, item.storeList));

        // The image is sized to screen width by half of it, e.g. 1080 wide gives 1080x540, then
        // centre-cropped; a failed load shows the default user image.
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.areaUrl).override(ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext) / 2)
                .centerCrop()
                .error(R.drawable.bldz_defult_user_image).into((ImageView) helper.getView(R.id.avatar));

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.special_grid_adapter;
    }


}

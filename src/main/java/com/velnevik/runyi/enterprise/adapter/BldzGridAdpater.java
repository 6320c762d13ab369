/*
 * Fills a grid with up to six enterprise shops, each cell showing the shop logo and store name.
 * getView reuses a recycled view or inflates a new one, then binds the shop at that position.
 * Tapping the logo opens EnterpriseShopActivity with that shop's member and store ids.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.runyi.enterprise.view.wheeldialogview.ScreenUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class BldzGridAdpater extends BaseAdapter {

    public Context mContext;
    private int ivWidth;

    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> mGrid;

    public BldzGridAdpater(Context context, List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> gridModel) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount can call size without a null check.
        if (gridModel == null) {
            mGrid = new ArrayList<>();
        } else {
            this.mGrid = gridModel;
        }
        // One third of the screen width after 30 dp is taken off; if 30 dp is 90 pixels, a
        // 1080-pixel screen gives (1080 - 90) / 3 = 330.
        ivWidth = (ScreenUtil.getScreenWidth(context) - Utils.dp2px(context, 30)) / 3;
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells, so with ten shops only the first six appear.
        return mGrid.size()<6?mGrid.size():6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View createView = onCreateView(view);
        return onBindView(createView, position);
    }

    private View onBindView(View view, final int position) {
        ImageView imageView = view.findViewById(R.id.iv_avatar);
        TextView content = view.findViewById(R.id.content);
        // The logo URL is the configured picture prefix plus the shop's logo path; a failed load
        // shows the default user image.
        Glide.with(mContext)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + mGrid.get(position).shopLogo)
                .error(R.drawable.bldz_defult_user_image)
                .into(imageView);
        content.setText(mGrid.get(position).storeName);
        // A new listener is set on each bind, so a recycled cell opens the shop at its current
        // position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EnterpriseShopActivity.class);
                intent.putExtra("memberId",mGrid.get(position).memberId);
                intent.putExtra("storeId",mGrid.get(position).storeId);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    private View onCreateView(View nView) {
        View view;
        if (nView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bldz_adapter_grid, null);
        } else {
            view = nView;
        }
        return view;
    }
}

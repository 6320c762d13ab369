/*
 * Shows recommended analyst cards in a RecyclerView, one card per BLDZFindRecommendBean in the
 * list passed to the constructor. onCreateViewHolder inflates the card layout and gives each
 * holder a callback, and onBindViewHolder fills that holder from the bean at the requested index.
 * When the follow button is tapped, the holder reads the bean stored in the button's tag. The
 * callback then passes that bean's empId and the holder's layout position to the owning
 * BLDZFindFragment. getDataList returns the same list object the adapter reads from.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.view.roundview.RoundedImageView;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZFindFragment;

import java.util.List;

public class BldzRecommendAnalystViewAdapter extends RecyclerView.Adapter<BldzRecommendAnalystViewAdapter.BaseViewHolder> {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * RecyclerView must be notified after any change to it.
     */
    private List<BLDZFindRecommendBean> dataList;
    private Context context;
    /**
     * Target of follow clicks; only the callback built in onCreateViewHolder calls into it.
     */
    private BLDZFindFragment bldzFindFragment;

    public List<BLDZFindRecommendBean> getDataList() {
        return dataList;
    }

    public BldzRecommendAnalystViewAdapter(BLDZFindFragment bldzFindFragment,Context context, List<BLDZFindRecommendBean> dataList) {
        this.bldzFindFragment = bldzFindFragment;
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bldz_find_recommend_talk_item, viewGroup, false);
        // A new callback is made for each holder; onItemClick is empty, so only follow clicks
        // reach the fragment.
        return new BaseViewHolder(v, new IMyViewHolderClicks() {
            @Override
            public void onItemClick(String phone) {
            }

            @Override
            public void onFollowStatusChange(final BLDZFindRecommendBean mBean, final int position) {
                // The fragment gets the analyst's empId and the clicked item's position, not the
                // bean itself.
                bldzFindFragment.updateFollowFxs(mBean.empId, position);
            }
        });
    }


    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {

        // Index i stays within 0..size-1 because getItemCount reports this same list's size.
        BLDZFindRecommendBean dataBean = dataList.get(i);

        baseViewHolder.bind(dataBean);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private interface IMyViewHolderClicks {
        void onItemClick(String phone);

        void onFollowStatusChange(BLDZFindRecommendBean mBean, int position);
    }

    /**
     * Non-static inner class so bind can use the adapter's context; views are found once per
     * inflated card and reused each time the holder is rebound.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView image_analyst_url;
        public ImageView image_analyst_grade;
        public TextView textview_analyst_nickname;
        public TextView textview_analyst_instrunction;
        public Button button_concert_analyst;
        IMyViewHolderClicks mListener;

        public BaseViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            image_analyst_url = (RoundedImageView) v.findViewById(R.id.image_analyst_url);
            image_analyst_grade = (ImageView) v.findViewById(R.id.image_analyst_grade);
            textview_analyst_nickname = (TextView) v.findViewById(R.id.textview_analyst_nickname);
            textview_analyst_instrunction = (TextView) v.findViewById(R.id.textview_analyst_instrunction);
            button_concert_analyst = (Button) v.findViewById(R.id.button_concert_analyst);

            mListener = listener;
            button_concert_analyst.setOnClickListener(this);
            // The background is chosen once per holder from a static style flag, so a later change
            // to the flag only affects holders created after it.
            if (BLDZStyleUtil.isTrade) {
                button_concert_analyst.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            } else {
                button_concert_analyst.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            }

        }

        public void bind(final BLDZFindRecommendBean item) {

            // Both sides use the same 58-dip square converted to pixels, so Glide decodes the
            // avatar at that size and centerCrop fills it without distortion.
            int bitmap_height = DisplayUtil.dip2px(context, 58);
            int bitmap_width = DisplayUtil.dip2px(context, 58);

            Glide.with(context).load(item.imgurl).error(R.drawable.bldz_moren_log)
                    .placeholder(R.drawable.bldz_moren_log)
                    .override(bitmap_width,bitmap_height).centerCrop()
                    .into(image_analyst_url);


            // The bean's grade path is appended to a fixed host prefix; the level drawable shows
            // while loading and if the load fails.
            Glide.with(context).load("https://res.app-host.example/" + item.gradeUrl).error(R.drawable.bldz_find_level)
                    .placeholder(R.drawable.bldz_find_level).into(image_analyst_grade);

            textview_analyst_nickname.setText(item.nickName);
            textview_analyst_instrunction.setText(item.instruction);

            // Only "1" (followed label) and "0" (follow label) set the text; any other value
            // leaves whatever label the recycled button showed last.
            if ("1".equals(item.relationType)) {
                button_concert_analyst.setText("已关注");
            } else if ("0".equals(item.relationType)) {
                button_concert_analyst.setText("关注");
            }

            // The tag holds the bean bound most recently, so onClick acts on the current item even
            // after the holder has been recycled.
            button_concert_analyst.setTag(item);

            button_concert_analyst.setClickable(true);

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_concert_analyst:
                    // getLayoutPosition is the holder's index in the current layout, which the
                    // fragment receives as the item position.
                    BLDZFindRecommendBean mBean = (BLDZFindRecommendBean) button_concert_analyst.getTag();
                    //提交关注
                    mListener.onFollowStatusChange(mBean, getLayoutPosition());
                    break;
            }
        }
    }

}

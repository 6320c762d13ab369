/*
 * Binds saved-article rows for a list that supports swipe-to-delete and an optional manage mode.
 * convert fills the title, time and author into two sets of text views. It then hands off to
 * Manager for the checkbox, Image for the thumbnail layouts and ViewClick for the delete icon.
 * setManager stores the flag without notifying, so visible rows change only when they are bound
 * again. Delete taps are reported through the DelOnClick callback, which ViewClick calls directly,
 * so it must be set before any delete icon is tapped.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.lanvolor.bulk.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.velnevik.icolleague2.cmp.mycontacts.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends QuickRecyAdapter<CollectionEntity.DataBean>{
    private Context context;
    private List<String> mList = new ArrayList<String>();
    /**
     * Read on each bind. When true, every row shows a checkbox bound to its item's check flag.
     */
    private boolean isManager;
    private DelOnClick delOnClick;

    public CollectionAdapter(@Nullable List<CollectionEntity.DataBean> data, Context context) {
        super(data);
        this.context = context;
    }
    public void setManager(boolean mManager) {
        isManager = mManager;
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.list_favorites_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.DataBean item) {
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.time, TimeUtil.getYearTimes(item.getCreateDate()))
                .setText(R.id.author,item.getAuthor())
                .setText(R.id.bldz_information_title_tv,item.getTitle())
                .setText(R.id.bldz_information_time_tv,TimeUtil.getYearTimes(item.getCreateDate()))
                .setText(R.id.bldz_information_origin_tv,item.getAuthor());
        // Rows are recycled, so checkbox visibility, state and the click listener are reset on
        // every bind.
        Manager((CheckBox) helper.getView(R.id.tv_check),isManager,item);
        Image((ImageView) helper.getView(R.id.image),item,(RelativeLayout) helper.getView(R.id.rl_complete),(RelativeLayout) helper.getView(R.id.rl_no_pice_layout));
        // Swiping from the right edge reveals the delete panel, which lies beneath the row.
        SwipeLayout swipeLayout  = (SwipeLayout)helper.getView(R.id.swipelayout);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        // Passes the item's informationId and the layout position recorded at this bind.
        ViewClick((ImageView)helper.getView(R.id.tv_delete),item,helper.getLayoutPosition());
        // Taps on either title view go to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.title);
        helper.addOnClickListener(R.id.bldz_information_title_tv);
    }

    /**
     * In manage mode, the box shows the item's flag and each tap copies its checked state into the
     * item. Outside manage mode the box is hidden and unchecked.
     */
    public void Manager(final CheckBox view, boolean isManager, final CollectionEntity.DataBean dataBean){
        if (isManager){
            view.setVisibility(View.VISIBLE);
            view.setChecked(dataBean.isCheck());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so the item's flag follows
                    // the state the user now sees.
                    if (view.isChecked()){
                        dataBean.setCheck(true);
                    }else {
                        dataBean.setCheck(false);
                    }
                }
            });
        }else{
            view.setVisibility(View.GONE);
            view.setChecked(false);
        }

    }

    public void Image(ImageView view,CollectionEntity.DataBean dataBean,RelativeLayout imageLayout,RelativeLayout noImage){
        // A non-empty attachment list shows the image layout, loading its first entry
        // center-cropped and then rounded with radius 5. A null or empty list shows the no-image layout.
        if (dataBean.getCmsInfoAttRes()!=null && !dataBean.getCmsInfoAttRes().isEmpty()){
            imageLayout.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
            Glide.with(context)
                    .load(dataBean.getCmsInfoAttRes().get(0))
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext),new GlideRoundTransform(mContext,5)})
                    .into(view);
        }else {
            imageLayout.setVisibility(View.GONE);
            noImage.setVisibility(View.VISIBLE);
        }
    }

    public void ViewClick(ImageView view, final CollectionEntity.DataBean dataBean, final int posiation){
        // The listener is replaced on every bind, so a recycled icon reports the item it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOnClick.del(dataBean.getInformationId(),posiation);
            }

        });
    }

    public void setDelOnClick(DelOnClick delOnClick) {
        this.delOnClick = delOnClick;
    }

    /**
     * Called with the tapped item's informationId and the layout position recorded when the row
     * was bound.
     */
    public interface  DelOnClick{
        void del(String informationId,int Position);
    }

}

/*
 * Shows circle messages in a RecyclerView, each row inflated from one layout and held by a
 * ViewHolderOne whose fields ButterKnife fills. onBindViewHolder fills a row from the entity at
 * its position: author, content and post time, plus a type code that picks which views show and
 * what label mTv carries. Tapping a row opens the post-detail route with that message's post id.
 * The adapter keeps a reference to the caller's list, so the caller must notify it after changing
 * that list.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleMessageListEntity;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The constructor replaces this empty ArrayList with the caller's list; a null argument would
     * make getItemCount throw.
     */
    private List<CircleMessageListEntity.DataBean> list = new ArrayList<>();
    public CircleMessageListAdapter(Context context, List<CircleMessageListEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params for the item's root.
        View view = LayoutInflater.from(context).inflate(R.layout.bldz_circle_message_item, parent, false);
        return new ViewHolderOne(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ViewHolderOne, so this check passes for every row.
        if (holder instanceof ViewHolderOne) {
            final CircleMessageListEntity.DataBean dataBean = list.get(position);
            ((ViewHolderOne) holder).mTime.setText(TimeUtil.getTime(dataBean.getPostTime()));
            ((ViewHolderOne) holder).mName.setText(dataBean.getCreaterName());
            ((ViewHolderOne) holder).mContent.setText(dataBean.getContent());
            // getType() must be non-null. A type other than 0101, 0102 or 0103 changes none of
            // mZan, mContent or mTv, so a reused row keeps what its previous item set.
            if (dataBean.getType().equals("0101")){
                ((ViewHolderOne) holder).mZan.setVisibility(View.GONE);
                ((ViewHolderOne) holder).mContent.setVisibility(View.VISIBLE);
                ((ViewHolderOne) holder).mTv.setText("@我:");
            }
            if (dataBean.getType().equals("0102")){
                ((ViewHolderOne) holder).mZan.setVisibility(View.GONE);
                ((ViewHolderOne) holder).mContent.setVisibility(View.VISIBLE);
                ((ViewHolderOne) holder).mTv.setText("评论:");
            }
            // Type "0103" swaps the two views: mZan is shown and the content is hidden. mTv is
            // cleared, as the layout leaves it.
            if (dataBean.getType().equals("0103")){
                ((ViewHolderOne) holder).mZan.setVisibility(View.VISIBLE);
                ((ViewHolderOne) holder).mContent.setVisibility(View.GONE);
                ((ViewHolderOne) holder).mTv.setText("");
            }
            ((ViewHolderOne) holder).mTime.setText(TimeUtil.getTime(dataBean.getPostTime()));
            // Each bind sets a new listener that replaces the old one, and the final dataBean ties
            // the click to the item bound last, not to an earlier item shown in this recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the detail route with the item's post id as the postId extra;
                    // greenChannel makes ARouter skip its interceptors for this navigation.
                    ARouter.getInstance()
                            .build("/hub/newdeatil")
                            .withString("postId", dataBean.getDynamicPostId())
                            .greenChannel()
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_message_iv)
        ImageView mImage;
        @BindView(R.id.circle_message_name)
        TextView mName;
        @BindView(R.id.circle_message_tv)
        TextView mTv;
        @BindView(R.id.circle_message_content)
        TextView mContent;
        @BindView(R.id.circle_message_time)
        TextView mTime;
        @BindView(R.id.zan_iv)
        ImageView mZan;
        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

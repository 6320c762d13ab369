package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvolor.R;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;

import java.util.ArrayList;

/**
 * 发布页的已选图片网格：每张图片一格（右上角可删除），最后一格是"添加"，点它回调
 * OnFooterViewClickListener；选满 9 张后不再显示"添加"。
 */
public class BLDZRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_NUM = 9;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_FOOTER = 1;

    private final ArrayList<ImageInfo> imageList;
    private final Context context;
    private OnFooterViewClickListener onFooterViewClickListener;

    public interface OnFooterViewClickListener {
        void OnFooterViewClick();
    }

    public BLDZRecyclerViewAdapter(ArrayList<ImageInfo> imageList, Context context) {
        this.imageList = imageList == null ? new ArrayList<ImageInfo>() : imageList;
        this.context = context;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener listener) {
        this.onFooterViewClickListener = listener;
    }

    private boolean hasFooter() {
        return imageList.size() < MAX_NUM;
    }

    @Override
    public int getItemCount() {
        return imageList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageList.size() ? TYPE_IMAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.bldz_publish_image_footer, parent, false));
        }
        return new ImageHolder(inflater.inflate(R.layout.bldz_publish_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterViewClickListener != null) {
                        onFooterViewClickListener.OnFooterViewClick();
                    }
                }
            });
            return;
        }
        final ImageHolder imageHolder = (ImageHolder) holder;
        ImageInfo info = imageList.get(position);
        Glide.with(context).load(info.getImageFile()).centerCrop().into(imageHolder.image);
        imageHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = imageHolder.getAdapterPosition();
                if (pos >= 0 && pos < imageList.size()) {
                    imageList.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bldz_publish_image);
            delete = (ImageView) itemView.findViewById(R.id.bldz_publish_image_delete);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}

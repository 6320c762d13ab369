/*
 * Lists futures search categories. Each row has a title and a wrapping TagLayout of tappable tag
 * TextViews built at bind time. Tapping a tag posts a SearchTypesEvent on the default EventBus.
 * The event carries the tag's key and value plus the category's dataFutureClass, and whatever
 * subscribes to it performs the search. The screen width is read once in the constructor and sets
 * each tag's minimum width.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.FutureSearchEntity;
import com.lanvolor.bulk.widget.EventBusEvent.SearchTypesEvent;
import com.lanvolor.bulk.widget.TagLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 自选商品搜索 Adapter
 */
public class FutureSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FutureSearchEntity.FutureSearchItemEntity> mList;
    //屏幕宽度，用于计算标签最小宽度
    private final int width;

    public FutureSearchAdapter(Context context, List<FutureSearchEntity.FutureSearchItemEntity> list){
        this.mContext = context;
        this.mList= list;
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels and is read only once, so a later rotation does not change the
        // tag sizing.
        width = wm.getDefaultDisplay().getWidth();
    }


    //获得Item的数量
    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return mList.size();
    }

    //获得Item的id
    @Override
    public long getItemId(int position) {
        // This defers to RecyclerView.Adapter, which returns NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    //创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建布局加载器
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_future_serach, parent, false);
        //创建自定义的ViewHolder
        RecyclerViewHolder rvh = new RecyclerViewHolder(v);
        return rvh;
    }

    //响应给视图上的控件赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerViewHolder
        // instances.
        final RecyclerViewHolder myViewHolder = (RecyclerViewHolder) holder;
        final String dataFutureClass = mList.get(position).dataFutureClass;
        myViewHolder.tvTitle.setText(mList.get(position).dataFutureClassName);
        final List<FutureSearchEntity.FutureSearchItemEntity.TagBean> tagList = mList.get(position).list;
        // The old tags are removed first. Without this, a recycled holder would stack its previous
        // category's tags in front of the new ones.
        myViewHolder.tagLayout.removeAllViews();
        for(int i = 0 ; i < tagList.size() ; i++){

            final int index = i;
            // The view is inflated without a parent, so layout params from the XML root are
            // dropped. The params are set explicitly just below.
            TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_tag_view,null);
            tv.setText(tagList.get(i).value);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels: 20 on the left and right, 15 on the top and bottom.
            lp.setMargins(20,15,20,15);
            tv.setLayoutParams(lp);
            // On a 1080-pixel-wide screen, (1080 - 320) / 4 gives a minimum tag width of 190
            // pixels.
            tv.setMinWidth((width-320)/4);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mContext.getResources().getColor(R.color.grey750));
            tv.setBackgroundResource(R.drawable.bldz_search_shape_bg);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag index and row position are captured at bind time. The list is read
                    // again when the click happens.
                    EventBus.getDefault().post(new SearchTypesEvent(tagList.get(index).key,tagList.get(index).value,mList.get(position).dataFutureClass));
                }
            });
            ((RecyclerViewHolder) holder).tagLayout.addView(tv);
        }
    }

    /**
     * The holder caches the title view and the tag container, so the lookups run once per inflated
     * row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TagLayout tagLayout;

        //初始化控件
        public RecyclerViewHolder(View convertView) {
            super(convertView);
            tvTitle = (TextView) convertView.findViewById(R.id.search_title);
            tagLayout = (TagLayout) convertView.findViewById(R.id.search_tagLayout);
        }
    }

}

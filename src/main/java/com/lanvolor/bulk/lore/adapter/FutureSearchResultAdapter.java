/*
 * Shows futures search results with a contract name, an exchange name and a follow-state checkbox
 * image. The exchange name is mapped from the dataFutureClass code. Tapping the image posts a
 * FutureOptionalEvent on the default EventBus. The event carries the current follow flag,
 * instrument id, exchange code and relation id. The adapter never changes isFollow itself. The
 * image only changes after the list item is updated and the row is rebound.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.FutureSearchResultEntity;
import com.lanvolor.bulk.widget.EventBusEvent.FutureOptionalEvent;
import com.lanvolor.bulk.widget.viewholder.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 自选商品搜索结果 Adapter
 */
public class FutureSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    //数据源
    List<FutureSearchResultEntity.DataBean> mList;
    public FutureSearchResultAdapter(Context context, List<FutureSearchResultEntity.DataBean> list){
        this.mContext = context;
        this.mList= list;
    }


    //获得Item的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }


    //创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建布局加载器
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_future_serach_result, parent, false);
        //创建自定义的ViewHolder
        ViewHolder viewHolder = new ViewHolder(mContext, v);
        return viewHolder;
    }

    //响应给视图上的控件赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        TextView tvContract = (TextView) viewHolder.getView(R.id.tv_contract);
        TextView tvArea = (TextView) viewHolder.getView(R.id.tv_area);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_select);
        String dataFutureClass = mList.get(position).dataFutureClass;
        tvContract.setText(mList.get(position).dfName);
        // The flag is captured at bind time, so a click sends the follow state as of the last
        // bind.
        final boolean isFollow = mList.get(position).isFollow;
        String area = "";
        // Each exchange code maps to its Chinese exchange name. Any other code leaves the area
        // text empty.
        switch (mList.get(position).dataFutureClass) {
            case "SHFE":
                area = "上海交易所";
                break;
            case "DCE":
                area = "大连交易所";
                break;
            case "ZCE":
                area = "郑州交易所";
                break;
            default:
                break;
        }
        tvArea.setText(area);
        // The pressed image marks a followed contract, and the plain image marks an unfollowed
        // one.
        if(isFollow){
            imageView.setImageResource(R.drawable.select_press);
        }else{
            imageView.setImageResource(R.drawable.select);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event reports the state before the tap, so subscribers work out the change
                // from isFollow.
                EventBus.getDefault().post(new FutureOptionalEvent(isFollow,mList.get(position).instrumentID,mList.get(position).dataFutureClass,mList.get(position).futuresRelationId));
            }
        });

        viewHolder.setOnClickListener(R.id.layout_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}

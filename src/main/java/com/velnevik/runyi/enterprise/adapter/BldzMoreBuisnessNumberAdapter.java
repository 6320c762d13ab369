/*
 * Fills a list with business accounts, each row showing a logo, a display name, a content line, an
 * author line and an optional level icon. Rows are recycled: onCreateView inflates a new row and
 * attaches a ViewHolderColumn as its tag, and onBindView reads that tag to fill the row. An
 * isColumn value of "1" marks a row as a column, which switches both the content text and the
 * counted figure. setNewData replaces the list and redraws.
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
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.response.BldzBuisnessNumberResponse;
import com.velnevik.util.BLDZConfigUtil;
import com.jude.rollviewpager.Util;

import java.util.ArrayList;
import java.util.List;

public class BldzMoreBuisnessNumberAdapter extends BaseAdapter {

    private List<BldzBuisnessNumberResponse> mData;

    private Context mContext;


    public BldzMoreBuisnessNumberAdapter(List<BldzBuisnessNumberResponse> mData, Context mContext) {
        this.mData = mData;
        // A null list becomes empty, so getCount can call size directly.
        if(mData == null){
            this.mData = new ArrayList<>();
        }
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = onCreateView(convertView);
        return onBindView(view, position);
    }

    private View onBindView(View view, int position) {
        BldzBuisnessNumberResponse bean = mData.get(position);
        // The tag was set by the ViewHolderColumn constructor when onCreateView inflated this row.
        ViewHolderColumn mHolder = (ViewHolderColumn) view.getTag();
        Glide.with(mContext)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.getBiggerLogoUrl())
                .override(Util.dip2px(mContext,66),Util.dip2px(mContext,66))
                .centerCrop()
                .error(R.drawable.bldz_defult_user_image)
                .into(mHolder.mHeader);
        // The nickname is preferred; a null or empty nickname falls back to the full name.
        if(!TextUtils.isEmpty(bean.getBiggerNickName())){
            mHolder.mTitle.setText(bean.getBiggerNickName());
        }else {
            mHolder.mTitle.setText(bean.getBiggerName());
        }
        // For a column with grade "A" and 12 subscribers the author line reads "A|12 人订阅";
        // otherwise it shows the fans count followed by "人关注".
        if("1".equals(mData.get(position).getIsColumn())){
            mHolder.mContent.setText(bean.getColumnTitle());
            mHolder.mAuthor.setText(bean.getGradeName()+"|"+ bean.getSubscribeCount()+" 人订阅");
        }else {
            mHolder.mContent.setText(bean.getTitle());
            mHolder.mAuthor.setText(bean.getGradeName()+"|"+ bean.getFansCount()+" 人关注");
        }

        // The icon is hidden when there is no URL, so a recycled row does not keep another row's
        // icon.
        if(!TextUtils.isEmpty(bean.getIconUrl())){
            mHolder.iconUrl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.getIconUrl())
                    .override(DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 20))
                    .centerCrop()
                    .error(R.drawable.bldz_enterprise_level_item_jpfxs)
                    .into(mHolder.iconUrl);
        }else {
            mHolder.iconUrl.setVisibility(View.GONE);
        }




        return view;
    }

    /**
     * 初始化
     */
    private View onCreateView(View nView) {
        View view;
        if (nView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.buisness_adapter, null);
            // the holder attaches itself to the view as its tag
            new ViewHolderColumn(view);
        } else {
            view = nView;
        }
        return view;
    }

    public void setNewData(List mData){
        // The new list must not be null, because getCount calls size on it without a check.
        this.mData = mData;
        notifyDataSetChanged();
    }

    class ViewHolderColumn {
        TextView mTitle, mContent, mAuthor;
        ImageView mHeader,iconUrl;

        public ViewHolderColumn(View view) {
            mTitle = view.findViewById(R.id.title);
            mContent = view.findViewById(R.id.content);
            mAuthor = view.findViewById(R.id.authorAndFollow);
            mHeader = view.findViewById(R.id.header);
            iconUrl = view.findViewById(R.id.icon_url);
            view.setTag(this);
        }
    }

    public boolean isColumn(){
        // Only the first entry is checked, so that one item decides for the whole list; a null or
        // empty list gives false.
        return !(mData == null || mData.size() == 0) && "1".equals(mData.get(0).getIsColumn());
    }
}

/*
 * Lists category-name suggestions, colouring the first occurrence of the current search text
 * inside each name. Callers pass the search text with setSearchContent and the suggestions with
 * setDataList. getView then renders each name through settext, which builds a SpannableString with
 * a highlight colour on the match and a base colour elsewhere. Neither setter notifies the view,
 * so the caller must call notifyDataSetChanged after them.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.runyi.enterprise.activity.home.entity.SearchLenovoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchLenovoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created on the first setDataList and reused after that, so the adapter holds its own list of
     * the entries rather than the caller's list.
     */
    private List<SearchLenovoEntity.DataBean> searchLenovoList;
    private String searchContent;
    DisplayImageOptions options;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public HomeSearchLenovoAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SearchLenovoEntity.DataBean> searchLenovoList) {
        if (this.searchLenovoList == null) {
            this.searchLenovoList = new ArrayList<>();
        }

        // Clearing before addAll replaces the previous results instead of appending to them; a
        // null argument makes addAll throw.
        this.searchLenovoList.clear();
        this.searchLenovoList.addAll(searchLenovoList);
    }

    @Override
    public int getCount() {
        return searchLenovoList == null ? 0 : searchLenovoList.size();
    }


    @Override
    public Object getItem(int position) {
        return searchLenovoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row XML's layout params
            // without adding the view to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_lenovo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchLenovoEntity.DataBean dataBean = searchLenovoList.get(position);
        String categoryName = dataBean.getCategoryName();
        // Empty names skip the span work and clear the row's text.
        if (!StringUtils.isEmpty(categoryName)) {
            viewHolder.tvName.setText(settext(categoryName));
        } else {
            viewHolder.tvName.setText("");
        }
        return convertView;
    }

    //高亮名称中与搜索内容相同的部分
    private SpannableString settext(String name) {
        SpannableString spannableString;
        spannableString = new SpannableString(name);
        // Matching is case-sensitive and finds only the first occurrence; a null or empty search
        // text gives -1 and the single-colour branch.
        int index = TextUtils.isEmpty(searchContent) ? -1 : name.indexOf(searchContent);
        if (index >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_e6625d));
            // E.g. name "steel pipe" and search "pipe" give index 6: the highlight covers 6..10,
            // the base colour 0..6, and the trailing span 10..10 is empty.
            spannableString.setSpan(colorSpan, index, searchContent.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSp = new ForegroundColorSpan(context.getResources().getColor(R.color.base_212121));
            spannableString.setSpan(colorSp, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_212121)), searchContent.length() + index, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {
            ForegroundColorSpan colorSp = new ForegroundColorSpan(context.getResources().getColor(R.color.base_212121));
            spannableString.setSpan(colorSp, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }


    private class ViewHolder {
        private TextView tvName;
    }
}

package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分组列表（我的客户、我的供应商）：分组 G 为一级（分组名和成员数），组内成员 C 为二级，成员按分组 id 存在 map 中。
 * 子类给出分组和成员各项所在的字段。
 */
public abstract class BLDZGroupListAdapter<G, C> extends BaseExpandableListAdapter {

    private Context mContext;
    private List<G> mGroupList;
    private Map<String, ArrayList<C>> mChildMap;

    protected BLDZGroupListAdapter(Context context, List<G> groupList, Map<String, ArrayList<C>> childMap) {
        mContext = context;
        mGroupList = groupList;
        mChildMap = childMap;
    }

    /**
     * 更新分组和各组成员数据
     */
    public void update(List<G> groupList, Map<String, ArrayList<C>> childMap) {
        mGroupList = groupList;
        mChildMap = childMap;
        notifyDataSetChanged();
    }

    protected abstract String groupName(G group);

    protected abstract String groupCount(G group);

    protected abstract String groupKey(G group);

    protected abstract String childName(C child);

    private List<C> getChildList(int groupPosition) {
        if (mChildMap == null) {
            return null;
        }
        return mChildMap.get(groupKey(getGroup(groupPosition)));
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildList(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        G group = getGroup(groupPosition);
        String count = groupCount(group);
        textView.setText(groupName(group) + (TextUtils.isEmpty(count) ? "" : "(" + count + ")"));
        return (View) textView.getTag();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText(childName(getChild(groupPosition, childPosition)));
        return (View) textView.getTag();
    }

    /** 行布局中的文字控件，其 tag 为整行视图 */
    private TextView getTextView(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_select_card);
            textView.setTag(convertView);
            convertView.setTag(textView);
            return textView;
        }
        return (TextView) convertView.getTag();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

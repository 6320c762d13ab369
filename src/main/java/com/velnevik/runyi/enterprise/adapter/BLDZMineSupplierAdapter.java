package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZSupplierGroupBean;
import com.velnevik.bean.BLDZSupplierBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的供应商分组列表：分组为一级（分组名和成员数），组内成员为二级，第一行为“添加”入口
 */
public class BLDZMineSupplierAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<BLDZSupplierGroupBean> mGroupList;
    private Map<String, ArrayList<BLDZSupplierBean>> mChildMap;

    public BLDZMineSupplierAdapter(Context context) {
        mContext = context;
    }

    /**
     * 更新分组和各组成员数据
     */
    public void update(List<BLDZSupplierGroupBean> groupList, Map<String, ArrayList<BLDZSupplierBean>> childMap) {
        mGroupList = groupList;
        mChildMap = childMap;
        notifyDataSetChanged();
    }

    private String getGroupName(BLDZSupplierGroupBean group) {
        return group.groupName;
    }

    private String getGroupCount(BLDZSupplierGroupBean group) {
        return group.countMembers;
    }

    private String getGroupKey(BLDZSupplierGroupBean group) {
        return group.groupId;
    }

    private String getChildName(BLDZSupplierBean child) {
        return child.memberName;
    }

    private List<BLDZSupplierBean> getChildList(int groupPosition) {
        if (mChildMap == null) {
            return null;
        }
        return mChildMap.get(getGroupKey(getGroup(groupPosition)));
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BLDZSupplierBean> children = getChildList(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public BLDZSupplierGroupBean getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public BLDZSupplierBean getChild(int groupPosition, int childPosition) {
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
        BLDZSupplierGroupBean group = getGroup(groupPosition);
        String count = getGroupCount(group);
        textView.setText(getGroupName(group) + (TextUtils.isEmpty(count) ? "" : "(" + count + ")"));
        return (View) textView.getTag();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText(getChildName(getChild(groupPosition, childPosition)));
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

package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZCustomerGroupBean;
import com.velnevik.bean.BLDZCustomerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的客户分组列表：分组为一级（分组名和成员数），组内成员为二级，第一行为“添加”入口
 */
public class BLDZMineCustomerAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<BLDZCustomerGroupBean> mGroupList;
    private Map<String, ArrayList<BLDZCustomerBean>> mChildMap;

    public BLDZMineCustomerAdapter(Context context, List<BLDZCustomerGroupBean> groupList,
                                   Map<String, ArrayList<BLDZCustomerBean>> childMap) {
        mContext = context;
        mGroupList = groupList;
        mChildMap = childMap;
    }

    private String getGroupName(BLDZCustomerGroupBean group) {
        return group.groupName;
    }

    private String getGroupCount(BLDZCustomerGroupBean group) {
        return group.countMembers;
    }

    private String getGroupKey(BLDZCustomerGroupBean group) {
        return group.groupId;
    }

    private String getChildName(BLDZCustomerBean child) {
        return child.memberName;
    }

    private List<BLDZCustomerBean> getChildList(int groupPosition) {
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
        List<BLDZCustomerBean> children = getChildList(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public BLDZCustomerGroupBean getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public BLDZCustomerBean getChild(int groupPosition, int childPosition) {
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
        BLDZCustomerGroupBean group = getGroup(groupPosition);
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

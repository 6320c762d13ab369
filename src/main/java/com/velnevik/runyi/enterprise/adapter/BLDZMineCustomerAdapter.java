package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZCustomerGroupBean;
import com.velnevik.bean.BLDZCustomerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的客户分组列表：分组为一级（分组名和成员数），组内成员为二级，第一行为“添加”入口
 */
public class BLDZMineCustomerAdapter extends BLDZGroupListAdapter<BLDZCustomerGroupBean, BLDZCustomerBean> {

    public BLDZMineCustomerAdapter(Context context, List<BLDZCustomerGroupBean> groupList,
                                   Map<String, ArrayList<BLDZCustomerBean>> childMap) {
        super(context, groupList, childMap);
    }

    @Override
    protected String groupName(BLDZCustomerGroupBean group) {
        return group.groupName;
    }

    @Override
    protected String groupCount(BLDZCustomerGroupBean group) {
        return group.countMembers;
    }

    @Override
    protected String groupKey(BLDZCustomerGroupBean group) {
        return group.groupId;
    }

    @Override
    protected String childName(BLDZCustomerBean child) {
        return child.memberName;
    }
}

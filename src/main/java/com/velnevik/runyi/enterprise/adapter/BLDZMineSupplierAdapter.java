package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZSupplierGroupBean;
import com.velnevik.bean.BLDZSupplierBean;

/**
 * 我的供应商分组列表：分组为一级（分组名和成员数），组内成员为二级，第一行为“添加”入口；数据由 update 给出
 */
public class BLDZMineSupplierAdapter extends BLDZGroupListAdapter<BLDZSupplierGroupBean, BLDZSupplierBean> {

    public BLDZMineSupplierAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    protected String groupName(BLDZSupplierGroupBean group) {
        return group.groupName;
    }

    @Override
    protected String groupCount(BLDZSupplierGroupBean group) {
        return group.countMembers;
    }

    @Override
    protected String groupKey(BLDZSupplierGroupBean group) {
        return group.groupId;
    }

    @Override
    protected String childName(BLDZSupplierBean child) {
        return child.memberName;
    }
}

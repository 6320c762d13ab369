/*
 * Extends the base response with data as a list of BLDZRoleTagsBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZRoleTagsBean;

import java.util.List;

/**
 * 获取用户角色的标签数据
 */
public class BLDZRoleTypeResponse extends BLDZBaseResponse{

    public List<BLDZRoleTagsBean> data;
}

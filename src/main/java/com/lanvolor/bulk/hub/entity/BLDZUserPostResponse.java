/*
 * Response wrapper whose public data field carries a list of UserPostCommentEntity items.
 */
package com.lanvolor.bulk.hub.entity;

import com.velnevik.response.BLDZBaseResponse;

import java.util.List;

/**
 * -----------------   获取用户的帖子查询列表 响应实体   ------------------------------
 */

public class BLDZUserPostResponse extends BLDZBaseResponse {
    /**
     * Public and unwrapped, so callers read it directly and must allow for it being null.
     */
    public List<UserPostCommentEntity> data;
}

package com.velnevik.icolleague2.cmp.message.model;

import java.io.Serializable;

/**
 * 系统消息（好友申请、入群邀请等）内容 JSON 中的标识与发起人，由 Gson 解析。
 */
public class SysInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String userId;
    public String userName;
    public int type;
}

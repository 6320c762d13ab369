package com.velnevik.icolleague2.cmp.mycontacts.controller;

import android.app.Activity;
import android.content.Intent;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;

import java.util.List;

/**
 * <h1>我的联系人模块接口</h1>
 */
public interface IMyContactsController {

    /**
     * 打开部门页面
     */
    void openDepartmentActivity(Intent intent);

    /**
     * 选择联系人页面
     */
    Intent getChoiceContactsActivity(Activity mActivity);

    /**
     * 转发（选择会话或联系人）页面
     */
    Intent getTransmitActivity(Activity mActivity);

    /**
     * 联系人详情页面
     */
    Intent getContactActivity(Activity mActivity);

    /**
     * 添加同事页面
     */
    Intent getAddFriendActivity(Activity mActivity);

    /**
     * 服务端搜索好友返回的结果
     */
    void updateNetSearchResp(List<ChatRoomVo> chatRoomVoList);
}

/*
 * Singleton that builds explicit intents for the contact screens, three of them naming their
 * activity class by string and one by class reference. updateNetSearchResp turns chat rooms into
 * SearchBean objects and broadcasts them as a list through the application context.
 */
package com.velnevik.icolleague2.cmp.mycontacts.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.mycontacts.activity.AddColleagueActivity;
import com.velnevik.icolleague2.cmp.mycontacts.bean.SearchBean;
import com.velnevik.icolleague2.cmp.mycontacts.controller.IMyContactsController;
import com.velnevik.icolleague2.context.ICContext;

import java.util.ArrayList;
import java.util.List;

public class ICMyContactsController implements IMyContactsController {

    /**
     * Created lazily on the first getInstance call; synchronized keeps concurrent callers to one
     * instance.
     */
    private static ICMyContactsController instance;

    public static synchronized ICMyContactsController getInstance() {
        if (null == instance) {
            instance = new ICMyContactsController();
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private ICMyContactsController() {

    }

    @Override
    public void openDepartmentActivity(Intent intent) {

    }

    @Override
    public Intent getChoiceContactsActivity(Activity mActivity) {
        Intent memberIntent = null;
        ComponentName componentName = null;
        memberIntent = new Intent();
        // ComponentName(Context, String) uses the caller's package with this class name; the
        // activity must be declared in the app manifest, or starting the intent fails with
        // ActivityNotFoundException.
        componentName = new ComponentName(mActivity, "com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsChooseMemberActivity");
        memberIntent.setComponent(componentName);
        return memberIntent;
    }

    @Override
    public Intent getTransmitActivity(Activity mActivity) {
        Intent memberIntent = null;
        ComponentName componentName = null;
        memberIntent = new Intent();
        // Built the same way as the choose-member intent, for the transmit screen.
        componentName = new ComponentName(mActivity, "com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsTransmitActivity");
        memberIntent.setComponent(componentName);
        return memberIntent;
    }

    @Override
    public Intent getContactActivity(Activity mActivity) {
        Intent intent = null;
        ComponentName componentName = null;
        intent = new Intent();
        // Built the same way, for the contact detail screen.
        componentName = new ComponentName(mActivity,

                "com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsInfoActivity");
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    public Intent getAddFriendActivity(Activity mActivity) {
        return new Intent(mActivity, AddColleagueActivity.class);
    }

    /**
     * 更新服务端搜索好友返回的结果
     */
    @Override
    public void updateNetSearchResp(List<ChatRoomVo> chatRoomVoList) {
        // One SearchBean per chat room, in list order; an empty list broadcasts an empty result.
        ArrayList<SearchBean> searchBeanList = new ArrayList<>();
        for (int i = 0; i < chatRoomVoList.size(); i++) {
            searchBeanList.add(convertDataByChatVo(chatRoomVoList.get(i), false));
        }
        // Receivers must register for this exact action to get the results.
        Intent intent = new Intent("com.velnevik.icolleague.UPDATE_NET_SEARCH_RECEIVER_ACTION");
        Bundle bundle = new Bundle();
        // The concrete ArrayList is used because putSerializable takes a Serializable, which List
        // is not declared to be.
        bundle.putSerializable("searchBeanList", searchBeanList);
        intent.putExtras(bundle);
        // Sent from the application context, so no activity has to be open.
        ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
    }

    /**
     * Maps chatId to userId and title to userName, blanks the phone and department fields and sets
     * searchType to 3; the only caller passes false for frist.
     */
    private SearchBean convertDataByChatVo(ChatRoomVo obj, Boolean frist) {
        SearchBean data = new SearchBean();
        data.userId = obj.getChatId();
        data.cellphone = "";
        data.userName = obj.getTitle();
        data.deptName = "";
        data.deptId = "";
        data.searchType = 3;
        data.isfrist = frist;
        return data;
    }

}

package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.CircleMessageListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 圈子未读消息列表
 */
public class CircleUnreadMessageContract {

    public interface CircleUnreadMessageView extends IView {
        void returnData(List<CircleMessageListEntity.DataBean> dataBeanList);

        void returnDataError(String message);

        void returnRead();
    }

    public interface CircleUnreadMessagePresenter extends IPresenter<CircleUnreadMessageView> {
        void getMeassageCount(Context context, int pageSize);

        /**
         * Marks the messages of one type as read, e.g. "0100" for all circle messages.
         */
        void getReadMessage(Context context, String firstGradeBiz);
    }
}

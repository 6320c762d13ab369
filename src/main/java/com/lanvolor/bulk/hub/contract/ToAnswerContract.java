package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.ToAnswerListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

/**
 * 待回答（邀请我回答的问题）
 */
public class ToAnswerContract {

    public interface ToAnswerView extends IView {
        void returnListData(ToAnswerListEntity bean);
    }

    public interface ToAnswerPresenter extends IPresenter<ToAnswerView> {
        void getListData(Context context, int pageNum, int pageSize, boolean isUnread);
    }
}

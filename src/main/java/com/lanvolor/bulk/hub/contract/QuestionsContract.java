package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.QuestionsListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

/**
 * 问答列表（我的提问、我的回答、推荐、热门）
 */
public class QuestionsContract {

    public interface QuestionsView extends IView {
        void returnMyQuestion(QuestionsListEntity bean);
    }

    public interface QuestionsPresenter extends IPresenter<QuestionsView> {
        void requestMyQuestion(Context context, int pageNum, int pageSize, int type, String keyWord);
    }
}

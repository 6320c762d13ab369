package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.QuestionDetailsEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 问题详情（问题 + 回答列表）
 */
public class QuestionAnswerDetailsContract {

    public interface QuestionAnswerDetailsView extends IView {
        void returnData(QuestionDetailsEntity.DataBean dataBean);

        void returnDataFail(String message);

        void returnList(List<QuestionDetailsListEntity.DataBean> list, boolean isMore);

        void returnListFail(String message);

        void returnLike(String data);

        void returnLikeFail(String message);
    }

    public interface QuestionAnswerDetailsPresenter extends IPresenter<QuestionAnswerDetailsView> {
        void getData(String questionId, Context context);

        void getList(int pageNum, int pageSize, String questionId, Context context);

        void getLike(String likedUserId, String parentId, int type, Context context);

        void updateUnread(Context context, String messageId);
    }
}

package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 回答问题 / 评论回答
 */
public class QuestionAnsweringContract {

    public interface QuestionAnsweringView extends IView {
        void returnData(String message);

        void returnDataFail(String message);

        void returnComment(List<HubCommentEntity.DataBean> dataBeen, boolean hasMore);

        void returnCommentFail(String message);
    }

    public interface QuestionAnsweringPresenter extends IPresenter<QuestionAnsweringView> {
        /**
         * type 0 answers a question, 1 comments on an answer
         */
        void getData(String content, int hasAttachment, String parentId, String regionId, String regionName, int type, List<String> attachments, Context context);

        void getCommentList(String answerId, int pageNum, int pageSize, Context context);
    }
}

package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.AnalystEntity;
import com.lanvolor.bulk.hub.entity.PostQuestionsEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

/**
 * 发提问
 */
public class PostQuestionContract {

    public interface PostQuestionView extends IView {
        void returnData(PostQuestionsEntity bean);

        void returnDataFail();

        void returnUserData(AnalystEntity bean);

        void returnIndustry(BusinessNoIndustryEntity data);

        void returnIndustryFail();
    }

    public interface PostQuestionPresenter extends IPresenter<PostQuestionView> {
        void getData(Context context, String title, String content, String invitedId, String regionId, String regionName, String empId, String memberId, String loginName);

        void getUserData(Context context, String memberId);

        void getIndustry(Context context);
    }
}

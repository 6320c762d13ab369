package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.CircleDetailHeaderEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailListEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 圈子详情：头部、帖子列表、加入 / 退出
 */
public class CircleDetailContract {

    public interface CircleDetailView extends IView {
        void returnListData(List<CircleDetailListEntity.CircleDetailItem> list, boolean hasMore);

        void returnHeaderData(CircleDetailHeaderEntity header);

        /**
         * @param flag 1 join, 2 quit
         */
        void returnJoinOrQuit(CommEntity status, int flag);
    }

    public interface CircleDetailPresenter extends IPresenter<CircleDetailView> {
        void getHeaderData(Context context, String circleId);

        void getListData(Context context, String circleId, int pageNum);

        /**
         * @param extend the reason given when asking to join a private circle, or null
         */
        void jsonCircle(Context context, String circleId, String extend);

        void quitCircle(Context context, String circleId);
    }
}

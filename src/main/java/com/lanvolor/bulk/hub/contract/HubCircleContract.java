package com.lanvolor.bulk.hub.contract;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 圈子列表（推荐、热门、最新）
 */
public class HubCircleContract {

    public interface HubCircleView extends IView {
        void returnListData(List<HubCircleListEntity.HubCircleListItem> listData, boolean hasMore);
    }

    public interface HubCirclePresenter extends IPresenter<HubCircleView> {
        /**
         * @param position list type: 0 recommend, 1 hot, 2 new
         */
        void getListData(Context context, int position, int pageNum, String searchKey);
    }
}

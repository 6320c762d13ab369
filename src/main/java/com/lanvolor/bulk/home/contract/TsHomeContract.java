/*
 * Pairs the home banner view and presenter interfaces. A caller asks the presenter for banner
 * data, and the presenter hands the resulting list back through returnBannerData on the view type
 * named by IPresenter.
 */
package com.lanvolor.bulk.home.contract;

import android.content.Context;

import com.lanvolor.bulk.home.entity.TsHomeBannerEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class TsHomeContract {


    public interface TsHomeView extends IView {
        void returnBannerData(List<TsHomeBannerEntity.DataBean> dataBeanList);

    }

    public interface TsHomePresenter extends IPresenter<TsHomeView> {
        void getBannerData(Context context, String customerId);
    }
}

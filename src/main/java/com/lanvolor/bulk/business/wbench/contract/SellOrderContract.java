/*
 * View/presenter pair for the seller's order list. getListData requests one page of orders
 * filtered by tab, and the view receives the items with a flag saying whether more may follow.
 */
package com.lanvolor.bulk.business.wbench.contract;

import android.content.Context;

import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class SellOrderContract {
    public interface ISellOrderView extends IView {

        void returnListData(List<BuyOrderEntity.BuyOrderItem> buyOrderItemList, boolean hasMore);
    }

    public interface ISellOrderPresenter<T extends IView> extends IPresenter<ISellOrderView> {
        void getListData(Context context, int buyStatus, int pageIndex);
    }
}

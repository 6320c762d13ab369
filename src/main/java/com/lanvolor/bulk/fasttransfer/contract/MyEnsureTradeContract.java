/*
 * Declares the paged order list screen and its filter options, with the presenter typed on
 * IMyEnsureTradeView.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

import org.json.JSONObject;

public class MyEnsureTradeContract {

	public interface IMyEnsureTradeView extends IView {

		/**
		 * Passes both the item list and the whole response entity, so the view can read fields
		 * beyond the list; returnDataError carries no detail.
		 */
		void returnData(List<MyEnsureTradeEntity.DataBean> mDatas, MyEnsureTradeEntity myEnsureTradeEntity);

		void returnDataError();

		void returnFilterData(FilterChooseEntity entity);
	}

	public interface IMyEnsureTradePresenter<T extends IView> extends IPresenter<IMyEnsureTradeView> {
		void queryMyOrderList(String orderStatus, String orderType, String keyword, int pageNum, int pageSize);

		void requestFilterData(Context context, JSONObject jsonObject);
	}
}

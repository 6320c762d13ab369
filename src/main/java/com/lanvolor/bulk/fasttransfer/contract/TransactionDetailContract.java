/*
 * Declares the trade-detail screen: a presenter typed on ITransactionDetailView loads one order,
 * pays the goods price and deposit, locks credit and confirms the order. Each action has its own
 * success callback, and they share one onError.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransactionDetailEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class TransactionDetailContract {
	public interface ITransactionDetailView extends IView {
		void returnData(TransactionDetailEntity.DataBean dataBean);

		/**
		 * Hands back the order id along with the save result, so the view knows which order the
		 * payment belonged to.
		 */
		void paymentGoodsPriceSuccess(String orderId, SaveSuccessEntity.SaveSuccessItem saveSuccessItem);

		/**
		 * 接盘支付预付款
		 */
		void payDepositSuccess();
		/**
		 * 接盘支付订单履约
		 */
		void chainOrderSuccess();

		/**
		 * 接盘额度锁定
		 */
		void lockDepositSuccess();

		void onError();
	}

	public interface ITransactionDetailPresenter<T extends IView> extends IPresenter<ITransactionDetailView> {
		/**
		 * Takes its query as a single String, unlike chainOrderEnsure, which takes a JSONObject.
		 */
		void queryMyOrderDeatil(Context context, String param);

		/**
		 * 接盘支付货款
		 * @param orderId
		 * @param payAmount
		 */
		void paymentGoodsPrice(String orderId, String payAmount);

		/**
		 * 接盘额度锁定
		 *
		 * @param guadanId
		 * @param standardId
		 * @param price
		 * @param type
		 * @param orderId
		 */
		void lockDeposit(String guadanId, String standardId, String price, String type, String orderId);

		/**
		 * 接盘支付预付款
		 * @param payAmount
		 */
		void payDeposit(String payAmount);
		/**
		 * 接盘支付订单
		 */
		void chainOrderEnsure(JSONObject jsonObject);
	}
}

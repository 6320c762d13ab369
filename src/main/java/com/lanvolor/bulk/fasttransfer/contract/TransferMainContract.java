/*
 * Declares empty view and presenter interfaces for the main screen, built on BaseContract rather
 * than on the framework's IView and IPresenter.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import com.ralvato.base.BaseContract;

public interface TransferMainContract {
    interface ITransferMainView extends BaseContract.View {
    }

    interface ITransferMainPresenter extends BaseContract.Presenter<ITransferMainView> {

    }
}

/*
 * Presenter for the transfer main screen whose attach and detach hooks are empty, so it keeps no
 * state and sends no requests.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import com.lanvolor.bulk.fasttransfer.contract.TransferMainContract;
import com.ralvato.base.MvpPresenter;

public class TransferMainPresenterImpl extends MvpPresenter<TransferMainContract.ITransferMainView>
        implements TransferMainContract.ITransferMainPresenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

/*
 * Binds the price-window view type to the base presenter and its contract, adding no behaviour
 * beyond the base class.
 */
package com.lanvolor.bulk.lore.contract.impl;

import com.lanvolor.bulk.lore.contract.PriceWindowContract;
import com.ralvato.framework.mvp.BasePresenter;

public class PriceWindowPresenterImpl extends BasePresenter<PriceWindowContract.PriceWindowView>
        implements PriceWindowContract.PriceWindowPresenter<PriceWindowContract.PriceWindowView> {

}

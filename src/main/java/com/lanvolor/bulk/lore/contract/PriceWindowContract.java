/*
 * Both interfaces declare no members, so the view and presenter expose only what IView and
 * IPresenter define.
 */
package com.lanvolor.bulk.lore.contract;

import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class PriceWindowContract {

    public interface PriceWindowView extends IView {

    }

    public interface PriceWindowPresenter<T extends IView> extends IPresenter<PriceWindowView> {
    }
}

/*
 * View model base that builds its model through createModel when onCreate runs and drops it in
 * onDestroy; getModel returns null outside that span.
 */
package com.lanvolor.bulk.business.mvvm;

public abstract class QuickViewModel<M> implements IViewModel {

    private M mModel;

    @Override
    public void onCreate() {
        this.mModel = createModel();
    }

    protected M getModel() {
        return mModel;
    }

    protected abstract M createModel();

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel = null;
        }
    }

}

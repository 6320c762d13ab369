/*
 * Declares one request for pull message data. The view has only a success callback that receives
 * the whole entity; no failure callback is declared.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.LorePullMessageEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class LorPullMessageContract {
    public interface LorePullMessagePresenter<T extends IView> extends IPresenter<LorePullMessageView>{
        void getPullMessageData(Context context);
    }
    public interface LorePullMessageView extends IView{
        void returnDataList(LorePullMessageEntity e);
    }
}

/*
 * Fetches channel tabs for the main lore screen and hands them to a single view callback.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class LoreContract {

    public interface LoreView extends IView {
        /**
         * Receives ChannelItemEntity items, the nested type of LoreChannelEntity.
         */
        void returnTabVIew(List<LoreChannelEntity.ChannelItemEntity> channelItemEntities);
    }

    public interface LorePresenter<T extends IView> extends IPresenter<LoreView> {
        void getTabView(Context context);
    }

}

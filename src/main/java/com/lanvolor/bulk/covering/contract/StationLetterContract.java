package com.lanvolor.bulk.covering.contract;

import android.content.Context;

import com.lanvolor.bulk.covering.entity.StationLetterEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * 描述： 站内信 与 广告 的契约者
 */

public class StationLetterContract {
  /**
   * The position passed to the delete and read callbacks is the loadType value given to the
   * presenter, returned unchanged.
   */
  public interface IstationLetterView extends IView {

    /**
     * 返回 获取的列表和 列表内容的条目数
     * @param list 列表
     * @param isCanLoadMore 是否能加载更多
     */
    void returnStationLetter(List<StationLetterEntity.StationLetterItem> list, boolean isCanLoadMore );

    /**
     * 返回是 删除未读取的站内信 的结果
     * @param result
     */
    void returnDeleteResule(int position,boolean result);

    /**
     * 返回是提交未读的 已读结果
     * @param result
     */
    void resultUnReadChangeRead(int position,boolean result);

  }

  /**
   * In the implementation, load 0 means unread, 1 read and 2 announcements. Any other value is
   * treated as unread.
   */
  public interface IstationLetterPresenter<T extends IView> extends IPresenter<IstationLetterView> {

    /**
     * 获取可见的站内信内容
     * @param context
     * @param load
     * @param page
     * @param id 员工ID
     */
    void getStationLetter(Context context, int load, int page, String id);

    /**
     * 删除站内信内容
     * @param context
     * @param id 站内信ID
     */
    void deleteStationLetter(Context context,int loadType,String id);

    /**
     * 未读站内信提交已读结果
     * @param context
     * @param id 站内信ID
     */
    void unReadChangeRead(Context context,int loadType,String id);

  }

}

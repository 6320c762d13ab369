/*
 * Defines how the main screen's view and presenter talk to each other. The presenter fetches
 * pushed business content, a share ID for a list of send IDs, and device preference data, and
 * returns each result through the matching ImainView callback.
 */
package com.lanvolor.bulk.covering.contract;

import android.content.Context;

import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.lanvolor.bulk.covering.entity.ShareEntity;
import com.lanvolor.bulk.workbench.entity.PreferenceDeviceEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class MainContract {

  public interface ImainView extends IView{

    /**
     * 返回推送的业务内容
     * @param list
     */
    void returnPushBusiness(List<SendBusinessEntity.dataBean> list);

    /**
     * 返回分享ID
     */
    void returnShareId(ShareEntity shareEntity);

    /**
     * Called instead of returnShareId when the server replies without success, and carries the
     * server's message.
     */
    void returnShareIdError(String msg);

    /**
     * 返回服务器设备偏好数据
     * @param entity
     */
    void returnPreferenceDevice(PreferenceDeviceEntity entity);
    void returnPreferenceDeviceError();
  }

  public interface ImainPresenter<T extends IView> extends IPresenter<ImainView>{

    /**
     * 获取推送的业务内容
     * @param context
     */
    void getPushBusiness(Context context);

    /**
     * 获取发送数据的ID
     * @param context
     * @param data
     */
    void getShareId(Context context, List<String> data);

    /**
     * 设备偏好
     * @param context
     */
    void preferenceDevice(Context context,String devicePixel);
  }
}

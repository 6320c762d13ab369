package com.velnevik.icolleague2.cmp.message.service.resource;

/**
 * 附件上传 / 下载进度与结果的观察者（在主线程回调）。
 */
public interface IResourceObserver {

    void notifyMessage(ResourceMessage resourceMessage);
}

package com.velnevik.icolleague2.browser.util;

/**
 * 拍照结果回调：WebActivity 在相机返回后把照片路径交给登记的插件
 */
public interface ICameraCallBack {

    /**
     * @param path 拍好的照片的本地路径
     */
    void onCameraCallBack(String path);
}

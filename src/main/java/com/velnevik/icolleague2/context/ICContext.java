/*
 * Process-wide registry holding the Android Context and one controller per module (contacts,
 * message, working circle, app messages, app store, commerce), so modules reach each other through
 * one shared object. Callers obtain it with getInstance and register implementations through the
 * setters; each getter returns the stored reference, which stays null until its setter has run.
 * Six of the seven setters return the singleton so registrations can be chained; setIcryController
 * is the exception.
 */
package com.velnevik.icolleague2.context;

import android.content.Context;

import com.velnevik.icolleague2.cmp.appstore.controller.IAppMsgController;
import com.velnevik.icolleague2.cmp.appstore.controller.IAppStoreController;
import com.velnevik.icolleague2.cmp.message.controller.IMessageController;
import com.velnevik.icolleague2.cmp.mycontacts.controller.IMyContactsController;
import com.velnevik.icolleague2.cmp.runyicommerce.controller.ICRYController;
import com.velnevik.icolleague2.cmp.workingcircle.controller.IMWCController;

public class ICContext {
    // 单例的类
    private static ICContext instance;
    // Android的上下文
    private Context androidContext;
    // 我的联系人模块的控制器
    private IMyContactsController myContactsController;
    // 消息模块的控制器
    private IMessageController messageController;
    // 工作圈模块的控制器
    private IMWCController imwcController;
    private IAppMsgController appMsgController;
    private IAppStoreController appStoreController;
    private ICRYController icryController;

    // 将构造方法私有化，因为它是个单例的
    private ICContext(){

    }

    // 获取这个类的全局对象，与其他插件共享此对象
    public static synchronized ICContext getInstance(){
        // Creation is lazy and guarded by the class lock that synchronized takes, so concurrent
        // first calls still produce exactly one instance.
        if (null == instance){
            instance = new ICContext();
        }
        return instance;
    }

    public Context getAndroidContext() {
        return androidContext;
    }

    public ICContext setAndroidContext(Context androidContext) {
        this.androidContext = androidContext;
        // Returns the static instance rather than this; they are the same object because the
        // private constructor is reached only from getInstance, which allows chains such as
        // getInstance().setAndroidContext(ctx).setMessageController(mc).
        return instance;
    }

    public ICRYController getIcryController() {
        return icryController;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be placed inside a chain of
     * registrations.
     */
    public void setIcryController(ICRYController icryController) {
        this.icryController = icryController;
    }

    public IMessageController getMessageController() {
        return messageController;
    }

    public ICContext setMessageController(IMessageController messageController) {
        this.messageController = messageController;
        return instance;
    }

    public IMyContactsController getMyContactsController() {
        return myContactsController;
    }

    public ICContext setMyContactsController(IMyContactsController myContactsController) {
        this.myContactsController = myContactsController;
        return instance;
    }

    public IMWCController getWCController() {
        return imwcController;
    }

    public ICContext setWCController(IMWCController imwcController) {
        this.imwcController = imwcController;
        return instance;
    }

    public IAppMsgController getAppMsgController() {
        return appMsgController;
    }

    public ICContext setAppMsgController(IAppMsgController appMsgController) {
        this.appMsgController = appMsgController;
        return instance;
    }

    public IAppStoreController getAppStoreController() {
        return appStoreController;
    }

    public ICContext setAppStoreController(IAppStoreController appStoreController) {
        this.appStoreController = appStoreController;
        return instance;
    }
}

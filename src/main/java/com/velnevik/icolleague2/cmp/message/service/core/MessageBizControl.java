/*
 * A singleton that passes each incoming message first to the server-message processor and then to
 * every observer registered on MessageSubject. HeartBeatService is one such observer. It also
 * forwards resource task progress and completion to the task processor. Its collaborators are
 * built once, inside getInstance.
 */
package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.IMessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.resource.ICResourceControl;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * MessageBizControl 消息类API
 *
 */
public class MessageBizControl implements IMessageBizControl {
    private static MessageBizControl instance;

    private ServerMessageProcessor serverMessageProcessor;
    private ICResourceControl icResourceControl;
    private TaskMessageProcessor taskMessageProcessor;

    private UIControlBizServiceContext uiControlBizServiceContext;


    private MessageBizControl() {
    }

    /**
     * 单例实现
     *
     * @return
     */
    public static synchronized MessageBizControl getInstance() {
        if (instance == null) {
            instance = new MessageBizControl();
            // init runs inside the synchronized getInstance, so no thread can see the instance
            // before its collaborators exist.
            instance.init();
        }
        return instance;
    }

    private void init() {
        icResourceControl = new ICResourceControl();
        serverMessageProcessor = new ServerMessageProcessor();
        taskMessageProcessor = new TaskMessageProcessor();
        uiControlBizServiceContext = UIControlBizServiceContext.getInstance();
    }

    public UIControlBizServiceContext getUiControlBizServiceContext() {
        return uiControlBizServiceContext;
    }

    /**
     * Each call is forwarded directly to the task processor, which init has already created.
     */
    public void notifyResourceTaskFinished(ResourceMessage resourceMessage) {
        taskMessageProcessor.processResourceTaskFinished(resourceMessage);
    }

    public void notifyResourceTaskProgress(ResourceMessage resourceMessage) {
        taskMessageProcessor.processResourceTaskProgress(resourceMessage);
    }

    public ICResourceControl getIcResourceControl(){
        return  icResourceControl;
    }

    @Override
    public void process(IcolleagueProtocol.Message request) {
        if (serverMessageProcessor != null) {
            serverMessageProcessor.process(request);
        }
        //---------------------notify observer------------------------
        MessageSubject.getInstance().notifyObservers(request);
    }
}

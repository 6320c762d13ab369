package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 协议消息的被观察者：观察者按消息类型注册，收到该类型的消息时逐个回调（在分发线程上）。
 */
public class MessageSubject {

    private static MessageSubject instance;

    private final Map<IcolleagueProtocol.MSG, List<IMessageObserver>> observers =
            new HashMap<IcolleagueProtocol.MSG, List<IMessageObserver>>();

    private MessageSubject() {
    }

    public static synchronized MessageSubject getInstance() {
        if (instance == null) {
            instance = new MessageSubject();
        }
        return instance;
    }

    public synchronized void addObserver(IMessageObserver observer, IcolleagueProtocol.MSG type) {
        if (observer == null || type == null) {
            return;
        }
        List<IMessageObserver> list = observers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<IMessageObserver>();
            observers.put(type, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(IMessageObserver observer, IcolleagueProtocol.MSG type) {
        List<IMessageObserver> list = observers.get(type);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyObservers(IcolleagueProtocol.Message message) {
        List<IMessageObserver> list;
        synchronized (this) {
            list = observers.get(message.getType());
        }
        if (list == null) {
            return;
        }
        for (IMessageObserver observer : list) {
            try {
                observer.receive(message);
            } catch (Exception e) {
                LogUtil.getInstance().info(LogLevel.ERROR, "MessageSubject notify " + message.getType() + ": " + e);
            }
        }
    }
}

/*
 * Keeps a process-wide registry of IResourceObserver listeners, keyed first by a temp attach id
 * and then by a message id, and sends each ResourceMessage out to them. getInstance lazily builds
 * the single instance and its map. addObserver and the three removeObserver overloads edit the
 * two-level map, and notifyObservers reads it. Every mutator and the notifier are synchronized on
 * the instance, so registration and delivery never interleave. When a message reports that it
 * finished successfully, all listeners for its attach id are dropped after delivery.
 */
package com.velnevik.icolleague2.cmp.message.service.resource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * @description 注册接收资源通知的观察者
 *
 */

public class ResourceMessageSubject {

    public static ResourceMessageSubject instance;
    
    /**
     * The outer key is the attach id and the inner key the message id; each inner Vector holds the
     * observers for that pair. Inner maps and vectors are created on first add and stay in place
     * when they become empty.
     */
    private HashMap<String, HashMap<String, Vector<IResourceObserver>>> obsMap;
    
    private ResourceMessageSubject() {}
    
    /**
     * Synchronized so that two first callers cannot each create an instance; init must run before
     * use because the map is only built there.
     */
    public static synchronized ResourceMessageSubject getInstance() {
        if (instance == null) {
            instance = new ResourceMessageSubject();
            instance.init();
        }
        return instance;
    }
    
    private void init() {
        obsMap = new HashMap<String, HashMap<String, Vector<IResourceObserver>>>();
    }
    
    /**
     * An observer already in the vector for this attach id and message id is not added again, so a
     * repeat call does nothing. The same observer may still sit under several message ids, and it
     * then receives each notification once per message id.
     */
    public synchronized void addObserver(IResourceObserver observer, String attachId, String messageId) {
        if(!obsMap.containsKey(attachId)) {
            HashMap<String, Vector<IResourceObserver>> msgIdMap = new HashMap<String, Vector<IResourceObserver>>();//每个attachId对应一组按msgId分组的监听
            Vector<IResourceObserver> vector = new Vector<IResourceObserver>();
            vector.add(observer);
            msgIdMap.put(messageId, vector);
            obsMap.put(attachId, msgIdMap);
        } else{
            HashMap<String, Vector<IResourceObserver>> msgIdMap = obsMap.get(attachId);//给attachId对应的那组msgId中具体的某个msgid，再添加监听事件
            if (msgIdMap.containsKey(messageId)) {
                Vector<IResourceObserver> vector = msgIdMap.get(messageId);
                if(!vector.contains(observer)) {
                    vector.add(observer);
                    msgIdMap.put(messageId, vector);//向已经存在的监听事件中添加新的监听事件
                    obsMap.put(attachId, msgIdMap);//更新
                }
            }else{
                Vector<IResourceObserver> vector = new Vector<IResourceObserver>();
                vector.add(observer);
                msgIdMap.put(messageId, vector);
                obsMap.put(attachId, msgIdMap);
            }
            
        }
    }
    
    /**
     * 删除某个attachId对应的所有消息监听
     * @param attachId
     */
    public synchronized void removeObserver(String attachId) {
        obsMap.remove(attachId);
    }
    
    /**
     * 删除某个attachId中某个messageId上的所有监听
     * @param attachId
     * @param msgId
     */
    public synchronized void removeObserver(String attachId, String msgId) {
        HashMap<String, Vector<IResourceObserver>> msgIdMap = obsMap.get(attachId);
        if (msgIdMap != null && msgIdMap.containsKey(msgId)) {
            msgIdMap.remove(msgId);
            obsMap.put(attachId, msgIdMap);
        }
    }
    
    /**
     * 删除某个attachId中某个messageId上的指定监听
     * @param attachId
     * @param msgId
     * @param observer
     */
    public synchronized void removeObserver(String attachId, String msgId, IResourceObserver observer) {
        HashMap<String, Vector<IResourceObserver>> msgIdMap = obsMap.get(attachId);
        if (msgIdMap != null && msgIdMap.containsKey(msgId)) {
            Vector<IResourceObserver> observers = msgIdMap.get(msgId);
            // Vector.remove(Object) drops the first equal element; addObserver keeps at most one
            // copy per vector, so that is the only one.
            if (observers.contains(observer)) {
                observers.remove(observer);
                msgIdMap.put(msgId, observers);
                obsMap.put(attachId, msgIdMap);
            }
            
        }
    }
    
    
    /**
     * Every message-id group under the message's temp attach id receives it, so the message id is
     * not matched. Observers run on the calling thread while the lock is held: in map order across
     * groups and in insertion order within each group.
     */
    public synchronized void notifyObservers(ResourceMessage message) {
        String attachId = message.getTempAttachId();
        HashMap<String, Vector<IResourceObserver>> msgMap = obsMap.get(attachId);
        if (msgMap != null) {
            Iterator<Map.Entry<String, Vector<IResourceObserver>>> msgMapIter = msgMap.entrySet().iterator();
            while (msgMapIter != null && msgMapIter.hasNext()) {
                Map.Entry<String, Vector<IResourceObserver>> entry = msgMapIter.next();
                Vector<IResourceObserver> vector = entry.getValue();
                if (vector != null) {
                    Iterator<IResourceObserver> observerIterator = vector.iterator();
                    while (observerIterator.hasNext()) {
                        observerIterator.next().notifyMessage(message);
                    }
                }
            }
        }
        // Only a finished and successful message clears the registrations; a failed or unfinished
        // one leaves them for later updates. Calling the synchronized removeObserver here works
        // because Java locks are reentrant.
        if (message.isFinish() && message.isSuccess()) {
            removeObserver(attachId);
        }

    }
}

/*
 * Keeps, per request class, a list of callbacks and sends each success or failure to every
 * callback registered for that class; NetWork calls the notify methods while handling responses.
 */
package com.velnevik.icolleague2.utils.net;

import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

public class NetWorkObserver {
	private static NetWorkObserver instance;
	
	/**
	 * Keys are request classes, as NetWork passes request.getClass(), so observers subscribe by
	 * request type, not by a single request object.
	 */
	private HashMap<Class, CopyOnWriteArrayList<NetWorkCallback>> obsMap;
	/**
	 * Holds whichever list the latest method looked up; each method reassigns it before reading
	 * it.
	 */
	private CopyOnWriteArrayList<NetWorkCallback> obsVector;
	
	private NetWorkObserver(){}
	
	public static synchronized NetWorkObserver getInstance(){
		if(instance == null){
			instance = new NetWorkObserver();
			instance.init();
		}
		return instance;
	}
	
	private void init(){
		obsMap = new HashMap<Class, CopyOnWriteArrayList<NetWorkCallback>>();
	}
	
	public void addObserver(final NetWorkCallback observer, Class requestClass){
		if(obsMap.containsKey(requestClass)){
			obsVector = obsMap.get(requestClass);
		}else{
			obsVector = new CopyOnWriteArrayList<NetWorkCallback>();
		}
		// contains uses equals, so registering the same observer twice for one class keeps a
		// single entry; the same observer may still be listed under several classes.
		if(!obsVector.contains(observer)){
			obsVector.add(observer);
			obsMap.put(requestClass, obsVector);
		}
		LogUtil.getInstance().info(LogLevel.INFO, "注册观察者key:" +requestClass.getName());
		LogUtil.getInstance().info(LogLevel.INFO, "注册观察者Value:" +observer.getClass().getSimpleName());
	}
	
	public void removeObserver(final NetWorkCallback observer, Class requestClass){
		if(obsMap.containsKey(requestClass)){
			obsVector = obsMap.get(requestClass);
			if(obsVector!=null && obsVector.contains(observer)){
				// The list stays in the map even when it becomes empty; the notify methods skip it
				// through their isEmpty check.
				obsVector.remove(observer);
				obsMap.put(requestClass, obsVector);
			}
		}
	}
	
	public void successNotifyObserver(Class requestTool, String resultData, Response request, Object... args){
		if(obsMap.containsKey(requestTool)){
			obsVector = obsMap.get(requestTool);
			if(!obsVector.isEmpty()){
				LogUtil.getInstance().info(LogLevel.INFO, "-------------------------");
				LogUtil.getInstance().info(LogLevel.INFO, "通知观察者key:" +requestTool.getName());
				// CopyOnWriteArrayList iterates over a snapshot, so an observer that removes
				// itself during its callback does not disturb this loop.
				for (NetWorkCallback observer : obsVector) {
					observer.success(resultData, request, args);
					LogUtil.getInstance().info(LogLevel.INFO, "通知观察者Value:" +observer.getClass().getSimpleName());
				}
			}
		}
		
	}
	
	/**
	 * NetWork's failure path calls this with no extra arguments, so observers receive an empty
	 * args array there.
	 */
	public void failNotifyObserver(Class requestTool, int errorcode, String errormsg, Object... args){
		if(obsMap.containsKey(requestTool)){
			obsVector = obsMap.get(requestTool);
			if(!obsVector.isEmpty()){
				LogUtil.getInstance().info(LogLevel.INFO, "-------------------------");
				LogUtil.getInstance().info(LogLevel.INFO, "通知观察者key:" +requestTool.getName());
				for (NetWorkCallback observer : obsVector) {
					observer.fail(errorcode, errormsg, args);
					LogUtil.getInstance().info(LogLevel.INFO, "通知观察者Value:" +observer.getClass().getSimpleName());
				}
			}
		}
		
	}

	

}

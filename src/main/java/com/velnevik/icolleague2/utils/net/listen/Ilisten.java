package com.velnevik.icolleague2.utils.net.listen;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面间的简单广播：页面实现 IListener 并在 ListenerManager 注册，sendBroadCast 把字符串通知给所有已注册的页面。
 */
public class Ilisten {

	/**
	 * 接收广播的页面
	 */
	public interface IListener {
		void notifyAllActivity(String str);
	}

	/**
	 * 管理已注册的 IListener
	 */
	public static class ListenerManager {
		private static ListenerManager instance;

		/**
		 * 通知过程中允许页面注册或注销自己
		 */
		private CopyOnWriteArrayList<IListener> iListenerList = new CopyOnWriteArrayList<IListener>();

		private ListenerManager() {
		}

		public static synchronized ListenerManager getInstance() {
			if (instance == null) {
				instance = new ListenerManager();
			}
			return instance;
		}

		/**
		 * 注册监听，重复注册只保留一个
		 */
		public void registerListtener(IListener iListener) {
			if (iListener != null && !iListenerList.contains(iListener)) {
				iListenerList.add(iListener);
			}
		}

		/**
		 * 注销监听
		 */
		public void unRegisterListener(IListener iListener) {
			iListenerList.remove(iListener);
		}

		/**
		 * 发送广播，所有已注册的页面都会收到
		 */
		public void sendBroadCast(String str) {
			for (IListener iListener : iListenerList) {
				iListener.notifyAllActivity(str);
			}
		}
	}
}

/*
 * Reacts to a server logout indication. When the user is logged in, it clears queued messages,
 * empties the cached token and calls loginIC(null) on the message controller if one is set;
 * otherwise it only logs.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

/**
 * <h3>LogoutIndication 协议处理</h3>
 * 
 *
 */

public class LogoutIndicationTool {

	/**
	 * Synchronized on the class, so two indications are handled one after the other.
	 */
	public synchronized static void processLogoutIndication(
			final IcolleagueProtocol.Message message) {
		
		LogUtil.getInstance().info(LogLevel.WARN, "processLogoutIndication :"+message.toString());
		if (CacheUtil.getInstance().isLogin()) {
			IColleagueClient.getInstance().clearQueueMessage();
			CacheUtil.getInstance().setToken("");
			if (ICContext.getInstance().getMessageController() != null) {
				ICContext.getInstance().getMessageController().loginIC(null);
			}
		} else {
			LogUtil.getInstance().info(LogLevel.INFO, " 重置连接初始化");
		}
	}

}

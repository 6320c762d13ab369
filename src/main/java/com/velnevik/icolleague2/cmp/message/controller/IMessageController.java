package com.velnevik.icolleague2.cmp.message.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnevik.icolleague2.cmp.message.model.ChatMemberVo;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>提供信息模块接口</h1>
 */

public interface IMessageController {
	/**
	 * 断开与服务器之间的链接
	 */
	public void disConnection();

	/**
	 * iColleague 服务端登录
	 */
	public void loginIC(ICLoginCallback icLoginCallback);

	/**
	 * 获取未读消息数量
	 *
	 * @param icContext
	 */
	public int getUnReadMessageNumber(Context icContext);

	/**
	 * 通知刷新界面
	 */
	public void notifiedToRefresh(Activity currentActivity);

	/**
	 * 初始化sqlite数据库
	 *
	 * @param context
	 * @param userId
	 */
	public void onDbInit(Context context, String userId);

	/**
	 * 跳转至语音通话的Activity
	 */
	public Intent getVideoIntent(Context context);

	/**
	 * 视频播放Activity
	 *
	 * @param activity
	 */
	public Intent getPlayVideoIntent(Context activity);

	/**
	 * 查看大图
	 *
	 * @param context
	 * @param filePath
	 */
	public void openBigImage(Context context, String filePath);

	/**
	 * 登出iColleague
	 *
	 * @param icContext
	 */
	public void logoutIC(Context icContext, int isMust);

	/**
	 * 登出iColleague
	 *
	 * @param icContext
	 */
	public void logoutIC(Context icContext);

	/**
	 * 登出iColleague_SSO
	 */
	public void logoutIC_SSO(Activity activity);

	/**
	 * 调用聊天的对话服务,获得聊天的对象数据
	 */
	public List<ChatRoomVo> getCharRoomList();

	/**
	 * 根据搜索条件查找
	 *
	 * @param chatType
	 * @param nameStr
	 */
	public ArrayList<ChatRoomVo> likeQueryByType(int chatType, String nameStr);

	/**
	 * 按聊天类型获取会话列表
	 */
	public ArrayList<ChatRoomVo> getChatListByType(int chatType);

	/**
	 * 获取消息列表的Fragment
	 */
	public Fragment getMessageFragment(Context context);

	/**
	 * 计算总聊天消息数量，已读数量
	 */
	public int queryTotalChatNoticeCount();

	/**
	 * 根据群聊的创建人id查询群聊
	 *
	 * @param ownerObject_c
	 */
	public ChatRoomVo getCharRoomByCreateId(String ownerObject_c);

	/**
	 * 发起一个会议
	 *
	 * @param activity
	 * @param jsonStr  (不能为空)
	 */
	public void onCallMeetingByNoLogin(Context activity, String jsonStr);

	/**
	 * 显示Meerting的一个提示框
	 *
	 * @param context
	 * @param jsonStr
	 */
	public void onShowMeetingNoticeDialog(Context context, String jsonStr);

	/**
	 * 显示聊天的Activity
	 * android的消息跳转至聊天消息跳转在这个方法内使用
	 *
	 * @param context
	 */
	public Intent getChatIntent(Context context);

	/**
	 * 查询某个会话的成员列表
	 */
	public List<ChatMemberVo> queryChatMemberVoList(String roomId);

	/**
	 * 把某一个群的通知数量清空
	 *
	 * @param roomId
	 */
	public void clearChatRoomBadgeNum(String roomId);

	/**
	 * 刷新现有模块的界面数据
	 */
	public void refreshMessageList();

	/**
	 * android的消息跳转至会话消息跳转在这个方法内使用
	 *
	 * @param context
	 */
	public void openMessageActivity(Context context);

	public Intent getMessageActivityIntent(Context context);


	/**
	 * 搜索同事页面
	 *
	 * @param context
	 */
	public Intent getColleagueSearchActivity(Context context);

	/**
	 * 获取会话的默认背景色
	 */
	public int getDefaultDrawable(Context context);

	/**
	 * 私聊二元组和三元组,没有扩展消息
	 */
	public void sendPrivateChat(String title, String content, Activity activity);

	/**
	 * 私聊二元组和三元组,有扩展消息
	 */
	public void sendPrivateChat(final String title, final String content, final Activity activity, boolean needOpenChat);

	/**
	 * 发送单聊扩展消息(名片)
	 *
	 * @param msgType     消息类型
	 * @param content     消息正文,共多少,则是多少
	 * @param receiverId  消息接收人ID
	 * @param title       消息标题
	 * @param extraString 扩展内容
	 * @param activity    发起的activity
	 */
	public void sendExpandMsg(int msgType, String content, String receiverId, String title, String extraString, Activity activity);

	/**
	 * 发送单聊扩展消息(附件)
	 *
	 * @param fileName 附件名称
	 * @param fildId   附件ID
	 * @param fileSize 附件大小
	 * @param fileType 附件类型
	 * @param activity 发起的activity
	 */
	public void sendExpandAttach(String fileName, String fildId, String fileSize, String fileType, Activity activity);

	/**
	 * 发送刷新商信界面的广播
	 */
	public void sendRefreshChatRoomDataReceiver();

	/**
	 * 打开群聊页面
	 *
	 * @param context Context
	 */
	public void openGroupChatActivity(Context context, String url);

	/**
	 * 更新备注
	 *
	 * @param icolId      当前这个ID的备注需要修改
	 * @param name        需要显示的备注内容
	 * @param remarkLevel 当前这个人显示一个优先级 最大优先级30
	 *                    1.自己设置的一个备注
	 *                    2.网络传来的最新备注
	 */
	void updateRemark(String icolId, String name, long remarkLevel);
}

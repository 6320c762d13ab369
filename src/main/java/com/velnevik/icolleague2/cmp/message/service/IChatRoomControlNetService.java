package com.velnevik.icolleague2.cmp.message.service;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

/**
 * IChatRoomControlNetService 类API
 *
 */
public interface IChatRoomControlNetService {

  /**
   * 发送读消息通知
   * @param chatIds  对方IDs
   */
  void requestReadMessageIndication(String chatIds);

  /**
   *  注册已读时间请求
   *
   * @param userIds
   */
  void requestReadMessageIndication(List<String> userIds);


  /**
   *  请求设置标记(文件是否已读)
   * @param chatId
   * @param type
   */
  void requestSetReadIndication(String chatId, IcolleagueProtocol.MessageRecord.Type type);

  /**
   * 请求聊天室消息列表
   * @param chatId              聊天ID
   * @param countOfMessageList  要获取的消息个数
   */
  void requestMessageList(String chatId, int countOfMessageList);

  /**
   * The dates and the direction are plain strings, and this interface sets no format or allowed
   * values for them. Callers and the implementation must agree on both.
   */
  void completionMessages(String chatId,String firstFileDate,String lastFileDate,String direction);

  /**
   * 请求发送文本消息
   * @param chatId              聊天ID
   * @param content             文本消息内容
   * @param tempMessageId       临时消息ID
   */
  void sendTextMessage(String chatId, String content, String tempMessageId);


  /**
   * 发送图片消息
   * @param chatId              聊天ID
   * @param imgPath             图片 path
   * @param tempMessageId       临时消息 ID
   */
  void sendImageMessage(String chatId, String imgPath, final String tempMessageId);

  /**
   * 发送视频消息
   * @param chatId              聊天ID
   * @param videoPath           视频路径
   * @param tempMessageId       临时消息 ID
   */
  void sendVideoMessage(String chatId, String videoPath, final String tempMessageId);

  /**
   * 发送语音消息
   * @param chatId             聊天ID
   * @param voicePath          语音路径
   * @param tempMessageId      临时消息 ID
   */
  void sendVoiceMessage(String chatId, String voicePath, final String tempMessageId);

  /**
   * 发送文件消息
   * @param chatId             聊天ID
   * @param filePath           文件路径
   * @param tempMessageId      临时消息 ID
   */
  void sendFileMessage(String chatId, String filePath, final String tempMessageId);


  /**
   * 发送附件消息
   *
   * @param chatIds             聊天IDs
   * @param attachId            附件ID
   * @param attachInfo          附件信息
   * @param type                附件类型
   */
  void sendAttachMessage(String chatIds, String attachId, String attachInfo, String type);


}

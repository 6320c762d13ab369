package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * messagetbl 的一行（存储层），MessageFactory 把它转成 ContentValues 写库。
 */
public class MessageEntity extends MessageFields<ChatEntityType, MessageEntityType, CommandEntityType, MimeEntityType, SendEntityStatus, DownloadEntityStatus> {
}

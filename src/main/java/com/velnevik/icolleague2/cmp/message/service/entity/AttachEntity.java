package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * attachtbl 的一行（存储层）：附件的本地文件、类型和下载状态。
 */
public class AttachEntity extends AttachFields<MimeEntityType> {
}

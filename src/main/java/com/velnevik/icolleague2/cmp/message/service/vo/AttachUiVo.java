package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.entity.AttachFields;

/**
 * 附件（界面层），由 AttachFactory 从 attachtbl 读出。
 */
public class AttachUiVo extends AttachFields<MimeType> {

    private static final long serialVersionUID = 1L;
}

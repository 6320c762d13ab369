package com.velnevik.icolleague2.cmp.message.service.vo;

public class BldzMessListVo {
}

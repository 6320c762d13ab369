package com.velnevik.icolleague2.cmp.message.service.response;

public class SetMessageReadTool {
}

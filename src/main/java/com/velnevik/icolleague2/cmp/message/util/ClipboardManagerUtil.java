package com.velnevik.icolleague2.cmp.message.util;

public class ClipboardManagerUtil {
}

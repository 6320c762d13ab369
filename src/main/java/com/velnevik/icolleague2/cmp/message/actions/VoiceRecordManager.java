package com.velnevik.icolleague2.cmp.message.actions;

public class VoiceRecordManager {
}

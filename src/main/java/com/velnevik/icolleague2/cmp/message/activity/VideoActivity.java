package com.velnevik.icolleague2.cmp.message.activity;

public class VideoActivity {
}

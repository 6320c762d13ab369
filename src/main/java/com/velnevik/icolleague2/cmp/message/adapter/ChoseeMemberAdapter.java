package com.velnevik.icolleague2.cmp.message.adapter;

public class ChoseeMemberAdapter {
}

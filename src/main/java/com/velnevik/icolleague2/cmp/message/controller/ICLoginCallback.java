package com.velnevik.icolleague2.cmp.message.controller;

public interface ICLoginCallback {
}

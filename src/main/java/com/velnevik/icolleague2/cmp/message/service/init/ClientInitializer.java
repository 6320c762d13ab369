package com.velnevik.icolleague2.cmp.message.service.init;

public class ClientInitializer {
}

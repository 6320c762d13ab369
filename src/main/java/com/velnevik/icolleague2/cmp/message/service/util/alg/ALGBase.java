package com.velnevik.icolleague2.cmp.message.service.util.alg;

public class ALGBase {
}

package com.velnevik.icolleague2.cmp.message.service.util.alg.pojo;

public class ALGPojo {
}

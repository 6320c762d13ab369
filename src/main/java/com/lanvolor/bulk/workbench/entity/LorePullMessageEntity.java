package com.lanvolor.bulk.workbench.entity;

/**
 * 学问首页注册登录后拉学问消息的实体
 */
public class LorePullMessageEntity {

}

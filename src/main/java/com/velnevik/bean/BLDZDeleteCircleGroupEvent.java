package com.velnevik.bean;

/**
 *删除圈子事件监听类
 */

public class BLDZDeleteCircleGroupEvent {
}

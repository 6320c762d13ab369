/*
 * Per-item height and top offset, both starting at 0 until assigned.
 */
package com.velnevik.bean;

/**
 * 自定义的一个javabean，用来保存列表项的一些信息
 */
public class ItemRecod {
    public int height = 0;//每个Item的高度
    public int top = 0;//每个Item距离顶部的距离

}

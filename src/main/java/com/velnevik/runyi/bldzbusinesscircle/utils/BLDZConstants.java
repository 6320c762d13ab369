/*
 * Holds default paging values of page 1 and size 5 as instance fields, so reading them needs an
 * instance.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

/**
 * 常量类
 */

public class BLDZConstants {

    public final int pageNum =1;
    public final int pageSize =5;
}

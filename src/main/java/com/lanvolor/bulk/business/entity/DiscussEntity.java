/*
 * Wraps a single confirmPrice string and has no behaviour.
 */
package com.lanvolor.bulk.business.entity;

/**
 * 询商详情。
 */

public class DiscussEntity {

    public String confirmPrice;
}

/*
 * Holds static constants only: an order flag string, three int values, and the digits zero through
 * six stored as String values rather than ints.
 */
package com.lanvolor.bulk.fasttransfer.utils;

public class Constants {
    public static final String STRING_SELL_ORDER_FLAG = "sell";//卖出订单
    public static final int INT_CONSTANT_EIGHT = 8;//常量8
    public static final int HOURS_PER_DAY = 24;//常量24
    public static final int SECOND_TO_MINUTE = 60;//常量60
    /**
     * These digit constants are Strings, so compare them with equals, not ==, against other
     * strings.
     */
    public static final String STRING_CONSTANT_ZERO = "0";//常量0
    public static final String STRING_CONSTANT_ONE = "1";//常量1
    public static final String STRING_CONSTANT_TWO = "2";//常量2
    public static final String STRING_CONSTANT_THREE = "3";//常量3
    public static final String STRING_CONSTANT_FOUR = "4";//常量4
    public static final String STRING_CONSTANT_FIVE = "5";//常量5
    public static final String STRING_CONSTANT_SIX = "6";//常量6

}

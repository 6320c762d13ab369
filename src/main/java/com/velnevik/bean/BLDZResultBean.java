/*
 * Three text fields; data is a String, so any structured payload stays raw text.
 */
package com.velnevik.bean;

public class BLDZResultBean {
    public String code;
    public String message;
    public String data;
}

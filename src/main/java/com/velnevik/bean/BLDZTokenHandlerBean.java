/*
 * Serializable holder for a login token's type, key and uuid strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * app登录
 */
public class BLDZTokenHandlerBean implements Serializable {
    public String type;
    public String tkey;
    public String uuid;
}

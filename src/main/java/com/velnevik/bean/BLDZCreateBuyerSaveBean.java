/*
 * Carries the publishId returned after a purchase request is saved.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 发布求购的结果
 */

public class BLDZCreateBuyerSaveBean implements Serializable {
    public String publishId;
}

/*
 * Serializable holder of three strings; price is kept as text, not as a number.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：生意动账-发布参考价
 **/
public class BLDZReferencePriceBean implements Serializable {

    public String price;
    public String referencePriceId;
    public String referencePriceName;


}

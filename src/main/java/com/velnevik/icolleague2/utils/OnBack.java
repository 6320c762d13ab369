package com.velnevik.icolleague2.utils;

/**
 * Lets a page inside MainActivity take the back key first: return true when it handled it.
 */
public interface OnBack {
    boolean onBackClick();
}

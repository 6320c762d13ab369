/*
 * Builds the base endpoint URLs once, when the interface is first loaded, by appending path
 * segments to roots read from the shared config utility; the two roots differ only in the flag
 * passed.
 */
package com.lanvolor;

import com.velnevik.util.BLDZConfigUtil;

import java.text.MessageFormat;

public interface Const {
    String IMG_ROOT_URL = BLDZConfigUtil.getInst().getRootUrl(true);
    String ROOT_URL = BLDZConfigUtil.getInst().getRootUrl(false);

    String BASE_TRADE = MessageFormat.format("{0}listing/", ROOT_URL);
    String BASE_BID = MessageFormat.format("{0}bidding/", ROOT_URL);
    String BASE_INTENTION = MessageFormat.format("{0}intention/", ROOT_URL);
    String BASE_QUICK_TRANSFER = MessageFormat.format("{0}quicktrade/turn/", ROOT_URL);

    String BASE_WEB = MessageFormat.format("{0}app/web/", ROOT_URL);
    /**
     * Built on BASE_WEB, so it yields ROOT_URL + "app/web/index.html#!/", and callers append a
     * hash route after it.
     */
    String BASE_QUICK_CONTRACT = MessageFormat.format("{0}index.html#!/", BASE_WEB);
}

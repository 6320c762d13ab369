package com.velnevik.icolleague2.utils.log;

/**
 * Whether LogUtil writes anything at all.
 */
public enum LogSwitch {
    OPEN, CLOSE
}

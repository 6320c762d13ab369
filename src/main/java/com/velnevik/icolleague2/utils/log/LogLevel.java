package com.velnevik.icolleague2.utils.log;

/**
 * Level of one log line; the lower-case name is written in front of the message.
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}

/*
 * An enum that declares no constants and no members.
 */
package com.lanvolor.bulk.common.http;

public enum RequestHelper {

    ;
}

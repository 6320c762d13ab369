/*
 * Route path strings; LOGIN holds the common login path.
 */
package com.lanvolor.bulk.common;

public interface RouteURL {

    String LOGIN = "/bldz/common/login";

}

/*
 * Serializable hot-topic row with id, title, concernCount and postCount, all strings.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import java.io.Serializable;

public class BLDZFindHotTopicBean implements Serializable {

    public String concernCount;
    public String id;
    public String postCount;
    public String title;
}

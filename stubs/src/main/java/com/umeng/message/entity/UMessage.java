// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): one push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();
    public int builder_id;
}

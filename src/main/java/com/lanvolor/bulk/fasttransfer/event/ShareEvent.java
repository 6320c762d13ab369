/*
 * Holds the message, url, general text, title and flag for one share action, each assigned once
 * from the matching constructor argument.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class ShareEvent {

    public String message;
    public String url;
    public String general;
    public String title;
    public String flag;

    public ShareEvent(String message,String url,String general,String title,String flag){
        this.message = message;
        this.url = url;
        this.general = general;
        this.title = title;
        this.flag = flag;
    }
}

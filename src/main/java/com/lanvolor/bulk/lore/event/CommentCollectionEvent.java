/*
 * Event whose isRefresh flag, false unless a sender sets it, requests a page refresh.
 */
package com.lanvolor.bulk.lore.event;

public class CommentCollectionEvent {
    public boolean isRefresh = false;//是否刷新更新页面
}

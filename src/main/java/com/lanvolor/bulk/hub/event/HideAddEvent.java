package com.lanvolor.bulk.hub.event;

/**
 * 圈子邀请好友  关闭 创建圈子  页面
 */

public class HideAddEvent {

   /**
    * Carries no data; receiving the event is the entire signal.
    */
   public HideAddEvent(){

   }

}

/*
 * Carries a chosen menu's two level indices, name and id in public fields that are set after
 * construction.
 */
package com.lanvolor.bulk.home.event;

import com.ralvato.framework.base.BaseEvent;

public class SelectMenuEvent extends BaseEvent {
   public int level_one;
   public int level_two;
   public String name;
   public int id;

   public SelectMenuEvent(){

   }
}

/*
 * Pairs a flag with a filter string; the constructor takes the flag first.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class FilterEvent {

    public String filterStr;
    public String flag;

    public FilterEvent(String flag,String filterStr){
        this.filterStr = filterStr;
        this.flag = flag;
    }
}

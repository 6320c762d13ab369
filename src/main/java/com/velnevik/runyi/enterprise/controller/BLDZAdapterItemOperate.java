/*
 * Declares what an opportunity-list adapter item can ask its host to do: refresh, or opreate with
 * one of the int codes 100 to 104 and any number of arguments.
 */
package com.velnevik.runyi.enterprise.controller;

/**
 *   商机列表内部操作
 */
public interface BLDZAdapterItemOperate
{
    public static final  String BROADCASTREFRESHDATA = "com.lanvolor.opportunity.refreshdata";
    
    //开启商机分类筛选列表
    public static final int INTENTIONCLASSIFY_ALL = 100;
    //商机分类筛选操作中的下一步
    public static final int INTENTIONCLASSIFY_NEXT = 101;
    //商机分类筛选的全选
    public static final int INTENTIONCLASSIFY_SELECTALL = 102;
    //操作结束之后，action 带refresh为true属性进行刷新操作
    public static final int INTENTION_REFRESH = 103;
    //终止refresh操作，不再刷新商机列表
    public static final int INTENTION_FINISH = 104;
    
    public void refresh();
    
    /**
     * The type argument is matched against the code constants above; param is a varargs array, so
     * an empty array arrives when no extras are passed.
     */
    public void opreate(int type,Object... param) ;
}

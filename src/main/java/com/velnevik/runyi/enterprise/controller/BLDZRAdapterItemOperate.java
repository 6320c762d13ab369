/*
 * Declares the same string constant and the same codes 100 to 104, with the same values, as
 * BLDZAdapterItemOperate, but only the opreate method, without refresh.
 */
package com.velnevik.runyi.enterprise.controller;

public interface BLDZRAdapterItemOperate
{
    /**
     * The two interfaces share no supertype, so a value changed in one stays unchanged in the
     * other.
     */
    public static final  String BROADCASTREFRESHDATA = "com.lanvolor.opportunity.refreshdata";
    public final static int INTENTIONCLASSIFY_ALL = 100;
    
    public final static int INTENTIONCLASSIFY_NEXT = 101;
    
    public final static int INTENTIONCLASSIFY_SELECTALL = 102;
    //操作结束之后，action 带refresh为true属性进行刷新操作
    public static final int INTENTION_REFRESH = 103;
    //终止refresh操作，不再刷新商机列表
    public static final int INTENTION_FINISH = 104;
    public void opreate(int type,Object... param) ;
}

/*
 * Holds the broadcast action used to refresh the bidding lists and the operation codes 100 to 104,
 * which are passed with any extra objects to opreate.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

/**
 * 广播刷新列表接口
 *
 */
public interface BLDZEbiddingAdapterItemOperate {
    //刷新Action
    public static final String BROADCASTREFRESHDATA = "com.lanvolor.opportunity.refreshdata";

    public static final int INTENTIONCLASSIFY_ALL = 100;//标签全部
    public static final int INTENTIONCLASSIFY_NEXT = 101;
    public static final int INTENTIONCLASSIFY_SELECTALL = 102;
    public static final int INTENTION_REFRESH = 103;
    public static final int INTENTION_FINISH = 104;

    public void opreate(int operate, Object... objects);
}

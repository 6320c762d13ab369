/*
 * Turns a menu code string into navigation. Most codes send a broadcast that carries a fragment
 * class name and a Bundle of arguments, so whichever component listens for that action can switch
 * its visible fragment. A few codes start an activity directly, and one routes through ARouter.
 * After navigating, the calling activity can be finished on request, except for the code SSJG.
 * Unknown codes navigate nowhere but are still subject to that finish step.
 */
package com.velnevik.runyi.enterprise.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.lore.ui.fragment.InformationTabFragment;
import com.velnevik.runyi.enterprise.activity.home.BLDZChannelDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.util.BLDZCacheUtil;

public class BLDZPageControlUtil {
    private static BLDZPageControlUtil mICRYConfigUtil = null;

    private BLDZPageControlUtil() {
    }

    /**
     * Lazily creates the single instance on first call. There is no synchronization, so this
     * relies on being called from one thread.
     */
    public static BLDZPageControlUtil getInst() {
        if (mICRYConfigUtil == null) {
            mICRYConfigUtil = new BLDZPageControlUtil();
        }
        return mICRYConfigUtil;
    }

    /**
     * Sends the fragment name under "fragmentName" and the arguments under "data". The bundle may
     * be null, as the SYQ case passes.
     */
    public void changePage(Context context, String framentName, Bundle bundle) {
        Intent intent = new Intent("com.velnevik.icolleague2.SET_CURRENT_FRAGMENT_ACTION");//用actionName，打开对应的Fragment界面。
        intent.putExtra("fragmentName", framentName);//值为你要打开的Fragment的名字
        intent.putExtra("data", bundle);
        context.sendBroadcast(intent);
    }

    public void onJumpPage(Activity activity, String menuUrl, String menuDes, boolean isNeddFinish) {
        //根据菜单编码跳转到对应页面
        if (TextUtils.isEmpty(menuUrl)) {
            // An empty or null code returns before the finish step, so the activity stays open
            // even when isNeddFinish is true.
            return;
        }
        switch (menuUrl) {
            case "SYQ":
                getInst().changePage(activity, "CircleHomeFragment", null);
                break;
            // The plain intention tab: only itemFragmentName is set, while HGYX and YSJS below add
            // an itemFragmentNameChild to pick a sub-tab.
            case "CHDT":
                Bundle bundle = new Bundle();
                bundle.putString("itemFragmentName", "BLDZIntentionFragment");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), bundle);
                break;
            // XHZX and CYXW build the same bundle, with channel_code CY, and so open the same
            // information channel.
            case "XHZX":
                Bundle xhzxbundle = new Bundle();
                xhzxbundle.putString("channel_code", "CY");
                getInst().changePage(activity, InformationTabFragment.class.getName(), xhzxbundle);
                break;
            case "QHHQ":
                Bundle qhhqbundle = new Bundle();
                qhhqbundle.putString("channel_code", "QH");
                getInst().changePage(activity, InformationTabFragment.class.getName(), qhhqbundle);
                break;
            case "CYXW":
                Bundle bundlecy = new Bundle();
                bundlecy.putString("channel_code", "CY");
                getInst().changePage(activity, InformationTabFragment.class.getName(), bundlecy);
                break;
            case "HGZX":
                Bundle bundledkx = new Bundle();
                bundledkx.putString("channel_code", "HG");
                getInst().changePage(activity, InformationTabFragment.class.getName(), bundledkx);
                break;
            case "SWH":
                Bundle swhbundled = new Bundle();
                swhbundled.putString("channel_code", "DKS");
                getInst().changePage(activity, InformationTabFragment.class.getName(), swhbundled);
                break;
            case "HGYX":
                Bundle bundlehgyx = new Bundle();
                bundlehgyx.putString("itemFragmentName", "BLDZIntentionFragment");
                bundlehgyx.putString("itemFragmentNameChild", "HG");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), bundlehgyx);
                break;
            case "YSJS":
                Bundle bundleysyx = new Bundle();
                bundleysyx.putString("itemFragmentName", "BLDZIntentionFragment");
                bundleysyx.putString("itemFragmentNameChild", "YS");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), bundleysyx);
                break;
            // SEGP and HGGP open the listing-trade page with a child key, while JYDT further down
            // opens it without one.
            case "SEGP":
                Bundle bundleysyxgp = new Bundle();
                bundleysyxgp.putString("itemFragmentName", "BLDZListingTradeFragment");
                bundleysyxgp.putString("itemFragmentNameChild", "YSGP");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), bundleysyxgp);
                break;
            case "HGGP":
                Bundle bundleyshggp = new Bundle();
                bundleyshggp.putString("itemFragmentName", "BLDZListingTradeFragment");
                bundleyshggp.putString("itemFragmentNameChild", "HGGP");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), bundleyshggp);
                break;
            case "XZYX":
                // A missing or empty token stored under "icry_token" sends the user to login
                // instead; the break inside this branch skips the create page.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                Intent intent = new Intent(activity, BLDZIntentionCreateActivity.class);
                activity.startActivity(intent);
                break;
            case "SCZB":
                Bundle bundlezb = new Bundle();
                bundlezb.putString("channel_code", "ZB");
                getInst().changePage(activity, InformationTabFragment.class.getName(), bundlezb);
                break;
            case "XHHQ":
                Bundle bundle1 = new Bundle();
                bundle1.putString("channel_code", "XH");
                getInst().changePage(activity, InformationTabFragment.class.getName(), bundle1);
                break;
            case "SSJG":
                Intent priceIntent = new Intent(activity, BLDZChannelDetailActivity.class);
                // A null or empty description becomes "" so the detail page always receives a
                // title string.
                priceIntent.putExtra("title", TextUtils.isEmpty(menuDes) ? "" : menuDes);
                activity.startActivity(priceIntent);
                break;
            case "JGSC":
                // greenChannel makes ARouter skip its interceptors for this route. The navigation
                // call is made without the current activity.
                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
                break;
            case "JYDT":
                Bundle transactionbundle = new Bundle();
                transactionbundle.putString("itemFragmentName", "BLDZListingTradeFragment");
                getInst().changePage(activity, BLDZTransactionFragment.class.getName(), transactionbundle);
                break;
        }
        // The finish happens after the navigation call so the new page or broadcast is already
        // issued. For example, ("SYQ", true) broadcasts and then finishes, while ("SSJG", true)
        // leaves the activity open.
        if (isNeddFinish) {
            //SSJG 跳转后不关闭当前页面
            if (!TextUtils.equals("SSJG", menuUrl)) {
                activity.finish();
            }

        }
    }
}

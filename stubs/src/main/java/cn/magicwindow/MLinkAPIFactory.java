// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow.MLinkAPIFactory).
package cn.magicwindow;

import android.content.Context;

import cn.magicwindow.mlink.MLinkAPI;

public class MLinkAPIFactory {
    private static MLinkAPI sApi;

    public static synchronized MLinkAPI createAPI(Context context) {
        if (sApi == null) {
            sApi = new MLinkAPI();
        }
        return sApi;
    }
}

// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow.Session): session statistics; records
// nothing.
package cn.magicwindow;

import android.content.Context;

public class Session {
    public static void setAutoSession(Context context) {
    }
}

// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow.mlink.MLinkAPI): MagicWindow links are
// resolved by the MagicWindow server, which is not reachable here, so no link is routed and the
// deferred-link check reports that none is waiting.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

public class MLinkAPI {
    public void registerWithAnnotation(Context context) {
    }

    public void router(Context context, Uri uri) {
    }

    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}

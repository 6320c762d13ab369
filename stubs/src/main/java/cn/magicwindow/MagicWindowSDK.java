// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow.MagicWindowSDK): keeps the
// configuration; contacts no server.
package cn.magicwindow;

public class MagicWindowSDK {
    private static MWConfiguration sConfiguration;

    public static void initSDK(MWConfiguration configuration) {
        sConfiguration = configuration;
    }
}

// Stand-in for Apache Cordova's org.apache.cordova.Config (cordova-android 3.x): reads the plugin
// list from the app's res/xml/config.xml, in the form
// <feature name="Service"><param name="android-package" value="fully.qualified.PluginClass"/></feature>.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class Config {
    private static final String TAG = "Config";

    private static final Map<String, String> pluginClasses = new HashMap<>();
    private static boolean parsed;

    /** Reads config.xml once; later calls do nothing. */
    public static synchronized void init(Activity action) {
        init(action, null);
    }

    /**
     * As init(action), also looking under resourcePackage (the package of the app's own resources, which keeps the
     * manifest's name when the application id is another one).
     */
    static synchronized void init(Activity action, String resourcePackage) {
        if (parsed || action == null) {
            return;
        }
        int id = findConfigXml(action);
        if (id == 0 && resourcePackage != null) {
            id = action.getResources().getIdentifier("config", "xml", resourcePackage);
        }
        if (id == 0) {
            LOG.e(TAG, "res/xml/config.xml is missing: no plugins are available");
            return;
        }
        XmlResourceParser xml = action.getResources().getXml(id);
        try {
            String service = null;
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(tag) && service != null
                            && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        pluginClasses.put(service, xml.getAttributeValue(null, "value"));
                    }
                } else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    service = null;
                }
                eventType = xml.next();
            }
            parsed = true;
        } catch (Exception e) {
            LOG.e(TAG, "config.xml could not be read: " + e);
        } finally {
            xml.close();
        }
    }

    /** The plugin class registered for a service name, or null. */
    static synchronized String getPluginClass(String service) {
        return pluginClasses.get(service);
    }

    /**
     * The id of xml/config, looked up under the app's package name and then under the packages
     * enclosing the activity's class (the resource package may differ from the application id).
     */
    private static int findConfigXml(Activity action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
        String pkg = action.getClass().getName();
        while (id == 0 && pkg.lastIndexOf('.') > 0) {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            id = action.getResources().getIdentifier("config", "xml", pkg);
        }
        return id;
    }
}

/*
 * Reads server connection settings from an XML stream into the shared ServerConfig instance.
 * getInst keeps one lazily created ConfigServerUtil. Its constructor runs buildConfig once, so
 * only the stream passed on the first call is parsed, and streams passed later are ignored.
 * buildConfig first empties the InitConfig lists. It then walks the document with an Android pull
 * parser, and for each start tag whose lowercased name matches a known key, it copies the
 * element's text into the matching ServerConfig field. Parse and I/O errors are logged and
 * swallowed, so fields set before the error keep their new values.
 */
package com.velnevik.icolleague2.utils.initdata;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigServerUtil {
    /**
     * Set lazily by either getInst overload; unlike ServerConfig.getInstance, these accessors are
     * not synchronized.
     */
    private static ConfigServerUtil configServerUtil = null;

    /**
     * 初始化
     */
    public ConfigServerUtil(InputStream filePath) {
        // Parsing happens inside the constructor, so every new instance reads its stream and
        // clears the InitConfig lists again.
        buildConfig(filePath);
    }

    /**
     * The stream is used only when no instance exists yet; on later calls it is neither read nor
     * closed by this class.
     */
    public static ConfigServerUtil getInst(InputStream filePath) {
        if (null == configServerUtil) {
            configServerUtil = new ConfigServerUtil(filePath);
        }
        return configServerUtil;
    }

    /**
     * If this runs before the stream overload, it builds with null: buildConfig clears the
     * InitConfig lists and returns without touching ServerConfig. The stored instance then makes
     * any later getInst(stream) call skip parsing.
     */
    public static ConfigServerUtil getInst() {
        if (null == configServerUtil) {
            configServerUtil = new ConfigServerUtil(null);
        }
        return configServerUtil;
    }

    /**
     * Takes ownership of configStream: when not null it is closed in finally, so it cannot
     * be read again afterwards. ServerConfig fields are only overwritten, never reset, so a tag
     * missing from this file keeps its earlier value.
     */
    public void buildConfig(InputStream configStream) {
        // Runs before the null check, so even a null stream empties modelValue, topList and
        // systemSetuList; ServerConfig itself is never reset here.
        InitConfig.getInstance().clear();
        // 调用pull解析器的方法，获取pull解析器的实例
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            if (configStream == null) {
                // This return still passes through finally, where the null guard skips close().
                return;
            }
            // The encoding given here is used instead of one detected from the XML declaration.
            xmlPullParser.setInput(configStream, "UTF-8");
            // 调用getEventType()方法，来获取当前的“事件”
            int eventType = xmlPullParser.getEventType();
            // Each pass ends with next(), so every event is visited once until END_DOCUMENT; a tag
            // that appears twice overwrites its field, and the last one wins.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    // 各种解析操作

                    case XmlPullParser.START_TAG:
                        // Logs every start tag, including container tags that match no key.
                        Log.i("buildConfig", xmlPullParser.getName());
                        // Matching lowercases the tag, so Net-Type and net-type both set netType.
                        // nextText returns the element's text and leaves the parser on its
                        // END_TAG, e.g. http-port holding 8080 stores "8080". getName() then still
                        // returns the same name, so the later checks in this block cannot match
                        // again. An element with child elements makes nextText throw, which ends
                        // parsing in the catch below.
                        if (xmlPullParser.getName().toLowerCase().equals("net-type")) {
                            ServerConfig.getInstance().netType = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("http-port")) {
                            ServerConfig.getInstance().httpPort = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("im-server")) {
                            ServerConfig.getInstance().imServer = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("im-port")) {
                            ServerConfig.getInstance().imPort = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("api-host")) {
                            ServerConfig.getInstance().apiHost = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("img-host")) {
                            ServerConfig.getInstance().imgHost = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("app-api-host")) {
                            ServerConfig.getInstance().appApiHost = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("push-host")) {
                            ServerConfig.getInstance().pushHost = xmlPullParser.nextText();
                        }

                        // Tags with the cd- prefix fill the cloud disk fields.
                        if (xmlPullParser.getName().toLowerCase().equals("cd-net-type")) {
                            ServerConfig.getInstance().cloudDiskNetType = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("cd-host")) {
                            ServerConfig.getInstance().cloudDiskHost = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("cd-port")) {
                            ServerConfig.getInstance().cloudDiskPort = xmlPullParser.nextText();
                        }

                        if (xmlPullParser.getName().toLowerCase().equals("xmas-net-type")) {
                            ServerConfig.getInstance().xmasNetType = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("xmas-host")) {
                            ServerConfig.getInstance().xmasHost = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("xmas-port")) {
                            ServerConfig.getInstance().xmasPort = xmlPullParser.nextText();
                        }
                        // Tag and field names differ here: xmas-encryptdata fills encryptdata, and
                        // xmas-keycode below fills xmasKey.
                        if (xmlPullParser.getName().toLowerCase().equals("xmas-encryptdata")) {
                            ServerConfig.getInstance().encryptdata = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("xmas-keycode")) {
                            ServerConfig.getInstance().xmasKey = xmlPullParser.nextText();
                        }

                        if (xmlPullParser.getName().toLowerCase().equals("https-ssl")) {
                            ServerConfig.getInstance().httpsSSLName = xmlPullParser.nextText();
                        }
                        // The tag is spelled logininmethod and fills loginMethod.
                        if (xmlPullParser.getName().toLowerCase().equals("logininmethod")) {
                            ServerConfig.getInstance().loginMethod = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("bldz-net-type")) {
                            ServerConfig.getInstance().bldzNetType = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("bldz-server")) {
                            ServerConfig.getInstance().bldzServer = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("bldz-port")) {
                            ServerConfig.getInstance().bldzPort = xmlPullParser.nextText();
                        }

                        if (xmlPullParser.getName().toLowerCase().equals("bldzimg-net-type")) {
                            ServerConfig.getInstance().bldzImgNetType = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("bldzimg-server")) {
                            ServerConfig.getInstance().bldzImgServer = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().toLowerCase().equals("bldzimg-port")) {
                            ServerConfig.getInstance().bldzImgPort = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 结束标签不做任何操作
                        break;
                    default:
                        break;
                }
                // After a matched tag, this steps past its END_TAG to the following event.
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            // Appending "" turns a null detail into the text "null", so Log.e always receives a
            // message string.
            Log.e(this.toString(), e.getDetail() + "");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(this.toString(), e.getMessage() + "");
            e.printStackTrace();
        } finally {
            // A failure to close is only logged and does not affect values already stored.
            try {
                if (configStream != null) {
                    configStream.close();
                }
            } catch (IOException e) {
                Log.e(this.toString(), e.getMessage() + "");
                e.printStackTrace();
            }

        }

    }

}

/*
 * Loads the workbench layout from init-android.xml into the shared InitConfig instance. parseXml
 * prefers a copy in the app's files directory and falls back to the bundled asset. It reads the
 * whole document with a dom4j SAXReader, then visits the optional sections under the root in this
 * order: module, chat, contacts, browser, appstore, mine, system-setup, login. Each section that
 * is present overwrites its InitConfig fields, building each list fresh and assigning it whole.
 * Absent sections leave earlier values in place, because nothing here calls clear(). Any exception
 * stops parsing at that point and is only printed.
 */
package com.velnevik.icolleague2.utils.initdata;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * description：解析工作台配置文件
 *
 */
public class ParseXmlFile {
    /**
     * Returns nothing; results exist only as InitConfig fields, and the stream opened here is
     * always closed in finally.
     */
    public void parseXml(Context con) {
        SAXReader reader = new SAXReader();
        InputStream in = null;
        try {
            // A file saved under getFilesDir() takes precedence over the copy packaged in assets.
            File file = new File(con.getFilesDir(), "init-android.xml");
            if (file.exists()) {
                in = new FileInputStream(file);
            } else {
                in = con.getResources().getAssets().open("init-android.xml");
            }
            // 读取一个xml
            Document doc = reader.read(in);
            Element root = doc.getRootElement();// 拿到根节点
            // dom4j's attributeValue returns null when the attribute is absent, so a root without
            // version sets version to null.
            InitConfig.getInstance().version = root.attributeValue("version");
            // element() returns the first direct child with that name, or null when there is none;
            // elements("item") returns every matching direct child in document order.
            Element module = root.element("module");
            if (null != module) {
                List<Element> moduleList = module.elements("item");
                List<ConfigModel> moduleItemList = new ArrayList<ConfigModel>();
                for (Element item : moduleList) {
                    ConfigModel model = new ConfigModel();
                    model.modelId = item.attributeValue("id");
                    model.title = item.attributeValue("title");
                    model.ico = item.attributeValue("ico");
                    model.entry = item.attributeValue("entry");
                    model.defaulturl = item.attributeValue("defaulturl");
                    moduleItemList.add(model);
                }
                // Replaces the list reference instead of adding to it, so a module holding zero
                // items leaves modelValue as an empty list.
                InitConfig.getInstance().modelValue = moduleItemList;

            }

            Element chat = root.element("chat");
            if (null != chat) {
                Element chatT = chat.element("top-item");
                if (null != chatT) {
                    // These two values are read from the top-item element itself, before its
                    // t-item children.
                    InitConfig.getInstance().topDataUrl = chatT.attributeValue("data-url");
                    InitConfig.getInstance().xmasBizPara = chatT.attributeValue("xmas-biz-para");
                    List<Element> list = chatT.elements("t-item");
                    List<TopItem> mList = new ArrayList<TopItem>();
                    for (Element item : list) {
                        TopItem mTopItem = new TopItem();
                        mTopItem.title = item.attributeValue("title");
                        mTopItem.icon = item.attributeValue("icon");
                        mTopItem.bage = item.attributeValue("bage");
                        mTopItem.content = item.attributeValue("content");
                        // Hyphenated attribute names map to camelCase fields, e.g. optional-type
                        // becomes optionalType.
                        mTopItem.optionalType = item.attributeValue("optional-type");
                        mTopItem.optionalPara = item.attributeValue("optional-para");
                        mList.add(mTopItem);
                    }
                    InitConfig.getInstance().topList = mList;
                }
                Element chatDefault = chat.element("default-item");
                if (null != chatDefault) {
                    Element mElement = chatDefault.element("app-message");
                    InitConfig.getInstance().defaultAppMessage = mElement.attributeValue("title");
                }
            }

            Element newElement = root.element("contacts");
            if (null != newElement) {
                // elementText gives the text of the first company-name child, or null when there
                // is no such child.
                InitConfig.getInstance().companyName = newElement.elementText("company-name");
                Element contactsElemet = newElement.element("contacts-navigation");
                if (null != contactsElemet) {
                    List<Element> contactsEleList = contactsElemet.elements("c-item");
                    List<ContactsNav> contactTopItemList = new ArrayList<ContactsNav>();
                    for (Element item : contactsEleList) {
                        ContactsNav mContactItem = new ContactsNav();
                        mContactItem.title = item.attributeValue("title");
                        mContactItem.icon = item.attributeValue("icon");
                        mContactItem.id = item.attributeValue("id");
                        contactTopItemList.add(mContactItem);
                    }
                    InitConfig.getInstance().contactList = contactTopItemList;
                }

                Element chooseContactsElemet = newElement.element("contacts-choice-navigation");
                if (null != chooseContactsElemet) {
                    // Uses the same c-item layout as contacts-navigation but fills a separate list
                    // for the picker screen.
                    List<Element> chooseContactsEleList = chooseContactsElemet.elements("c-item");
                    List<ContactsNav> mChooseContactList = new ArrayList<ContactsNav>();
                    for (Element item : chooseContactsEleList) {
                        ContactsNav mContactItem = new ContactsNav();
                        mContactItem.title = item.attributeValue("title");
                        mContactItem.icon = item.attributeValue("icon");
                        mContactItem.id = item.attributeValue("id");
                        mChooseContactList.add(mContactItem);
                    }
                    InitConfig.getInstance().mChooseContactList = mChooseContactList;
                }
            }
            Element browserElement = root.element("browser");
            if (null != browserElement) {
                Element mNavElement = browserElement.element("navigation");
                // This is the root-level browser element; the browser under appstore is read
                // separately below into appStoreBrowserNavHidden.
                InitConfig.getInstance().browserNavHidden = mNavElement.attributeValue("hidden");
            }

            Element appstoreElement = root.element("appstore");
            if (null != appstoreElement) {
                Element displayBoardElement = appstoreElement.element("display-board");
                if (null != displayBoardElement) {
                    // A new DisplayBoard replaces the default object only when display-board
                    // exists; otherwise the previous object stays.
                    DisplayBoard mDisplayBoard = new DisplayBoard();
                    mDisplayBoard.position = displayBoardElement.attributeValue("position");
                    mDisplayBoard.speed = displayBoardElement.attributeValue("speed");
                    mDisplayBoard.positionWith = displayBoardElement.attributeValue("position-with");
                    mDisplayBoard.positionHight = displayBoardElement.attributeValue("position-hight");
                    mDisplayBoard.requstUrl = displayBoardElement.attributeValue("requstUrl");
                    InitConfig.getInstance().displayBoard = mDisplayBoard;
                }
                Element mBrowserElement = appstoreElement.element("browser");
                if (null != mBrowserElement) {
                    Element mBNavElement = mBrowserElement.element("navigation");
                    InitConfig.getInstance().appStoreBrowserNavHidden = mBNavElement.attributeValue("hidden");
                }
            }

            Element mineNewElement = root.element("mine");
            if (null != mineNewElement) {
                Element mineEle = mineNewElement.element("custom-item");
                if (null != mineEle) {
                    // Mine entries reuse the t-item tag name, but are looked up under
                    // mine/custom-item, so they never mix with the chat items.
                    List<Element> mineItemList = mineEle.elements("t-item");
                    List<MineItem> itemList = new ArrayList<MineItem>();
                    for (Element mElement : mineItemList) {
                        MineItem mimeItem = new MineItem();
                        mimeItem.title = mElement.attributeValue("title");
                        mimeItem.icon = mElement.attributeValue("icon");
                        mimeItem.optionalType = mElement.attributeValue("optional-type");
                        mimeItem.optionalPara = mElement.attributeValue("optional-para");
                        itemList.add(mimeItem);
                    }
                    InitConfig.getInstance().mineList = itemList;
                }
            }

            Element systemSetElement = root.element("system-setup");
            if (null != systemSetElement) {
                Element setEle = systemSetElement.element("custom-item");
                if (null != setEle) {
                    // System setup entries use s-item and carry an extra value attribute.
                    List<Element> mineItemList = setEle.elements("s-item");
                    List<SystemSetupItem> itemList = new ArrayList<SystemSetupItem>();
                    for (Element mElement : mineItemList) {
                        SystemSetupItem setItem = new SystemSetupItem();
                        setItem.title = mElement.attributeValue("title");
                        setItem.icon = mElement.attributeValue("icon");
                        setItem.optionalType = mElement.attributeValue("optional-type");
                        setItem.optionalPara = mElement.attributeValue("optional-para");
                        setItem.value = mElement.attributeValue("value");
                        itemList.add(setItem);
                    }
                    InitConfig.getInstance().systemSetuList = itemList;
                }
            }

            Element loginElement = root.element("login");
            if (null != loginElement) {
                // Stored as the raw string; no check on its content happens here.
                InitConfig.getInstance().loginStyle = loginElement.attributeValue("style");
            }

        } catch (Exception e) {
            // Catches every exception, so a failure in one section skips all later sections while
            // keeping fields already assigned.
            e.printStackTrace();
        } finally {
            // in stays null if opening the file or asset failed, and then there is nothing to
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Contract for the working-circle notice-message controller: it takes incoming WCNoticeMsgVo items
 * singly or as a list, answers queries (all, unread, latest, by id, counts), changes read status,
 * clears history and supplies Intents for the notice and detail screens. ICContext stores an
 * implementation through setWCController.
 */
package com.velnevik.icolleague2.cmp.workingcircle.controller;

import android.content.Context;
import android.content.Intent;

import com.velnevik.icolleague2.cmp.workingcircle.model.WCNoticeMsgVo;

import java.util.List;

public interface IMWCController {
    void processWCNoticeMsg(WCNoticeMsgVo wcNoticeMsgVo);

    void processWCNoticeMsgList(List<WCNoticeMsgVo> wcNoticeMsgVoList);

    Intent getWCNoticeMsgIntent(Context context);

    List<WCNoticeMsgVo> queryAllUnreadWCNoticeMsgVo();

    List<WCNoticeMsgVo> queryAllWCNoticeMsgVo();

    int queryAllWCNoticeMsgVoTotal();

    WCNoticeMsgVo queryWCNoticeMsgVo(String id);

    Intent getWCDetailIntent(Context context);

    WCNoticeMsgVo queryLatestWCNoticeMsgVo();

    void setAllWCNoticeMsgVoRead();

    void updateWCNoticeMsgVoReadStatus(String id, boolean isRead);

    int queryUnreadNum();

    void cleanHistoryWCNoticeMsgVo();
}

package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.ConfigUtil;

public class SearchContactsRequst extends UidFormRequst {

    /**
     * Searches the current user's common contacts ("uid") by "keyword"; the response is a
     * CommonContactBean.
     */
    public SearchContactsRequst(String keyWord) {
        super(ConfigUtil.getInst().getCommonListUrl(), "keyword", keyWord);
    }
}

/*
 * Extends BLDZCircleMsgBean and adds one list of BLDZCommentBean entries.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZNewsDetailBean extends BLDZCircleMsgBean {

    public List<BLDZCommentBean> postVo;

}

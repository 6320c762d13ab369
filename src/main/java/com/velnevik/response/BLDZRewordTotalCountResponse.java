package com.velnevik.response;

import com.velnevik.bean.BLDZRewordTotalCountBean;

/**
 * 连续登陆和签到获取的数据有效
 */
public class BLDZRewordTotalCountResponse extends BLDZBaseResponse{


    /**
     * data : {"isCount":5,"totalPointValue":162,"pointValue":24}
     */

    public BLDZRewordTotalCountBean data;

}

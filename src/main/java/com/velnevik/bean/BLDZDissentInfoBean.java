/*
 * Bundles one dissent record, breakIn, with its list of attached files. BreakInfo and ImgInfo are
 * non-static inner classes, so each instance keeps a hidden reference to an enclosing
 * BLDZDissentInfoBean, and serializing one also writes that outer object.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZDissentInfoBean implements Serializable{
    public BreakInfo breakIn;/** 异议单数据*/
    public ArrayList<ImgInfo> breakFiles;
    public class BreakInfo implements Serializable{
        public String status; //状态
        public String targetName; //订单编号
        public String exceMemo;  //关闭原因
        public String typeName; //类型
        public String handleUserName; //处理人
        /**
         * createDate and handleDate are long values, unlike the string fields around them.
         */
        public long createDate; // 创建时间
        public long handleDate; //反馈时间
        public String buyerEmpName; //反馈人
        public String exceAmMemo;//反馈内容
        public String breakMemo;//备注
    }
    public class ImgInfo  implements Serializable{
        public String fileUrl;
        public String status;
        public String fileType;
    }
}

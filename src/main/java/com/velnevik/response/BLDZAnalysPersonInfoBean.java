/*
 * Serializable analyst profile used as the data of BLDZAnalysPersonInfoResponse, with an attention
 * flag and a nested grade record.
 */
package com.velnevik.response;

import java.io.Serializable;

public class BLDZAnalysPersonInfoBean implements Serializable {
    public String empId;
    public String empCode;
    public String empName;
    public String nickName;
    public String imgurl;
    public String personalNote;
    public boolean isAttention;//是否已关注
    public DataBean grade;

    /**
     * Grade record holding ids, codes, names and an image URL, all as strings.
     */
    public static class DataBean{
        public String gradeId;
        public String modifyId;
        public String gvType;
        public String gradeCode;
        public String gradeName;
        public String gvName;
        public String gradeUrl;
    }
}

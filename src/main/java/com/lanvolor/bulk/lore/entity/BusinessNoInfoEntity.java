/*
 * Gives BaseEntity a single DataBean payload made of strings, a boolean and a nested GradeBean
 * that mixes string, int and untyped Object fields. There are no methods; everything is read and
 * written through public fields.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.base.BaseEntity;

public class BusinessNoInfoEntity extends BaseEntity<BusinessNoInfoEntity.DataBean> {
    public static class DataBean {
        public String empId;
        public String empCode;
        public String empName;
        public String nickName;
        public String imgurl;
        public boolean isAttention;
        public String personalNote;

        public GradeBean grade;

        /**
         * Fields typed Object accept whatever value is assigned, so readers must check the runtime
         * type before using them. gvUpper and signNum are ints and read as 0 until set.
         */
        public static class GradeBean {

            public Object gvId;
            public String gvName;
            public String gvType;
            public Object gvUnitIncentive;
            public int gvUpper;
            public Object gvLower;
            public Object gvAmountLower;
            public Object gvSingleUpper;
            public Object gvAll;
            public Object pvUnitIncentive;
            public Object pvAmountLower;
            public Object pvSingleUpper;
            public String gradeId;
            public String gradeCode;
            public String gradeName;
            public String remark;
            public String gradeDesc;

            public Object displayOrder;
            public String gradeUrl;

            public String modifyId;

            public int signNum;
        }
    }
}

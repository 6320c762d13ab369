package com.velnevik.bean;

/**
 * The pv and gv limits are int, so they hold whole numbers only, and an unset one reads as 0
 * rather than null. signNum is text even though its sample value is 0.
 */
public class BLDZGradeBean {

    /**
     * gradeId : 0034a199-9683-4053-809f-c97bab59a56e
     * gradeCode : v2
     * gradeName : 等级2
     * gradeDesc : 等级2
     * gradeUrl : /cly/v1/picture/other/other/music/e551354c-48c6-4f4f-aad3-8582023a0849
     * modifyId : 669265f3-1f1d-4707-9360-1fb128800bec
     * gvName : 联盟推广单品激励
     * gvType : 非分佣
     * gvUpper : 联盟推广上限
     * gvAll : 联盟推广单品激励
     * pvUnitIncentive : 50
     * pvSingleUpper : 50
     * pvAmountLower : 1133
     * gvUnitIncentive : 50
     * gvSingleUpper : 50000
     * gvAmountLower : 100
     * gvLower : 15000
     * displayOrder : 1
     * remark : 等级2
     * signNum : 0
     */

    public String gradeId;
    public String gradeCode;
    public String gradeName;
    public String gradeDesc;
    public String gradeUrl;
    public String modifyId;
    public String gvName;
    public String gvType;
    public String gvUpper;
    public String gvAll;
    public int pvUnitIncentive;
    public int pvSingleUpper;
    public int pvAmountLower;
    public int gvUnitIncentive;
    public int gvSingleUpper;
    public int gvAmountLower;
    public int gvLower;
    public int displayOrder;
    public String remark;
    public String signNum;
}

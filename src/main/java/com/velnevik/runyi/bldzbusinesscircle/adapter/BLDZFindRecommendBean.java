package com.velnevik.runyi.bldzbusinesscircle.adapter;

import java.io.Serializable;

/**
 * 推荐联系人的bean。
 * 
 * 
 */
public class BLDZFindRecommendBean implements Serializable {
    // id
    public String id;

    // 图片
    public String imgurl;

    // 姓名
    public String nickName;
    
    // 个性签名
    public String instruction;
    
    // 等级
    public String gradeUrl;
    
    // 会员id
    public String memberId;
    
    //登录名
    public String loginName;
    
    // empid
    public String empId;
    
    // 关系
    public String relationType;

}

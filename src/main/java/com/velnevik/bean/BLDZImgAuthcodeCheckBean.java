/*
 * Holds an employee id, a personal flag and the list of account types returned from an image-code
 * check.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZImgAuthcodeCheckBean implements Serializable {

    public String empId;
    public String isPersonal;
    public List<ICRYImgAuthcodeCheckEntity> accountTypes;

    public class ICRYImgAuthcodeCheckEntity implements Serializable {
        public String name;//账号类型
        public String val;//账号类型值
    }
}

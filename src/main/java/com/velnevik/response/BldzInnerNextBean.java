package com.velnevik.response;

import java.io.Serializable;

/**
 * 提货联系人（提货人、电话、车牌号）。
 */
public class BldzInnerNextBean implements Serializable {

    private String billPerson;
    private String billTel;
    private String billCar;

    public String getBillPerson() {
        return billPerson;
    }

    public void setBillPerson(String billPerson) {
        this.billPerson = billPerson;
    }

    public String getBillTel() {
        return billTel;
    }

    public void setBillTel(String billTel) {
        this.billTel = billTel;
    }

    public String getBillCar() {
        return billCar;
    }

    public void setBillCar(String billCar) {
        this.billCar = billCar;
    }
}

/*
 * Holds the contract id, number and URL for an order. Its toString prints all three in single
 * quotes, with a null value printed as 'null'.
 */
package com.velnevik.bean;

import java.io.Serializable;

//我的订单转合同
public class BLDZOrderToContractBean implements Serializable{
    public String contractMId;
    public String contractNo;
    public String contractUrl;

    @Override
    public String toString() {
        return "BLDZOrderToContractBean{" +
                "contractMId='" + contractMId + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", contractUrl='" + contractUrl + '\'' +
                '}';
    }
}

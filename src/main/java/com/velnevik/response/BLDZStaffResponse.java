/*
 * Holds data as a list of BLDZStaffInfoBean; toString shows only this data list and nothing from
 * the base class.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZStaffInfoBean;

import java.util.List;

/**
 * 获取业务员列表
 */
public class BLDZStaffResponse extends BLDZBaseResponse {

    public List<BLDZStaffInfoBean> data;

    @Override
    public String toString() {
        return "BLDZStaffResponse{" +
                "data=" + data +
                '}';
    }
}

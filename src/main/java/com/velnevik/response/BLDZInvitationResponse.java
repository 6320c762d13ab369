/*
 * Wraps a BLDZInvitationBean list in a Serializable class outside the base response hierarchy.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInvitationBean;

import java.io.Serializable;
import java.util.List;

public class BLDZInvitationResponse implements Serializable{
    public List<BLDZInvitationBean> data;

    @Override
    public String toString() {
        // A null list prints as data=null through string concatenation.
        return "BLDZInvitationResponse{" +
                "data=" + data +
                '}';
    }
}

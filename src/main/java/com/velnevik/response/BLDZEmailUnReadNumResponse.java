/*
 * Response whose data is a primitive int, zero unless set.
 */
package com.velnevik.response;

public class BLDZEmailUnReadNumResponse extends BLDZBaseResponse {
    public int data;
}

/*
 * Response whose data is a primitive boolean, false unless set.
 */
package com.velnevik.response;

public class BLDZCerfiticationResultResponse extends BLDZBaseResponse {
    public boolean data;
}

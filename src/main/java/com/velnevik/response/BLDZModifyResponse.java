/*
 * Carries a base response whose data is a primitive boolean, false unless something sets it.
 */
package com.velnevik.response;

public class BLDZModifyResponse extends BLDZBaseResponse {
    public boolean data;
}

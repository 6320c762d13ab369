/*
 * Response with no payload of its own; only inherited fields apply.
 */
package com.velnevik.response;

public class BLDZAccountCheckVerificationCodeResponse extends BLDZBaseResponse {
}

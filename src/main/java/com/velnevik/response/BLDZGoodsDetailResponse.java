/*
 * Declares a response class with no fields, methods or base class.
 */
package com.velnevik.response;

public class BLDZGoodsDetailResponse {
}
